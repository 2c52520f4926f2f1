/*
 * Pairs a location with the time it was stored; LocationHelper compares that time against maxAge
 * to decide whether the cached fix is fresh enough.
 */
package com.evlalin.steden.util;

import android.location.Location;

import java.util.Date;

/**
 * Contain a location fix + time
 */
public class TimedLocation {
    private Date time;
    private Location location;

    public TimedLocation(Date time, Location location) {
        this.time = time;
        this.location = location;
    }

    public Date getTime() {
        return time;
    }

    public Location getLocation() {
        return location;
    }
}
