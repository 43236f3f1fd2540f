/*
 * Shows the installed version name, prefixed by the appversion_info string, in the versionText
 * view.
 */
package com.ralsazo.panthers;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class InfoActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.activity_info);
		
	  // Get application version
	  int id = getResources().getIdentifier("versionText", "id", getPackageName());
	  TextView tl = (TextView) findViewById(id);
	  try {
	    String version = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
	    tl.setText(getResources().getString(R.string.appversion_info) + " " + version);
	  } catch (PackageManager.NameNotFoundException e) {
	    e.printStackTrace();
	  }
	}
}
