/*
 * Hosts six tabs, each launching its own activity, and keeps the window title in step with the
 * selected tab. The calendar and ranking tabs come in two variants; only one of each pair is
 * visible at a time, and `setIntentCalendarRanking` swaps which one. The options menu opens
 * InfoActivity.
 */
package com.ralsazo.panthers;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

public class NavigationActivity extends TabActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);

		TabHost tabHost = this.getTabHost();
		Intent intent;
		Resources res = this.getResources();
		
		// Home
		intent = new Intent().setClass(this, HomeActivity.class);
		// Indicators carry only an icon, with an empty label; the tag strings are not read
		// elsewhere in this class.
		TabHost.TabSpec specHome = tabHost.newTabSpec("Home")
				.setIndicator("", res.getDrawable(R.drawable.home_tab))
				.setContent(intent);
		
		// Calendar
		intent = new Intent().setClass(this, CalendarActivity.class);
		TabHost.TabSpec specCalendar = tabHost.newTabSpec("Calendar")
				.setIndicator("", res.getDrawable(R.drawable.calendar_tab))
				.setContent(intent);
		
		// Calendar European
		intent = new Intent().setClass(this, CalendarActivityE.class);
		TabHost.TabSpec specCalendarE = tabHost.newTabSpec("CalendarE")
				.setIndicator("", res.getDrawable(R.drawable.calendar_tab))
				.setContent(intent);
		
		// Ranking European
		intent = new Intent().setClass(this, RankingActivityE.class);
		TabHost.TabSpec specRankingE = tabHost.newTabSpec("RankingE")
				.setIndicator("", res.getDrawable(R.drawable.ranking_tab))
				.setContent(intent);
		
		// Ranking
		intent = new Intent().setClass(this, RankingActivity.class);
		TabHost.TabSpec specRanking = tabHost.newTabSpec("Ranking")
				.setIndicator("", res.getDrawable(R.drawable.ranking_tab))
				.setContent(intent);
		
		// Roster
		intent = new Intent().setClass(this, RosterActivity.class);
		TabHost.TabSpec specRoster = tabHost.newTabSpec("Roster")
				.setIndicator("", res.getDrawable(R.drawable.roster_tab))
				.setContent(intent);
		
		tabHost.addTab(specHome);
		tabHost.addTab(specCalendar);
		tabHost.addTab(specCalendarE);
		// A tab's indicator view exists only after `addTab`, so hiding it must follow the add;
		// index 2 is CalendarE because of the add order.
		tabHost.getTabWidget().getChildTabViewAt(2).setVisibility(View.GONE);
		// Ranking is added before RankingE, unlike the order in which the specs were built, so
		// Ranking is index 3 and RankingE index 4.
		tabHost.addTab(specRanking);
		tabHost.addTab(specRankingE);
		tabHost.getTabWidget().getChildTabViewAt(4).setVisibility(View.GONE);
		tabHost.addTab(specRoster);
		tabHost.setCurrentTab(0);
		
		this.setTitle(this.getResources().getString(R.string.title_activity_home));
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
		{
			// Change the title
		    @Override
		    public void onTabChanged(String tabId)
		    {
		    	TabHost tabHost = getTabHost();
		    	// Titles are chosen by index, so they depend on the add order above rather than on
		    	// the tabId passed in.
		    	switch (tabHost.getCurrentTab())
		    	{
		    	case 0:
		    		setTitle(getResources().getString(R.string.title_activity_home));
		    		break;
		    	case 1:
		    		setTitle(getResources().getString(R.string.title_activity_calendar));
		    		break;
		    	case 2:
		    		setTitle(getResources().getString(R.string.title_activity_calendar_e));
		    		break;
		    	case 3:
		    		setTitle(getResources().getString(R.string.title_activity_ranking));
		    		break;
		    	case 4:
		    		setTitle(getResources().getString(R.string.title_activity_ranking_e));
		    		break;
		    	case 5:
		    		setTitle(getResources().getString(R.string.title_activity_roster));
		    		break;
		    	}
		    }
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.navigation, menu);

		return true;
	}
	
	/*
	 *  Menu action buttons
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle item selection
		switch (item.getItemId()) 
		{
		case R.id.action_info:
			Intent intentInfo = new Intent().setClass(this, InfoActivity.class);
			startActivity(intentInfo);
			break;
		}

		// The superclass result is returned even after the info item has been handled here.
		return super.onOptionsItemSelected(item);
	}// onOptionsItemSelected
	
	/**
	 * A cE of 0 shows the standard Calendar and Ranking tabs (indexes 1 and 3) and hides the
	 * European ones (2 and 4); any other value does the reverse. Visibility only changes the tab
	 * bar; the current tab is not switched.
	 */
	public void setIntentCalendarRanking(int cE)
	{
		TabHost tabHost = getTabHost();
		
		if (cE == 0)
		{
			tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.VISIBLE);
			tabHost.getTabWidget().getChildTabViewAt(2).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(3).setVisibility(View.VISIBLE);
			tabHost.getTabWidget().getChildTabViewAt(4).setVisibility(View.GONE);
		}
		else
		{
			tabHost.getTabWidget().getChildTabViewAt(2).setVisibility(View.VISIBLE);
			tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(4).setVisibility(View.VISIBLE);
			tabHost.getTabWidget().getChildTabViewAt(3).setVisibility(View.GONE);
		}
	}
}
