/*
 * Day index with a closed flag and start and end times as strings. day is a nullable Integer, and
 * closed reads false when absent.
 */
package com.evlalin.steden.api.dto.schema;

/**
 * One day's hours; day 0 is Monday.
 */
public class OpeningHoursDto {

    private boolean closed;
    private Integer day;
    private String start;
    private String end;

    public boolean isClosed() {
        return closed;
    }

    public Integer getDay() {
        return day;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
