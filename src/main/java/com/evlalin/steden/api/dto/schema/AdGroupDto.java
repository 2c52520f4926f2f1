/*
 * Group with an id, an optional position, a parent identifier, a title and a list of view
 * identifiers. id is a primitive long, so a missing id reads as 0, while position is a nullable
 * Long.
 */
package com.evlalin.steden.api.dto.schema;

import java.util.ArrayList;
import java.util.List;

public class AdGroupDto {

    private long id;
    private Long position;
    private String parentIdentifier;
    private String title;
    private List<String> viewIdentifiers = new ArrayList<String>();

    public long getId() {
        return id;
    }

    public Long getPosition() {
        return position;
    }

    public String getParentIdentifier() {
        return parentIdentifier;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getViewIdentifiers() {
        return viewIdentifiers;
    }
}
