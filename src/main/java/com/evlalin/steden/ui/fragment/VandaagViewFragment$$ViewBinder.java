/*
 * Wires the views of a VandaagViewFragment layout into its fields. bind first lets the parent
 * binder fill the inherited fields, then looks up each required view by id and casts it to its
 * field's type. unbind clears the same six fields after the parent clears its own.
 */
package com.evlalin.steden.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evlalin.zaandam.android.R;

public class VandaagViewFragment$$ViewBinder<T extends VandaagViewFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.listView, "field 'dataListView'");
    target.dataListView = finder.castView(view, R.id.listView, "field 'dataListView'");
    view = finder.findRequiredView(source, R.id.pullToRefreshView, "field 'pullToRefreshView'");
    target.pullToRefreshView = finder.castView(view, R.id.pullToRefreshView, "field 'pullToRefreshView'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.coupon_holder, "field 'couponHolder'");
    target.couponHolder = finder.castView(view, R.id.coupon_holder, "field 'couponHolder'");
    view = finder.findRequiredView(source, R.id.coupon_list, "field 'couponListView'");
    target.couponListView = finder.castView(view, R.id.coupon_list, "field 'couponListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Nulling the fields drops the fragment's references to the old view hierarchy, so those views
    // can be released while the fragment instance lives on.
    target.dataListView = null;
    target.pullToRefreshView = null;
    target.tabLayout = null;
    target.pager = null;
    target.couponHolder = null;
    target.couponListView = null;
  }
}
