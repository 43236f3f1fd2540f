/*
 * Builds a single table of 11 group games with 5 fields each, read from keys "CalendarE{i}_{j}" in
 * the same preferences file. The table has one header row with the group_games image, a grey title
 * row, then one row per game slot shaded white or light grey. It applies the same bold
 * highlighting and regex_panthers/regex_link extraction as the weekly calendar, but it has no
 * location column and sets no view ids.
 */
package com.ralsazo.panthers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarActivityE extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);        
	    setContentView(R.layout.activity_calendar_e);
	    
	    // Load saved data from SharedPreferences
	    String [][] valuesCalendarE = new String[11][5];
	    String [] subtitles = new String[5];
	    subtitles[0] = getResources().getString(R.string.data);
	    subtitles[1] = getResources().getString(R.string.ora);
	    subtitles[2] = getResources().getString(R.string.away);
	    subtitles[3] = getResources().getString(R.string.home);
	    subtitles[4] = getResources().getString(R.string.score);
	    
	    SharedPreferences spCalendarE = this.getSharedPreferences(getResources().getString(R.string.sp_data), MODE_PRIVATE);
	    for (int i=0; i<11; ++i)
	    	for (int j=0; j<5; ++j)
	    			valuesCalendarE[i][j] = spCalendarE.getString("CalendarE" + String.valueOf(i) + "_" + String.valueOf(j), "");
	    
	    Pattern patternPanthers = Pattern.compile(getResources().getString(R.string.regex_panthers));
	    Pattern patternLink = Pattern.compile(getResources().getString(R.string.regex_link));
	    
	    // Populate Calendar
 		int id = getResources().getIdentifier("tableWeek", "id", getPackageName());
 		TableLayout tl = (TableLayout) findViewById(id);
 		TableRow tr = new TableRow(this); 
	 	tr.setBackgroundColor(Color.BLACK);
	 	LinearLayout ll = new LinearLayout(this);
	 	TableRow.LayoutParams paramsR = new TableRow.LayoutParams();
	 	// Span 5 makes the image cell cover all 5 columns of the rows below.
	 	paramsR.span = 5;
	 	ll.setLayoutParams(paramsR);
	 	ll.setGravity(Gravity.LEFT);
	 	ImageView iv = new ImageView(this);
	 	iv.setImageDrawable(getResources().getDrawable(R.drawable.group_games));
	 	ll.addView(iv);
	 	tr.addView(ll);
	 	tl.addView(tr);
	 	TableRow tr1 = new TableRow(this); 
	 	tr1.setBackgroundColor(Color.GRAY);
	 	for (int j = 0; j < 5; ++j) {
	 		TextView tv = new TextView(this);
	 		tv.setText(subtitles[j]);
		 	// Columns 0, 1 and 4 (date, time, score) are centred.
		 	if ((j < 2) || (j==4))
			 	tv.setGravity(Gravity.CENTER_HORIZONTAL);
		 	tv.setPadding(5, 0, 5, 0);
		 	tv.setTextColor(Color.BLACK);
		 	tr1.addView(tv);
	 	}
	 	tl.addView(tr1);
	 	
	 	// Unlike the weekly calendar, every slot gets a row, so an empty slot shows as a blank
	 	// shaded row.
	 	for (int i = 0; i < 11; ++i) {
	 		TableRow tr2 = new TableRow(this);
 			if (i%2 == 0)
 				tr2.setBackgroundColor(Color.WHITE);
 			else
 				tr2.setBackgroundColor(Color.LTGRAY);
	 		for (int j = 0; j < 5; ++j) {
	 		TextView tv = new TextView(this);
			Matcher matcherPanthers = patternPanthers.matcher(valuesCalendarE[i][j]);
			// A match makes the cell bold, and its text becomes group 1, or group 2 of the link
			// pattern when that matches too.
			if (matcherPanthers.find()) {
				tv.setTypeface(null, Typeface.BOLD);
				valuesCalendarE[i][j] = matcherPanthers.group(1);
				Matcher matcherLink = patternLink.matcher(valuesCalendarE[i][j]);
				if (matcherLink.find())
					valuesCalendarE[i][j] = matcherLink.group(2);
			}
	 		tv.setText(valuesCalendarE[i][j]);
	 		tv.setPadding(5, 0, 5, 0);
	 		tv.setTextColor(Color.BLACK);
	 		if ((j < 2) || (j==4))
	 			tv.setGravity(Gravity.CENTER_HORIZONTAL);
	 		tr2.addView(tv);
		 	}
		 	tl.addView(tr2);
	 	}
	}
}
