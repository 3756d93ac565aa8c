package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Stand-in for Google Analytics v2's GoogleAnalytics, which no registry reached here serves: hands
 * out one logging Tracker.
 */
public final class GoogleAnalytics {

	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();
	private final Tracker defaultTracker = new Tracker();

	/**
	 * context is ignored here.
	 */
	public static GoogleAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	public Tracker getDefaultTracker() {
		return defaultTracker;
	}
}
