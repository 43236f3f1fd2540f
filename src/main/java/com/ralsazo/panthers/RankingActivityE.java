/*
 * Builds a standings table from ranking strings saved in the app's shared preferences. It reads 13
 * team slots of 8 columns each under keys "RankingE<slot>_<column>". It then walks four divisions
 * in turn, adding a division image row, a grey header row and one row per team. A single running
 * slot counter ties each division to its block of stored slots, so the order of the division
 * images and the per-division team counts must match how the slots were saved.
 */
package com.ralsazo.panthers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RankingActivityE extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking_e);
		
		final int teamMaxRankingE = 13;
		final int teamMaxRankingC = 8;
		String[][] valuesRanking = new String[teamMaxRankingE][teamMaxRankingC];
		// Teams per division, in the same order as the images in divisions; the counts sum to 13
		// (2+4+4+3), which must equal teamMaxRankingE so every stored slot is visited exactly
		// once.
		int[] numTeam = {2, 4, 4, 3};
		int counterDivision = 0;
		String[] subtitles = new String[teamMaxRankingC];
		subtitles[0] = getResources().getString(R.string.team);
		subtitles[1] = getResources().getString(R.string.w);
		subtitles[2] = getResources().getString(R.string.l);
		subtitles[3] = getResources().getString(R.string.t);
		subtitles[4] = getResources().getString(R.string.pct);
		subtitles[5] = getResources().getString(R.string.pf);
		subtitles[6] = getResources().getString(R.string.pa);
		subtitles[7] = getResources().getString(R.string.net);
		int[] divisions = {R.drawable.east_group, R.drawable.north_group, R.drawable.west_group, R.drawable.south_group};
		
		// Get ranking informations from application settings
		SharedPreferences spRankingE = getSharedPreferences(getResources().getString(R.string.sp_data), Context.MODE_PRIVATE);
		for (int nT = 0; nT < teamMaxRankingE; nT++) {
			for (int nF = 0; nF < teamMaxRankingC; nF++) {
				// A missing key yields "", which the team loop below treats as an empty slot and
				// skips.
				valuesRanking[nT][nF] = spRankingE.getString("RankingE" + nT + "_" + nF, "");
			}
		}
		
		// Prepare Pattern Matcher
		Pattern patternPanthers = Pattern.compile(getResources().getString(R.string.regex_panthers));
		Matcher matcherPanthers;
		
		// Prepare Table Layout
		int tableRankingD = getResources().getIdentifier("tableRanking", "id", getPackageName());
		// The table id is resolved by name at runtime rather than through R.id.
		TableLayout tl = (TableLayout) findViewById(tableRankingD);
		for (int nD = 0; nD < 4; nD++) {
			// Prepare a new row and insert division image
			TableRow tr = new TableRow(this);
			tr.setBackgroundColor(Color.BLACK);
			LinearLayout ll = new LinearLayout(this);
			TableRow.LayoutParams paramsR = new TableRow.LayoutParams();
			// Spanning all 8 columns lets the division image row stretch across the whole table.
			paramsR.span = teamMaxRankingC;
			ll.setLayoutParams(paramsR);
			ll.setGravity(Gravity.LEFT);
			ImageView iv = new ImageView(this);
			Drawable image = getResources().getDrawable(divisions[nD]);
			iv.setImageDrawable(image);
			ll.addView(iv);
			
			tr.addView(ll);
			// Every division except the first gets a 50-pixel top margin to separate it from the
			// previous block.
			if (nD > 0) {
				TableLayout.LayoutParams paramsTop = new TableLayout.LayoutParams();
				paramsTop.setMargins(0, 50, 0, 0);
				tr.setLayoutParams(paramsTop);
			}
			tl.addView(tr);
			
			// Prepare a new row and insert division information
			TableRow tr1 = new TableRow(this);
			tr1.setBackgroundColor(Color.GRAY);
			for (int nTH = 0; nTH < teamMaxRankingC; nTH++) {
				TextView tv = new TextView(this);
				tv.setText(subtitles[nTH]);
				if (nTH > 0) {
					tv.setGravity(Gravity.CENTER_HORIZONTAL);
				}
				tv.setPadding(5, 0, 5, 0);
				tv.setTextColor(Color.BLACK);
				tr1.addView(tv);
			}
			tl.addView(tr1);
			
			// Prepare new rows and insert teams information
			for (int nT = 0; nT < numTeam[nD]; nT++) {
				// Skip empty rows
				if (valuesRanking[counterDivision][0].length() > 0) {
					// A row is built only when the slot's team-name column is non-empty.
					TableRow tr2 = new TableRow(this);
					for (int nTD = 0; nTD < teamMaxRankingC; nTD++) {
						TextView tv = new TextView(this);
						matcherPanthers = patternPanthers.matcher(valuesRanking[counterDivision][nTD]);
						// find() matches anywhere in the cell; on a match the cell shows only
						// capture group 1 and is drawn bold, otherwise the raw text is shown.
						if (matcherPanthers.find()) {
							valuesRanking[counterDivision][nTD] = matcherPanthers.group(1);
							tv.setTypeface(null, Typeface.BOLD);
						}
						tv.setText(valuesRanking[counterDivision][nTD]);
						tv.setPadding(5, 0, 5, 0);
						tv.setTextColor(Color.BLACK); 
						// The stripe follows the global slot index, not the row's position in its
						// division. Slots 0 and 1 give white then light grey; if slot 2 were
						// skipped, slot 3 would be light grey again.
						if (counterDivision % 2 == 0) {
							tv.setBackgroundColor(Color.WHITE);
						} else {
							tv.setBackgroundColor(Color.LTGRAY);
						}
						if (nTD != 0) {
							// Center every column except the team name
							tv.setGravity(Gravity.CENTER_HORIZONTAL);
						}
						tr2.addView(tv);
					}
					tl.addView(tr2);
				}
				// Advanced even for skipped slots, so division 1 always starts at slot 2, division
				// 2 at slot 6 and division 3 at slot 10.
				counterDivision++;
			}
		}
	}
}
