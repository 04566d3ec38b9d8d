package com.example.nitoltouch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytanix.nitolyellowpage.R;

import DataBase.DatabaseHelper_Workshop_Details;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WorkshopDetailsTest {
	private StandInServer server;
	private WorkshopDetails activity;

	@Before
	public void startServices() throws Exception {
		server = new StandInServer().useAsProxy();
	}

	@After
	public void stopServices() {
		server.stop();
	}

	/**
	 * Builds the activity through setup() and lets its startup fetches settle. Calling it again in
	 * a test replaces the activity field.
	 */
	private void open() throws Exception {
		activity = Robolectric.buildActivity(WorkshopDetails.class).setup().get();
		AsyncTasks.settle();
	}

	private void choose(int spinner, int position) throws Exception {
		((Spinner) activity.findViewById(spinner)).setSelection(position);
		AsyncTasks.settle();
	}

	private void load() throws Exception {
		activity.findViewById(R.id.btnLoadDistrict).performClick();
		AsyncTasks.settle();
	}

	private ListView list() {
		return (ListView) activity.findViewById(R.id.listview_WorkShopDetails);
	}

	/**
	 * Builds a new row view for the position with no view to recycle.
	 */
	private View row(int position) {
		return list().getAdapter().getView(position, null, list());
	}

	/**
	 * Copies the adapter's items as strings in position order; an empty spinner gives an empty
	 * array.
	 */
	static String[] items(Spinner spinner) {
		String[] items = new String[spinner.getCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = spinner.getItemAtPosition(i).toString();
		}
		return items;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks a view in the row and returns the oldest start recorded on the application, or null
	 * if none. Each call consumes one start.
	 */
	static Intent click(View row, int id) {
		row.findViewById(id).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * A null active network is how the tests take the device offline; it stays so for the rest of
	 * the test.
	 */
	static void goOffline() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	@Test
	public void opensWithTheServiceTypes() throws Exception {
		open();
		assertArrayEquals(new String[] { "3S Centre", "Body Shop", "Service Point" }, items((Spinner) activity.findViewById(R.id.spnServiceType)));
		assertTrue(ShadowToast.showedToast("Sucess"));
	}

	@Test
	public void opensOfflineWithAToast() throws Exception {
		goOffline();
		open();
		assertTrue(ShadowToast.showedToast("Network UnAvailable"));
	}

	@Test
	public void choosingAServiceTypeClearsTheListAndLoadsItsDistricts() throws Exception {
		open();
		Spinner districts = (Spinner) activity.findViewById(R.id.spnDistrict);
		// Startup fills districts for the first service type.
		assertArrayEquals(new String[] { "Dhaka", "Chattogram" }, items(districts));
		load();

		// Choosing position 2 removes the list's adapter entirely and refetches the districts for
		// that type.
		choose(R.id.spnServiceType, 2);
		assertNull(list().getAdapter());
		assertArrayEquals(new String[] { "Sylhet" }, items(districts));
	}

	@Test
	public void loadListsTheCentresOfTheChosenTypeAndDistrict() throws Exception {
		open();
		load();
		// The default type and district give two centres.
		assertEquals(2, list().getAdapter().getCount());
		View row = row(0);
		assertEquals("Uttara Service Centre", text(row, R.id.txtCenterName));
		assertEquals("House 12, Road 4, Uttara", text(row, R.id.txtCenterAddress));
		assertEquals("09610000001", text(row, R.id.txtHelpLine));
		assertEquals("3S Centre", text(row, R.id.txtServiceType));
		assertEquals("Dhaka", text(row, R.id.txtDistricte));
		// The zone, name and mobile texts carry fixed prefixes from the app, with the exact
		// spacing asserted.
		assertEquals("\u099c\u09cb\u09a8\u0983  North", text(row, R.id.txtZone));
		assertEquals("\u09a8\u09be\u09ae\u0983 Rahim Uddin", text(row, R.id.txtWorkshopInchargeName));
		assertEquals("\u09ae\u09cb\u09ac\u09be\u0987\u09b2\u0983  01711000001", text(row, R.id.txtWorkshopInchargeContact));
		assertEquals("Skype ID :  rahim.uddin", text(row, R.id.txtWorkshopInchargeSkypeID));
		assertEquals("Email :  rahim@workshop.example", text(row, R.id.txtWorkshopInchargeEmail));
		assertEquals("\u09a8\u09be\u09ae\u0983 Karim Ahmed", text(row, R.id.txtZonalManagerName));
		assertEquals("\u09ae\u09cb\u09ac\u09be\u0987\u09b2\u0983  01811000001", text(row, R.id.txtZonalManagerContact));
		assertEquals("Skype ID :  karim.ahmed", text(row, R.id.txtZonalManagerSkypeID));
		assertEquals("Email :  karim@workshop.example", text(row, R.id.txtZonalManagerEmail));
		assertEquals("Mirpur Service Centre", text(row(1), R.id.txtCenterName));

		// District 1 with the same type gives a single centre.
		choose(R.id.spnDistrict, 1);
		load();
		assertEquals(1, list().getAdapter().getCount());
		assertEquals("Agrabad Service Centre", text(row(0), R.id.txtCenterName));
	}

	@Test
	public void loadOfflineToastsAndKeepsTheRows() throws Exception {
		open();
		load();
		// The offline load toasts and leaves the two earlier rows in place. The database still
		// holds the two rows from the first load.
		goOffline();
		load();
		assertTrue(ShadowToast.showedToast("Network UnAvailable"));
		assertEquals(2, list().getAdapter().getCount());
		assertEquals(2, new DatabaseHelper_Workshop_Details(activity).GetInsertDataSqLite().getCount());
	}

	@Test
	public void aFailedFetchLeavesTheListEmpty() throws Exception {
		open();
		load();
		// With the server stopped, a second load empties the list rather than keeping the old
		// rows.
		server.stop();
		load();
		assertEquals(0, list().getAdapter().getCount());

		// Load before a service type and district could be chosen
		open();
		// With the server still down, the new activity's spinners never fill, and load leaves the
		// list empty.
		load();
		assertEquals(0, list().getAdapter().getCount());
	}

	@Test
	public void rowButtonsCallSkypeAndEmailAndThePhotosLoad() throws Exception {
		open();
		load();
		View row = row(0);
		// Both photo downloads start in getView; the settle delivers them, each 24 pixels wide.
		AsyncTasks.settle();
		assertEquals(24, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imgWorkshopInchargeImage)).getDrawable()).getBitmap().getWidth());
		assertEquals(24, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imgZonalManagerImage)).getDrawable()).getBitmap().getWidth());

		Intent call = click(row, R.id.btnCallHP);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:09610000001", call.getDataString());
		assertEquals("tel:01711000001", click(row, R.id.btnCallWS).getDataString());
		assertEquals("tel:01811000001", click(row, R.id.btnCallZM).getDataString());
		assertEquals("skype:rahim.uddin?call&video=true", click(row, R.id.btnCallWSSkype).getDataString());
		assertEquals("skype:karim.ahmed?call&video=true", click(row, R.id.btnCallZMSkype).getDataString());
		Intent email = click(row, R.id.btnWIEmail);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		// The email intent names an explicit target package; the address goes into EXTRA_EMAIL as
		// a one-element array.
		assertEquals("com.google.android.gm", email.getComponent().getPackageName());
		assertArrayEquals(new String[] { "rahim@workshop.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { "karim@workshop.example" }, click(row, R.id.btnZMEmail).getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void aRecycledRowShowsOnlyItsOwnPhotos() throws Exception {
		open();
		load();
		final View row = row(0);
		ImageView incharge = (ImageView) row.findViewById(R.id.imgWorkshopInchargeImage);
		ImageView manager = (ImageView) row.findViewById(R.id.imgZonalManagerImage);
		// The two photos of row 0 are held while the view is rebound to row 1. Neither late result
		// may reach the recycled views, and row 1's photos arrive after the final settle.
		AsyncTasks.rebindBeforeEarlierResults(() -> list().getAdapter().getView(1, row, list()));
		assertNull(incharge.getDrawable());
		assertNull(manager.getDrawable());
		AsyncTasks.settle();
		assertNotNull(incharge.getDrawable());
		assertNotNull(manager.getDrawable());
	}

	@Test
	public void menuItemFinishesAndOpensHome() throws Exception {
		open();
		// The settings item finishes this activity and starts home.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
		assertTrue(activity.isFinishing());
		assertEquals(home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
