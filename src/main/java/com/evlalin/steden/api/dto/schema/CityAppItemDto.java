/*
 * Entry in a CityAppViewResult: two store identifiers, name, description, info text, coordinates,
 * icon and screenshots.
 */
package com.evlalin.steden.api.dto.schema;

import java.util.ArrayList;
import java.util.List;

public class CityAppItemDto {

    /**
     * Nullable Long id, unlike the primitive ids of AppDataDto.
     */
    private Long id;
    private String identifier;
    private String appStoreId;
    private String description;
    private String googlePlayId;
    private String name;
    /**
     * Nullable coordinates, where null means no position was given.
     */
    private Double latitude;
    private Double longitude;
    private String infoText;
    private ImageDto icon;
    /**
     * Starts as an empty list, so an entry without screenshots yields an empty list.
     */
    private List<ImageDto> screenshots = new ArrayList<ImageDto>();

    public Long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getAppStoreId() {
        return appStoreId;
    }

    public String getDescription() {
        return description;
    }

    public String getGooglePlayId() {
        return googlePlayId;
    }

    public String getName() {
        return name;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getInfoText() {
        return infoText;
    }

    public ImageDto getIcon() {
        return icon;
    }

    public List<ImageDto> getScreenshots() {
        return screenshots;
    }
}
