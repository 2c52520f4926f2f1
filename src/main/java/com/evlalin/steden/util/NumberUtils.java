package com.evlalin.steden.util;

public class NumberUtils {
    /**
     * Return true if a wrapper is not null and does not contain a 0
     */
    public static boolean isNonZero(Double n) {
        // Negative zero counts as zero; NaN counts as non-zero.
        return n != null && n.doubleValue() != 0.0d;
    }

}
