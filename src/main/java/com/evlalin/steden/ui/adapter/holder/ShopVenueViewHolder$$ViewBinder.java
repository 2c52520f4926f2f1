/*
 * Fills a ShopVenueViewHolder from a source view with ButterKnife. The thumbnail, title and
 * subtitle are required, while the category icon may be absent.
 */
package com.evlalin.steden.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.zaandam.android.R;

public class ShopVenueViewHolder$$ViewBinder<T extends ShopVenueViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.thumbnail = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.imgThumbnail, "field 'thumbnail'"), R.id.imgThumbnail, "field 'thumbnail'");
    // The category icon is the only optional view, so layouts without imgCategoryIcon still bind
    // and leave it null.
    target.categoryIcon = (SimpleDraweeView) finder.castView((View) finder.findOptionalView(source, R.id.imgCategoryIcon, null), R.id.imgCategoryIcon, "field 'categoryIcon'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtTitle, "field 'title'"), R.id.txtTitle, "field 'title'");
    target.subtitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtSubtitle, "field 'subtitle'"), R.id.txtSubtitle, "field 'subtitle'");
  }

  @Override public void unbind(T target) {
    target.thumbnail = null;
    target.categoryIcon = null;
    target.title = null;
    target.subtitle = null;
  }
}
