/*
 * Holds one COOKIE row with a path, origin URL, value, name and domain, read and written by
 * CookieDao through package access. It has no session or relations.
 */
package com.evlalin.steden.data;

/** Entity mapped to table "COOKIE". */
public class Cookie {

    /**
     * Primary key, null until CookieDao sets it after insert or when it reads a row.
     */
    Long id;
    String path;
    String originUrl;
    String value;
    String name;
    String domain;

    public Cookie() {
    }

    public Cookie(Long id, String path, String originUrl, String value, String name, String domain) {
        this.id = id;
        this.path = path;
        this.originUrl = originUrl;
        this.value = value;
        this.name = name;
        this.domain = domain;
    }

    public String getPath() { return path; }
    public String getOriginUrl() { return originUrl; }
    public String getValue() { return value; }
    public String getName() { return name; }
    public String getDomain() { return domain; }

}
