/*
 * Entry of the cities list in CitiesResult: id, identifier, name, description, province flag, gan,
 * country, coordinates and icon.
 */
package com.evlalin.steden.api.dto.schema;

public class AppDataDto {

    /**
     * id is a primitive long and province a primitive boolean, so absent values read as 0 and
     * false.
     */
    private long id;
    private String identifier;
    private String name;
    private String description;
    private boolean province;
    private String gan;
    private String country;
    /**
     * Coordinates are nullable Doubles, so an entry without a position keeps null instead of 0.
     */
    private Double longitude;
    private Double latitude;
    private ImageDto icon;

    public long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isProvince() {
        return province;
    }

    public String getGan() {
        return gan;
    }

    public String getCountry() {
        return country;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public ImageDto getIcon() {
        return icon;
    }
}
