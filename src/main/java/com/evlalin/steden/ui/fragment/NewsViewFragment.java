/*
 * Shows the news items of one app view from the local database in a pull-to-refresh list, with an
 * optional match row on top and ad groups mixed in. A tabbed pager next to the list holds either a
 * coupon list or a coupon holder. onCreateView loads the app view by the id in its arguments,
 * fills the list at once and starts downloads for the view's page, its WEDSTRIJD child views, its
 * child views that have parse URLs and the details of its newest items. Every download callback
 * calls loadItems to query the database again and redraw. The loading flag lets one page request
 * run at a time; onResult clears it and stores page and lastPage, which onScroll uses to ask for
 * the next page.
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
import com.evlalin.steden.api.dto.result.NieuwsViewResult;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.data.Coupon;
import com.evlalin.steden.data.CouponDao;
import com.evlalin.steden.data.Match;
import com.evlalin.steden.data.NewsItem;
import com.evlalin.steden.data.NewsItemDao;
import com.evlalin.steden.ui.adapter.CouponAdapter;
import com.evlalin.steden.ui.adapter.NewsAdapter;
import com.evlalin.steden.ui.adapter.OnAppViewClickListener;
import com.evlalin.steden.ui.widget.PullToRefreshView;
import com.evlalin.steden.ui.widget.SlidingTabLayout;
import com.evlalin.steden.ui.widget.VerticalCouponListView;
import com.evlalin.steden.util.AdGroups;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.steden.util.ViewColors;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.steden.util.ViewType;
import com.evlalin.zaandam.android.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Fragment displaying the news items of an app view, with optional coupon pages.
 */
public class NewsViewFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, ResponseCallback<Result>, OnAppViewClickListener {

    /**
     * True from the moment loadData sends a page request until onResult runs; while set, loadData
     * does nothing and onScroll does not page.
     */
    private boolean loading = false;

    /**
     * Index of the page to request; onScroll raises it by one, and onResult replaces it with the
     * page a cached NieuwsViewResult reports.
     */
    private int page = 0;

    /**
     * Set from the response; once true, onScroll stops asking for more pages.
     */
    private boolean lastPage = false;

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
     * Only created by updateCoupons for SHOPPING subviews, so it stays null for other types;
     * updatePageCount checks for that.
     */
    CouponAdapter couponAdapter;

    /**
     * Created lazily by the first updateTabs call and reused afterwards.
     */
    private MainPagerAdapter pagerAdapter;

    /**
     * Created by the first loadItems call; later calls only swap its items.
     */
    private NewsAdapter newsAdapter;

    /**
     * @return a new instance of {@link com.evlalin.steden.ui.fragment.NewsViewFragment}
     */
    public static NewsViewFragment newInstance(long appId) {
        // onCreateView reads the id back from the "appViewId" key, with -1 as the default.
        NewsViewFragment fragment = new NewsViewFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("appViewId", appId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * For the current app view, queries its active child views in DefaultOrder and starts a page
     * download for each one that has both a source URL and a parse URL. Each finished download
     * redraws the list. Nothing happens when no app view is set.
     */
    private void loadChildViews() {
        if (getAppView() != null) {
            List<AppView> views = CityApp.getDaoSession().getAppViewDao().queryBuilder()
                    .where(AppViewDao.Properties.IsChildViewOf.eq(getAppView().getIdentifier()))
                    .where(AppViewDao.Properties.ViewIsActive.eq(true))
                    .orderAsc(AppViewDao.Properties.DefaultOrder)
                    .list();
            for (AppView view : views) {
                if (StringUtils.isNotEmpty(view.getSourceUrl()) && StringUtils.isNotEmpty(view.getParseUrl())) {
                    ContentApi.downloadPage(new ResponseCallback<Void>() {
                        @Override
                        public void onResult(ApiResponse<Void> response, long requestId) {
                            // The download can finish after the fragment has left its activity,
                            // and loadItems needs the context and the bound views.
                            if (getActivity() != null) {
                                loadItems();
                            }
                        }
                    }, view, view.getSourceUrl(), view.getParseUrl(), 0, CityApp.getSettings(true), null);
                }
            }
        }
    }

    /**
     * Downloads the detail pages of the newest news items and redraws the list after each one.
     * itemCount also counts items that are skipped, and the loop stops once it exceeds 10. For
     * example, after the eleventh item itemCount is 11 and the loop breaks, so at most 11 items
     * are looked at.
     */
    void fetchNewsDetails() {
        List<NewsItem> newsItems = queryNewsItems();
        int itemCount = 0;
        for (NewsItem item : newsItems) {
            if (StringUtils.isNotEmpty(item.getUrl()) && StringUtils.isNotEmpty(item.getParseUrl())) {
                ContentApi.downloadPage(new ResponseCallback<Void>() {
                    @Override
                    public void onResult(ApiResponse<Void> response, long requestId) {
                        if (getActivity() != null) {
                            loadItems();
                        }
                    }
                }, getAppView(), item.getUrl(), item.getParseUrl(), 0, CityApp.getSettings(true), item.getId());
            }
            itemCount++;
            if (itemCount > 10) {
                break;
            }
        }
    }

    /**
     * Newest first by date, with ties ordered by descending id. getAppView() must not be null
     * here.
     */
    private List<NewsItem> queryNewsItems() {
        return CityApp.getDaoSession().getNewsItemDao().queryBuilder()
                .where(NewsItemDao.Properties.ViewIdentifier.eq(getAppView().getIdentifier()))
                .orderDesc(NewsItemDao.Properties.Date)
                .orderDesc(NewsItemDao.Properties.Id)
                .list();
    }

    /**
     * Requests the current page with this fragment as callback and refreshes child views and item
     * details. It then sets loading, so repeated calls from pull-to-refresh or scrolling do
     * nothing until onResult runs.
     */
    private void loadData() {
        if (!loading) {
            ContentApi.getViewPage(this, getAppView(), page, CityApp.getSettings(true));
            loadChildViews();
            fetchNewsDetails();
            loading = true;
        }
    }

    public void loadItems() {
        // A new list is built on every call; LinkedList makes the insert at index 0 cheap.
        List<Object> newsList = new LinkedList<>(queryNewsItems());
        Match match = getAppView().getMatch();
        if (match != null) {
            // The match goes first so it shows above all news rows; onItemClick relies on that
            // type check.
            newsList.add(0, match);
        }
        // Lets AdGroups insert this view's ad groups into the same mixed list, which is why it
        // holds Object rather than NewsItem.
        AdGroups.addGroupsByParent(newsList, getAppView().getIdentifier());
        // The adapter is attached to the list only once; later calls keep it and replace its
        // items.
        if (newsAdapter == null) {
            newsAdapter = new NewsAdapter(getContext(), getAppView(), newsList, this);
            dataListView.setAdapter(newsAdapter);
        }
        newsAdapter.setItems(newsList);
        newsAdapter.notifyDataSetChanged();
        // The tint and title colors must be valid color strings, or Color.parseColor throws.
        infotextOverlay.setBackgroundColor(Color.parseColor(getAppView().getTintColor()));
        infoText.setTextColor(Color.parseColor(getAppView().getTitleColor()));
        infoText.setText(getAppView().getInfoText());
        infotextOverlay.setVisibility(View.GONE);
        // && binds tighter than ||, so this reads (newsList == null || (empty && !loading)) && the
        // view has info text. The overlay and its YouTube player therefore only show when the list
        // is empty, no page request is pending and there is text to show.
        if ((newsList == null || newsList.isEmpty() && !loading) && StringUtils.isNotEmpty(getAppView().getInfoText())) {
            infotextOverlay.setVisibility(View.VISIBLE);
            initYouTubePlayer(getAppView().getInfoYoutubeId());
        }
    }

    @Override
    public void onResult(ApiResponse<Result> response, long requestId) {
        // A response can arrive after the fragment has left its activity; nothing is touched then.
        if (getActivity() == null) {
            return;
        }
        // Only responses marked as from cache update the paging state; any other response just
        // hides the footer.
        if (response.isFromCache()) {
            if (response.getValue() instanceof NieuwsViewResult) {
                NieuwsViewResult result = (NieuwsViewResult) response.getValue();
                // A null page leaves page, lastPage and the footer unchanged.
                if (result.getPage() != null) {
                    lastPage = result.isLastPage();
                    this.page = result.getPage();
                    // The footer row stays visible while more pages can be loaded.
                    newsAdapter.setShowFooter(!result.isLastPage());
                    // For the first page, starts detail downloads for every stored item of this
                    // view, not capped at 11 like fetchNewsDetails.
                    if (this.page == 0) {
                        List<NewsItem> items = CityApp.getDaoSession().getNewsItemDao().queryBuilder()
                                .where(NewsItemDao.Properties.ViewIdentifier.eq(getAppView().getIdentifier()))
                                .orderDesc(NewsItemDao.Properties.Date)
                                .list();
                        for (NewsItem item : items) {
                            if (StringUtils.isNotEmpty(item.getParseUrl()) && StringUtils.isNotEmpty(item.getUrl())) {
                                ContentApi.downloadPage(new ResponseCallback<Void>() {
                                    @Override
                                    public void onResult(ApiResponse<Void> response, long requestId) {
                                        if (getActivity() != null) {
                                            loadItems();
                                        }
                                    }
                                }, getAppView(), item.getUrl(), item.getParseUrl(), 0, CityApp.getSettings(true), item.getId());
                            }
                        }
                    }
                }
            }
        } else {
            newsAdapter.setShowFooter(false);
        }
        // Every response that arrives while the fragment is attached ends the refresh indicator
        // and clears loading, whether or not it changed paging. Tabs, coupons and the list are
        // then rebuilt from the database.
        dataListView.onRefreshComplete();
        loading = false;
        updateTabs();
        updateCoupons();
        loadItems();
    }

    @Override
    public void onAppViewClicked(AppView appView) {
        // Tapping an app view inside a news row opens that view through ViewRouter.
        ViewRouter.openView(appView, getFragmentHost(), false);
    }

    /**
     * Recomputes the page count from the coupon state and rebinds the tab strip to the pager. The
     * strip is hidden while there is only the single news page.
     */
    public void updateTabs() {
        if (pagerAdapter == null) {
            pagerAdapter = new MainPagerAdapter();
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

    /**
     * For SHOPPING subviews, shows a list of this view's coupons whose taps go to onItemClick, and
     * fills the hidden holder with child-view coupons. For any other subview type, shows the
     * holder with this view's own coupons and hides the list.
     */
    public void updateCoupons() {
        if (getSubviewType() == SubviewType.SHOPPING) {
            List<Coupon> couponList = CityApp.getDaoSession().getCouponDao().queryBuilder()
                    .where(CouponDao.Properties.ViewIdentifier.eq(getAppView().getIdentifier()))
                    .list();
            // A new adapter is built on every call, so the list always reflects the current
            // database rows.
            couponAdapter = new CouponAdapter(getContext(), -1, -1, couponList, getAppView());
            couponListView.setAdapter(couponAdapter);
            couponListView.setOnItemClickListener(this);
            couponHolder.setViewWithChildCoupons(getAppView());
            couponListView.setVisibility(View.VISIBLE);
            couponHolder.setVisibility(View.GONE);
        } else {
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
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_venues_list, container, false);
        ButterKnife.bind(this, view);

        // Restore AppView
        long appId = getArguments().getLong("appViewId", -1);
        // Everything below calls getAppView(), so the id stored by newInstance must match a stored
        // app view.
        setAppView(CityApp.getDaoSession().getAppViewDao().load(appId));

        // Shows what is already in the database before any network result arrives.
        loadItems();
        dataListView.setOnScrollListener(this);
        dataListView.setOnRefreshListener(this);
        dataListView.setOnItemClickListener(this);
        pullToRefreshView.setListView(dataListView);

        pullToRefreshView.setPaintColor(Color.parseColor(getAppView().getTintColor()));
        // Shows the refresh indicator while the first page request started by loadData runs.
        dataListView.setRefreshing();
        updateCoupons();
        updateTabs();

        tabLayout.setCustomTabColorizer(ViewColors.createTabColorizer(getAppView()));
        tabLayout.setBackgroundColor(Color.parseColor(getAppView().getTintColor()));
        tabLayout.setDistributeEvenly(true);
        tabLayout.setCustomTabView(R.layout.tab_item, 0);

        tabLayout.setViewPager(pager);
        tabLayout.setOnPageChangeListener(this);
        // Downloads the view's own source page; once it is parsed, the list is redrawn and the
        // details of the newest items are fetched.
        if (StringUtils.isNotEmpty(getAppView().getSourceUrl()) && StringUtils.isNotEmpty(getAppView().getParseUrl())) {
            ContentApi.downloadPage(new ResponseCallback<Void>() {
                @Override
                public void onResult(ApiResponse<Void> response, long requestId) {
                    if (getActivity() != null) {
                        loadItems();
                        fetchNewsDetails();
                    }
                }
            }, getAppView(), getAppView().getSourceUrl(), getAppView().getParseUrl(), 0, CityApp.getSettings(true), null);
        }
        List<AppView> appViews = CityApp.getDaoSession().getAppViewDao().queryBuilder()
                .where(AppViewDao.Properties.IsChildViewOf.eq(getAppView().getIdentifier()))
                .list();
        for (AppView childView : appViews) {
            if (ViewType.fromName(childView.getViewType()) == ViewType.WEDSTRIJD) {
                // These child requests use this fragment as callback, so their responses also go
                // through onResult.
                ContentApi.getViewPage(this, childView, 0, CityApp.getSettings(true));
            }
        }
        // Called last, so the page request starts only after the listeners and adapters are in
        // place.
        loadData();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both lists; the parent tells the coupon list apart from the news
        // list.
        if (couponListView.equals(parent)) {
            ViewRouter.openVenue(CityAppDataHelper.getVenue(couponAdapter.getCoupon(position).getItemId()),
                    getFragmentHost(), false);
        } else {
            // Positions in the pull-to-refresh list run one ahead of the adapter's indexes, so one
            // is subtracted to get newsAdapter's item.
            Object item = newsAdapter.getItem(position - 1);
            if (item instanceof AdGroup) {
                return;
            } else if (item instanceof NewsItem) {
                ViewRouter.openNewsItem((NewsItem) item, getAppView(), getFragmentHost(), false);
            } else if (item instanceof Match) {
                List<AppView> views = CityApp.getDaoSession().getAppViewDao().queryBuilder()
                        .where(AppViewDao.Properties.IsChildViewOf.eq(getAppView().getIdentifier()))
                        .list();
                for (AppView childView : views) {
                    if (ViewType.fromName(childView.getViewType()) == ViewType.WEDSTRIJD) {
                        ViewRouter.openView(childView, getFragmentHost(), false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Page changes need no handling here; the listener is only registered through tabLayout.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads the current page, not page 0, and is ignored while a request is still pending.
        loadData();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pages only when more pages exist, no refresh or request is running and the list already
        // has items. The last visible row must also reach the end, for example first 5 + visible
        // 10 >= total 15.
        boolean loadMore = !lastPage && !dataListView.isRefreshing() && !loading
                && newsAdapter != null
                && newsAdapter.getItems() != null
                && !newsAdapter.getItems().isEmpty()
                && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (loadMore) {
            // page is raised before loadData, and loading is known to be false here, so the
            // request always goes out for the new page.
            page = page + 1;
            loadData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Gives the pager one page for the news, or two when coupons exist; page 1 is the coupon page.
     */
    class MainPagerAdapter extends PagerAdapter {

        /**
         * Starts with only the news page until updatePageCount has run.
         */
        private int pageCount = 1;

        public void updatePageCount() {
            // Two pages when the holder has coupons or the SHOPPING coupon adapter has any rows.
            if (couponHolder.getCouponList().size() > 0 ||
                    (couponAdapter != null && couponAdapter.getCount() > 0)) {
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
            // Page 1 is titled with the actions string. Page 0 uses the view's name, then its
            // subtitle, and falls back to the all_shops string.
            if (position == 1) {
                return getString(R.string.actions);
            }
            if (getAppView() != null) {
                if (StringUtils.isNotEmpty(getAppView().getName())) {
                    return getAppView().getName();
                }
                if (StringUtils.isNotEmpty(getAppView().getSubtitle())) {
                    return getAppView().getSubtitle();
                }
            }
            return getString(R.string.all_shops);
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            // The pages are not inflated; the adapter hands back the child views that already sit
            // inside the pager in the layout.
            return pager.getChildAt(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a screen view each time the fragment starts, using its display title.
        Analytics.sendScreenView(getContext(), getDisplayTitle());
    }
}
