/*
 * One language variant: identifier, name, language, gan and an isDefault flag. isDefault is a
 * Boolean object, so it can be null as well as true or false.
 */
package com.evlalin.steden.api.dto.schema;

public class LanguageDataDto {

    private String identifier;
    private String name;
    private String language;
    private Boolean isDefault;
    private String gan;

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public String getGan() {
        return gan;
    }
}
