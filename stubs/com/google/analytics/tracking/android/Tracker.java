package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Stand-in for Google Analytics v2's Tracker, which no registry reached here serves: logs each
 * event it is handed and sends nothing.
 */
public class Tracker {

	public void trackEvent(String category, String action, String label, Long value) {
		Log.i("Tracker", category + "/" + action + "/" + label + "/" + value);
	}

	public void constructEvent(String category, String action, String label, Long value) {
		trackEvent(category, action, label, value);
	}
}
