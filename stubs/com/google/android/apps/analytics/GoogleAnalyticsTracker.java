// Stand-in for the analytics service's tracker, which no registry serves. It has only the members
// the screens call, sends nothing and logs each call under the tag "GoogleAnalyticsTracker".
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

/**
 * start ignores its Context argument; each method only writes a log line.
 */
public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void start(String account, Context context) {
		Log.i(TAG, "start " + account);
	}

	public void trackPageView(String page) {
		Log.i(TAG, "trackPageView " + page);
	}

	public void dispatch() {
		Log.i(TAG, "dispatch");
	}

	public void stop() {
		Log.i(TAG, "stop");
	}
}
