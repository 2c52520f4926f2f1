/*
 * Builds Locale objects: "en_US" gives language "en" and country "US", any other non-null string
 * becomes a language-only Locale, and null gives null.
 */
package com.evlalin.steden.util;

import java.util.Locale;

/**
 * Utility class for locale related tasks
 */
public class LocaleUtils {

    public static Locale parseLocale(String localeStr) {
        if (localeStr == null) return null;
        if (localeStr.contains("_")) {
            String[] segments = localeStr.split("_");
            // "a_b_c" splits into three segments, so the whole string becomes the language.
            if (segments.length == 2) {
                return new Locale(segments[0], segments[1]);
            }
        }
        return new Locale(localeStr);
    }

    public static Locale localeForCountry(String countryCode) {
        return new Locale("", countryCode);
    }
}
