package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Flurry's analytics SDK, which no registry reached here serves: logs what it is
 * handed and sends nothing.
 */
public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	/**
	 * apiKey is ignored; nothing is sent.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started for " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session ended for " + context.getClass().getSimpleName());
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i(TAG, eventId + " " + parameters);
	}
}
