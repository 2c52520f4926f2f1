/*
 * Plain data holder for one LANGUAGE_APP_DATA row, filled and read by LanguageAppDataDao through
 * its package-private fields; only four getters are public, and it keeps no session, so it has no
 * lazy relations and no delete of its own.
 */
package com.evlalin.steden.data;

/** Entity mapped to table "LANGUAGE_APP_DATA". */
public class LanguageAppData {

    Long id;
    String identifier;
    String name;
    String language;
    Boolean isDefault;
    String gan;

    public LanguageAppData() {
    }

    public LanguageAppData(Long id, String identifier, String name, String language, Boolean isDefault, String gan) {
        this.id = id;
        this.identifier = identifier;
        this.name = name;
        this.language = language;
        this.isDefault = isDefault;
        this.gan = gan;
    }

    public String getIdentifier() { return identifier; }
    public String getName() { return name; }
    public String getLanguage() { return language; }
    public String getGan() { return gan; }

}
