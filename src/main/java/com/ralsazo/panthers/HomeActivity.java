/*
 * Home screen that lists up to five stored "NextEv" lines in bold and wires three images. The play
 * image opens PlayActivity, and the IFL/IFAF icons switch highlighting and tell the parent
 * NavigationActivity which calendar/ranking to use (0 or 1). When the first next-event line's day
 * and month are today, it searches the stored weekly calendar for a game dated today and starts
 * BlinkPBP, which alternates the game-day image between "on" and "off" drawables. The activity
 * ends by showing a long toast.
 */
package com.ralsazo.panthers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends Activity {
	
	/**
	 * Blink period in seconds; BlinkPBP converts it to milliseconds.
	 */
	private final int secondBlink = 1;
	/**
	 * Drawable ids resolved by name in onCreate and read by BlinkPBP's UI runnable.
	 */
	private int idImgOff;
	private int idImgOn;
	/**
	 * Which league icon is active; each click handler acts only on a change of state, so repeated
	 * taps on the active icon do nothing.
	 */
	private boolean IFL = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Load saved data from SharedPreferences
		String[] valuesNextEv = new String[5];
		String [][][] valuesCalendar = new String[15][5][6];
		
		SharedPreferences spNextEvCalendar = this.getSharedPreferences(getResources().getString(R.string.sp_data), MODE_PRIVATE);
		for (int i=0; i<5; ++i)
			valuesNextEv[i] = spNextEvCalendar.getString("NextEv" + String.valueOf(i), "");
		for (int i=0; i<15; ++i)
			for (int j=0; j<5; ++j)
	    		for (int k=0; k<6; ++k)
	    			valuesCalendar[i][j][k] = spNextEvCalendar.getString("Calendar" + String.valueOf(i) + "_" + String.valueOf(j) + "_" + String.valueOf(k), "");

 		// Populate Home
 		int id = getResources().getIdentifier("tabEvent", "id", getPackageName());
 		TableLayout tl = (TableLayout) findViewById(id);
 		for (int i = 0; i < 5; ++i) {
 			if (valuesNextEv[i].length() > 0) {
	 			TableRow tr = new TableRow(this);
				TextView tv = new TextView(this);
				tv.setText(valuesNextEv[i]);
				tv.setPadding(5, 5, 0, 0);
				tv.setTypeface(null, Typeface.BOLD);
				tv.setTextColor(Color.BLACK);
				tr.addView(tv);
				tl.addView(tr);
			}
		}
 		
 		// Setup Play button
 		final Activity activity = this;
 		ImageView img = (ImageView) findViewById(R.id.imageViewPlay);
		img.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, PlayActivity.class);		
				startActivity(intent);
			}
		});
 		
 		// Setup IFL/IFAF Icons
 		final ImageView btIFL = (ImageView) findViewById(R.id.buttonIFL);
 		final ImageView btIFAF = (ImageView) findViewById(R.id.buttonIFAF);
 		btIFL.setOnClickListener(new View.OnClickListener(){
             public void onClick(View v){
            	 if (!IFL) {
            		 IFL = true;
            		 btIFL.setImageResource(R.drawable.ifl);
            		 btIFAF.setImageResource(R.drawable.ifaf_bw);
            		 ((NavigationActivity) getParent()).setIntentCalendarRanking(0);
            	 }
            }
       });
       btIFAF.setOnClickListener(new View.OnClickListener(){
           public void onClick(View v){
        	   if (IFL) {
        		   IFL = false;
        		   btIFL.setImageResource(R.drawable.ifl_bw);
        		   btIFAF.setImageResource(R.drawable.ifaf);
        		   ((NavigationActivity) getParent()).setIntentCalendarRanking(1);
        	   }
          }
       });
 		
 		// Blink the game-day image when the next event is today
 		if (valuesNextEv[0].length() > 0) {
			// Assumes NextEv0 starts with "dd/mm": day from characters 0-1, month from 3-4; a
			// shorter value throws.
			String dayEv = valuesNextEv[0].substring(0, 2);
			String monthEv = valuesNextEv[0].substring(3, 5);  
			Calendar date = Calendar.getInstance();
			Integer currDay = date.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH is zero-based, hence +1.
			Integer currMonth = date.get(Calendar.MONTH) + 1;
			Integer currYear = date.get(Calendar.YEAR);
			String currYearS = new String(currYear.toString());
			String currDayS;
			// Day and month are zero-padded to two digits, e.g. 7 becomes "07", to match the
			// stored text.
			if (currDay>9)
				currDayS = new String(currDay.toString());
			else
				currDayS = new String("0" + currDay.toString());
			String currMonthS;
			if (currMonth>9)
				currMonthS = new String(currMonth.toString());
			else
				currMonthS = new String("0"+currMonth);			
			if (dayEv.equals(currDayS) && (monthEv.equals(currMonthS))) {
				for (int i=0; i<15; ++i)
					for (int j=0; j<5; ++j)
						if ((valuesCalendar[i][j][0].length() > 0) && (valuesCalendar[i][j][0].equals("<b>"+ currDayS + "/" + currMonthS + "/" +currYearS + "</b>"))) {
							ImageView img1 = (ImageView) findViewById(R.id.imageViewPlayTitle);
							// Takes characters 3-7 of the time field and drops the colon, e.g.
							// "20:30" gives "2030" and drawables gameday_2030_off/on; the field
							// must be at least 8 characters.
							String ora = valuesCalendar[i][j][1].substring(3, 8).replace(":", "");
							idImgOff = getResources().getIdentifier("gameday_" + ora + "_off", "drawable", getPackageName());
							idImgOn = getResources().getIdentifier("gameday_" + ora + "_on", "drawable", getPackageName());
							// Each matching game starts its own timer on the same image and
							// overwrites the shared drawable ids.
							new BlinkPBP(this, secondBlink, img1);
						}
			}
		}
 		
 		Context context = getApplicationContext();
 		CharSequence text = getResources().getString(R.string.toast_home);
 		int duration = Toast.LENGTH_LONG;
 		Toast toast = Toast.makeText(context, text, duration);
 		toast.show();
	}

	// This class implements blinking of GAME-DAY image 
	protected class BlinkPBP extends TimerTask {
		
		Activity context;
		ImageView iv;
		/**
		 * False means the next tick shows the "on" image.
		 */
		boolean ivFlag = false;
		Timer timer;

		/**
		 * The task schedules itself with no delay, so the first run happens at once and then every
		 * seconds*1000 ms.
		 */
		public BlinkPBP(Activity context, int seconds, ImageView iv) {
			this.context = context;
			this.iv = iv;
			timer = new Timer();
			timer.schedule(this, 0, seconds * 1000);
		}

		/**
		 * Runs on the Timer's background thread, so image changes are posted to the UI thread.
		 */
		public void run() {
			// Once the activity is finishing or destroyed (a rotation, say), the task cancels its
			// timer, which ends the timer's thread, instead of posting further updates.
			if (context == null || context.isFinishing() || context.isDestroyed()) timer.cancel(); 
			else
			context.runOnUiThread(new Runnable() {
				public void run() {
					// Alternates "on" and "off" images, starting with "on".
					if (ivFlag) iv.setImageResource(idImgOff);
					else iv.setImageResource(idImgOn);
					ivFlag = !ivFlag;
				}});
		}
	}
	
}
