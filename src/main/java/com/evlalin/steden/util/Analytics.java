package com.evlalin.steden.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evlalin.steden.api.CityAppDataHelper;

public class Analytics
{

    private static Tracker primaryTracker;
    private static Tracker secondaryTracker;

    public Analytics()
    {
    }

    // Uses the app's own tracking id when one is set, otherwise the default one.
    private static Tracker createPrimaryTracker(Context context)
    {
        String s = CityAppDataHelper.getCurrentGan();
        // A new tracker replaces the static field on every call, so nothing is reused between
        // hits. An empty or null id selects the default id.
        primaryTracker = GoogleAnalytics.getInstance(context).newTracker(!StringUtils.isNotEmpty(s) ? "UA-00000000-1" : s);
        // Auto activity tracking is off, so screens are only reported through sendScreenView.
        primaryTracker.enableAutoActivityTracking(false);
        primaryTracker.enableExceptionReporting(true);
        return primaryTracker;
    }

    public static void clearPrimaryTracker()
    {
        // The next send creates a new tracker either way.
        primaryTracker = null;
    }

    public static void sendScreenView(Context context, String s)
    {
        if(!StringUtils.isNotEmpty("UA-00000000-1"))
            return;
        // Every screen view goes to both trackers with the same name.
        Log.i("analytics_screenname", s);
        Tracker tracker = createPrimaryTracker(context);
        tracker.setScreenName(s);
        tracker.send(new HitBuilders.AppViewBuilder().build());
        Tracker tracker1 = createSecondaryTracker(context);
        tracker1.setScreenName(s);
        tracker1.send(new HitBuilders.AppViewBuilder().build());
    }

    public static void sendEvent(Context context, String s, String s1, String s2, Long long1)
    {
        if(!StringUtils.isNotEmpty("UA-00000000-1"))
            return;
        // Logged as category>action>label. The value is not logged.
        Log.i("analytics_event", (new StringBuilder()).append(s).append(">").append(s1).append(">").append(s2).toString());
        Tracker tracker = createPrimaryTracker(context);
        HitBuilders.EventBuilder eventbuilder = new HitBuilders.EventBuilder();
        eventbuilder.setCategory(s).setAction(s1).setLabel(s2);
        // A null value leaves the event without a value rather than sending zero.
        if(long1 != null)
            eventbuilder.setValue(long1);
        tracker.send(eventbuilder.build());
        Tracker tracker1 = createSecondaryTracker(context);
        HitBuilders.EventBuilder eventbuilder1 = new HitBuilders.EventBuilder();
        eventbuilder1.setCategory(s).setAction(s1).setLabel(s2);
        if(long1 != null)
            eventbuilder1.setValue(long1);
        tracker1.send(eventbuilder1.build());
    }

    private static Tracker createSecondaryTracker(Context context)
    {
        // The secondary id is fixed and does not depend on app data.
        secondaryTracker = GoogleAnalytics.getInstance(context).newTracker("UA-00000000-2");
        secondaryTracker.enableAutoActivityTracking(false);
        secondaryTracker.enableExceptionReporting(true);
        return secondaryTracker;
    }
}
