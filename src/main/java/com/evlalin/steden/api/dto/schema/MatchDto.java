/*
 * A match with start and end dates, a location, and home and away clubs as MatchClubDto. It
 * appears singly in NieuwsViewResult and as a list in WedstrijdViewResult, and every field is
 * nullable.
 */
package com.evlalin.steden.api.dto.schema;

import java.util.Date;

public class MatchDto {

    private Long id;
    private Date startDate;
    private Date endDate;
    private String location;
    private MatchClubDto homeTeam;
    private MatchClubDto awayTeam;

    public Long getId() {
        return id;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getLocation() {
        return location;
    }

    public MatchClubDto getHomeTeam() {
        return homeTeam;
    }

    public MatchClubDto getAwayTeam() {
        return awayTeam;
    }
}
