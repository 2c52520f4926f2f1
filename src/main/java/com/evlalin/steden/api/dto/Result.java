/*
 * page is a nullable Integer, so an absent page stays null, while lastPage defaults to false.
 */
package com.evlalin.steden.api.dto;

/**
 * Base of the parsed responses. The paged views also send their page and whether it is the last.
 */
public abstract class Result {

    private Integer page;
    private boolean lastPage;

    public Integer getPage() {
        return page;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
