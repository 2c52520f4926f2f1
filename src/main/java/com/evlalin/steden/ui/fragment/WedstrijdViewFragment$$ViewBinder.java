/*
 * Binds the five WedstrijdViewFragment view fields to their layout ids and clears them again. bind
 * first lets the superclass bind its own fields, then, for each id, fetches the required view from
 * source and casts it to the field's type; unbind reverses this.
 */
package com.evlalin.steden.ui.fragment;

import android.view.View;

import com.evlalin.zaandam.android.R;

public class WedstrijdViewFragment$$ViewBinder<T extends com.evlalin.steden.ui.fragment.WedstrijdViewFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an exception when the id is absent, so the layout must contain
    // all five ids.
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'dataListView'");
    target.dataListView = finder.castView(view, R.id.listView, "field 'dataListView'");
    view = finder.findRequiredView(source, R.id.pullToRefreshView, "field 'pullToRefreshView'");
    target.pullToRefreshView = finder.castView(view, R.id.pullToRefreshView, "field 'pullToRefreshView'");
    view = finder.findRequiredView(source, R.id.coupon_holder, "field 'couponHolder'");
    target.couponHolder = finder.castView(view, R.id.coupon_holder, "field 'couponHolder'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields lets the fragment detect an unbound view.
    target.tabLayout = null;
    target.dataListView = null;
    target.pullToRefreshView = null;
    target.couponHolder = null;
    target.pager = null;
  }
}
