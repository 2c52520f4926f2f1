/*
 * Holds a shop coupon row's text, thumbnail, category icon and the three indicator views. It has
 * no constructor that binds, so its fields stay null until a ButterKnife bind is run for it.
 */
package com.evlalin.steden.ui.adapter.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.zaandam.android.R;

public class ShopCouponViewHolder {
    @Bind(R.id.title)                   public TextView title;
    @Bind(R.id.subtitle)                public TextView subtitle;
    /**
     * The category icon slot is a LinearLayout container rather than an image view.
     */
    @Bind(R.id.llCategoryIcon)          public LinearLayout categoryIcon;
    @Bind(R.id.imgThumbnail)            public SimpleDraweeView imgThumbnail;
    /**
     * The indicator text sits with a holder view and a stroke view, each bound to its own id.
     */
    @Bind(R.id.holder_indicator)        public TextView holderIndicator;
    @Bind(R.id.holder_indicator_holder) public LinearLayout holderIndicatorHolder;
    @Bind(R.id.holder_indicator_stroke) public LinearLayout holderIndicatorStroke;
}
