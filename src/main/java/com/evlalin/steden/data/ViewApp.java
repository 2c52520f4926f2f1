/*
 * Holds one VIEW_APP row keyed by identifier; ViewAppDao fills its fields by column position, and
 * only identifier has a getter.
 */
package com.evlalin.steden.data;

/** Entity mapped to table "VIEW_APP". */
public class ViewApp {

    String identifier;
    String parentView;
    String name;
    String language;

    public ViewApp() {
    }

    public ViewApp(String identifier, String parentView, String name, String language) {
        this.identifier = identifier;
        this.parentView = parentView;
        this.name = name;
        this.language = language;
    }

    public String getIdentifier() { return identifier; }

}
