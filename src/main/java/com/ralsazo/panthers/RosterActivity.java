/*
 * Builds a roster table from strings saved in shared preferences under keys
 * "Roster<group>_<row>_<column>". There are 9 groups of up to 15 rows and 8 columns. Groups 0 to 7
 * are players shown with 8 columns; group 8 is staff, shown with 5 cells whose title spans 4
 * columns. For each group it adds an image row, a grey header row and the data rows. A name cell
 * that matches the link pattern shows the captured text and opens PlayerActivity with the captured
 * link when tapped. A long toast is shown once the table is built.
 */
package com.ralsazo.panthers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RosterActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roster);
		
		final int teamMaxPosition = 9;
		final int teamMaxRosterR = 15;
		final int teamMaxRosterC = 8;
		// Indexed [group][row][column]; rows past the last filled one stay "" from the defaults.
		String[][][] valuesRoster = new String[teamMaxPosition][teamMaxRosterR][teamMaxRosterC];
		// The image order must match the group order of the stored data; index 8 is the staff
		// group that the nP < 8 checks treat differently.
		int[] role = new int[teamMaxPosition];
		role[0] = R.drawable.quarterback;
		role[1] = R.drawable.runningback;
		role[2] = R.drawable.widereceiver;
		role[3] = R.drawable.offensiveline;
		role[4] = R.drawable.defensiveline;
		role[5] = R.drawable.linebacker;
		role[6] = R.drawable.defensiveback;
		role[7] = R.drawable.specialteam;
		role[8] = R.drawable.coachingstaff;
		String[] subtitlesPlayer = new String[teamMaxRosterC];
		subtitlesPlayer[0] = getResources().getString(R.string.no);
		subtitlesPlayer[1] = getResources().getString(R.string.player);
		subtitlesPlayer[2] = getResources().getString(R.string.pos);
		subtitlesPlayer[3] = getResources().getString(R.string.hgt);
		subtitlesPlayer[4] = getResources().getString(R.string.wt);
		subtitlesPlayer[5] = getResources().getString(R.string.exp);
		subtitlesPlayer[6] = getResources().getString(R.string.birthday);
		subtitlesPlayer[7] = getResources().getString(R.string.from);
		// With the title cell spanning 4 columns, these 5 cells cover the same 8 columns as the
		// player header (1+1+4+1+1).
		String[] subtitlesCoach = new String[5];
		subtitlesCoach[0] = "";
		subtitlesCoach[1] = getResources().getString(R.string.coach);
		subtitlesCoach[2] = getResources().getString(R.string.title);
		subtitlesCoach[3] = getResources().getString(R.string.birthday);
		subtitlesCoach[4] = getResources().getString(R.string.from);
		
		// Get Roster Informations from application settings
		SharedPreferences spRoster = getSharedPreferences(getResources().getString(R.string.sp_data), Context.MODE_PRIVATE);
		for(int nP = 0; nP < teamMaxPosition; nP++) {
			for(int nR = 0; nR < teamMaxRosterR; nR++) {
				for(int nC = 0; nC < teamMaxRosterC; nC++) {
					// A missing key yields "", which marks the end of a group below.
					valuesRoster[nP][nR][nC] = spRoster.getString("Roster" + nP + "_" + nR + "_" + nC, "");
				}
			}
		}
		
		// Prepare Pattern Matcher
		Pattern patternLink = Pattern.compile(getResources().getString(R.string.regex_link_roster));
		Matcher matcherLink;
		
		// Prepare Table Layout
		int tableRosterD = getResources().getIdentifier("tableRoster", "id", getPackageName());
		TableLayout tl = (TableLayout) findViewById(tableRosterD);
		for(int nP = 0; nP < teamMaxPosition; nP++) {
			// Prepare a new row and insert role image
			TableRow tr = new TableRow(this);
			tr.setBackgroundColor(Color.BLACK);
			LinearLayout ll = new LinearLayout(this);
			TableRow.LayoutParams paramsR = new TableRow.LayoutParams();
			// Spanning all 8 columns lets the role image row stretch across the table.
			paramsR.span = teamMaxRosterC;
			ll.setLayoutParams(paramsR);
			ll.setGravity(Gravity.LEFT);
			ImageView iv = new ImageView(this);
			Drawable image = getResources().getDrawable(role[nP]);
			iv.setImageDrawable(image);
			ll.addView(iv);
			tr.addView(ll);
			// Every group except the first gets a 50-pixel top margin.
			if (nP > 0) {
				TableLayout.LayoutParams paramsTop = new TableLayout.LayoutParams();
				paramsTop.setMargins(0, 50, 0, 0);
				tr.setLayoutParams(paramsTop);
			}
			tl.addView(tr);
			
			// Prepare a new row and insert player or coach informations
			TableRow tr1 = new TableRow(this);
			tr1.setBackgroundColor(Color.GRAY);
			// 1. We prepare the first row of the role array
			if (nP < 8) {
				// Case of player informations
				for (int nTH = 0; nTH < teamMaxRosterC; nTH++) {
					TextView tv = new TextView(this);
					tv.setText(subtitlesPlayer[nTH]);
					tv.setPadding(5, 0, 5, 0);
					tv.setTextColor(Color.BLACK);
					tr1.addView(tv);
				}
			} else {
				// Case of coach informations
				for (int nTH = 0; nTH < 5; nTH++) {
					TextView tv = new TextView(this);
					tv.setText(subtitlesCoach[nTH]);
					tv.setPadding(5, 0, 5, 0);
					// The title header spans 4 columns so the birthday and from cells line up at
					// the right edge.
					if (nTH == 2) {
						TableRow.LayoutParams paramsCoach = new TableRow.LayoutParams();
						paramsCoach.span = 4;
						tv.setLayoutParams(paramsCoach);
					}
					tv.setTextColor(Color.BLACK);
					tr1.addView(tv);
				}
			}
			tl.addView(tr1);
			
			// 2. We prepare the next rows with the data
			// teamMaxRosterR represente the max size array for each fixed position we can have
			// Case of blank row, we dont have more information for this position
			for (int nR = 0; nR < teamMaxRosterR && valuesRoster[nP][nR][1].length() > 0; nR++) {
				// The enclosing loop stops at the first row whose name column is empty, so a
				// filled row after a gap is not shown; the stripe colour alternates by row index
				// within the group.
				TableRow tr2 = new TableRow(this);
				if (nR % 2 == 0) {
					tr2.setBackgroundColor(Color.WHITE);
				} else {
					tr2.setBackgroundColor(Color.LTGRAY); 
				}
				if (nP < 8) {
					// Case of player informations
					for(int nTD = 0; nTD < teamMaxRosterC; nTD++) {
						TextView tv = new TextView(this);
						if (nTD == 1) {
							// Only the name column is checked for a link; group 2 holds the link
							// target and group 4 the text to display.
							matcherLink = patternLink.matcher(valuesRoster[nP][nR][nTD]);
							if (matcherLink.find()) {
								// Kept final so each row's listener keeps its own link; "&amp;" is
								// turned back into "&".
								final String intent_link = matcherLink.group(2).replace("&amp;", "&");
								// The displayed name replaces the matched markup in the array
								// before the text is set below.
								valuesRoster[nP][nR][nTD] = matcherLink.group(4);
								tv.setClickable(true);
								tv.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// We call the PlayerActivity with the given link
										Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
										// The extra's key is the package name plus ".link"; its
										// value is the link_prefix string followed by the captured
										// link.
										intent.putExtra(getPackageName() + ".link", getResources().getString(R.string.link_prefix) + intent_link);
										startActivity(intent);
									}
								});
							}
						}
						// "&nbsp;" becomes a plain space in every cell, including the replaced
						// name.
						tv.setText(valuesRoster[nP][nR][nTD].replace("&nbsp;", " "));
						tv.setPadding(5, 0, 5, 0);
						tv.setTextColor(Color.BLACK);
						tr2.addView(tv);
					}
				} else {
					// Case of coach informations
					for(int nTD = 0; nTD < 5; nTD++) {
						// Staff rows read only columns 0 to 4 of the 8 stored columns.
						TextView tv = new TextView(this);
						if (nTD == 1) {
							matcherLink = patternLink.matcher(valuesRoster[nP][nR][nTD]);
							if (matcherLink.find()) {
								final String intent_link = matcherLink.group(2).replace("&amp;", "&");
								valuesRoster[nP][nR][nTD] = matcherLink.group(4);
								tv.setClickable(true);
								tv.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// We call the PlayerActivity with the given link
										Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
										intent.putExtra(getPackageName() + ".link", getResources().getString(R.string.link_prefix) + intent_link);
										startActivity(intent);
									}
								});
							}
						}
						tv.setText(valuesRoster[nP][nR][nTD].replace("&nbsp;", " "));
						tv.setPadding(5, 0, 5, 0);
						tv.setTextColor(Color.BLACK);
						// Spanning 4 columns keeps staff data cells aligned with the staff header
						// above.
						if (nTD == 2) {
							TableRow.LayoutParams paramsCoach = new TableRow.LayoutParams();
							paramsCoach.span = 4;
							tv.setLayoutParams(paramsCoach);
						}
						tr2.addView(tv);
					}
				}
				tl.addView(tr2);
			}
			
		}
		
		// Show Toast message telling that names can be clicked
		Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_roster), Toast.LENGTH_LONG);
		// The toast tells the user that names can be clicked; it is shown after the whole table is
		// built.
		toast.show();
	}
}
