/*
 * Loads into the activity_player WebView whatever address the starting intent carries under the
 * package name followed by ".link".
 */
package com.ralsazo.panthers;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page of the player (or coach) tapped in RosterActivity, whose address comes in the
 * extra "<package>.link".
 */
public class PlayerActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		
		WebView wv = (WebView) findViewById(R.id.webView);
		// The key is built from getPackageName() at run time, so the sender must build it the same
		// way.
		wv.loadUrl(getIntent().getStringExtra(getPackageName() + ".link"));
	}
}
