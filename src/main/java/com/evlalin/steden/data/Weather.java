/*
 * Holds one weather row as nullable fields, set through the all-arguments constructor or directly
 * by code in this package. Only id, date, icon, temperature, title and temperatureDay have
 * getters.
 */
package com.evlalin.steden.data;

/** Entity mapped to table "WEATHER". */
public class Weather {

    Long id;
    String city;
    String viewIdentifier;
    String country;
    /**
     * A java.util.Date is mutable, and getDate returns this same instance, so a caller's changes
     * show up in the entity.
     */
    java.util.Date date;
    String description;
    String guid;
    String icon;
    Double temperature;
    Double temperatureMax;
    Double temperatureMin;
    String title;
    Double temperatureDay;
    Double temperatureEvening;
    Double temperatureMorning;
    Double temperatureNight;

    public Weather() {
    }

    /**
     * Seven parameters are Double and several are String, so arguments match only by position;
     * swapping temperatureMax and temperatureMin still compiles.
     */
    public Weather(Long id, String city, String viewIdentifier, String country, java.util.Date date, String description, String guid, String icon, Double temperature, Double temperatureMax, Double temperatureMin, String title, Double temperatureDay, Double temperatureEvening, Double temperatureMorning, Double temperatureNight) {
        this.id = id;
        this.city = city;
        this.viewIdentifier = viewIdentifier;
        this.country = country;
        this.date = date;
        this.description = description;
        this.guid = guid;
        this.icon = icon;
        this.temperature = temperature;
        this.temperatureMax = temperatureMax;
        this.temperatureMin = temperatureMin;
        this.title = title;
        this.temperatureDay = temperatureDay;
        this.temperatureEvening = temperatureEvening;
        this.temperatureMorning = temperatureMorning;
        this.temperatureNight = temperatureNight;
    }

    public Long getId() { return id; }
    public java.util.Date getDate() { return date; }
    public String getIcon() { return icon; }
    public Double getTemperature() { return temperature; }
    public String getTitle() { return title; }
    public Double getTemperatureDay() { return temperatureDay; }

}
