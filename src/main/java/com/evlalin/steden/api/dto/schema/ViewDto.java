/*
 * Read-only node of a view tree. Each view carries display settings, source and parse URLs,
 * optional coordinates and radio streams, an embedded app descriptor and venue, and a list of
 * child views of the same type. Walking the tree means recursing through getChildren. That list
 * starts empty, so leaf views return an empty list rather than null. All fields are reachable only
 * through getters.
 */
package com.evlalin.steden.api.dto.schema;

import java.util.ArrayList;
import java.util.List;

public class ViewDto {

    private String identifier;
    private String icon;
    private String url;
    private String parseUrl;
    private String sourceUrl;
    private String name;
    private String subtitle;
    private String tintColor;
    private String titleColor;
    /**
     * This flag and the Boolean flags below are boxed, so each can be null when absent; unboxing a
     * null one, as in an if condition, throws NullPointerException.
     */
    private Boolean viewIsActive;
    private String infoText;
    private Integer defaultOrder;
    private Boolean canDisableView;
    private Boolean defaultOnHome;
    private Boolean importantView;
    private Boolean onlyOnHome;
    private Boolean smallView;
    private Boolean showTitle;
    private String viewImage;
    private String viewType;
    private String subviewType;
    private String webUrl;
    private String radioStream;
    private String radioStreamHigh;
    private String parseForecastUrl;
    private String forecastSourceUrl;
    private String infoYoutubeId;
    /**
     * Primitive, unlike the other flags, so an absent value reads as false.
     */
    private boolean hideNavigation;
    /**
     * Latitude, longitude and zoom level are boxed, and any of them may be null on its own.
     */
    private Double latitude;
    private Double longitude;
    private Double zoomlevel;
    private PreloadDto preload;
    private ViewAppDto viewApp;
    /**
     * Typed as the venue record, so a view can embed a full venue with its own nested lists.
     */
    private VenueDto location;
    /**
     * Holds child views of the same type, which makes ViewDto recursive; it is initialised empty
     * so leaves need no null check.
     */
    private List<ViewDto> children = new ArrayList<ViewDto>();

    public String getIdentifier() {
        return identifier;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getParseUrl() {
        return parseUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTintColor() {
        return tintColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public Boolean getViewIsActive() {
        return viewIsActive;
    }

    public String getInfoText() {
        return infoText;
    }

    public Integer getDefaultOrder() {
        return defaultOrder;
    }

    public Boolean getCanDisableView() {
        return canDisableView;
    }

    public Boolean getDefaultOnHome() {
        return defaultOnHome;
    }

    public Boolean getImportantView() {
        return importantView;
    }

    public Boolean getOnlyOnHome() {
        return onlyOnHome;
    }

    public Boolean getSmallView() {
        return smallView;
    }

    public Boolean getShowTitle() {
        return showTitle;
    }

    public String getViewImage() {
        return viewImage;
    }

    public String getViewType() {
        return viewType;
    }

    public String getSubviewType() {
        return subviewType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getRadioStream() {
        return radioStream;
    }

    public String getRadioStreamHigh() {
        return radioStreamHigh;
    }

    public String getParseForecastUrl() {
        return parseForecastUrl;
    }

    public String getForecastSourceUrl() {
        return forecastSourceUrl;
    }

    public String getInfoYoutubeId() {
        return infoYoutubeId;
    }

    public boolean isHideNavigation() {
        return hideNavigation;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getZoomlevel() {
        return zoomlevel;
    }

    public PreloadDto getPreload() {
        return preload;
    }

    public ViewAppDto getViewApp() {
        return viewApp;
    }

    public VenueDto getLocation() {
        return location;
    }

    /**
     * Returns the live list, not a copy; changes made through it alter this node's children.
     */
    public List<ViewDto> getChildren() {
        return children;
    }
}
