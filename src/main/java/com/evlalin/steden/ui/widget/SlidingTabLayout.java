/*
 * Builds one tab view per adapter page inside an inner LinearLayout strip and keeps it in step
 * with a ViewPager. setViewPager installs a private page listener on the pager, which writes the
 * selected position and the scroll fraction into the strip's fields; the strip's onDraw reads them
 * to place the indicator, and updateTabs reads them to mark the selected tab. The tab layout, the
 * even-distribution flag and the outside listener must be set before setViewPager, because tabs
 * are only built there; the colorizer can change at any time.
 */
package com.evlalin.steden.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.steden.util.DensityUtil;

/**
 * Tab strip for a ViewPager: one tab per page titled with the adapter's page title, and an
 * indicator under the selected tab that follows the pager while it scrolls. Tapping a tab selects
 * its page. setViewPager rebuilds the tabs, so it is called again when the page count changes.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Colours of the indicator and of the tab titles, per position.
     */
    public interface TabColorizer {
        /**
         * Asked for the selected position on every draw of the strip, and for every tab whenever
         * the selection changes, so both should be cheap.
         */
        int getIndicatorColor(int position);

        int getTextColor(int position);
    }

    /**
     * The only child of this scroll view; tabs are added in page order, so a child index equals
     * its page position.
     */
    private final TabStrip tabStrip;
    private int tabViewLayoutId;
    /**
     * Also used by updateTabs to find each title again, so it must match the layout the tabs were
     * built from.
     */
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    private ViewPager viewPager;
    /**
     * Gets every pager event after this layout has handled it, because the pager's own listener
     * slot is taken by pageListener.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private final PageListener pageListener = new PageListener();
    private TabColorizer colorizer;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport makes the strip at least as wide as this view, which lets evenly
        // distributed tabs share the full width.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        this.colorizer = colorizer;
        // Recolours the tabs already built; before setViewPager there are none, and only a redraw
        // is requested.
        updateTabs();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        // Read only while tabs are built, so it takes effect on the next setViewPager.
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Tabs are inflated from layoutResId. textViewId 0 means the root of that layout is the title
     * TextView.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        this.tabViewLayoutId = layoutResId;
        this.tabViewTextViewId = textViewId;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Use this instead of setting a listener on the pager itself: setViewPager replaces the
        // pager's listener with pageListener.
        this.pageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so calling again after the page count changes leaves exactly
        // one tab per page; passing null just empties the strip.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(pageListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        // Without an adapter the strip stays empty until setViewPager is called again.
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                // With textViewId 0 the inflated root must itself be a TextView, or the cast
                // fails.
                titleView = (TextView) (tabViewTextViewId != 0 ? tabView.findViewById(tabViewTextViewId) : tabView);
            } else {
                titleView = new TextView(getContext());
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setAllCaps(true);
                int padding = DensityUtil.dpToPx(getContext(), 16);
                titleView.setPadding(padding, padding, padding, padding);
                tabView = titleView;
            }
            // With distributeEvenly, width 0 and weight 1 split the strip's width equally among
            // the tabs; otherwise each tab is as wide as its content and the strip can scroll.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    distributeEvenly ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, distributeEvenly ? 1 : 0);
            titleView.setText(adapter.getPageTitle(i));

            // A final copy per pass, so each click listener keeps its own page index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView, params);
        }
        // Starts the indicator under the pager's current page with no slide in progress.
        tabStrip.selectedPosition = viewPager.getCurrentItem();
        tabStrip.selectionOffset = 0;
        updateTabs();
    }

    /**
     * Marks the selected tab and applies the colorizer's text colours.
     */
    private void updateTabs() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            // The selected state lets tab layouts with state selectors highlight the current tab.
            tabView.setSelected(i == tabStrip.selectedPosition);
            TextView titleView = (TextView) (tabViewTextViewId != 0 ? tabView.findViewById(tabViewTextViewId) : tabView);
            if (colorizer != null) {
                titleView.setTextColor(colorizer.getTextColor(i));
            }
        }
        tabStrip.invalidate();
    }

    private void scrollToTab(int position, int offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Puts the tab's left edge plus offset at the left of this view; the scroll view keeps
            // the value inside its scroll range.
            scrollTo(tab.getLeft() + offset, 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Brings the current tab into view once attached, in case the pager's page was set
            // earlier.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        /**
         * Last state the pager reported; onPageSelected uses it to tell a change while idle from
         * one during a drag or settle.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Skips strip updates for pages without a tab, such as pages added after the last
            // setViewPager, but still forwards the event.
            if (position < tabStrip.getChildCount()) {
                tabStrip.selectedPosition = position;
                tabStrip.selectionOffset = positionOffset;
                tabStrip.invalidate();
                View tab = tabStrip.getChildAt(position);
                // Scrolls by the same fraction of the tab's width as the page offset: a tab at
                // left 200, width 100, offset 0.5 scrolls the strip to 250.
                scrollToTab(position, tab != null ? (int) (positionOffset * tab.getWidth()) : 0);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only while the pager is idle does this reset the slide and jump to the tab; during a
            // drag or settle, onPageScrolled keeps positioning both.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.selectionOffset = 0;
                scrollToTab(position, 0);
            }
            // Set in every state, so updateTabs marks the new tab even in the middle of a scroll.
            tabStrip.selectedPosition = position;
            updateTabs();
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * Row of tabs that draws the selection indicator along its bottom edge.
     */
    private class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;
        /**
         * Written by populateTabStrip and PageListener, read on every draw; left package-private
         * so the outer class sets them directly.
         */
        int selectedPosition;
        float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default when it has no background; without this call
            // the indicator would never appear.
            setWillNotDraw(false);
            indicatorHeight = DensityUtil.dpToPx(context, 3);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                return;
            }
            int left = selected.getLeft();
            int right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            // While the pager scrolls, the indicator slides towards the next tab.
            if (selectionOffset > 0f && next != null) {
                // Linear interpolation between the two tabs: at offset 0.25, with the selected tab
                // spanning 0 to 100 and the next 100 to 250, the bar spans 25 to 137.
                left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
            }
            // The bar is white when no colorizer is set.
            indicatorPaint.setColor(colorizer != null ? colorizer.getIndicatorColor(selectedPosition) : Color.WHITE);
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}
