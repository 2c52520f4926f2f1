/*
 * Links a view to one sub-view by their identifier strings; TodayViewRelationDao reads and writes
 * the fields and looks these rows up by viewIdentifier.
 */
package com.evlalin.steden.data;

/** Entity mapped to table "TODAY_VIEW_RELATION". */
public class TodayViewRelation {

    Long id;
    String viewIdentifier;
    String subViewIdentifier;

    public TodayViewRelation() {
    }

    public TodayViewRelation(Long id, String viewIdentifier, String subViewIdentifier) {
        this.id = id;
        this.viewIdentifier = viewIdentifier;
        this.subViewIdentifier = subViewIdentifier;
    }

    public String getSubViewIdentifier() { return subViewIdentifier; }

}
