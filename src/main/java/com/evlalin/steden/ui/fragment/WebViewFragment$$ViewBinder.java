/*
 * Binds the coupon holder, the coupon list, the error panel and the retry button of a
 * WebViewFragment to its fields after the base binder's own bindings, and clears them again on
 * unbind.
 */
package com.evlalin.steden.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.evlalin.zaandam.android.R;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // inflated layout, so the fragment layout must keep all four ids.
    view = finder.findRequiredView(source, R.id.coupon_holder, "field 'couponHolder'");
    target.couponHolder = finder.castView(view, R.id.coupon_holder, "field 'couponHolder'");
    view = finder.findRequiredView(source, R.id.coupons, "field 'couponContainer'");
    target.couponContainer = finder.castView(view, R.id.coupons, "field 'couponContainer'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.retry_button, "field 'errorRetryButton'");
    target.errorRetryButton = finder.castView(view, R.id.retry_button, "field 'errorRetryButton'");
  }

  @Override public void unbind(T target) {
    // The base fields are cleared first, then these four, so views are not held after the view is
    // gone.
    super.unbind(target);
    target.couponHolder = null;
    target.couponContainer = null;
    target.errorLayout = null;
    target.errorRetryButton = null;
  }
}
