/*
 * Shows one app view's "today" list, which mixes news, agenda, vacancy and match items, together
 * with that view's coupons, and routes taps on either list to detail screens. onCreateView loads
 * the AppView whose id the arguments carry and shows cached items at once. It then asks ContentApi
 * for a page, and onResult refreshes the tabs, coupons and list. The shared loading flag keeps at
 * most one request pending at a time. The tab pager has one page, or two when coupons exist, so
 * coupon state must be set before the page count is computed.
 */
package com.evlalin.steden.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.ApiResponse;
import com.evlalin.steden.api.CityAppDataHelper;
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.api.ResponseCallback;
import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AgendaItem;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.data.Coupon;
import com.evlalin.steden.data.CouponDao;
import com.evlalin.steden.data.Match;
import com.evlalin.steden.data.NewsItem;
import com.evlalin.steden.data.Vacature;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.ui.adapter.AdGroupDelegate;
import com.evlalin.steden.ui.adapter.AgendaDelegate;
import com.evlalin.steden.ui.adapter.CouponAdapter;
import com.evlalin.steden.ui.adapter.FirstMatchAdapter;
import com.evlalin.steden.ui.adapter.MasterAdapter;
import com.evlalin.steden.ui.adapter.NewsItemAdapter;
import com.evlalin.steden.ui.adapter.OnAppViewClickListener;
import com.evlalin.steden.ui.adapter.VacatureItemAdapter;
import com.evlalin.steden.ui.widget.PullToRefreshView;
import com.evlalin.steden.ui.widget.SlidingTabLayout;
import com.evlalin.steden.ui.widget.VerticalCouponListView;
import com.evlalin.steden.util.AdGroups;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.ListUtils;
import com.evlalin.steden.util.RemovalFilter;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.steden.util.ViewColors;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.steden.util.ViewType;
import com.evlalin.zaandam.android.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class VandaagViewFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, ResponseCallback<Result>, OnAppViewClickListener {

    /**
     * True while a ContentApi request is pending; only onResult sets it back to false.
     */
    private boolean loading = false;
    /**
     * Page index sent with the next request; onScroll advances it before each load-more request.
     */
    private int page = 0;
    @Bind(R.id.listView)
    protected PullToRefreshListView dataListView;
    @Bind(R.id.pullToRefreshView)
    protected PullToRefreshView pullToRefreshView;
    @Bind(R.id.sliding_tabs)
    protected SlidingTabLayout tabLayout;
    @Bind(R.id.pager)
    protected ViewPager pager;
    @Bind(R.id.coupon_holder)
    protected VerticalCouponListView couponHolder;
    @Bind(R.id.coupon_list)
    protected ListView couponListView;
    /**
     * Assigned only on the SHOPPING path of updateCoupons and otherwise left as it was, so readers
     * such as MainPagerAdapter must allow null.
     */
    CouponAdapter couponAdapter;

    /**
     * Created on the first showItems call and reused afterwards; onResult relies on it already
     * existing.
     */
    private MasterAdapter masterAdapter;
    /**
     * Once any response has arrived, onScroll stops requesting further pages.
     */
    private boolean responseReceived = false;
    private MainPagerAdapter pagerAdapter;

    public VandaagViewFragment() {
    }

    /**
     * The id is stored under "appViewId", the key onCreateView reads back, with -1 as the default
     * when it is missing.
     */
    public static VandaagViewFragment newInstance(long appViewParentId) {
        VandaagViewFragment fragment = new VandaagViewFragment();
        Bundle args = new Bundle();
        args.putLong("appViewId", appViewParentId);
        fragment.setArguments(args);
        return fragment;
    }

    // Date of an item, used for sorting
    Date getItemDate(Object object) {
        if (object instanceof NewsItem) {
            return ((NewsItem) object).getDate();
        } else if (object instanceof AgendaItem) {
            return ((AgendaItem) object).getStartDate();
        } else if (object instanceof Vacature) {
            return ((Vacature) object).getPublishStartDate();
        } else if (object instanceof Match) {
            return ((Match) object).getStartDate();
        }
        // Any other type yields null, and so does a supported item whose getter returns null;
        // TodayItemComparator places such items after every dated item.
        return null;
    }

    private void requestData() {
        // A second call while a request is pending does nothing, so pull-to-refresh, scrolling and
        // onCreateView cannot start overlapping requests.
        if (!loading) {
            ContentApi.getViewPage(this, getAppView(), page, CityApp.getSettings(true));
            loading = true;
        }
    }

    public void showItems() {
        getAppView().resetTodaySubViewRelations();
        // Combine the extra children into a single list.
        List<Object> today = CityAppDataHelper.getTodayItems(getAppView().getTodaySubViewRelations());

        // The sort runs before ad groups are added, so the comparator never sees them in this
        // list.
        Collections.sort(today, new TodayItemComparator(this));
        AdGroups.addGroupsByParent(today, getAppView().getIdentifier());
        if (masterAdapter == null) {
            masterAdapter = new MasterAdapter(getContext(), getAppView(), today,
                    new NewsItemAdapter(),
                    new AgendaDelegate(getAppView()),
                    new FirstMatchAdapter(),
                    new VacatureItemAdapter(),
                    new AdGroupDelegate(this));
            dataListView.setAdapter(masterAdapter);
        }

        // Later calls only swap the items into the existing adapter rather than rebuilding it.
        masterAdapter.setItems(today);
        masterAdapter.notifyDataSetChanged();

        // Color.parseColor throws on a string it cannot parse, so the view's tint and title colors
        // must be valid color strings.
        infotextOverlay.setBackgroundColor(Color.parseColor(getAppView().getTintColor()));
        infoText.setTextColor(Color.parseColor(getAppView().getTitleColor()));
        infoText.setText(getAppView().getInfoText());
        // The overlay starts hidden and appears only when the list is empty, no request is pending
        // and info text exists. For example, the first call from onCreateView runs before
        // requestData, so an empty cache with info text shows it at once.
        infotextOverlay.setVisibility(View.GONE);
        if (today.isEmpty() && !loading && StringUtils.isNotEmpty(getAppView().getInfoText())) {
            infotextOverlay.setVisibility(View.VISIBLE);

            initYouTubePlayer(getAppView().getInfoYoutubeId());
        }
    }

    @Override
    public void onResult(ApiResponse<Result> result, long requestId) {
        // A result that arrives after the fragment has left its activity is ignored, and loading
        // stays true.
        if(getActivity() != null) {
            responseReceived = true;
            masterAdapter.setShowFooter(false);
            dataListView.onRefreshComplete();
            // loading must be false before showItems, or the empty-list info overlay can never
            // appear.
            loading = false;
            updateTabs();
            updateCoupons();
            showItems();
        }
    }

    @Override
    public void onAppViewClicked(AppView appView) {
        ViewRouter.openView(appView, getFragmentHost(), false);
    }

    /**
     * The pager adapter is created once. The page count is recomputed from the current coupon
     * state on every call, and the tab strip is hidden when there is only one page.
     */
    public void updateTabs() {
        if (pagerAdapter == null) {
            pagerAdapter = new MainPagerAdapter(this);
            pager.setAdapter(pagerAdapter);
        }

        pagerAdapter.updatePageCount();
        pagerAdapter.notifyDataSetChanged();

        tabLayout.setViewPager(pager);

        if (pagerAdapter.getCount() <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }

    }

    public void updateCoupons() {
        // Exactly one of the two coupon views ends up visible.
        SubviewType subviewType = getSubviewType();

        if (subviewType == SubviewType.SHOPPING) {
            // For shopping views, coupons are read from the local database by view identifier and
            // shown in a plain list. That list also gets this fragment as its click listener.
            List<Coupon> couponList = CityApp.getDaoSession().getCouponDao().queryBuilder().where(CouponDao.Properties.ViewIdentifier.eq(getAppView().getIdentifier())).list();
            couponAdapter = new CouponAdapter(getContext(), -1, -1, couponList, getAppView());
            couponListView.setAdapter(couponAdapter);
            couponListView.setOnItemClickListener(this);
            couponHolder.setViewWithChildCoupons(getAppView());

            couponListView.setVisibility(View.VISIBLE);
            couponHolder.setVisibility(View.GONE);

        } else {
            // For other view types, the holder widget shows the view's coupons itself, and
            // couponAdapter is not reassigned.
            couponHolder.setViewCoupons(getAppView());
            couponListView.setVisibility(View.GONE);
            couponHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_venues_list, container, false);
        ButterKnife.bind(this, view);

        long appViewId = getArguments().getLong("appViewId", -1);

        // The AppView must be set before showItems and every later getAppView call that
        // dereferences it.
        setAppView(CityApp.getDaoSession().getAppViewDao().load(appViewId));
        // Cached items are shown before any network request, which also creates masterAdapter for
        // onResult to use.
        showItems();
        dataListView.setOnScrollListener(this);
        dataListView.setOnRefreshListener(this);
        dataListView.setOnItemClickListener(this);

        pullToRefreshView.setListView(dataListView);
        pullToRefreshView.setPaintColor(Color.parseColor(getAppView().getTintColor()));
        dataListView.setRefreshing();

        // updateCoupons precedes updateTabs because the page count reads the coupon holder and
        // couponAdapter.
        updateCoupons();
        updateTabs();

        tabLayout.setCustomTabColorizer(ViewColors.createTabColorizer(getAppView()));
        tabLayout.setBackgroundColor(Color.parseColor(getAppView().getTintColor()));
        tabLayout.setDistributeEvenly(true);
        tabLayout.setCustomTabView(R.layout.tab_item, 0);
        tabLayout.setViewPager(pager);
        tabLayout.setOnPageChangeListener(this);
        // If a request is already pending, the loading flag turns this call into a no-op.
        requestData();

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both the coupon list and the main list use this listener, so the parent view decides
        // which branch handles the tap.
        if (couponListView.equals(parent)) {
            // The coupon list has no header, so position indexes couponAdapter directly.
            Venue venue = CityAppDataHelper.getVenue(couponAdapter.getCoupon(position).getItemId());
            ViewRouter.openVenue(venue, getFragmentHost(), false);
        } else {
            // The pull-to-refresh list occupies position 0 with its refresh header, so the adapter
            // index is one less. A tap on the first item arrives at position 1 and reads index 0.
            Object item = masterAdapter.getItem(position - 1);

            if (item instanceof AdGroup) {
                // Ad group rows ignore row taps. AdGroupDelegate received this fragment as its
                // listener and reaches onAppViewClicked instead.
                return;

            } else if (item instanceof NewsItem) {
                AppView appView = CityAppDataHelper.getAppViewByIdentifier(((NewsItem) item).getViewIdentifier());
                ViewRouter.openNewsItem((NewsItem) item, appView, getFragmentHost(), false);

            } else if (item instanceof AgendaItem) {
                AppView appView = CityAppDataHelper.getAppViewByIdentifier(((AgendaItem) item).getViewIdentifier());
                ViewRouter.openAgendaItem((AgendaItem) item, appView, getFragmentHost(), false);

            } else if (item instanceof Vacature) {
                AppView appView = CityAppDataHelper.getAppViewByIdentifier(((Vacature) item).getViewIdentifier());
                ViewRouter.openVacature((Vacature) item, appView, getFragmentHost(), false);

            } else if (item instanceof Match) {
                AppView appView = CityAppDataHelper.getAppViewByIdentifier(((Match) item).getViewIdentifier());

                // A match owned by a news-type view opens that view's first supported child of the
                // WEDSTRIJD type, in default order. If there is no such child, nothing opens.
                // Matches owned by any other view type open the owning view itself.
                if (ViewType.NIEUWS.name().equalsIgnoreCase(appView.getViewType())) {
                    List<AppView> subviews = CityApp.getDaoSession().getAppViewDao().queryBuilder()
                            .where(AppViewDao.Properties.IsChildViewOf.eq(appView.getIdentifier()))
                            .orderAsc(AppViewDao.Properties.DefaultOrder)
                            .list();

                    ListUtils.removeMatching(subviews, new UnsupportedViewFilter());

                    AppView subView = null;
                    for (AppView appView1 : subviews) {
                        if (ViewType.WEDSTRIJD.name().equalsIgnoreCase(appView1.getViewType())) {
                            subView = appView1;
                            break;
                        }
                    }

                    if (subView != null) {
                        ViewRouter.openView(subView, getFragmentHost(), false);
                    }
                    return;
                }
                ViewRouter.openView(appView, getFragmentHost(), false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        requestData();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load-more runs only before any response has arrived, while no refresh or request is
        // running, and only when the list already holds items.
        if (!responseReceived && !dataListView.isRefreshing() && !loading && masterAdapter != null && masterAdapter.getItems() != null && !masterAdapter.getItems().isEmpty()) {
            // The condition is true when the last visible row reaches the end. For example, with
            // first 10, visible 5 and total 15, 10 + 5 >= 15 triggers a request for the next page.
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
            if (loadMore) {
                page++;
                requestData();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics records a screen view on every start, including returns from a detail screen.
        Analytics.sendScreenView(getContext(), getDisplayTitle());
    }

    // Matches first, then newest dates first, undated items last
    static class TodayItemComparator implements Comparator<Object> {
        final VandaagViewFragment fragment;

        TodayItemComparator(VandaagViewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int compare(Object o1, Object o2) {
            // A Match on one side only wins before any date is read. Two matches compare by date.
            if (o1 instanceof Match && !(o2 instanceof Match)) {
                return -1;
            }
            if (o2 instanceof Match && !(o1 instanceof Match)) {
                return 1;
            }
            Date date1 = this.fragment.getItemDate(o1);
            Date date2 = this.fragment.getItemDate(o2);
            if (date1 != null && date2 != null) {
                // The comparison is negated so that newer dates sort first. An item dated in March
                // comes before one dated in January.
                return -date1.compareTo(date2);
            }
            if (date1 != null && date2 == null) {
                return -1;
            }
            if (date1 == null && date2 != null) {
                return 1;
            }
            // Two undated items compare equal. Collections.sort is stable, so they keep the order
            // that getTodayItems returned.
            return 0;
        }
    }

    // Removes subviews whose type is not supported
    static class UnsupportedViewFilter implements RemovalFilter<AppView> {
        @Override
        public boolean remove(AppView subview) {
            // ListUtils.removeMatching drops each subview for which this returns true, so only
            // supported types remain.
            return !ViewType.isSupported(subview);
        }
    }

    /**
     * Serves pages that already exist as children of the pager instead of inflating new ones.
     * instantiateItem returns child number position, so the pager layout must already contain a
     * child for every page counted.
     */
    static class MainPagerAdapter extends PagerAdapter {
        final VandaagViewFragment fragment;
        /**
         * Starts at 1 so the pager shows the main page before any coupon state has been read.
         */
        private int pageCount = 1;

        MainPagerAdapter(VandaagViewFragment fragment) {
            this.fragment = fragment;
        }

        // A second page is shown only when there are coupons
        public void updatePageCount() {
            // Coupons in either place count. An empty holder with three coupons in the adapter
            // still gives two pages, and a null adapter counts as none.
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
            // Page 1 is always the actions page. Page 0 falls back from the view's name to its
            // subtitle, then to the all-shops string when both are empty or the view is missing.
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
            // The object returned by instantiateItem is the page view itself, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            return this.fragment.pager.getChildAt(position);
        }
    }
}
