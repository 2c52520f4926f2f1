/*
 * Binds the six view fields of NewsViewFragment from its layout through ButterKnife's Finder after
 * the base binder has bound its own fields. It clears the same fields again on unbind. Each lookup
 * uses findRequiredView, so a layout without one of these ids makes binding fail instead of
 * leaving a field null.
 */
package com.evlalin.steden.ui.fragment;

import butterknife.ButterKnife;

import com.evlalin.zaandam.android.R;

public class NewsViewFragment$$ViewBinder<T extends NewsViewFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so inherited fields such as the info overlay are set before
        // the fragment-specific ones.
        super.bind(finder, target, source);
        target.dataListView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'dataListView'"), R.id.listView, "field 'dataListView'");
        target.pullToRefreshView = finder.castView(finder.findRequiredView(source, R.id.pullToRefreshView, "field 'pullToRefreshView'"), R.id.pullToRefreshView, "field 'pullToRefreshView'");
        target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'"), R.id.sliding_tabs, "field 'tabLayout'");
        target.pager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
        target.couponHolder = finder.castView(finder.findRequiredView(source, R.id.coupon_holder, "field 'couponHolder'"), R.id.coupon_holder, "field 'couponHolder'");
        target.couponListView = finder.castView(finder.findRequiredView(source, R.id.coupon_list, "field 'couponListView'"), R.id.coupon_list, "field 'couponListView'");
    }

    @Override public void unbind(T target) {
        // The base fields are cleared first, then these six, so the fragment keeps no references
        // to the destroyed view hierarchy.
        super.unbind(target);
        target.dataListView = null;
        target.pullToRefreshView = null;
        target.tabLayout = null;
        target.pager = null;
        target.couponHolder = null;
        target.couponListView = null;
    }
}
