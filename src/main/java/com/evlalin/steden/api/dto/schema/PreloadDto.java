/*
 * Holds a JavaScript string and a list of CookieDto entries under a nullable id. The cookie list
 * starts empty.
 */
package com.evlalin.steden.api.dto.schema;

import java.util.ArrayList;
import java.util.List;

public class PreloadDto {

    private Long id;
    private String javascript;
    private List<CookieDto> cookies = new ArrayList<CookieDto>();

    public Long getId() {
        return id;
    }

    public String getJavascript() {
        return javascript;
    }

    public List<CookieDto> getCookies() {
        return cookies;
    }
}
