/*
 * Read-only carrier for a location record: the fields are private and exposed only through
 * getters, with no setters or constructor arguments, so nothing in this class ever assigns them
 * and each one keeps its default until set from outside these methods.
 */
package com.evlalin.steden.api.dto.schema;

public class VacatureLocationDto {

    private Long id;
    private String identifier;
    private String address;
    private String city;
    private String country;
    private String state;
    private String zipCode;
    /**
     * Boxed Double, so a missing coordinate is null rather than 0.0, which would be a real
     * position; check it before unboxing.
     */
    private Double geoLatitude;
    private Double geoLongitude;

    public Long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public Double getGeoLatitude() {
        return geoLatitude;
    }

    public Double getGeoLongitude() {
        return geoLongitude;
    }
}
