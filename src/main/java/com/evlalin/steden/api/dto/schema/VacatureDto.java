/*
 * Job listing of a VacatureViewResult with descriptive texts, apply and share links, publish and
 * start dates, a video, a sort value, nested company, contact and location objects, and match
 * criteria. Nested objects are null when not set, while matchCriteria starts as an empty list.
 */
package com.evlalin.steden.api.dto.schema;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VacatureDto {

    /**
     * Primitive long, unlike the Long ids of the nested company and contact, so a missing id reads
     * 0.
     */
    private long id;
    private String identifier;
    /**
     * Three separate apply links are kept, and this class does not choose between them.
     */
    private String applyLinkedinUrl;
    private String applyManualurl;
    private String applyUrl;
    private String category;
    private String criteria;
    private String description;
    private String salaryBenefits;
    private String shortDescription;
    private String title;
    private String url;
    /**
     * Publish window and start date are nullable Dates, and none is compared with the current time
     * here.
     */
    private Date publishStartDate;
    private Date publishEndDate;
    private Date startDate;
    private String shareText;
    private String shareUrl;
    /**
     * The video comes both as a full string and as a separate id.
     */
    private String youtubeVideo;
    private String youtubeVideoId;
    /**
     * Nullable sort value, and this class does not order anything by it.
     */
    private Integer sort;
    private VacatureCompanyDto company;
    private VacatureContactDto contact;
    private VacatureLocationDto location;
    /**
     * Starts empty, so iteration needs no null check unless parsing assigns null.
     */
    private List<VacatureMatchCriteriaDto> matchCriteria = new ArrayList<VacatureMatchCriteriaDto>();

    public long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getApplyLinkedinUrl() {
        return applyLinkedinUrl;
    }

    public String getApplyManualurl() {
        return applyManualurl;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getCriteria() {
        return criteria;
    }

    public String getDescription() {
        return description;
    }

    public String getSalaryBenefits() {
        return salaryBenefits;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Date getPublishStartDate() {
        return publishStartDate;
    }

    public Date getPublishEndDate() {
        return publishEndDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getYoutubeVideo() {
        return youtubeVideo;
    }

    public String getYoutubeVideoId() {
        return youtubeVideoId;
    }

    public Integer getSort() {
        return sort;
    }

    public VacatureCompanyDto getCompany() {
        return company;
    }

    public VacatureContactDto getContact() {
        return contact;
    }

    public VacatureLocationDto getLocation() {
        return location;
    }

    public List<VacatureMatchCriteriaDto> getMatchCriteria() {
        return matchCriteria;
    }
}
