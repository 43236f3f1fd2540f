/*
 * Checks the tab bar of NavigationActivity: six tabs with their icons, which ones are visible, a
 * title that follows the current tab, the version shown by the Info menu item, and Home's IFL and
 * IFAF buttons swapping which tabs are visible. The titles show that tabs 1 and 3 are the IFL
 * calendar and ranking, 2 and 4 the IFAF ones, 0 is Home and 5 is Roster.
 */
package com.ralsazo.panthers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
	
	/** The positions of the visible tabs, as "0135". */
	static String visibleTabs(NavigationActivity nav) {
		// Appends the index of each visible tab view; with six tabs each index is one digit, so
		// the string is unambiguous.
		String visible = "";
		for (int i = 0; i < nav.getTabWidget().getTabCount(); i++)
			if (nav.getTabWidget().getChildTabViewAt(i).getVisibility() == View.VISIBLE)
				visible += i;
		return visible;
	}
	
	@Test
	public void sixTabsWithIconsAndTheTitleFollowsTheCurrentOne() {
		NavigationActivity nav = App.navigation();
		assertEquals(6, nav.getTabWidget().getTabCount());
		String icons = "";
		for (int i = 0; i < 6; i++)
			icons += Start.text(nav.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.icon));
		assertEquals("[home_tab][calendar_tab][calendar_tab][ranking_tab][ranking_tab][roster_tab]", icons);
		assertEquals("0135", visibleTabs(nav));
		assertEquals("Home", nav.getTitle());
		assertTrue(nav.getCurrentActivity() instanceof HomeActivity);
		// Clicking the tab view goes through the TabWidget as a tap would, while setCurrentTab
		// below switches directly; both update the title.
		nav.getTabWidget().getChildTabViewAt(3).performClick();
		assertEquals("Ranking IFL", nav.getTitle());
		assertTrue(nav.getCurrentActivity() instanceof RankingActivity);
		// Tab 2 is hidden at this point, yet setCurrentTab still opens it and sets its title.
		nav.getTabHost().setCurrentTab(2);
		assertEquals("Calendar IFAF", nav.getTitle());
		nav.getTabHost().setCurrentTab(5);
		assertEquals("Roster", nav.getTitle());
		assertTrue(nav.getCurrentActivity() instanceof RosterActivity);
	}
	
	@Test
	public void infoShowsTheVersion() {
		NavigationActivity nav = App.navigation();
		// clickMenuItem fires the options-menu item, which records the start of InfoActivity for
		// getNextStartedActivity.
		shadowOf((Activity) nav).clickMenuItem(R.id.action_info);
		Activity info = Robolectric.buildActivity(InfoActivity.class, shadowOf((Activity) nav).getNextStartedActivity()).setup().get();
		assertEquals("Version 1.0", Start.text(info.findViewById(R.id.versionText)));
	}
	
	@Test
	public void leagueButtonsSwapTheCalendarAndRankingTabs() {
		NavigationActivity nav = App.navigation();
		Activity home = nav.getCurrentActivity();
		// getParent returns the hosting NavigationActivity only because TabShadows reads the real
		// mParent field.
		assertSame(nav, home.getParent());
		home.findViewById(R.id.buttonIFAF).performClick();
		assertEquals("0245", visibleTabs(nav));
		// The selected league's button shows its plain image and the other button its _bw image.
		assertEquals("[ifl_bw][ifaf]", Start.text(home.findViewById(R.id.buttonIFL)) + Start.text(home.findViewById(R.id.buttonIFAF)));
		home.findViewById(R.id.buttonIFL).performClick();
		assertEquals("0135", visibleTabs(nav));
		assertEquals("[ifl][ifaf_bw]", Start.text(home.findViewById(R.id.buttonIFL)) + Start.text(home.findViewById(R.id.buttonIFAF)));
	}
}
