// Stand-in for Google Analytics (needs Play services): hits are logged and the last 200 kept in memory, not sent.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final List<Map<String, String>> hits = new ArrayList<>();

	/**
	 * The context is ignored in this stub, unlike Google Analytics, which sets up its instance
	 * from it.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) instance = new GoogleAnalytics();
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(this, trackingId);
	}

	synchronized void dispatch(Map<String, String> hit) {
		if (hits.size() == 200) hits.remove(0);
		hits.add(hit);
		Log.i("GoogleAnalytics", "hit " + hit);
	}

	/** Stand-in: the hits sent so far, oldest first. */
	public synchronized List<Map<String, String>> getHits() {
		return new ArrayList<>(hits);
	}
}
