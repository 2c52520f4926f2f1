/*
 * Holds one VACATURE_LOCATION row: address text fields and a pair of coordinates.
 * VacatureLocationDao reads and writes the package-private fields directly.
 */
package com.evlalin.steden.data;

/** Entity mapped to table "VACATURE_LOCATION". */
public class VacatureLocation {

    Long id;
    String identifier;
    String address;
    String city;
    String country;
    String state;
    String zipCode;
    /**
     * The coordinates are boxed, so a missing value is null rather than 0.0; the DAO stores them
     * as REAL.
     */
    Double geoLatitude;
    Double geoLongitude;

    public VacatureLocation() {
    }

    public VacatureLocation(Long id, String identifier, String address, String city, String country, String state, String zipCode, Double geoLatitude, Double geoLongitude) {
        this.id = id;
        this.identifier = identifier;
        this.address = address;
        this.city = city;
        this.country = country;
        this.state = state;
        this.zipCode = zipCode;
        this.geoLatitude = geoLatitude;
        this.geoLongitude = geoLongitude;
    }

    public String getCity() { return city; }

}
