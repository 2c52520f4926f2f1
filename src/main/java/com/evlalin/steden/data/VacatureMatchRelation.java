/*
 * One row of VACATURE_MATCH_RELATION, pairing a vacatureId with a matchCriteriaId under its own
 * id.
 */
package com.evlalin.steden.data;

/** Entity mapped to table "VACATURE_MATCH_RELATION". */
public class VacatureMatchRelation {

    Long id;
    Long vacatureId;
    Long matchCriteriaId;

    public VacatureMatchRelation() {
    }

    public VacatureMatchRelation(Long id, Long vacatureId, Long matchCriteriaId) {
        this.id = id;
        this.vacatureId = vacatureId;
        this.matchCriteriaId = matchCriteriaId;
    }

    public Long getMatchCriteriaId() { return matchCriteriaId; }

}
