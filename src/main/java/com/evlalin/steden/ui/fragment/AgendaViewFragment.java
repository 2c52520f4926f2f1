/*
 * Shows one agenda view's items in a pull-to-refresh list or grid, with a second tab for coupons
 * when any exist. onCreateView loads the AppView by the id that newInstance put in the arguments,
 * inflates and binds the layout, and fills the list from the local database through loadItems. It
 * then starts a source download and a page request. Replies arrive in onResult, which records
 * paging state, rebuilds coupons and tabs, and reloads from the database, so the list shows stored
 * rows rather than the reply itself. Scrolling to the end bumps page and requests the next one,
 * while firstLoad blocks scroll-triggered requests while one is pending.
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
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.ApiResponse;
import com.evlalin.steden.api.CityAppDataHelper;
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.api.ResponseCallback;
import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.result.AgendaViewResult;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AgendaItem;
import com.evlalin.steden.data.AgendaItemDao;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.Coupon;
import com.evlalin.steden.data.CouponDao;
import com.evlalin.steden.ui.adapter.AgendaAdapter;
import com.evlalin.steden.ui.adapter.AgendaEventAdapter;
import com.evlalin.steden.ui.adapter.AgendaImageAdapter;
import com.evlalin.steden.ui.adapter.CouponAdapter;
import com.evlalin.steden.ui.adapter.OnAppViewClickListener;
import com.evlalin.steden.ui.widget.PullToRefreshView;
import com.evlalin.steden.ui.widget.SlidingTabLayout;
import com.evlalin.steden.ui.widget.VerticalCouponListView;
import com.evlalin.steden.util.AdGroups;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.steden.util.ListUtils;
import com.evlalin.steden.util.RemovalFilter;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.steden.util.ViewColors;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.zaandam.android.R;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class AgendaViewFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, ResponseCallback<Result>, OnAppViewClickListener {

    @Bind(R.id.listHolder) protected RelativeLayout listHolder;
    @Bind(R.id.listView) protected PullToRefreshAdapterViewBase dataListView;
    @Bind(R.id.pullToRefreshView) protected PullToRefreshView pullToRefreshView;
    @Bind(R.id.sliding_tabs) protected SlidingTabLayout tabLayout;
    @Bind(R.id.pager) protected ViewPager pager;
    @Bind(R.id.coupon_holder)  protected VerticalCouponListView couponHolder;
    @Bind(R.id.coupon_list)  protected ListView couponListView;

    /**
     * Created by the first loadItems call according to the subview type. It is null until then,
     * which onScroll checks.
     */
    private AgendaAdapter adapter;
    MainPagerAdapter pagerAdapter;
    CouponAdapter couponAdapter;

    /**
     * True while a page request is pending: requestPage sets it and onResult clears it. It stops
     * onScroll from asking for more, and keeps the info overlay hidden for an empty list until a
     * reply has come.
     */
    private boolean firstLoad = true;

    /**
     * Starts at 0. onScroll increments it and cached replies overwrite it with the page they
     * carry.
     */
    private int page = 0;
    /**
     * Set only from cached replies; once true, onScroll requests no further pages.
     */
    private boolean lastPage = false;


    /**
     * Stores the id in the arguments so onCreateView can load the AppView; a missing id reads back
     * as -1.
     */
    public static AgendaViewFragment newInstance(long appViewId) {
        AgendaViewFragment fragment = new AgendaViewFragment();
        Bundle args = new Bundle();
        args.putLong("appViewId", appViewId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks for the page at its current value; the reply comes to onResult because this fragment is
     * the callback.
     */
    private void requestPage() {
        ContentApi.getViewPage(this, getAppView(), page, CityApp.getSettings(true));
        firstLoad = true;
    }

    /**
     * Rebuilds the whole list on each call: this view's rows by ascending start date, without
     * those that ended before zeroDate, plus the view's ad groups. It then hands them to the
     * adapter and updates the info overlay.
     */
    public void loadItems() {
        // Get the items from the database, in a list of its own: an empty result is immutable
        List items = new LinkedList<Object>(CityApp
                .getDaoSession()
                .getAgendaItemDao()
                .queryBuilder()
                .where(AgendaItemDao.Properties.ViewIdentifier.eq(getAppView().getIdentifier()))
                .orderAsc(AgendaItemDao.Properties.StartDate)
                .list());
        // An item whose end time is even one millisecond before zeroDate is dropped; one ending
        // exactly at zeroDate, or with no end date, is kept.
        final Date zeroDate = DatabaseHelper.getZeroTimeDate(new Date());
        ListUtils.removeMatching(items, new RemovalFilter<Object>() {
            @Override
            public boolean remove(Object obj) {
                if ((obj instanceof AgendaItem)) {
                    AgendaItem item = (AgendaItem) obj;
                    if (item.getEndDate() != null && item.getEndDate().getTime() < zeroDate.getTime()) {
                        // We have an end date, but the end date is passed the current date, so ignore
                        return true;
                    }
                }
                return false;
            }
        });
        // Ad groups are added after filtering, so the date filter never sees them.
        AdGroups.addGroupsByParent(items, getAppView().getIdentifier());

        // The adapter type is fixed by the subview type on the first call; later calls only
        // replace its items. Any type but EVENTS and IMAGE gets the plain list.
        if (adapter == null) {
            SubviewType subviewType = getSubviewType();
            if (subviewType == SubviewType.EVENTS) {
                adapter = new AgendaEventAdapter(getContext(), getAppView(), items, this);
            } else if (subviewType == SubviewType.IMAGE) {
                adapter = new AgendaImageAdapter(getContext(), getAppView(), items, this);
            } else {
                adapter = new AgendaAdapter(getContext(), getAppView(), items, this);
            }

            dataListView.setAdapter(adapter);
        }
        // Runs on every call so a reused adapter gets the new list.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        /* Infotext overlay */
        infotextOverlay.setBackgroundColor(Color.parseColor(getAppView().getTintColor()));
        infoText.setTextColor(Color.parseColor(getAppView().getTitleColor()));
        infoText.setText(getAppView().getInfoText());
        infotextOverlay.setVisibility(View.GONE);
        if ((items == null || (items.isEmpty() && !firstLoad)) && StringUtils.isNotEmpty(getAppView().getInfoText())) {
            infotextOverlay.setVisibility(View.VISIBLE);
            initYouTubePlayer(getAppView().getInfoYoutubeId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long appViewId = getArguments().getLong("appViewId", -1);
        setAppView(CityApp.getDaoSession().getAppViewDao().load(appViewId));
        SubviewType subviewType = getSubviewType();


        // EVENTS gets the grid layout and every other type the list layout; onItemClick's position
        // offset depends on which one was inflated.
        View fragmentView = inflater.inflate((subviewType == SubviewType.EVENTS ? R.layout.fragment_venues_grid : R.layout.fragment_venues_list), container, false);
        ButterKnife.bind(this, fragmentView);

        // Shows stored rows at once and creates the adapter before any listener can reach it.
        loadItems();

        /* Data list */
        dataListView.setOnScrollListener(this);
        dataListView.setOnRefreshListener(this);
        dataListView.setOnItemClickListener(this);

        pullToRefreshView.setListView(dataListView);
        pullToRefreshView.setPaintColor(Color.parseColor(getAppView().getTintColor()));
        dataListView.setRefreshing();

        /* coupons */
        setupCoupons();
        updateTabs();
        tabLayout.setCustomTabColorizer(ViewColors.createTabColorizer(getAppView()));
        tabLayout.setBackgroundColor(Color.parseColor(getAppView().getTintColor()));
        tabLayout.setDistributeEvenly(true);
        tabLayout.setCustomTabView(R.layout.tab_item, 0);
        tabLayout.setViewPager(pager);
        tabLayout.setOnPageChangeListener(this);

        // Load the data
        if (StringUtils.isNotEmpty(getAppView().getSourceUrl()) && StringUtils.isNotEmpty(getAppView().getParseUrl())) {
            ContentApi.downloadPage(new ResponseCallback<Void>() {
                @Override
                public void onResult(ApiResponse<Void> response, long requestId) {
                    if (getActivity() != null) {
                        loadItems();
                    }
                }
            }, getAppView(), getAppView().getSourceUrl(), getAppView().getParseUrl(), 0, CityApp.getSettings(true), null);
        }

        // Marks a load as pending, so scrolling cannot request a page until onResult.
        requestPage();

        return fragmentView;
    }

    @Override
    public void onResult(ApiResponse<Result> response, long requestId) {
        // A reply that arrives after the fragment has left its activity is ignored.
        if (getActivity() == null) return;

        // Only cached replies update lastPage and page. Any other reply just tells the adapter no
        // more pages follow and leaves lastPage as it was.
        if (response.isFromCache()) {
            AgendaViewResult result = (AgendaViewResult) response.getValue();
            lastPage = result.isLastPage();
            page = result.getPage();
            adapter.setHasMorePages(!result.isLastPage());
        } else {
            adapter.setHasMorePages(false);
        }
        dataListView.onRefreshComplete();
        // Clearing the flag before loadItems lets an empty list show the info overlay and lets
        // scrolling load more again.
        firstLoad = false;
        updateTabs();


        setupCoupons();
        loadItems();
    }


    @Override @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener. A coupon tap opens the venue of the coupon's item.
        if (couponListView.equals(parent)) {
            ViewRouter.openVenue(CityAppDataHelper.getVenue(couponAdapter.getCoupon(position).getItemId()), getFragmentHost(), false);
        } else {
            // The code treats list positions as one higher than the adapter index and grid
            // positions as equal to it. Tapping the first list row reports 1 and reads item 0.
            Object item = adapter.getItem(position-  (this.dataListView instanceof PullToRefreshGridView ? 0 : 1));
            // Ad group rows ignore taps; a null item opens nothing.
            if (item instanceof AdGroup) {
                return;
            }
            if (item != null) {
                ViewRouter.openAgendaItem((AgendaItem) item, getAppView(), getFragmentHost(), false);
            }
        }
    }



    @Override
    public void onAppViewClicked(AppView appView) {
        ViewRouter.openView(appView, getFragmentHost(), false);
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh requests the page at its current value, not page 0.
        requestPage();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // No paging while on the last page, while refreshing or a request is pending, or before
        // the adapter has items.
        if (lastPage || dataListView.isRefreshing() || firstLoad || adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()) {
            return;
        }

        // The end counts as reached when the last visible row is the last one. With first 3, 7
        // visible and 10 in total, 3 + 7 >= 10 loads more.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

        if (loadMore) {
            // Incremented before the request so requestPage sends the next page.
            page++;
            requestPage();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Analytics.sendScreenView(getContext(), getDisplayTitle());
    }

    /**
     * Has one page for the list, or two when coupons exist; page 1 is titled with the actions
     * string.
     */
    private class MainPagerAdapter extends PagerAdapter {

        private int pageCount = 1;

        @Override
        public int getCount() {
            return pageCount;
        }

        public void updatePageCount() {
            // Two pages if either the holder's coupon list or the coupon adapter has entries. For
            // example, 0 holder coupons and 3 adapter rows give 2.
            pageCount = (couponHolder.getCouponList().size() > 0 ||
                    (couponAdapter != null && couponAdapter.getCount() > 0) ) ? 2 : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page 0 is titled with the view's name, else its subtitle, else the all_shops string.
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
        public Object instantiateItem(View view, int position) {
            // Pages are the pager's existing children at that index, not views created here;
            // isViewFromObject matches them by identity.
            return pager.getChildAt(position);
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

    /**
     * Creates the pager adapter once, recomputes its page count and re-attaches the tabs to the
     * pager so they follow the new count. The tab strip is hidden when there is only one page.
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
     * Called on creation and after each reply, so coupons follow the stored data. SHOPPING shows a
     * new CouponAdapter over this view's stored coupons in couponListView and hides the holder.
     * Other types let couponHolder load the view's coupons and hide the list.
     */
    public void setupCoupons(){
        SubviewType subviewType = getSubviewType();
        if (subviewType == SubviewType.SHOPPING) {
            List<Coupon> coupons = CityApp
                    .getDaoSession()
                    .getCouponDao()
                    .queryBuilder()
                    .where(CouponDao.Properties.ViewIdentifier.eq(getAppView().getIdentifier()))
                    .list();
            couponAdapter = new CouponAdapter(getContext(), -1, -1, coupons, getAppView());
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
}
