/*
 * Shows a splash screen while a background task downloads four web pages, scrapes values out of
 * them with regular expressions kept in string resources, and then opens the tabbed navigation
 * screen. Each loader reads its page line by line and uses counters as a small state machine: a
 * "start" match moves to a new row and arms a countdown, and each later matching line fills the
 * next column. The scraped values sit in the fixed-size arrays below until `onPostExecute` runs on
 * the UI thread. If every download succeeded, it replaces the whole preferences file with them;
 * otherwise it shows a toast and leaves the previously stored data in place.
 */
package com.ralsazo.panthers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends Activity {
	
	/**
	 * Array sizes must match the loop bounds in `storeOnSharedPreferences` and in the screens that
	 * read the keys back, e.g. RankingActivity reads "Ranking" as 11x9. Slots the pages never fill
	 * stay null.
	 */
	String valuesNextEv[] = new String[5];
	String valuesCalendar[][][] = new String[15][5][6];
	String valuesCalendarE[][] = new String[11][5];
	String valuesRanking[][] = new String[11][9];
	String valuesRankingE[][] = new String[13][8];
	String valuesRoster[][][] = new String[9][15][8];
	
	Calendar cal;
	/**
	 * Holds the start timestamp first, then the elapsed milliseconds of the four loads.
	 */
	long iTime;
	
	/**
	 * Minimum time in seconds that the splash stays visible.
	 */
	int seconds = 3;
	
	/**
	 * Any loader that hits an IOException sets this to false; it is never reset to true, so a
	 * single failed page blocks storing all four.
	 */
	boolean connection = true;
	
	SharedPreferences spData;
	/**
	 * Created once in onCreate and reused by `storeOnSharedPreferences`.
	 */
	SharedPreferences.Editor editor;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		this.setTitle(this.getResources().getString(R.string.appname_info));
		
		spData = this.getSharedPreferences(this.getResources().getString(R.string.sp_data), Activity.MODE_PRIVATE);
		editor = spData.edit();
		
		// Runs the downloads off the main thread, since network access on the UI thread is not
		// allowed.
		new Connection().execute();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		// Finishing on pause removes the splash once NavigationActivity covers it, so Back does
		// not return here.
		finish();
	}
		
	/**
	 * `doInBackground` runs the loaders on a worker thread; `onPostExecute` then persists the data
	 * and navigates on the UI thread.
	 */
	private class Connection extends AsyncTask<Void, Void, Integer>
	{	
		@Override
		protected Integer doInBackground(Void... params) 
		{
			cal = Calendar.getInstance();
			iTime = cal.getTimeInMillis();
			
			// Each loader catches its own exceptions, so a failed page does not stop the loads
			// after it.
			loadRankingEvent();
			loadCalendar();
			loadRoster();
			loadRankingCalendarE();
			
			// Minimum wait time
			cal = Calendar.getInstance();
			// Example: if the loads took 1200 ms, iTime becomes 1200 and the thread sleeps 3000 -
			// 1200 = 1800 ms; loads over 3 s cause no sleep.
			iTime = cal.getTimeInMillis() - iTime;
			
			if (iTime < seconds * 1000)
			{
				try 
				{
					Thread.sleep(seconds * 1000 - iTime);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}
			
			// The result is not used by `onPostExecute`.
			return 1;
		}
		
		@Override
		protected void onPostExecute(Integer ret)
		{
			Context context = getApplicationContext();
			
			// Only a fully successful fetch overwrites storage, so a partial scrape never replaces
			// complete older data.
			if (connection == true)
				storeOnSharedPreferences();
			else
			{
				Toast toast = Toast.makeText(context, getResources().getString(R.string.toast_connection), Toast.LENGTH_LONG);
				toast.show();
			}
			
			Intent intentNavigation = new Intent().setClass(context, NavigationActivity.class);
			startActivity(intentNavigation);
		}
		
		private void storeOnSharedPreferences()
		{
			// `clear` removes every key in this preferences file. Keys whose array slot is still
			// null are removed, because `putString` with null acts as a removal, so readers get
			// their default value.
			editor = editor.clear();
			
			for (int i=0; i<5; i++)
				editor.putString("NextEv" + i, valuesNextEv[i]);
			
			for (int i=0; i<15; i++)
				for (int j=0; j<5; j++)
					for (int k=0; k<6; k++)
						editor.putString("Calendar" + i + "_" + j + "_" + k, valuesCalendar[i][j][k]);
			
			for (int i=0; i<11; i++)
				for (int j=0; j<5; j++)
					editor.putString("CalendarE" + i + "_" + j, valuesCalendarE[i][j]);
			
			for (int i=0; i<11; i++)
				for (int j=0; j<9; j++)
					editor.putString("Ranking" + i + "_" + j, valuesRanking[i][j]);
			
			for (int i=0; i<13; i++)
				for (int j=0; j<8; j++)
					editor.putString("RankingE" + i + "_" + j, valuesRankingE[i][j]);
			
			for (int i=0; i<9; i++)
				for (int j=0; j<15; j++)
					for (int k=0; k<8; k++)
						editor.putString("Roster" + i + "_" + j + "_" + k, valuesRoster[i][j][k]);
			
			// `commit` writes synchronously on the UI thread before the next screen starts.
			editor.commit();
		}
		
		private void loadRankingEvent()
		{
			int countTeams = 0;
			int countStats = 0;
			int countNextEv = 0;
			
			Pattern patternTeams = Pattern.compile(getResources().getString(R.string.regex_team));
			Pattern patternStats = Pattern.compile(getResources().getString(R.string.regex_stats));
			Pattern patternNextEv = Pattern.compile(getResources().getString(R.string.regex_next_ev));
			
			HttpURLConnection httpConn = null;
			
			try 
			{
				// Connect waits up to 15 s and each read up to 10 s; a timeout surfaces as an
				// IOException.
				URL urlRankingEvent = new URL(getResources().getString(R.string.url_ranking));
				httpConn = (HttpURLConnection)urlRankingEvent.openConnection();
				httpConn.setReadTimeout(10000);
				httpConn.setConnectTimeout(15000);
				httpConn.setRequestMethod("GET");
				httpConn.setDoInput(true);
				httpConn.connect();
				
				BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
				
				String line;
				
				while ((line = reader.readLine()) != null)
				{
					if (line != null)
					{
						// Load team statistics
						if (countStats > 0)
						{
							Matcher matcherStats = patternStats.matcher(line);
							
							if (matcherStats.find() == true)
							{
								// `countStats` counts down from 8, so columns fill 9-8=1 up to
								// 9-1=8, and column 0 holds the name.
								valuesRanking[countTeams-1][9-(countStats--)] = matcherStats.group(1);
							}
						}
										
						// Load team name
						Matcher matcherTeams = patternTeams.matcher(line);
										
						if (matcherTeams.find() == true)
						{
							// The name goes into column `countStats`, which is 0 once the previous
							// team's eight stats were all found.
							valuesRanking[countTeams++][countStats] = matcherTeams.group(1);
							countStats = 8;
						}
						
						// Load next event
						Matcher matcherNextEv = patternNextEv.matcher(line);
						
						// Every match on a line is taken, and the counter runs across all lines
						// into the five slots of valuesNextEv.
						while (matcherNextEv.find() == true)
							valuesNextEv[countNextEv++] = matcherNextEv.group(2).replace(getResources().getString(R.string.space_html), getResources().getString(R.string.space_java));	
					}
				}
				
				reader.close();
				httpConn.disconnect();
			} 
			catch (MalformedURLException e) 
			{
				e.printStackTrace();
			} 
			catch (Resources.NotFoundException nfe)
			{
				nfe.printStackTrace();
			}
			catch (IOException e) 
			{
				connection = false;
				if (httpConn != null)
					httpConn.disconnect();
				e.printStackTrace();
			}
		}// loadRankingEvent
		
		private void loadRankingCalendarE()
		{
			int countMatches = 0;
			int countInfo = 0;
			int countStats = 0;
			int countTeams = 0;
			
			Pattern patternMatches = Pattern.compile(getResources().getString(R.string.regex_match));
			Pattern patternInfo = Pattern.compile(getResources().getString(R.string.regex_info));
			Pattern patternTeams = Pattern.compile(getResources().getString(R.string.regex_team));
			Pattern patternStats = Pattern.compile(getResources().getString(R.string.regex_stats));
			
			HttpURLConnection httpConn = null;
			
			try 
			{
				URL urlRankingCalendarE = new URL(getResources().getString(R.string.url_ranking_calendar_E));
				httpConn = (HttpURLConnection)urlRankingCalendarE.openConnection();
				httpConn.setReadTimeout(10000);
				httpConn.setConnectTimeout(15000);
				httpConn.setRequestMethod("GET");
				httpConn.setDoInput(true);
				httpConn.connect();
				
				BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
				
				String line;
				
				while ((line = reader.readLine()) != null)
				{
					if (line != null)
					{						
						// Verify the beginning of a match
						Matcher matcherMatches = patternMatches.matcher(line);
						if (matcherMatches.find() == true)
						{
							// Each match start arms five info fields, stored at columns 5-5=0
							// through 5-1=4.
							countInfo = 5;
							countMatches++;
						}
						
						// Load information about the match
						if (countInfo > 0 && countMatches < 12)
						{
							Matcher matcherInfo = patternInfo.matcher(line);
							
							if (matcherInfo.find() == true)
							{
								valuesCalendarE[countMatches-1][5-(countInfo--)] = matcherInfo.group(2);
							}
						}
						
						// Load team name
						Matcher matcherTeams = patternTeams.matcher(line);
						
						if (matcherTeams.find() == true)
						{
							valuesRankingE[countTeams++][countStats] = matcherTeams.group(1);
							// Seven stats follow each team, in columns 8-7=1 to 8-1=7 of
							// valuesRankingE.
							countStats = 7;
						}
						
						// Load team statistics
						if (countStats > 0)
						{
							Matcher matcherStats = patternStats.matcher(line);
							
							if (matcherStats.find() == true)
							{
								valuesRankingE[countTeams-1][8-(countStats--)] = matcherStats.group(1);
							}
						}
					}
				}
				
				reader.close();
				httpConn.disconnect();
			} 
			catch (MalformedURLException e) 
			{
				e.printStackTrace();
			} 
			catch (Resources.NotFoundException nfe)
			{
				nfe.printStackTrace();
			}
			catch (IOException e) 
			{
				connection = false;
				if (httpConn != null)
					httpConn.disconnect();
				e.printStackTrace();
			}
		}// loadRankingCalendarE
		
		private void loadCalendar()
		{
			int countSeason = 0;
			int countMatches = 0;
			int countInfo = 0;
			
			Pattern patternSeason = Pattern.compile(getResources().getString(R.string.regex_week));
			Pattern patternMatches = Pattern.compile(getResources().getString(R.string.regex_match));
			Pattern patternInfo = Pattern.compile(getResources().getString(R.string.regex_info));
			
			HttpURLConnection httpConn = null;
			
			try 
			{
				URL urlCalendar = new URL(getResources().getString(R.string.url_calendar));
				httpConn = (HttpURLConnection)urlCalendar.openConnection();
				httpConn.setReadTimeout(10000);
				httpConn.setConnectTimeout(15000);
				httpConn.setRequestMethod("GET");
				httpConn.setDoInput(true);
				httpConn.connect();
				
				BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
				
				String line;
				
				while ((line = reader.readLine()) != null)
				{
					if (line != null)
					{
						// Load the beginning of a week
						Matcher matcherSeason = patternSeason.matcher(line);					
						// A week match starts a new row of valuesCalendar and restarts match
						// numbering within that week.
						if (matcherSeason.find() == true)
						{
							countSeason++;
							countMatches = 0;
						}
						
						// Load the beginning of a match
						Matcher matcherMatches = patternMatches.matcher(line);
						if (matcherMatches.find() == true)
						{
							// Six info fields per match go to columns 6-6=0 through 6-1=5 of
							// `[week-1][match-1]`.
							countInfo = 6;
							countMatches++;
						}

						// Load information about the match
						if (countInfo > 0)
						{
							Matcher matcherInfo = patternInfo.matcher(line);
							
							if (matcherInfo.find() == true)
							{
								valuesCalendar[countSeason-1][countMatches-1][6-(countInfo--)] = matcherInfo.group(2);
							}
						}
					}
				}
				
				reader.close();
				httpConn.disconnect();
			} 
			catch (MalformedURLException e) 
			{
				e.printStackTrace();
			} 
			catch (Resources.NotFoundException nfe)
			{
				nfe.printStackTrace();
			}
			catch (IOException e) 
			{
				connection = false;
				if (httpConn != null)
					httpConn.disconnect();
				e.printStackTrace();
			}
		}// loadCalendar
		
		private void loadRoster()
		{
			int countRoles = 0;
			int countPlayers = 0;
			int countInfo = 0;
			int infoNum = 0;
			
			// Player rows begin with the same pattern that marks a match start on the calendar
			// pages.
			Pattern patternPlayers = Pattern.compile(getResources().getString(R.string.regex_match));
			Pattern patternRoles = Pattern.compile(getResources().getString(R.string.regex_role));
			Pattern patternInfo = Pattern.compile(getResources().getString(R.string.regex_info));
			
			HttpURLConnection httpConn = null;
			
			try 
			{
				URL urlRoster = new URL(getResources().getString(R.string.url_roster));
				httpConn = (HttpURLConnection)urlRoster.openConnection();
				httpConn.setReadTimeout(10000);
				httpConn.setConnectTimeout(15000);
				httpConn.setRequestMethod("GET");
				httpConn.setDoInput(true);
				httpConn.connect();
				
				// This page is decoded as ISO-8859-1; the other pages use the platform default
				// charset.
				BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), "ISO-8859-1"));
				
				String line;
				
				while ((line = reader.readLine()) != null)
				{
					if (line != null)
					{
						// Verify the beginning of a role
						Matcher matcherRoles = patternRoles.matcher(line);
						if (matcherRoles.find() == true)
						{
							countPlayers = 0;
							countRoles++;
						}
						
						// Load the beginning of a player
						Matcher matcherPlayers = patternPlayers.matcher(line);
						if (matcherPlayers.find() == true)
						{
							// The ninth role (row index 8) has five fields per player and all
							// others have eight. `infoNum` stores that count, so the column is
							// `infoNum - countInfo`, e.g. 8-8=0 up to 8-1=7.
							if (countRoles == 9)
								countInfo = infoNum = 5;
							else
								countInfo = infoNum = 8;
								
							countPlayers++;
						}

						// Load information about the player
						if (countInfo > 0)
						{
							Matcher matcherInfo = patternInfo.matcher(line);
							
							if (matcherInfo.find() == true)
							{
								valuesRoster[countRoles-1][countPlayers-1][infoNum-(countInfo--)] = matcherInfo.group(2);
							}
						}
					}
				}
				
				reader.close();
				httpConn.disconnect();
			} 
			catch (MalformedURLException e) 
			{
				e.printStackTrace();
			} 
			catch (Resources.NotFoundException nfe)
			{
				nfe.printStackTrace();
			}
			catch (IOException e) 
			{
				connection = false;
				if (httpConn != null)
					httpConn.disconnect();
				e.printStackTrace();
			}
		}// loadRoster
	}
}
