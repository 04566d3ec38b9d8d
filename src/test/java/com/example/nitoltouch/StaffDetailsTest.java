package com.example.nitoltouch;

import static com.example.nitoltouch.WorkshopDetailsTest.click;
import static com.example.nitoltouch.WorkshopDetailsTest.items;
import static com.example.nitoltouch.WorkshopDetailsTest.goOffline;
import static com.example.nitoltouch.WorkshopDetailsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.cytanix.nitolyellowpage.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StaffDetailsTest {
	private StandInServer server;
	private StaffDetails activity;

	@Before
	public void startServices() throws Exception {
		server = new StandInServer().useAsProxy();
	}

	@After
	public void stopServices() {
		server.stop();
	}

	/**
	 * Settling lets the startup fetches fill the division spinner and its cascade.
	 */
	private void open() throws Exception {
		activity = Robolectric.buildActivity(StaffDetails.class).setup().get();
		AsyncTasks.settle();
	}

	/**
	 * Selects a position, lets the cascade fetch, and returns the items of the spinner next. For
	 * example, choose(spnDivision, 1, spnDept) gives "Service" and "Sales".
	 */
	private String[] choose(int spinner, int position, int next) throws Exception {
		((Spinner) activity.findViewById(spinner)).setSelection(position);
		AsyncTasks.settle();
		return items((Spinner) activity.findViewById(next));
	}

	/**
	 * Clicks load and returns the list after its fetch has settled.
	 */
	private ListView load() throws Exception {
		activity.findViewById(R.id.btnLoad).performClick();
		AsyncTasks.settle();
		return (ListView) activity.findViewById(R.id.ListViewStaffDetail);
	}

	@Test
	public void opensWithTheDivisions() throws Exception {
		open();
		assertArrayEquals(new String[] { "Finance", "Sales & Service" }, items((Spinner) activity.findViewById(R.id.spnDivision)));
		// The toast text is matched exactly as the app shows it.
		assertTrue(ShadowToast.showedToast("Sucess"));
	}

	@Test
	public void opensOfflineWithAToast() throws Exception {
		// Clearing the active network before open makes startup toast instead of fetching.
		goOffline();
		open();
		assertTrue(ShadowToast.showedToast("Network UnAvailable"));
	}

	@Test
	public void aDivisionLoadsItsDepartmentsAndADepartmentItsWorkLocations() throws Exception {
		open();
		// With nothing chosen, the first division's first department fills the next spinners.
		assertArrayEquals(new String[] { "Accounts", "Audit" }, items((Spinner) activity.findViewById(R.id.spnDept)));
		assertArrayEquals(new String[] { "Head Office", "Tejgaon Plant" }, items((Spinner) activity.findViewById(R.id.spnWorkLocation)));

		assertArrayEquals(new String[] { "Service", "Sales" }, choose(R.id.spnDivision, 1, R.id.spnDept));
		// After division 1 is chosen, the work locations follow its first department.
		assertArrayEquals(new String[] { "Tejgaon Plant" }, items((Spinner) activity.findViewById(R.id.spnWorkLocation)));
		assertArrayEquals(new String[] { "Gulshan Showroom" }, choose(R.id.spnDept, 1, R.id.spnWorkLocation));
	}

	@Test
	public void loadListsTheStaffOfTheChosenDivisionDepartmentAndLocation() throws Exception {
		open();
		ListView list = load();
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(": Ayesha Siddiqua [1001]", text(row, R.id.txtStaffName));
		assertEquals(": Manager", text(row, R.id.txtStaffDesig));
		assertEquals(": Accounts", text(row, R.id.txtStaffDept));
		assertEquals(": Head Office", text(row, R.id.txtStaffWorkLocation));
		assertEquals(": 01911000001", text(row, R.id.txtStaffContact));
		assertEquals(": ayesha@staff.example", text(row, R.id.txtStaffEmail));
		assertEquals(": ayesha.siddiqua", text(row, R.id.txtStaffSkypeID));
		assertEquals(": Finance", text(row, R.id.txtStaffDivision));
		assertEquals(": Tanvir Hasan [1002]", text(list.getAdapter().getView(1, null, list), R.id.txtStaffName));

		// Passes the same spinner as next only to select work location 1; the returned items are
		// not used.
		choose(R.id.spnWorkLocation, 1, R.id.spnWorkLocation);
		list = load();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(": Nusrat Jahan [1003]", text(list.getAdapter().getView(0, null, list), R.id.txtStaffName));

		// Offline, load toasts and the list still shows the previous single row.
		goOffline();
		assertEquals(1, load().getAdapter().getCount());
		assertTrue(ShadowToast.showedToast("Network UnAvailable"));
	}

	@Test
	public void loadBeforeTheListsArriveLeavesTheListEmpty() throws Exception {
		// Stopping the server before open means no lists arrive, so load has nothing to query and
		// the list stays empty.
		server.stop();
		open();
		assertEquals(0, load().getAdapter().getCount());
	}

	@Test
	public void rowButtonsCallSkypeAndEmailAndThePhotoLoads() throws Exception {
		open();
		ListView list = load();
		View row = list.getAdapter().getView(0, null, list);
		AsyncTasks.settle();
		assertEquals(24, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imgStaffImage)).getDrawable()).getBitmap().getWidth());

		Intent call = click(row, R.id.btnCallStaff);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01911000001", call.getDataString());
		assertEquals("skype:ayesha.siddiqua?call&video=true", click(row, R.id.btnCallStaffSkype).getDataString());
		Intent email = click(row, R.id.btnStaffEmail);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "ayesha@staff.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void aRecycledRowShowsOnlyItsOwnPhoto() throws Exception {
		open();
		final ListView list = load();
		final View row = list.getAdapter().getView(0, null, list);
		// Row 0's photo is downloaded but its result is held back while the same view is rebound
		// to row 1. Row 1's download then waits behind the held serial queue. The null drawable
		// shows that row 0's late result does not reach the recycled row. After the settle, row
		// 1's photo arrives.
		AsyncTasks.rebindBeforeEarlierResults(() -> list.getAdapter().getView(1, row, list));
		assertNull(((ImageView) row.findViewById(R.id.imgStaffImage)).getDrawable());
		AsyncTasks.settle();
		assertNotNull(((ImageView) row.findViewById(R.id.imgStaffImage)).getDrawable());
	}

	@Test
	public void menuItemFinishesAndOpensHome() throws Exception {
		open();
		// The settings item here finishes the activity and starts home instead of opening a
		// dialog.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
		assertTrue(activity.isFinishing());
		assertEquals(home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
