/*
 * App-wide configuration: image, info texts and links, a YouTube channel, two flags, ad groups and
 * views keyed by identifier.
 */
package com.evlalin.steden.api.dto.schema;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppConfigDto {

    private ImageDto image;
    /**
     * Primitive flags, so canChangeViews and webOnly read false when absent.
     */
    private boolean canChangeViews;
    private String infoText;
    private String infoTitle;
    private String infoUrl;
    private String infoYoutubeId;
    private String youtubeChannel;
    private String infoUrlTitle;
    private boolean webOnly;
    /**
     * Starts empty, so no ad groups means an empty list.
     */
    private List<AdGroupDto> adGroups = new ArrayList<AdGroupDto>();
    /**
     * The initial map is a LinkedHashMap, so entries put into it keep their insertion order when
     * getViews is iterated.
     */
    private Map<String, ViewDto> views = new LinkedHashMap<String, ViewDto>();

    public ImageDto getImage() {
        return image;
    }

    public boolean getCanChangeViews() {
        return canChangeViews;
    }

    public String getInfoText() {
        return infoText;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public String getInfoYoutubeId() {
        return infoYoutubeId;
    }

    public String getYoutubeChannel() {
        return youtubeChannel;
    }

    public String getInfoUrlTitle() {
        return infoUrlTitle;
    }

    public boolean getWebOnly() {
        return webOnly;
    }

    public List<AdGroupDto> getAdGroups() {
        return adGroups;
    }

    public Map<String, ViewDto> getViews() {
        return views;
    }
}
