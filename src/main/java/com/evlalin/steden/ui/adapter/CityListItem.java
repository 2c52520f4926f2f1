/*
 * Holds one row of the city picker. header and selected are package-visible and can be changed by
 * adapters in this package; the other fields are fixed at construction.
 */
package com.evlalin.steden.ui.adapter;

import com.evlalin.steden.data.AppData;

/**
 * One row of the city picker: type 1 is a city with its distance in metres, type 4 a header or
 * the no-results text.
 */
public class CityListItem {

    private int type;
    private AppData city;
    private double distance;
    String header;
    boolean selected;

    public CityListItem(int type, AppData city, double distance, String header, boolean selected) {
        this.type = type;
        this.city = city;
        this.distance = distance;
        this.header = header;
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public AppData getCity() {
        return city;
    }

    /**
     * Returns the same AppData as getCity.
     */
    public AppData getAppData() {
        return city;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Only meaningful for city rows; header rows carry whatever value the caller passed in.
     */
    public double getDistance() {
        return distance;
    }
}
