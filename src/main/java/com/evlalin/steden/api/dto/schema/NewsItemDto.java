/*
 * News item that inherits its id from IdentifiedEntity and carries text, links, a category,
 * sharing fields, one Date and an image list. It shares most fields with AgendaItemDto but has a
 * single date and no times, price or flags.
 */
package com.evlalin.steden.api.dto.schema;

import com.evlalin.steden.api.dto.IdentifiedEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsItemDto extends IdentifiedEntity {

    private String title;
    private String author;
    /**
     * Nullable, so items without a date keep null.
     */
    private Date date;
    private String guid;
    private String description;
    private String url;
    private String content;
    private String category;
    private String parseUrl;
    private String shareText;
    private String shareUrl;
    /**
     * Starts empty, so an item without images yields an empty list rather than null.
     */
    private List<ImageDto> images = new ArrayList<ImageDto>();

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public Date getDate() {
        return date;
    }

    public String getGuid() {
        return guid;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getCategory() {
        return category;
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

    public List<ImageDto> getImages() {
        return images;
    }
}
