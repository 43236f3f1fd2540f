/*
 * Runs MainActivity against a local server on a folder of pages. The tests check that it stores
 * the league pages in the "data" preferences under Ranking, Calendar, CalendarE, RankingE and
 * Roster keys, then starts NavigationActivity and finishes. Another test loads once, stops the
 * server and starts again, to see the stored values kept and a toast reporting no connection. A
 * third writes a roster of nine roles, each with one row of nine cells, to show how many cells
 * each role keeps.
 */
package com.ralsazo.panthers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import site.LeagueSite;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * Set by the tests that start a server; stopSite stops it after each test so that the next one
	 * can bind the same port.
	 */
	LeagueSite site;
	
	@After
	public void stopSite() {
		if (site != null)
			site.stop();
	}
	
	/** Starts MainActivity and waits for the activity that it starts once loaded. */
	static Intent start() throws Exception {
		// After setup, loading goes on until MainActivity starts its next activity, which
		// nextStarted waits for.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("Panthers", main.get().getTitle());
		Intent next = App.nextStarted();
		main.pause();
		// Pausing after the next start stands for the switch; isFinishing shows that MainActivity
		// called finish.
		assertTrue(main.get().isFinishing());
		return next;
	}
	
	@Test
	public void startStoresEveryPageAndOpensNavigation() throws Exception {
		site = new LeagueSite(new File("stubs/pages"));
		long begin = System.currentTimeMillis();
		Intent next = start();
		// Even with a local server, the start lasts at least three seconds, so the elapsed time is
		// checked as a lower bound.
		assertTrue(System.currentTimeMillis() - begin >= 3000);
		assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
		// Calendar and Roster keys carry three indexes, the first being the week or the role;
		// markup such as <b> and links is stored as the page gives it.
		assertEquals("<b>Panthers</b>", App.data().getString("Ranking0_0", null));
		assertEquals("<b>W2</b>", App.data().getString("Ranking0_8", null));
		assertEquals("L2", App.data().getString("Ranking5_8", null));
		assertEquals("20/03 14:30 Panthers - Bears", App.data().getString("NextEv0", null));
		assertEquals("03/04 20:30 Lions - Panthers", App.data().getString("NextEv1", null));
		assertEquals("<b>20:30</b>", App.data().getString("Calendar2_1_1", null));
		assertEquals("<b><a href=\"team.html?id=1\">Panthers</a></b>", App.data().getString("Calendar2_0_4", null));
		assertEquals("Titans", App.data().getString("CalendarE10_3", null));
		assertEquals("<b>Panthers</b>", App.data().getString("RankingE10_0", null));
		assertEquals("0", App.data().getString("RankingE12_7", null));
		assertEquals("Forlì", App.data().getString("Roster1_0_7", null));
		assertEquals("Head Coach", App.data().getString("Roster8_0_2", null));
		assertEquals("Forlì", App.data().getString("Roster8_1_4", null));
	}
	
	@Test
	public void offlineStartKeepsTheStoredDataAndStillOpensNavigation() throws Exception {
		site = new LeagueSite(new File("stubs/pages"));
		start();
		// Stopping the server makes the second start find no site; nulling the field keeps
		// stopSite from stopping it twice.
		site.stop();
		site = null;
		// Clears the first start's toasts so that only the second start's message is checked.
		ShadowToast.reset();
		Intent next = start();
		assertEquals("No connection: the data of the last update is shown", ShadowToast.getTextOfLatestToast());
		assertEquals("<b>Panthers</b>", App.data().getString("Ranking0_0", null));
		assertEquals("Head Coach", App.data().getString("Roster8_0_2", null));
		assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
	}
	
	@Test
	public void theNinthRoleReadsFiveCellsAPlayerEight() throws Exception {
		// Copies only the other three pages, so roster.html alone is replaced.
		Path pages = Files.createTempDirectory("pages");
		for (String page : new String[] {"ranking.html", "calendar.html", "ifaf.html"})
			Files.copy(new File("stubs/pages", page).toPath(), pages.resolve(page));
		StringBuilder roster = new StringBuilder();
		// Nine roles, each with one row of the cells 0 to 8.
		for (int role = 0; role < 9; role++) {
			roster.append("<h2 class=\"role\">Role</h2>\n<tr class=\"match\">\n");
			for (int cell = 0; cell < 9; cell++)
				roster.append("<td>" + cell + "</td>\n");
		}
		Files.write(pages.resolve("roster.html"), roster.toString().getBytes("ISO-8859-1"));
		site = new LeagueSite(pages.toFile());
		start();
		// Roster7_0_7 shows that a player role keeps cells 0 to 7 (eight). Roster8_0_4 with no
		// Roster8_0_5 shows that the ninth role keeps five.
		assertEquals("7", App.data().getString("Roster7_0_7", null));
		assertEquals("4", App.data().getString("Roster8_0_4", null));
		assertNull(App.data().getString("Roster8_0_5", null));
	}
}
