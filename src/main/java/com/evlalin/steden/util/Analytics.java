/*
 * Sends screen views and events to Google Analytics through two trackers, one keyed by the app's
 * current tracking id and one by a fixed id. Each send first logs the screen name or event path,
 * then builds fresh trackers, stores them in the static fields and sends the same hit to both.
 * Both trackers have automatic activity tracking off and exception reporting on, so screens are
 * reported only through sendScreenView.
 */
package com.evlalin.steden.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evlalin.steden.api.CityAppDataHelper;

public class Analytics
{

    /**
     * Hold the trackers created by the most recent send; each send replaces them.
     */
    private static Tracker primaryTracker;
    private static Tracker secondaryTracker;

    public Analytics()
    {
    }

    // Uses the app's own tracking id when one is set, otherwise the default one.
    private static Tracker createPrimaryTracker(Context context)
    {
        String trackingId = CityAppDataHelper.getCurrentGan();
        primaryTracker = GoogleAnalytics.getInstance(context).newTracker(!StringUtils.isNotEmpty(trackingId) ? "UA-00000000-1" : trackingId);
        primaryTracker.enableAutoActivityTracking(false);
        primaryTracker.enableExceptionReporting(true);
        return primaryTracker;
    }

    public static void clearPrimaryTracker()
    {
        primaryTracker = null;
    }

    public static void sendScreenView(Context context, String screenName)
    {
        if(!StringUtils.isNotEmpty("UA-00000000-1"))
            return;
        Log.i("analytics_screenname", screenName);
        Tracker tracker = createPrimaryTracker(context);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
        Tracker tracker1 = createSecondaryTracker(context);
        tracker1.setScreenName(screenName);
        tracker1.send(new HitBuilders.AppViewBuilder().build());
    }

    public static void sendEvent(Context context, String category, String action, String label, Long value)
    {
        if(!StringUtils.isNotEmpty("UA-00000000-1"))
            return;
        // Logs the event as category>action>label, for example Menu>open>Agenda.
        Log.i("analytics_event", (new StringBuilder()).append(category).append(">").append(action).append(">").append(label).toString());
        // Each tracker gets its own builder, so the event is built twice with the same fields.
        Tracker tracker = createPrimaryTracker(context);
        HitBuilders.EventBuilder eventbuilder = new HitBuilders.EventBuilder();
        eventbuilder.setCategory(category).setAction(action).setLabel(label);
        // A null value leaves the event without a value.
        if(value != null)
            eventbuilder.setValue(value);
        tracker.send(eventbuilder.build());
        Tracker tracker1 = createSecondaryTracker(context);
        HitBuilders.EventBuilder eventbuilder1 = new HitBuilders.EventBuilder();
        eventbuilder1.setCategory(category).setAction(action).setLabel(label);
        if(value != null)
            eventbuilder1.setValue(value);
        tracker1.send(eventbuilder1.build());
    }

    private static Tracker createSecondaryTracker(Context context)
    {
        // Unlike the primary tracker, this one always uses the fixed id, whatever the app's own id
        // is.
        secondaryTracker = GoogleAnalytics.getInstance(context).newTracker("UA-00000000-2");
        secondaryTracker.enableAutoActivityTracking(false);
        secondaryTracker.enableExceptionReporting(true);
        return secondaryTracker;
    }
}
