/*
 * Drives the app screen by screen and dumps each screen. show idles the main looper, prints the
 * view tree through print, row and text, reports and clears the latest toast, then draws the decor
 * view into a bitmap and writes it as a PNG. The launch activity comes from the manifest's launch
 * intent and the next one from App.nextStarted, both loaded by class name. The screens counter
 * numbers the files in the order they are shown.
 */
package com.ralsazo.panthers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import site.LeagueSite;

/**
 * The app's start, with Robolectric as the phone (see README): starts the stand-in site on
 * stubs/pages (or the folder given as -Dpages=DIR), launches the manifest's launcher activity, lets
 * it load, starts the activity it asks for, then taps each tab of the bar in turn, and IFAF on
 * Home to reach the European tabs. Each screen is printed (title, texts, a row of a table on one
 * line, bold text in *stars*, an image as [its name]) and saved as a PNG under target/screens/.
 * Run by the README's start command only, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	
	/**
	 * Counts the screens shown so far; it prefixes each file name so that the PNGs sort in the
	 * order visited.
	 */
	int screens = 0;
	
	@Test
	public void start() throws Exception {
		LeagueSite site = new LeagueSite(new File(System.getProperty("pages", "stubs/pages")));
		try {
			Context app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			// Class.forName with asSubclass turns the component name into an Activity class,
			// throwing ClassCastException for any other class.
			Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
			show(main);
			Intent next = App.nextStarted();
			// The cast to TabActivity fails here if the next activity is not a tab host.
			TabActivity nav = (TabActivity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			tapEachTab(nav);
			// Goes back to Home, where the IFAF button is; the second pass then visits the tabs it
			// makes visible.
			nav.getTabHost().setCurrentTab(0);
			nav.getCurrentActivity().findViewById(R.id.buttonIFAF).performClick();
			tapEachTab(nav);
		} finally {
			// Runs even when a step throws, so a later run can bind the port again.
			site.stop();
		}
	}
	
	void tapEachTab(TabActivity nav) throws Exception {
		TabWidget tabs = nav.getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++)
			if (tabs.getChildTabViewAt(i).getVisibility() == View.VISIBLE) {
				tabs.getChildTabViewAt(i).performClick();
				show(nav);
			}
	}
	
	void show(Activity activity) throws Exception {
		// Runs pending main-looper work so the screen reflects the tap before it is printed and
		// drawn.
		shadowOf(Looper.getMainLooper()).idle();
		// Spaces become underscores; for example Home is screen 2, the tab 1 screen is 3, and the
		// tab 3 screen, "Ranking IFL", is saved as 4-Ranking_IFL.
		String name = ++screens + "-" + activity.getTitle().toString().replace(' ', '_');
		System.out.println("==== " + name + " ====");
		View root = activity.getWindow().getDecorView();
		print(root);
		if (ShadowToast.getLatestToast() != null)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		// The reset makes each toast print once, under the screen that raised it.
		ShadowToast.reset();
		// The bitmap takes the decor view's laid-out size; the class's native graphics mode makes
		// draw paint real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// mkdirs does nothing if the folder exists, so a rerun overwrites files of the same name.
		new File("target/screens").mkdirs();
		try (OutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
	
	void print(View view) {
		// An invisible or gone view is skipped along with everything under it.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Rows, texts and images print as one line each and are not descended into; other groups
		// are walked child by child; empty lines are dropped.
		if (view instanceof TableRow || view instanceof TextView || view instanceof ImageView) {
			String text = row(view);
			if (text.length() > 0)
				System.out.println(text);
		} else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
	
	/** A table row's cells joined by " | "; bold text in *stars*, an image as [its name]. */
	static String row(View view) {
		if (!(view instanceof TableRow))
			return text(view);
		StringBuilder row = new StringBuilder();
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			row.append(i > 0 ? " | " : "").append(text(((ViewGroup) view).getChildAt(i)));
		return row.toString();
	}
	
	static String text(View view) {
		if (view instanceof TextView) {
			Typeface face = ((TextView) view).getTypeface();
			String text = ((TextView) view).getText().toString();
			// Bold is read from the typeface; empty bold text stays empty so that no bare stars
			// are printed.
			return face != null && face.isBold() && text.length() > 0 ? "*" + text + "*" : text;
		}
		if (view instanceof ImageView) {
			Drawable image = ((ImageView) view).getDrawable();
			// The shadow records the resource id the drawable was created from, and its entry name
			// gives labels such as [home_tab].
			return image == null ? "" : "[" + view.getResources().getResourceEntryName(shadowOf(image).getCreatedFromResId()) + "]";
		}
		// Any other group shows its first child only, so a wrapped cell prints its first view; an
		// empty group or a plain view prints nothing.
		return view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 ? text(((ViewGroup) view).getChildAt(0)) : "";
	}
}
