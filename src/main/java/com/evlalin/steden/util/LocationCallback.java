/*
 * Receives the outcome of LocationHelper.requestLocation, either a fix or unavailability.
 */
package com.evlalin.steden.util;

import android.location.Location;

public interface LocationCallback {
    void onLocationFound(Location location);

    void onLocationUnavailable();
}
