/*
 * Read-only weather record for one city and date, with a current temperature, a daily minimum and
 * maximum, and four part-of-day temperatures, all exposed through getters only.
 */
package com.evlalin.steden.api.dto.schema;

import java.util.Date;

public class WeatherDto {

    private Long id;
    private String city;
    private String country;
    /**
     * java.util.Date is mutable and getDate returns this same instance, so a caller that changes
     * it also changes the record.
     */
    private Date date;
    private String description;
    private String guid;
    private String icon;
    /**
     * Each temperature is a boxed Double and may be null; this class sets no unit for it.
     */
    private Double temperature;
    private Double temperatureMax;
    private Double temperatureMin;
    private String title;
    private Double temperatureDay;
    private Double temperatureEvening;
    private Double temperatureMorning;
    private Double temperatureNight;

    public Long getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getGuid() {
        return guid;
    }

    public String getIcon() {
        return icon;
    }

    public Double getTemperature() {
        return temperature;
    }

    public Double getTemperatureMax() {
        return temperatureMax;
    }

    public Double getTemperatureMin() {
        return temperatureMin;
    }

    public String getTitle() {
        return title;
    }

    public Double getTemperatureDay() {
        return temperatureDay;
    }

    public Double getTemperatureEvening() {
        return temperatureEvening;
    }

    public Double getTemperatureMorning() {
        return temperatureMorning;
    }

    public Double getTemperatureNight() {
        return temperatureNight;
    }
}
