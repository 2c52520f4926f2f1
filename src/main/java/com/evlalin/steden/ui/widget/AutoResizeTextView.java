/*
 * Both constructors end in the two-argument one, which switches on uniform auto-sizing with the
 * support library's default minimum, maximum and step text sizes.
 */
package com.evlalin.steden.ui.widget;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView whose text shrinks to fit its bounds.
 */
public class AutoResizeTextView extends AppCompatTextView {

    public AutoResizeTextView(Context context) {
        // A null attribute set gives the default look, and auto-sizing is still switched on by the
        // constructor this delegates to.
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
