/*
 * Handles updates from the network and GPS providers for one location request and ends that
 * request on its first outcome. When a fix arrives, it is cached as LocationHelper.lastFix and
 * passed to every waiting LocationCallback, and a LOCATION_CHANGED event is posted. If both
 * providers are disabled, or either one reports temporarily unavailable or out of service, every
 * waiting callback gets onLocationUnavailable instead, and a NO_LOCATION_AVAILABLE event is
 * posted. Each outcome unregisters the listener and empties LocationHelper.pendingCallbacks under
 * its lock, so the next requestLocation call finds the list empty and registers a new listener.
 */
package com.evlalin.steden.util;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.BusEvent;
import com.evlalin.steden.api.EventType;

import java.util.Date;

final class GpsNetworkListener implements LocationListener {

    final LocationManager locationManager;
    private boolean gpsEnabled;
    private boolean networkEnabled;


    GpsNetworkListener(LocationManager locationManager) {
        this.locationManager = locationManager;
        // Assume both providers are enabled until reported otherwise
        gpsEnabled = true;
        networkEnabled = true;
    }

    public void onLocationChanged(Location location) {
        Log.d("cityapp_gps", "onLocationChanged");
        LocationHelper.lastFix = new TimedLocation(new Date(), location);

        // One call stops both providers, since the same listener was registered for each.
        locationManager.removeUpdates(this);
        synchronized (LocationHelper.pendingCallbacks) {
            for (LocationCallback cb : LocationHelper.pendingCallbacks) {
                cb.onLocationFound(location);
            }
            // Clearing inside the lock means a callback added concurrently waits until the list is
            // empty, and then starts a new request instead of being dropped.
            LocationHelper.pendingCallbacks.clear();
            CityApp.getEventBus().post(new BusEvent(EventType.LOCATION_CHANGED, LocationHelper.lastFix));
        }
    }

    public void onProviderDisabled(String provider) {
        Log.d("cityapp_gps", "onProviderDisabled");
        if (provider.equals(LocationManager.GPS_PROVIDER)) {
            gpsEnabled = false;
        }
        if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
            networkEnabled = false;
        }
        // Failure is reported only once both are off; for example, disabling GPS alone leaves
        // network updates running.
        if (!gpsEnabled && !networkEnabled) {
            locationManager.removeUpdates(this);
            synchronized (LocationHelper.pendingCallbacks) {
                for (LocationCallback cb : LocationHelper.pendingCallbacks) {
                    cb.onLocationUnavailable();
                }
                LocationHelper.pendingCallbacks.clear();
                CityApp.getEventBus().post(new BusEvent(EventType.NO_LOCATION_AVAILABLE));
            }
        }
    }

    public void onProviderEnabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d("cityapp_gps", "onStatusChanged " + status);
        // AVAILABLE is ignored; the other two statuses end the request even if the other provider
        // still works.
        if (status == LocationProvider.TEMPORARILY_UNAVAILABLE || status == LocationProvider.OUT_OF_SERVICE) {
            locationManager.removeUpdates(this);
            synchronized (LocationHelper.pendingCallbacks) {
                for (LocationCallback cb : LocationHelper.pendingCallbacks) {
                    cb.onLocationUnavailable();
                }
                LocationHelper.pendingCallbacks.clear();
                CityApp.getEventBus().post(new BusEvent(EventType.NO_LOCATION_AVAILABLE));
            }
        }
    }

}
