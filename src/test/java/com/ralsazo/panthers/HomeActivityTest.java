/*
 * Checks Home from values stored with App.store before tab 0 opens: the next-event table and its
 * hint toast, the blinking game-day image, and the PLAY link that leads to PlayActivity. The
 * game-day test builds both of its dates from the current clock, so the game always falls on
 * today.
 */
package com.ralsazo.panthers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {
	
	@Test
	public void homeShowsTheNextEventsInBold() {
		// The empty NextEv2 yields no row, so exactly two rows are shown, each in bold.
		App.store("NextEv0", "20/03 14:30 Panthers - Bears", "NextEv1", "03/04 20:30 Lions - Panthers", "NextEv2", "");
		Activity home = App.tab(0);
		assertEquals("[*20/03 14:30 Panthers - Bears*, *03/04 20:30 Lions - Panthers*]", App.rows(home, R.id.tabEvent).toString());
		assertEquals("Tap IFL or IFAF to switch league, PLAY for the live game", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void onGameDayTheTitleImageBlinks() throws Exception {
		Date today = new Date();
		App.store("NextEv0", new SimpleDateFormat("dd/MM").format(today) + " 20:30 Panthers - Bears",
				"Calendar3_1_0", "<b>" + new SimpleDateFormat("dd/MM/yyyy").format(today) + "</b>", "Calendar3_1_1", "<b>20:30</b>");
		Activity home = App.tab(0);
		String shown = "";
		// Polls up to 60 times, 50 ms apart (3 s), and stops once the recorded images end with an
		// _off one.
		for (int i = 0; i < 60 && !shown.endsWith("_off]"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			String image = Start.text(home.findViewById(R.id.imageViewPlayTitle));
			// An image is appended only when it differs from the last one, so repeated frames
			// collapse: on, on, off gives [gameday_2030_on][gameday_2030_off].
			shown += shown.endsWith(image) ? "" : image;
		}
		assertEquals("[gameday_2030_on][gameday_2030_off]", shown);
		home.finish();
	}
	
	@Test
	public void playOpensTheLivePlayByPlay() throws Exception {
		App.tab(0).findViewById(R.id.imageViewPlay).performClick();
		// The intent recorded from the click is passed in, so PlayActivity is built as the app
		// launched it.
		Activity play = Robolectric.buildActivity(PlayActivity.class, App.nextStarted()).setup().get();
		assertEquals("http://localhost:18080/pbp.html", shadowOf((WebView) play.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
