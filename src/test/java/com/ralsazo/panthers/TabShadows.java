/*
 * Replaces Robolectric's shadows of the tab classes with subclasses that change almost nothing, so
 * calls reach Android's own code; only Activity.getParent and the SDK-sandbox check are replaced.
 * Each shadow extends the one written for its target's superclass, so the getParent override
 * applies to ActivityGroup and TabActivity as well.
 */
package com.ralsazo.panthers;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's own shadows of TabActivity, ActivityGroup, TabHost and TabHost.TabSpec are fakes:
 * a tab never reaches the TabWidget nor starts its activity, and Activity.getParent() returns
 * only what setParent stored. These shadows, listed in robolectric.properties, let Android's real
 * code run instead, as on a phone, so NavigationActivity starts its tabs' activities as children.
 */
public class TabShadows {
	
	/** The real parent: the NavigationActivity that hosts a tab's activity. */
	@Implements(Activity.class)
	public static class ParentActivity extends ShadowActivity {
		@Implementation
		protected Activity getParent() {
			// Reads the framework's mParent field by reflection; it is set when the activity is
			// attached under a parent.
			return ReflectionHelpers.getField(realActivity, "mParent");
		}
	}
	
	/**
	 * An empty body replaces no method, so ActivityGroup runs its real code while keeping
	 * ParentActivity's getParent.
	 */
	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ParentActivity {
	}
	
	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}
	
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}
	
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
	
	/** LocalActivityManager's start asks this; Robolectric has no system context to answer it. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSandboxActivity {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Answering false makes every intent an ordinary activity start.
			return false;
		}
	}
}
