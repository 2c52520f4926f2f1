/*
 * Location of a LinkedIn profile, held as public string fields without getters.
 */
package com.evlalin.steden.api.dto.schema;

public class LinkedInLocationDto {

    public String address;
    public String contactInfo;
    public String country;
    public String description;
    public String name;
    public String postalCode;
}
