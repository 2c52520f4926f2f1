/*
 * Holds the image, title and subtitle views of one row, found by ButterKnife from the ids in its
 * annotations.
 */
package com.evlalin.steden.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.zaandam.android.R;

public class ChildViewViewHolder {
    @Bind(R.id.image)       public SimpleDraweeView image;
    @Bind(R.id.title)       public TextView title;
    @Bind(R.id.subtitle)    public TextView subtitle;

    public ChildViewViewHolder(View view) {
        // Binding in the constructor means the fields are filled as soon as the holder exists.
        ButterKnife.bind(this, view);
    }
}
