/*
 * Club in a MatchDto, as home or away team: nullable id, name and logo image.
 */
package com.evlalin.steden.api.dto.schema;

public class MatchClubDto {

    private Long id;
    private String name;
    private ImageDto logo;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ImageDto getLogo() {
        return logo;
    }
}
