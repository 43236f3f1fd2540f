/*
 * Helpers shared by the tests. They write strings into the "data" preferences that the screens
 * read, build NavigationActivity through Robolectric, pick a child activity by switching its tab
 * host, flatten tables into text through Start.row, and poll the main looper until some activity
 * asks to start another. Tests call store before tab or navigation, since the screens read the
 * stored values when they are created.
 */
package com.ralsazo.panthers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: values stored as MainActivity stores them, and the app's screens opened on them. */
class App {
	
	static SharedPreferences data() {
		// Mode 0 is Context.MODE_PRIVATE; the file name must match the one the app writes.
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0);
	}
	
	/** Stores pairs of key and value in the preferences that the tabs read. */
	static void store(String... keysAndValues) {
		SharedPreferences.Editor editor = data().edit();
		// Steps by two: even entries are keys and odd entries are values, so an odd count throws
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < keysAndValues.length; i += 2)
			editor.putString(keysAndValues[i], keysAndValues[i + 1]);
		// commit writes synchronously, so the values are in place before any activity reads them.
		editor.commit();
	}
	
	static NavigationActivity navigation() {
		// setup runs create, start, postCreate, resume and visible, so the first tab's activity
		// already exists on return.
		return Robolectric.buildActivity(NavigationActivity.class).setup().get();
	}
	
	/** The activity of tab index, opened in NavigationActivity. */
	static Activity tab(int index) {
		NavigationActivity nav = navigation();
		nav.getTabHost().setCurrentTab(index);
		return nav.getCurrentActivity();
	}
	
	/** Each row of a table as Start.row prints it. */
	static List<String> rows(Activity activity, int tableId) {
		TableLayout table = (TableLayout) activity.findViewById(tableId);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < table.getChildCount(); i++)
			rows.add(Start.row(table.getChildAt(i)));
		return rows;
	}
	
	/** The next activity that the app starts, waiting up to 15 s for a background task to ask. */
	static Intent nextStarted() throws InterruptedException {
		Intent next = null;
		// 300 rounds of 50 ms give the 15 s limit; null comes back if nothing starts in that time.
		for (int i = 0; i < 300 && next == null; i++) {
			Thread.sleep(50);
			// Runs work posted to the main looper in the meantime, so any startActivity it makes
			// is recorded.
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return next;
	}
}
