/*
 * Holds one row of P2000_ITEM: a title, description, link, info text, a date and an optional
 * latitude and longitude, tied to a view by its identifier. P2000ItemDao writes and reads the
 * package-private fields directly, and the getters only hand values out. This type keeps no
 * session, so it cannot load or delete itself.
 */
package com.evlalin.steden.data;

/** Entity mapped to table "P2000_ITEM". */
public class P2000Item {

    Long id;
    String viewIdentifier;
    String title;
    java.util.Date date;
    String description;
    String url;
    Double latitude;
    Double longitude;
    String infoText;

    public P2000Item() {
    }

    public P2000Item(Long id, String viewIdentifier, String title, java.util.Date date, String description, String url, Double latitude, Double longitude, String infoText) {
        this.id = id;
        this.viewIdentifier = viewIdentifier;
        this.title = title;
        this.date = date;
        this.description = description;
        this.url = url;
        this.latitude = latitude;
        this.longitude = longitude;
        this.infoText = infoText;
    }

    public Long getId() { return id; }
    public String getViewIdentifier() { return viewIdentifier; }
    public String getTitle() { return title; }
    public java.util.Date getDate() { return date; }
    public String getDescription() { return description; }
    public Double getLatitude() { return latitude; }
    public Double getLongitude() { return longitude; }

}
