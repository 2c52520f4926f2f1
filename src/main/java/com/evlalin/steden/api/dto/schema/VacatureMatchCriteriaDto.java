/*
 * Read-only criteria entry holding an identifier and name, value and type strings, exposed through
 * getters only.
 */
package com.evlalin.steden.api.dto.schema;

public class VacatureMatchCriteriaDto {

    /**
     * Primitive long, so an absent id reads as 0, not null.
     */
    private long id;
    private String identifier;
    private String name;
    private String value;
    private String type;

    public long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
