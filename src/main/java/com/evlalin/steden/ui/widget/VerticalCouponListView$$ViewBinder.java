/*
 * Binds and unbinds the four child views of a VerticalCouponListView by resource id.
 */
package com.evlalin.steden.ui.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.evlalin.zaandam.android.R;

public class VerticalCouponListView$$ViewBinder<T extends VerticalCouponListView> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source and names the field in its message;
   * castView then casts the found view to the field's type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.holder, "field 'holder'");
    target.holder = finder.castView(view, R.id.holder, "field 'holder'");
    view = finder.findRequiredView(source, R.id.stroke, "field 'stroke'");
    target.stroke = finder.castView(view, R.id.stroke, "field 'stroke'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
  }

  /**
   * Nulls every bound field so the target keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.holder = null;
    target.stroke = null;
    target.code = null;
    target.description = null;
  }
}
