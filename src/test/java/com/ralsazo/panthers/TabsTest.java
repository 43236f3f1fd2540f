/*
 * Opens each data tab (1 to 5) on values stored with App.store and checks its table row by row as
 * Start.row prints it: an image row as [name], cells joined by " | ", bold as *stars*. Keys that
 * are not stored show as empty cells, so each test stores only a few values and counts the fixed
 * image and header rows the table adds. The last test taps a roster name and follows its intent to
 * PlayerActivity.
 */
package com.ralsazo.panthers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabsTest {
	
	/**
	 * A team cell as the pages give it, bold around a link; the table shows only the bold name.
	 */
	static final String PANTHERS = "<b><a href=\"team.html?id=1\">Panthers</a></b>";
	
	@Test
	public void calendarShowsEachWeekAndItsDatedGames() {
		App.store("Calendar0_0_0", "<b>06/03/2027</b>", "Calendar0_0_1", "<b>20:30</b>", "Calendar0_0_2", "Parma",
				"Calendar0_0_3", "Wolves", "Calendar0_0_4", PANTHERS, "Calendar0_0_5", "7 - 35",
				"Calendar0_1_2", "Roma", "Calendar14_4_0", "<b>20/06/2027</b>");
		List<String> rows = App.rows(App.tab(1), R.id.tableWeek);
		// Only dated games get a row: Calendar0_1 has no date, so week 1 fills rows 0 to 2, and
		// each later block takes just an image and a header. Block b starts at 3 + 2(b − 1): block
		// 13 at row 27 and block 14 at row 29, whose dated game 4 is row 31, 32 rows in all.
		assertEquals(32, rows.size());
		assertEquals("[w1]", rows.get(0));
		assertEquals("Data | Ora | Luogo | Away | Home | Score", rows.get(1));
		// The date and time show bold from their <b> tags; PANTHERS shows as bold Panthers with no
		// link text.
		assertEquals("*06/03/2027* | *20:30* | Parma | Wolves | *Panthers* | 7 - 35", rows.get(2));
		assertEquals("[w2]", rows.get(3));
		assertEquals("[semifinali]", rows.get(27));
		assertEquals("[italiansb]", rows.get(29));
		// A game with only a date still fills six cells.
		assertEquals("*20/06/2027* |  |  |  |  | ", rows.get(31));
	}
	
	@Test
	public void europeanCalendarShowsElevenGames() {
		App.store("CalendarE0_0", "<b>03/04/2027</b>", "CalendarE0_1", "<b>20:30</b>", "CalendarE0_2", "Lions",
				"CalendarE0_3", PANTHERS, "CalendarE10_2", "Rams");
		List<String> rows = App.rows(App.tab(2), R.id.tableWeek);
		// Unlike the league calendar, each of the 11 games gets a row even without a date: 2 fixed
		// rows plus 11 gives 13, with game 10 at row 12.
		assertEquals(13, rows.size());
		assertEquals("[group_games]", rows.get(0));
		assertEquals("Data | Ora | Away | Home | Score", rows.get(1));
		assertEquals("*03/04/2027* | *20:30* | Lions | *Panthers* | ", rows.get(2));
		assertEquals(" |  | Rams |  | ", rows.get(12));
	}
	
	@Test
	public void rankingShowsARowPerTeam() {
		App.store("Ranking0_0", "<b>Panthers</b>", "Ranking0_1", "<b>2</b>", "Ranking0_8", "<b>W2</b>",
				"Ranking1_0", "Lions", "Ranking1_8", "L1");
		List<String> rows = App.rows(App.tab(3), R.id.tableRanking);
		// With only Ranking0 and Ranking1 stored, two team rows follow the image and the header.
		assertEquals("[[classifica], Team | W | L | T | PCT | PF | PA | NET | Streak, "
				+ "*Panthers* | *2* |  |  |  |  |  |  | *W2*, Lions |  |  |  |  |  |  |  | L1]", rows.toString());
	}
	
	@Test
	public void europeanRankingShowsFourDivisions() {
		String[] teams = new String[26];
		for (int i = 0; i < 13; i++) {
			teams[2 * i] = "RankingE" + i + "_0";
			teams[2 * i + 1] = i == 10 ? "<b>Panthers</b>" : "T" + i;
		}
		App.store(teams);
		List<String> rows = App.rows(App.tab(4), R.id.tableRanking);
		// The groups hold 2, 4, 4 and 3 teams (RankingE0–1, 2–5, 6–9 and 10–12), each behind an
		// image and a header: 4 · 2 + 13 = 21 rows.
		assertEquals(21, rows.size());
		assertEquals("[east_group]", rows.get(0));
		assertEquals("Team | W | L | T | PCT | PF | PA | NET", rows.get(1));
		assertEquals("T1 |  |  |  |  |  |  | ", rows.get(3));
		assertEquals("[north_group]", rows.get(4));
		assertEquals("[west_group]", rows.get(10));
		assertEquals("[south_group]", rows.get(16));
		// Index 10 is the first team of the south group: 16 + 2 = row 18.
		assertEquals("*Panthers* |  |  |  |  |  |  | ", rows.get(18));
		assertEquals("T12 |  |  |  |  |  |  | ", rows.get(20));
	}
	
	@Test
	public void rosterShowsEachRoleUpToTheFirstBlankNameAndTheCoaches() {
		App.store("Roster0_0_0", "7", "Roster0_0_1", "<a href=\"player.html?id=7&amp;team=panthers\" target=\"_blank\">Marco&nbsp;Rossi</a>",
				"Roster0_0_7", "Forlì", "Roster0_2_1", "Luca", "Roster8_0_1", "Franco", "Roster8_0_2", "Head Coach");
		Activity roster = App.tab(5);
		List<String> rows = App.rows(roster, R.id.tableRoster);
		// Role 0 stops at the first blank name, so Luca at Roster0_2 is not shown. Roles 1 to 7
		// have no names and take an image and a header each (rows 3 to 16), so the coaches start
		// at 3 + 7 · 2 = 17.
		assertEquals(20, rows.size());
		assertEquals("[quarterback]", rows.get(0));
		assertEquals("No. | Player | Pos | Hgt | Wt | Exp | Birthday | From", rows.get(1));
		// Only the link's text is shown, and it is not bold.
		assertEquals("7 | Marco Rossi |  |  |  |  |  | Forlì", rows.get(2));
		assertEquals("[runningback]", rows.get(3));
		assertEquals("[coachingstaff]", rows.get(17));
		// The coaches' header has five cells, and its first cell is empty.
		assertEquals(" | Coach | Title | Birthday | From", rows.get(18));
		assertEquals(" | Franco | Head Coach |  | ", rows.get(19));
		assertEquals("Tap a name to open the player's page", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void aRosterNameOpensThePlayerPage() throws Exception {
		App.store("Roster0_0_1", "<a href=\"player.html?id=7&amp;team=panthers\" target=\"_blank\">Marco&nbsp;Rossi</a>");
		TableLayout table = (TableLayout) App.tab(5).findViewById(R.id.tableRoster);
		((TableRow) table.getChildAt(2)).getChildAt(1).performClick();
		Intent intent = App.nextStarted();
		// The relative href becomes an absolute address and &amp; is decoded to &.
		assertEquals("http://localhost:18080/player.html?id=7&team=panthers", intent.getStringExtra("com.ralsazo.panthers.link"));
		Activity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
		assertEquals("http://localhost:18080/player.html?id=7&team=panthers", shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
