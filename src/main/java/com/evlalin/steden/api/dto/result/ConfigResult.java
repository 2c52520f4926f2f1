/*
 * Not a Result subclass, so it has no paging fields. app stays null until parsing sets it, while
 * push starts as an empty list.
 */
package com.evlalin.steden.api.dto.result;

import com.evlalin.steden.api.dto.schema.AppConfigDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's configuration and the identifiers of the views with push enabled.
 */
public class ConfigResult {

    private AppConfigDto app;
    private List<String> push = new ArrayList<String>();

    public AppConfigDto getApp() {
        return app;
    }

    public List<String> getPush() {
        return push;
    }
}
