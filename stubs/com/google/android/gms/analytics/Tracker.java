// Stand-in for Google Analytics' Tracker: each hit gets the tracking id (&tid) and screen name (&cd) of the
// measurement protocol. Auto activity tracking and exception reporting are kept as settings only.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final GoogleAnalytics analytics;
	private final Map<String, String> fields = new HashMap<>();
	private boolean autoActivityTracking, exceptionReporting;

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		fields.put("&tid", trackingId);
	}

	/**
	 * These flags are only stored; the real Tracker sends screen views per activity and reports
	 * uncaught exceptions.
	 */
	public void enableAutoActivityTracking(boolean enabled) { autoActivityTracking = enabled; }
	public void enableExceptionReporting(boolean enabled) { exceptionReporting = enabled; }
	public void setScreenName(String screenName) { fields.put("&cd", screenName); }

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<>(fields);
		hit.putAll(params);
		analytics.dispatch(hit);
	}
}
