package com.example.nitoltouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * The app's start: runs it from its launcher activity, home, under Robolectric (its host here),
 * against the services' stand-in, and drives it from standard input, one command a line:
 * click <id>, select <spinner id> <position>, menu <item id>, row <n> <id>. It prints the screen
 * at the start and after each command. Not a test: main runs it through JUnit, as Robolectric
 * starts that way, and Surefire's test names don't match it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConsole {
	/**
	 * Only started intents whose component is one of these classes get built and become current.
	 * Any other intent, such as a call or email, is only printed.
	 */
	private static final List<String> APP_ACTIVITIES = Arrays.asList(home.class.getName(),
			WorkshopDetails.class.getName(), StaffDetails.class.getName());

	/**
	 * The activity that commands act on and show() prints. It is null until the first show()
	 * follows home's start.
	 */
	private Activity current;
	/**
	 * How many of the application's shown toasts are already printed.
	 */
	private int toasts;
	/**
	 * How many of ShadowDialog's shown dialogs are already looked at, whether printed or skipped.
	 */
	private int dialogs;

	/**
	 * Request.method restricts the run to the single method run, so Robolectric sets up its
	 * sandbox as it would for a test.
	 */
	public static void main(String[] args) {
		Result result = new JUnitCore().run(Request.method(AppConsole.class, "run"));
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Exit status 0 when run passed, 1 when it failed, after the failure traces are printed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Reads commands until standard input ends, so a closed or redirected input ends the session.
	 */
	@Test
	public void run() throws Exception {
		StandInServer server = new StandInServer().useAsProxy();
		try {
			// Android requires NEW_TASK when a non-activity context starts an activity. The start
			// is only recorded here; the show() below builds it.
			RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), home.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			show();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
			for (String line; (line = in.readLine()) != null;) {
				// Splits on runs of whitespace. For example, "row 2 btnCallHP" gives three words.
				// A blank line gives one empty word and is skipped with no echo or reprint.
				String[] words = line.trim().split("\\s+");
				if (words[0].isEmpty()) {
					continue;
				}
				System.out.println("> " + line.trim());
				// A bad id, number or cast is printed with "! " and the session goes on. The
				// screen is printed again either way.
				try {
					command(words);
				} catch (RuntimeException e) {
					System.out.println("! " + e);
				}
				show();
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * Dispatches on the first word and an exact word count, so "click a b" falls through to the
	 * usage line. Names are resolved as id resources of the current activity's package.
	 */
	private void command(String[] words) {
		// The content frame holds the activity's layout, so lookups skip the action bar.
		View screen = current.findViewById(android.R.id.content);
		if (words[0].equals("click") && words.length == 2) {
			view(screen, words[1]).performClick();
		} else if (words[0].equals("select") && words.length == 3) {
			((Spinner) view(screen, words[1])).setSelection(Integer.parseInt(words[2]));
		} else if (words[0].equals("menu") && words.length == 2) {
			// Resolves the item name to an id and clicks it; the result of clickMenuItem is
			// ignored.
			shadowOf(current).clickMenuItem(id(words[1]));
		} else if (words[0].equals("row") && words.length == 3) {
			// Uses the first ListView found depth-first. If there is none, first returns null and
			// the cast-and-call fails as a RuntimeException that run prints.
			ListView list = (ListView) first(screen, ListView.class);
			// A null convertView makes the adapter build a new row. The click lands on that fresh
			// row view, not on one that is shown. For example, "row 1 btnCallHP" clicks that
			// button in row 1.
			view(list.getAdapter().getView(Integer.parseInt(words[1]), null, list), words[2]).performClick();
		} else {
			System.out.println("! commands: click <id>, select <spinner id> <position>, menu <item id>, row <n> <id>");
		}
	}

	/** Waits for the app, prints what is new, moves to an activity of the app's that was started, then prints the screen. */
	private void show() throws InterruptedException {
		// Settling first lets background results, toasts and dialogs appear before anything is
		// read.
		AsyncTasks.settle();
		List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		// The counter carries over between calls, so each toast is printed only once.
		for (; toasts < shownToasts.size(); toasts++) {
			// Reads the field named text from the toast's shadow by reflection.
			System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shownToasts.get(toasts)), "text"));
		}
		List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
		for (; dialogs < shownDialogs.size(); dialogs++) {
			Dialog dialog = shownDialogs.get(dialogs);
			// Dialogs that are no longer showing, and those that are not AlertDialogs, are
			// skipped, but the cursor still moves past them.
			if (dialog.isShowing() && dialog instanceof AlertDialog) {
				AlertDialog alert = (AlertDialog) dialog;
				System.out.println("dialog: " + shadowOf(alert).getTitle() + " | " + shadowOf(alert).getMessage()
						+ " | [" + alert.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
			}
		}
		// Drains the application's queue of started intents, printing each one.
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			System.out.println("intent: action=" + intent.getAction() + " data=" + intent.getDataString() + " type=" + intent.getType() + " component="
					+ (intent.getComponent() == null ? null : intent.getComponent().getClassName()) + " extras=" + extras(intent.getExtras()));
			// At the first intent naming an app activity, it builds that activity through setup()
			// and makes it current. It then calls show() again to settle and print it and returns.
			// The inner call drains any intents still queued, and the outer call does not print
			// the previous screen.
			if (intent.getComponent() != null && APP_ACTIVITIES.contains(intent.getComponent().getClassName())) {
				try {
					current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				show();
				return;
			}
		}
		// Header line, e.g. "== WorkshopDetails (title)", followed by the indented view tree.
		System.out.println("== " + current.getClass().getSimpleName() + " (" + current.getTitle() + ")");
		print(current.findViewById(android.R.id.content), "  ");
	}

	/**
	 * Prints depth-first. A view that is INVISIBLE or GONE is skipped together with its whole
	 * subtree. Spinner and ListView are tested before ViewGroup because both are ViewGroups.
	 * Button is checked inside the TextView branch because Button extends TextView. Views of other
	 * kinds, such as ImageView, print nothing.
	 */
	private void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof Spinner) {
			Spinner spinner = (Spinner) view;
			StringBuilder items = new StringBuilder();
			for (int i = 0; i < spinner.getCount(); i++) {
				// Builds a list like "0: Dhaka, 1: Chattogram", with the separator left off before
				// the first item.
				items.append(i == 0 ? "" : ", ").append(i).append(": ").append(spinner.getItemAtPosition(i));
			}
			System.out.println(indent + name(view) + " [" + items + "] selected " + spinner.getSelectedItemPosition());
		} else if (view instanceof ListView) {
			ListView list = (ListView) view;
			// A list with no adapter counts as 0 rows.
			int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
			System.out.println(indent + name(view) + " " + count + " rows");
			for (int i = 0; i < count; i++) {
				System.out.println(indent + "  row " + i + ":");
				// Each row is built afresh with a null convertView and printed four spaces deeper.
				print(list.getAdapter().getView(i, null, list), indent + "    ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		} else if (view instanceof TextView) {
			// Buttons print as "name [text]" and other TextViews as "name: text".
			System.out.println(indent + name(view) + (view instanceof Button ? " [" : ": ") + ((TextView) view).getText() + (view instanceof Button ? "]" : ""));
		}
	}

	/**
	 * A null bundle gives "{}". Keys go through a TreeSet, so the order is stable between runs.
	 */
	private static String extras(Bundle extras) {
		StringBuilder text = new StringBuilder("{");
		if (extras != null) {
			for (String key : new TreeSet<String>(extras.keySet())) {
				Object value = extras.get(key);
				// The length grows past 1 only after the first entry, so the separator is added
				// only between entries. Arrays print element-wise, for example
				// {android.intent.extra.EMAIL=[a@b]}.
				text.append(text.length() > 1 ? ", " : "").append(key).append('=')
						.append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
			}
		}
		return text.append('}').toString();
	}

	/**
	 * Pre-order depth-first search that returns the view itself when it matches. It gives null
	 * when nothing in the subtree is of that type.
	 */
	private static View first(View view, Class<? extends View> type) {
		if (type.isInstance(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Searches only under root, so a view outside it is reported as missing. The
	 * IllegalArgumentException is printed by run's handler.
	 */
	private View view(View root, String name) {
		View view = root.findViewById(id(name));
		if (view == null) {
			throw new IllegalArgumentException("no view " + name + " here");
		}
		return view;
	}

	/**
	 * getIdentifier returns 0 for an unknown name, and that is turned into an exception here.
	 */
	private int id(String name) {
		int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
		if (id == 0) {
			throw new IllegalArgumentException("no id " + name);
		}
		return id;
	}

	/**
	 * A view without an id prints as "-".
	 */
	private String name(View view) {
		return view.getId() == View.NO_ID ? "-" : current.getResources().getResourceEntryName(view.getId());
	}
}
