/*
 * Immutable pair of a city identifier and an ApiConfig. CityApp builds one for its own city, and
 * builds new ones for a chosen city that share the same ApiConfig.
 */
package com.evlalin.steden;

import com.evlalin.steden.api.ApiConfig;

/**
 * What a content API request is made for: the city's identifier and the app's API credentials.
 */
public class AppSettings {

    private final String appIdentifier;
    private final ApiConfig apiConfig;

    public AppSettings(String appIdentifier, ApiConfig apiConfig) {
        this.appIdentifier = appIdentifier;
        this.apiConfig = apiConfig;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public ApiConfig getApiConfig() {
        return apiConfig;
    }
}
