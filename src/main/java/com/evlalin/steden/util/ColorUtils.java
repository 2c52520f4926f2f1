/*
 * Colour helpers on packed ARGB ints: darkening in HSV, shading and averaging per channel, a
 * two-colour gradient and a status bar setter.
 */
package com.evlalin.steden.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class ColorUtils {

    /**
     * Does nothing before Lollipop, where the status bar colour cannot be set.
     */
    public static void setStatusBarColor(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The flag lets the window draw the status bar background, without which the colour
            // set next would not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * The colour at 80% of its brightness, as a status bar under a toolbar of that colour.
     */
    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the value is scaled, so hue and saturation stay: a value of 1.0 becomes 0.8.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * The colour with 20% black mixed in, for a pressed button.
     */
    public static int shade(int color) {
        // Each channel is multiplied and truncated, so 255 becomes 204 and 200 becomes 160; alpha
        // is unchanged.
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.8f), (int) (Color.green(color) * 0.8f), (int) (Color.blue(color) * 0.8f));
    }

    /**
     * The two colours mixed half and half, alpha included.
     */
    public static int blend(int color1, int color2) {
        // Integer averages round down: 255 and 0 give 127.
        return Color.argb((Color.alpha(color1) + Color.alpha(color2)) / 2,
                (Color.red(color1) + Color.red(color2)) / 2,
                (Color.green(color1) + Color.green(color2)) / 2,
                (Color.blue(color1) + Color.blue(color2)) / 2);
    }

    /**
     * A top to bottom gradient from the first colour into the blend of both.
     */
    public static Drawable gradient(int color1, int color2) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { color1, blend(color1, color2) });
    }
}
