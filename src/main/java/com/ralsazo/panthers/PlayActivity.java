/*
 * Loads the address held in the string resource url_pbp into the WebView of layout activity_play
 * each time the activity is created.
 */
package com.ralsazo.panthers;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the live play-by-play page of the game, opened from the Play image on Home.
 */
public class PlayActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, or findViewById finds no WebView to load.
		setContentView(R.layout.activity_play);
		
		WebView wv = (WebView) findViewById(R.id.webView);
		wv.loadUrl(getResources().getString(R.string.url_pbp));
	}
}
