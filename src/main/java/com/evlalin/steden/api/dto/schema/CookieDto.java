/*
 * Cookie data with name, value, domain, path and originUrl, listed in PreloadDto's cookies. The
 * primitive id reads 0 when absent.
 */
package com.evlalin.steden.api.dto.schema;

public class CookieDto {

    private long id;
    private String path;
    private String originUrl;
    private String value;
    private String name;
    private String domain;

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getDomain() {
        return domain;
    }
}
