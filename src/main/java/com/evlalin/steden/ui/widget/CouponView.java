/*
 * Compound coupon widget. Every constructor inflates widget_coupon into this LinearLayout and
 * binds the code, description, holder and stroke children through ButterKnife, so the fields are
 * usable as soon as construction ends. setText then fills and colours the code and the optional
 * description and styles the stroke, while fillWidth stretches holder and stroke to the parent's
 * width.
 */
package com.evlalin.steden.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evlalin.steden.util.ButtonStyler;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

public class CouponView extends LinearLayout {
    @Bind(R.id.code)
    protected TextView code;
    @Bind(R.id.description)
    protected TextView description;
    @Bind(R.id.holder)
    protected LinearLayout holder;
    @Bind(R.id.stroke)
    protected LinearLayout stroke;

    public CouponView(Context context) {
        super(context);
        initView(context, null);
    }

    public CouponView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public CouponView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context, attributeSet);
    }

    @TargetApi(21)
    public CouponView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initView(context, attributeSet);
    }

    /**
     * New params replace whatever the two containers had before, so earlier margins or weights are
     * not kept; the width becomes MATCH_PARENT and the height WRAP_CONTENT.
     */
    public void fillWidth() {
        holder.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        stroke.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getCode() {
        return code;
    }

    public LinearLayout getHolder() {
        return holder;
    }

    public LinearLayout getStroke() {
        return stroke;
    }

    public void initView(Context context, AttributeSet attributeSet) {
        // With attachToRoot true the inflated children are added directly to this view, and the
        // returned root, this view, is what ButterKnife searches for the four ids.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.widget_coupon, this, true));
    }

    /**
     * The text colour goes to both text views, and bgColor goes to the stroke twice: first as its
     * plain background, then again through ButtonStyler at the end together with textColor.
     */
    public void setText(String text, String desc, int textColor, int bgColor) {
        stroke.setBackgroundColor(bgColor);
        code.setTextColor(textColor);
        description.setTextColor(textColor);
        code.setText(text);
        // VISIBLE is set again explicitly because an earlier call may have hidden the description;
        // an empty desc hides it with GONE so it takes no space in the layout.
        if (StringUtils.isNotEmpty(desc)) {
            description.setVisibility(View.VISIBLE);
            description.setText(desc);
        } else {
            description.setVisibility(View.GONE);
        }

        ButtonStyler.style(stroke, bgColor, textColor);
    }
}
