/*
 * Holds a shop venue row's thumbnail, category icon, title and subtitle, filled by ButterKnife
 * from the ids in the annotations.
 */
package com.evlalin.steden.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.zaandam.android.R;

public class ShopVenueViewHolder {
    @Bind(R.id.imgThumbnail)        public SimpleDraweeView thumbnail;
    @Bind(R.id.imgCategoryIcon)     public SimpleDraweeView categoryIcon;
    @Bind(R.id.txtTitle)            public TextView title;
    @Bind(R.id.txtSubtitle)         public TextView subtitle;

    /**
     * The constructor binds straight away, so a new holder already has its views.
     */
    public ShopVenueViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
