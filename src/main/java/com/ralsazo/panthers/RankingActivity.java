/*
 * Builds the league table from the 11x9 grid that the splash screen stored under "Ranking" keys.
 * It adds a title image row spanning all nine columns and a gray row of column labels, then one
 * row per stored team whose name is non-empty. Rows alternate white and light gray backgrounds.
 * Cells matching the team pattern are bolded and show only the pattern's first group.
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

public class RankingActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		
		String values[][] = new String[11][9];
		
		String subValues[] = new String[]{
				getResources().getString(R.string.team),
				getResources().getString(R.string.w),
				getResources().getString(R.string.l),
				getResources().getString(R.string.t),
				getResources().getString(R.string.pct),
				getResources().getString(R.string.pf),
				getResources().getString(R.string.pa),
				getResources().getString(R.string.net),
				getResources().getString(R.string.streak)
		};
		
		SharedPreferences spRanking = getSharedPreferences(getResources().getString(R.string.sp_data), Activity.MODE_PRIVATE);
		
		for (int i=0; i<11; i++)
			for (int j=0; j<9; j++)
				values[i][j] = spRanking.getString("Ranking" + i + "_" + j, "");
		
		Pattern patternPanthers = Pattern.compile(getResources().getString(R.string.regex_panthers));
		
		// The table view is looked up by resource name at runtime, not through a generated id
		// constant.
		int resId = this.getResources().getIdentifier("tableRanking", "id", this.getPackageName());
		TableLayout tl = (TableLayout)findViewById(resId);
		
		TableRow tr = new TableRow(this);
		tr.setBackgroundColor(Color.BLACK);
		
		LinearLayout ll = new LinearLayout(this);
		TableRow.LayoutParams params = new TableRow.LayoutParams();
		// Spanning nine columns keeps the image row from widening the first data column.
		params.span = 9;
		ll.setLayoutParams(params);
		ll.setGravity(Gravity.LEFT);
		
		ImageView iv = new ImageView(this);
		iv.setImageDrawable(this.getResources().getDrawable(R.drawable.classifica));
		ll.addView(iv);
		tr.addView(ll);
		tl.addView(tr);
		
		tr = new TableRow(this);
		tr.setBackgroundColor(Color.GRAY);
		
		for (int i=0; i<9; i++)
		{
			TextView tv = new TextView(this);
			tv.setText(subValues[i]);
			
			// Only the team column is left-aligned; the stat labels are centered like their values
			// below.
			if (i > 0)
				tv.setGravity(Gravity.CENTER_HORIZONTAL);
			
			tv.setPadding(5, 0, 5, 0);
			tv.setTextColor(Color.BLACK);
			tr.addView(tv);
		}
		
		tl.addView(tr);
		
		for (int i=0; i<11; i++)
		{
			// Skips slots with no team name, e.g. when the page listed fewer than 11 teams.
			if (values[i][0].length() > 0)
			{
				tr = new TableRow(this);
				
				for (int j=0; j<9; j++)
				{
					TextView tv = new TextView(this);
					
					// Every cell is tested, not just the name, and a matching cell's text is
					// replaced by group 1.
					Matcher matcherPanthers = patternPanthers.matcher(values[i][j]);

					if (matcherPanthers.find() == true)
					{
						values[i][j] = matcherPanthers.group(1);
						tv.setTypeface(null, Typeface.BOLD);
					}
					
					tv.setText(values[i][j]);
					
					tv.setPadding(5, 0, 5, 0);
					tv.setTextColor(Color.BLACK);
					// Striping uses the array index, so a skipped empty slot can leave two visible
					// rows with the same color.
					if (i%2 == 0)
						tv.setBackgroundColor(Color.WHITE);
					else
						tv.setBackgroundColor(Color.LTGRAY);
					
					if (j!=0)
						tv.setGravity(Gravity.CENTER_HORIZONTAL);
					tr.addView(tv);
				}
				
				tl.addView(tr);
			}
		}
	}
}
