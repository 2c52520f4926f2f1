/*
 * Holds one company row with identifier, name, profile and culture texts; VacatureCompanyDao fills
 * the package-private fields, and Vacature.getCompany loads it by the company id it stores.
 */
package com.evlalin.steden.data;

/** Entity mapped to table "VACATURE_COMPANY". */
public class VacatureCompany {

    Long id;
    String identifier;
    String name;
    String profile;
    String culture;

    public VacatureCompany() {
    }

    public VacatureCompany(Long id, String identifier, String name, String profile, String culture) {
        this.id = id;
        this.identifier = identifier;
        this.name = name;
        this.profile = profile;
        this.culture = culture;
    }

    public String getProfile() { return profile; }
    public String getCulture() { return culture; }

}
