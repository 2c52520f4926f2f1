/*
 * Converts density-independent pixels with the display's density; 1 dp at density 1.5 rounds up to
 * 2 px.
 */
package com.evlalin.steden.util;

import android.content.Context;

public class DensityUtil {

    /**
     * Rounded to the nearest pixel: 3 dp is 9 px at density 3.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
