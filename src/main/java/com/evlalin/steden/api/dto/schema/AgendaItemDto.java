/*
 * Agenda item that inherits its id from IdentifiedEntity and carries text fields, links, sharing
 * fields, price, flag, promotion markers and images. startTime and endTime are kept as separate
 * strings next to the nullable startDate and endDate, and nothing here combines them.
 */
package com.evlalin.steden.api.dto.schema;

import com.evlalin.steden.api.dto.IdentifiedEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AgendaItemDto extends IdentifiedEntity {

    private String title;
    private String author;
    private Date startDate;
    private Date endDate;
    private String startTime;
    private String endTime;
    private String guid;
    private String location;
    private String description;
    private String content;
    private String url;
    private String parseUrl;
    private String shareText;
    private String shareUrl;
    private String ticketUrl;
    private String price;
    private String flag;
    /**
     * Primitive flags, so absent values read as false rather than null.
     */
    private boolean promotion;
    private boolean lastMinute;
    /**
     * Starts empty, so an item without images gives an empty list.
     */
    private List<ImageDto> images = new ArrayList<ImageDto>();

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGuid() {
        return guid;
    }

    public String getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getParseUrl() {
        return parseUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTicketUrl() {
        return ticketUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getFlag() {
        return flag;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public boolean isLastMinute() {
        return lastMinute;
    }

    public List<ImageDto> getImages() {
        return images;
    }
}
