/*
 * Holds one VACATURE_MATCH_CRITERIA row of four strings plus its id; VacatureMatchCriteriaDao
 * reads and writes the fields directly.
 */
package com.evlalin.steden.data;

/** Entity mapped to table "VACATURE_MATCH_CRITERIA". */
public class VacatureMatchCriteria {

    Long id;
    String identifier;
    String name;
    String value;
    String type;

    public VacatureMatchCriteria() {
    }

    public VacatureMatchCriteria(Long id, String identifier, String name, String value, String type) {
        this.id = id;
        this.identifier = identifier;
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getValue() { return value; }

}
