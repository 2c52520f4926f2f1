/*
 * One job position held in public fields. isCurrentPosition is a Boolean object and may be null,
 * as may both dates.
 */
package com.evlalin.steden.api.dto.schema;

import java.util.Date;

public class LinkedInPositionDto {

    public String companyIndustry;
    public String companyLinkedinId;
    public String companyName;
    public String jobTitle;
    public String summary;
    public Boolean isCurrentPosition;
    public Date startDate;
    public Date endDate;
}
