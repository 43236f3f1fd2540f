/*
 * Builds a schedule screen from strings stored in the shared preferences file named by
 * R.string.sp_data, covering 15 weeks of up to 5 games with 6 fields each. For each week it
 * appends a black header row holding that week's image, a grey row of column titles, and one row
 * per game whose date field is non-empty. Cells that match the regex_panthers pattern are shown in
 * bold and cut down to that pattern's first group, then to regex_link's second group if that also
 * matches.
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

public class CalendarActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);        
	    setContentView(R.layout.activity_calendar);
	    
	    // Load saved data from SharedPreferences
	    String [][][] valuesCalendar = new String[15][5][6];
	    String [] subtitles = new String[6];
	    subtitles[0] = getResources().getString(R.string.data);
	    subtitles[1] = getResources().getString(R.string.ora);
	    subtitles[2] = getResources().getString(R.string.luogo);
	    subtitles[3] = getResources().getString(R.string.away);
	    subtitles[4] = getResources().getString(R.string.home);
	    subtitles[5] = getResources().getString(R.string.score);
	    // Header image per week index; indices 13 and 14 use images that are not numbered.
	    int [] week = new int [15];
	    week[0] = R.drawable.w1;
	    week[1] = R.drawable.w2;
	    week[2] = R.drawable.w3;
	    week[3] = R.drawable.w4;
	    week[4] = R.drawable.w5;
	    week[5] = R.drawable.w6;
	    week[6] = R.drawable.w7;
	    week[7] = R.drawable.w8;	    
	    week[8] = R.drawable.w9;
	    week[9] = R.drawable.w10;
	    week[10] = R.drawable.w11;
	    week[11] = R.drawable.w12;
	    week[12] = R.drawable.w13;
	    week[13] = R.drawable.semifinali;
	    week[14] = R.drawable.italiansb;
	    
	    SharedPreferences spCalendar = this.getSharedPreferences(getResources().getString(R.string.sp_data), MODE_PRIVATE);
	    for (int i=0; i<15; ++i)
	    	for (int j=0; j<5; ++j)
	    		for (int k=0; k<6; ++k)
	    			valuesCalendar[i][j][k] = spCalendar.getString("Calendar" + String.valueOf(i) + "_" + String.valueOf(j) + "_" + String.valueOf(k), "");
	    
	    Pattern patternPanthers = Pattern.compile(getResources().getString(R.string.regex_panthers));
	    Pattern patternLink = Pattern.compile(getResources().getString(R.string.regex_link));
	    
	    // Populate Calendar
 		int id = getResources().getIdentifier("tableWeek", "id", getPackageName());
 		TableLayout tl = (TableLayout) findViewById(id);
 		for (int i = 0; i < 15; ++i) {
 			TableRow tr = new TableRow(this); 
 			tr.setBackgroundColor(Color.BLACK);
 			LinearLayout ll = new LinearLayout(this);
 			TableRow.LayoutParams paramsR = new TableRow.LayoutParams();
 			// The image cell spans all 6 columns so the header stretches over the title and game
 			// cells below it.
 			paramsR.span = 6;
 			ll.setLayoutParams(paramsR);
 			ll.setGravity(Gravity.LEFT);
 			ImageView iv = new ImageView(this);
 			// Ids encode position: header image (i+1)*100, titles +10+j, game cells +(k+2)*10+j;
 			// e.g. week index 2, game 1, column 3 gives 300+30+3 = 333.
 			iv.setId((i+1)*100);
 			iv.setImageDrawable(getResources().getDrawable(week[i]));
 			ll.addView(iv);
 			tr.addView(ll);
 			// Every week after the first gets a 50-pixel top margin to separate it from the
 			// previous week's games.
 			if (i > 0) {
 				TableLayout.LayoutParams paramsT = new TableLayout.LayoutParams();
 				paramsT.setMargins(0, 50, 0, 0);
 				tr.setLayoutParams(paramsT);
 			}
 			tl.addView(tr);
 			TableRow tr1 = new TableRow(this); 
 			tr1.setBackgroundColor(Color.GRAY);
 			for (int j = 0; j < 6; ++j) {
 				TextView tv = new TextView(this);
 				tv.setId((i+1)*100 + 10 + j);
 				tv.setText(subtitles[j]);
 				// Date, time and score columns are centred; location and team columns keep default
 				// alignment.
 				if ((j < 2) || (j==5))
 					tv.setGravity(Gravity.CENTER_HORIZONTAL);
 				tv.setPadding(5, 0, 5, 0);
 				tv.setTextColor(Color.BLACK);
 				tr1.addView(tv);
 			}
 			tl.addView(tr1);
 			for (int k = 0; k < 5; ++k) {
 				// A game slot is shown only if its date is non-empty; other empty fields in a
 				// shown row still produce blank cells.
 				if (valuesCalendar[i][k][0].length() > 0) {
	 				TableRow tr2 = new TableRow(this);
	 				// Shading follows the slot index k, not the count of rows shown, so a skipped
	 				// slot can leave two rows of the same colour next to each other.
	 				if (k%2 == 0)
	 					tr2.setBackgroundColor(Color.WHITE);
	 				else
	 					tr2.setBackgroundColor(Color.LTGRAY);
	 				for (int j = 0; j < 6; ++j) {
	 					TextView tv = new TextView(this);
	 			 		tv.setId((i+1)*100 + (k+2)*10 + j);
						Matcher matcherPanthers = patternPanthers.matcher(valuesCalendar[i][k][j]);
						if (matcherPanthers.find()) {
							tv.setTypeface(null, Typeface.BOLD);
							// The link pattern is applied to the extracted group, not to the
							// original stored value.
							valuesCalendar[i][k][j] = matcherPanthers.group(1);
							Matcher matcherLink = patternLink.matcher(valuesCalendar[i][k][j]);
							if (matcherLink.find())
								valuesCalendar[i][k][j] = matcherLink.group(2);
						}
	 			 		tv.setText(valuesCalendar[i][k][j]);
	 			 		tv.setPadding(5, 0, 5, 0);
	 			 		tv.setTextColor(Color.BLACK);
	 			 		if ((j < 2) || (j==5))
	 						tv.setGravity(Gravity.CENTER_HORIZONTAL);
	 			 		tr2.addView(tv);
	 				}
	 				tl.addView(tr2);
 				}
 			}
 		}
	}
}
