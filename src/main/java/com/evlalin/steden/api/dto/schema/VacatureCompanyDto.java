/*
 * Company of a VacatureDto: nullable id, identifier, name, and free-text profile and culture
 * strings.
 */
package com.evlalin.steden.api.dto.schema;

public class VacatureCompanyDto {

    private Long id;
    private String identifier;
    private String name;
    private String profile;
    private String culture;

    public Long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public String getCulture() {
        return culture;
    }
}
