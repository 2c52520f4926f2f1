/*
 * Public fields without getters. The two position lists start empty and are declared as ArrayList
 * rather than List.
 */
package com.evlalin.steden.api.dto.schema;

import java.util.ArrayList;

/**
 * The LinkedIn profile sent with an application.
 */
public class LinkedInPersonDto {

    public String firstName;
    public String headline;
    public String industry;
    public String lastName;
    public String linkedInId;
    public String pictureUrl;
    public String publicProfileUrl;
    public LinkedInLocationDto location;
    /**
     * Nothing here limits either list to three entries.
     */
    public ArrayList<LinkedInPositionDto> threeCurrentPositions = new ArrayList<LinkedInPositionDto>();
    public ArrayList<LinkedInPositionDto> threePastPositions = new ArrayList<LinkedInPositionDto>();
}
