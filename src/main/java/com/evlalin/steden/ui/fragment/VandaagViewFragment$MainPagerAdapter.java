package com.evlalin.steden.ui.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

class VandaagViewFragment$MainPagerAdapter extends PagerAdapter {
    final VandaagViewFragment fragment;
    /**
     * Starts at one page, the item list, until updatePageCount finds coupons.
     */
    private int pageCount = 1;

    VandaagViewFragment$MainPagerAdapter(VandaagViewFragment fragment) {
        this.fragment = fragment;
    }

    // A second page is shown only when there are coupons
    public void updatePageCount() {
        // Coupons count from either the holder or the list adapter. The adapter is null until
        // updateCoupons has created it.
        if (this.fragment.couponHolder.getCouponList().size() > 0 || (this.fragment.couponAdapter != null && this.fragment.couponAdapter.getCount() > 0)) {
            this.pageCount = 2;
        } else {
            this.pageCount = 1;
        }
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page 1 is always the coupons page. Page 0 uses the view name, then its subtitle, then a
        // default label.
        if (position == 1) {
            return this.fragment.getString(R.string.actions);
        }
        if (this.fragment.getAppView() != null && StringUtils.isNotEmpty(this.fragment.getAppView().getName())) {
            return this.fragment.getAppView().getName();
        }
        if (this.fragment.getAppView() == null || !StringUtils.isNotEmpty(this.fragment.getAppView().getSubtitle())) {
            return this.fragment.getString(R.string.all_shops);
        }
        return this.fragment.getAppView().getSubtitle();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Pages are not created here. They are the pager's own child views from the layout, picked
        // by index.
        return this.fragment.pager.getChildAt(position);
    }
}
