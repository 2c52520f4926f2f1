/*
 * Read-only description of the app a view refers to, holding its identifier, name and language as
 * strings reachable only through getters.
 */
package com.evlalin.steden.api.dto.schema;

public class ViewAppDto {

    private String identifier;
    private String name;
    private String language;

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }
}
