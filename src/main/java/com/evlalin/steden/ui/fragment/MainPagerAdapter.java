/*
 * Supplies the venues fragment's tab pager: one page normally, two once the fragment's coupon
 * holder or coupon adapter has coupons. Pages are not created here, because the views already live
 * inside the fragment's pager. Titles come from the fragment: position 1 shows the actions string.
 * Any other position shows the app view's name, then its subtitle, then the all-shops string.
 * updatePageCount must run before notifyDataSetChanged for a new count to show.
 */
package com.evlalin.steden.ui.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

class MainPagerAdapter extends PagerAdapter {

    final VenuesViewFragment fragment;


    private int pageCount = 1;

    MainPagerAdapter(VenuesViewFragment parent) {
        this.fragment = parent;

    }

    public void updatePageCount(){
        // The coupon adapter is null until the fragment's updateCoupons runs in shopping mode, so
        // it is null-checked before counting.
        if (fragment.couponHolder.getCouponList().size()>0 || (fragment.couponAdapter!=null && fragment.couponAdapter.getCount() > 0)) {
            pageCount = 2;
        } else {
            pageCount = 1;
        }

    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (position == 1) {
            return fragment.getString(R.string.actions);
        } else {
            if (fragment.getAppView()!=null) {

                if (StringUtils.isNotEmpty(fragment.getAppView().getName())) {
                    return fragment.getAppView().getName();
                }
                if (StringUtils.isNotEmpty(fragment.getAppView().getSubtitle())) {
                    return fragment.getAppView().getSubtitle();
                }
            }
            return fragment.getString(R.string.all_shops);
        }

    }

    @Override
    public Object instantiateItem(View collection, int position) {

        // Returns the pager's existing child at the position, so each page must already be in the
        // layout; isViewFromObject matches it by identity.
        return fragment.pager.getChildAt(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
