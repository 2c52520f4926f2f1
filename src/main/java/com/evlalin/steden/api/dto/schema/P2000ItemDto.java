/*
 * Item of a P2000ViewResult: nullable id, title, date, description, URL, info text and
 * coordinates. Latitude and longitude are Double objects, so an item with no position keeps null
 * in both rather than 0.
 */
package com.evlalin.steden.api.dto.schema;

import java.util.Date;

public class P2000ItemDto {

    private Long id;
    private String title;
    private Date date;
    private String description;
    private String url;
    private Double latitude;
    private Double longitude;
    private String infoText;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getInfoText() {
        return infoText;
    }
}
