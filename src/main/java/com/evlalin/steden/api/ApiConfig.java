/*
 * Supplies the base URL and API key, and lets an implementation return adjusted default parameters
 * and headers.
 */
package com.evlalin.steden.api;

import java.util.Map;

public interface ApiConfig {

    public String getBaseUrl();
    public String getApiKey();

    public Map<String, String> applyParams(Map<String, String> defaultParams);
    public Map<String, String> applyHeaders(Map<String, String> defaultHeaders);

}
