/*
 * Builds home through setup() and checks that the action bar shows. It checks that its two buttons
 * start WorkshopDetails and StaffDetails, and that the settings menu item opens an AlertDialog
 * with a fixed title, message prefix and OK button.
 */
package com.example.nitoltouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cytanix.nitolyellowpage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Test
	public void buttonsOpenWorkshopAndStaffDetails() {
		home activity = Robolectric.buildActivity(home.class).setup().get();
		assertTrue(activity.getSupportActionBar().isShowing());

		activity.findViewById(R.id.btnWorkshopDetails).performClick();
		// getNextStartedActivity takes the oldest recorded start, so each click is checked just
		// after it.
		assertEquals(WorkshopDetails.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btnStaffDetails).performClick();
		assertEquals(StaffDetails.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsShowsTheAboutDialog() {
		home activity = Robolectric.buildActivity(home.class).setup().get();

		// clickMenuItem returns true only when the activity handled the item.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Example Group", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Example Motors Ltd.(Service & SPD)\nDeveloped By: IT-Team"));
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}
}
