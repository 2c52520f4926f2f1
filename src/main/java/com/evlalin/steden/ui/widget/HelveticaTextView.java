/*
 * Text view that replaces its typeface with one loaded from the app's font asset while keeping
 * whatever style the layout attributes set. The one- and two-argument constructors chain to the
 * three-argument one, the only place the font is applied.
 */
package com.evlalin.steden.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's Helvetica font (assets/fonts/Helvetica.ttf), keeping the style (bold,
 * italic) the layout gives it.
 */
public class HelveticaTextView extends TextView {

    private static Typeface helvetica;

    public HelveticaTextView(Context context) {
        this(context, null);
    }

    public HelveticaTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public HelveticaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Loaded once; every instance shares the typeface.
        if (helvetica == null) {
            helvetica = Typeface.createFromAsset(context.getAssets(), "fonts/Helvetica.ttf");
        }
        // Reading getTypeface before replacing it is what keeps a bold or italic style from the
        // layout; a view with no typeface yet gets the normal style.
        setTypeface(helvetica, getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL);
    }
}
