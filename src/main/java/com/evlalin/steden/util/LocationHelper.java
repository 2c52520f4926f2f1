package com.evlalin.steden.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.BusEvent;
import com.evlalin.steden.api.EventType;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class LocationHelper {

    /**
     * The most recent location fix
     */
    public static TimedLocation lastFix;

    public static TimedLocation getLastFix() {
        return lastFix;
    }

    /**
     * Callbacks waiting for a location fix. The list is cleared when a fix arrives or when no
     * location is available.
     */
    public static final List<LocationCallback> pendingCallbacks = new LinkedList<LocationCallback>();

    /**
     * Get current position
     */
    public static void requestLocation(LocationCallback callback, final long maxAge) {
        // A null callback is ignored and starts no location request.
        if (callback == null) return;
        /**
         * Try to get last fix if it's good enough
         */
        if (lastFix != null &&
                lastFix.getTime().getTime() > new Date().getTime() - maxAge) {
            // deliver on the main thread
            final LocationCallback finalCallback = callback;
            // A fresh cached fix, e.g. taken 30000 ms ago with maxAge 60000, is posted to the main
            // thread. The callback is still queued below, so it also gets the next result.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // lastFix is read when the runnable runs, so a newer fix may be delivered.
                    finalCallback.onLocationFound(lastFix.getLocation());
                }
            });
        }

        synchronized (pendingCallbacks) {
            // Only the first waiting callback starts a listener. The list is cleared on a fix or
            // on unavailability, so the next request registers a new one.
            if (pendingCallbacks.size() > 0) {
                // there is already a pending callback. Things are already in motion.
                pendingCallbacks.add(callback);
            } else {
                // first request, set up location updates
                pendingCallbacks.add(callback);
                LocationManager locationManager = (LocationManager) CityApp.getAppContext().getSystemService(Context.LOCATION_SERVICE);
                if (null == locationManager) {
                    // no location manager
                    Log.d("cityapp_gps", "locationManager==null");
                    // Callbacks run while holding the lock.
                    for (LocationCallback cb : pendingCallbacks) {
                        cb.onLocationUnavailable();
                    }
                    pendingCallbacks.clear();
                    CityApp.getEventBus().post(new BusEvent(EventType.NO_LOCATION_AVAILABLE));
                } else {
                    // One listener serves both providers, so the first fix from either ends the
                    // request.
                    GpsNetworkListener locationListener = new GpsNetworkListener(locationManager);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            0, 0, locationListener);
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            0, 0, locationListener);
                }
            }
        }


    }
}
