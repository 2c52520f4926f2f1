/*
 * Builds rounded backgrounds with a 1 dp border and sets matching text or icon colours on any
 * view. applyColors and applyStateColors install a pressed and a normal drawable, style installs
 * one drawable for every state; all three get their drawables from shape.
 */
package com.evlalin.steden.util;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Colours buttons and labels after a view's tint and title colour: a rounded background, and
 * the text or icon in the title colour.
 */
public class ButtonStyler {

    /**
     * Background and text colour, with a darker shade of the background while pressed.
     */
    public static void applyColors(View view, int backgroundColor, int textColor) {
        // The border is the background colour itself, shaded along with it when pressed, and the
        // text keeps the same colour in both states.
        applyStateColors(view, backgroundColor, textColor, backgroundColor, ColorUtils.shade(backgroundColor), textColor, ColorUtils.shade(backgroundColor));
    }

    /**
     * Background, text and border colour for the normal state, then the same three for the
     * pressed state.
     */
    public static void applyStateColors(View view, int backgroundColor, int textColor, int strokeColor,
                                        int pressedBackgroundColor, int pressedTextColor, int pressedStrokeColor) {
        StateListDrawable background = new StateListDrawable();
        // The pressed entry comes first because a state list uses the first entry that matches,
        // and the empty set matches every state.
        background.addState(new int[] { android.R.attr.state_pressed }, shape(view, pressedBackgroundColor, pressedStrokeColor));
        background.addState(new int[] {}, shape(view, backgroundColor, strokeColor));
        view.setBackgroundDrawable(background);
        // The colour list follows the same first-match order.
        ColorStateList textColors = new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} }, new int[] { pressedTextColor, textColor });
        // An ImageView is tinted with the normal text colour only, so the icon does not change
        // when pressed; other views get just the background.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(textColors);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * One background for every state, bordered in the text colour.
     */
    public static void style(View view, int backgroundColor, int textColor) {
        view.setBackgroundDrawable(shape(view, backgroundColor, textColor));
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(textColor);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private static GradientDrawable shape(View view, int color, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // Corner radius and border width are converted on each call, so they follow the view's
        // display density.
        shape.setCornerRadius(DensityUtil.dpToPx(view.getContext(), 3.0F));
        shape.setStroke(DensityUtil.dpToPx(view.getContext(), 1.0F), strokeColor);
        return shape;
    }
}
