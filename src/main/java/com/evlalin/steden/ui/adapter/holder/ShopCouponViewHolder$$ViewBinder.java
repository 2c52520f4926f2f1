/*
 * Fills a ShopCouponViewHolder's seven views from a source view with ButterKnife, and nulls them
 * in unbind. Every view is required here, so one missing id stops the whole bind.
 */
package com.evlalin.steden.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.evlalin.zaandam.android.R;

public class ShopCouponViewHolder$$ViewBinder<T extends ShopCouponViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent, and castView converts the view to the field's
    // declared type.
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.subtitle = finder.castView((View) finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'"), R.id.subtitle, "field 'subtitle'");
    target.categoryIcon = finder.castView((View) finder.findRequiredView(source, R.id.llCategoryIcon, "field 'categoryIcon'"), R.id.llCategoryIcon, "field 'categoryIcon'");
    target.imgThumbnail = finder.castView((View) finder.findRequiredView(source, R.id.imgThumbnail, "field 'imgThumbnail'"), R.id.imgThumbnail, "field 'imgThumbnail'");
    target.holderIndicator = finder.castView((View) finder.findRequiredView(source, R.id.holder_indicator, "field 'holderIndicator'"), R.id.holder_indicator, "field 'holderIndicator'");
    target.holderIndicatorHolder = finder.castView((View) finder.findRequiredView(source, R.id.holder_indicator_holder, "field 'holderIndicatorHolder'"), R.id.holder_indicator_holder, "field 'holderIndicatorHolder'");
    target.holderIndicatorStroke = finder.castView((View) finder.findRequiredView(source, R.id.holder_indicator_stroke, "field 'holderIndicatorStroke'"), R.id.holder_indicator_stroke, "field 'holderIndicatorStroke'");
  }

  /**
   * Clearing every field lets the holder stop pointing at the views once unbound.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.subtitle = null;
    target.categoryIcon = null;
    target.imgThumbnail = null;
    target.holderIndicator = null;
    target.holderIndicatorHolder = null;
    target.holderIndicatorStroke = null;
  }
}
