/*
 * Read-only button description with value, action, label and icon strings plus a sort position,
 * all exposed through getters only.
 */
package com.evlalin.steden.api.dto.schema;

public class VenueButtonDto {

    private Long id;
    private String value;
    private String action;
    private String label;
    private String icon;
    /**
     * Boxed Long, so an unset position is null and must be checked before unboxing or comparing.
     */
    private Long order;

    public Long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }

    public Long getOrder() {
        return order;
    }
}
