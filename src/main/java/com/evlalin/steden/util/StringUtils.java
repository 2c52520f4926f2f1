/*
 * Null-tolerant string checks and an accent-stripping normaliser.
 */
package com.evlalin.steden.util;

import java.text.Normalizer;

public class StringUtils {

    /**
     * True for a string of at least one character, spaces included.
     */
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    /**
     * True when the string holds something other than whitespace.
     */
    public static boolean hasText(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean isBlank(String s) {
        // Null, empty and whitespace-only strings all count as blank.
        return !hasText(s);
    }

    /**
     * Strips the accents, so "Élysée" gives "Elysee". The case is kept; null gives "".
     */
    public static String normalize(String s) {
        if (s == null) {
            return "";
        }
        // NFD splits each accented letter into its base letter and combining marks, which the
        // \p{M} pattern then removes.
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
