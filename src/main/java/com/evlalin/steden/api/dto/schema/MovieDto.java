/*
 * A film entry with date, rating, ticket link, title and poster image. id is a primitive long that
 * reads 0 when absent, while rating is a nullable Integer.
 */
package com.evlalin.steden.api.dto.schema;

import java.util.Date;

public class MovieDto {

    private long id;
    private Date date;
    private Integer rating;
    private String ticketUrl;
    private String title;
    private ImageDto poster;

    public long getId() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    public Integer getRating() {
        return rating;
    }

    public String getTicketUrl() {
        return ticketUrl;
    }

    public String getTitle() {
        return title;
    }

    public ImageDto getPoster() {
        return poster;
    }
}
