/*
 * Shows the matches stored for one AppView in a pull-to-refresh list, with a second pager tab for
 * coupons when there are any. onCreateView binds the views, loads the AppView named in the
 * arguments and shows the matches already in the database. It then styles the tabs and starts a
 * ContentApi request with this fragment as callback. Each pull-to-refresh sends the request again,
 * and onResult refreshes tabs, coupons and list, rereading the match rows from the database.
 * initialLoad is shared state: only after a result has cleared it may an empty list show the info
 * overlay.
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
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.api.ResponseCallback;
import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.DaoSession;
import com.evlalin.steden.data.Match;
import com.evlalin.steden.data.MatchDao;
import com.evlalin.steden.ui.adapter.CouponAdapter;
import com.evlalin.steden.ui.adapter.MatchAdapter;
import com.evlalin.steden.ui.widget.PullToRefreshView;
import com.evlalin.steden.ui.widget.SlidingTabLayout;
import com.evlalin.steden.ui.widget.VerticalCouponListView;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.ViewColors;
import com.evlalin.zaandam.android.R;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WedstrijdViewFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, ResponseCallback<Result> {

    /**
     * True from construction and after each request; onResult sets it false before showing
     * matches.
     */
    private boolean initialLoad = true;

    /**
     * Page index sent with every request, starting at 0.
     */
    private int page = 0;

    @Bind(R.id.sliding_tabs)
    protected SlidingTabLayout tabLayout;

    /**
     * Pages are not created by the adapter: instantiateItem returns the pager's existing child at
     * that position, so the layout must hold one child per page.
     */
    class MainPagerAdapter extends PagerAdapter {

        private int pageCount = 1;

        public void updatePageCount() {

            // Two pages when the coupon holder or the coupon adapter has any coupons, otherwise
            // just the match page.
            this.pageCount = (WedstrijdViewFragment.this.couponHolder.getCouponList().size() > 0 || (WedstrijdViewFragment.this.couponAdapter != null && WedstrijdViewFragment.this.couponAdapter.getCount() > 0)) ? 2 : 1;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 1) {
                // Generate title based on item position
                return getString(R.string.actions);
            } else {
                // The first page is titled with the view's name, else its subtitle, else a generic
                // string.
                if (getAppView() != null) {
                    if (StringUtils.hasText(getAppView().getName())) {
                        return getAppView().getName();
                    } else if (StringUtils.hasText(getAppView().getSubtitle())) {
                        return getAppView().getSubtitle();
                    }
                }
                return getString(R.string.all_shops);
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            return pager.getChildAt(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem hands back the page view itself as its key object.
            return view == object;
        }

    }

    /**
     * The key must match the one onCreateView reads.
     */
    public static WedstrijdViewFragment newInstance(long appViewId) {
        WedstrijdViewFragment result = new WedstrijdViewFragment();
        Bundle args = new Bundle();
        args.putLong("appViewId", appViewId);
        result.setArguments(args);
        return result;
    }

    @Bind(R.id.listView)
    protected PullToRefreshListView dataListView;

    @Bind(R.id.pullToRefreshView)
    protected PullToRefreshView pullToRefreshView;

    @Bind(R.id.coupon_holder)
    protected VerticalCouponListView couponHolder;

    @Bind(R.id.pager)
    protected ViewPager pager;

    CouponAdapter couponAdapter;

    private MatchAdapter matchAdapter;
    private MainPagerAdapter pagerAdapter;

    public WedstrijdViewFragment() {
    }

    /**
     * Asks ContentApi for the page with this fragment as callback; the result arrives in onResult,
     * which clears initialLoad again.
     */
    private void loadMatches() {
        AppView appView = getAppView();
        ContentApi.getViewPage(this, appView, page, CityApp.getSettings(true));
        initialLoad = true;
    }

    private boolean unusedFlag = false;

    /**
     * Orders matches by ascending start date.
     */
    private Comparator<Match> byStartDate = new Comparator<Match>() {
        @Override
        public int compare(Match lhs, Match rhs) {
            return lhs.getStartDate().compareTo(rhs.getStartDate());
        }
    };

    /**
     * Reads the matches of the current AppView from the database, sorts them and hands them to the
     * list adapter, creating the adapter on first use. The info overlay starts hidden on every
     * call. It is shown only when the AppView has info text and the list is null, or empty after a
     * result has arrived. So the empty list shown from onCreateView, while initialLoad is still
     * true, keeps the overlay hidden.
     */
    public void showMatches() {

        DaoSession session = CityApp.getDaoSession();
        QueryBuilder<Match> builder = session.getMatchDao().queryBuilder();
        builder = builder.where(MatchDao.Properties.ViewIdentifier.eq(getAppView().getIdentifier()));
        List<Match> matches = builder.list();
        Collections.sort(matches, byStartDate);
        if (matchAdapter == null) {
            matchAdapter = new MatchAdapter(getContext(), matches);
            dataListView.setAdapter(matchAdapter);
        }

        matchAdapter.setMatches(matches);
        matchAdapter.notifyDataSetChanged();

        // Set the background color for the infotext overlay
        infotextOverlay.setBackgroundColor(Color.parseColor(getAppView().getTintColor()));
        // Colours are parsed from the AppView's strings; Color.parseColor throws on a value it
        // can't read.
        infoText.setTextColor(Color.parseColor(getAppView().getTitleColor()));
        infoText.setText(getAppView().getInfoText());
        infotextOverlay.setVisibility(View.GONE);

        if (matches == null || (matches.isEmpty()) && !initialLoad) {
            if (StringUtils.hasText(getAppView().getInfoText())) {
                infotextOverlay.setVisibility(View.VISIBLE);
                initYouTubePlayer(getAppView().getInfoYoutubeId());
            }
        }
    }

    @Override
    public void onResult(ApiResponse<Result> result, long requestId) {
        // A result can arrive after the fragment has left its activity, or after onDestroyView
        // unbound its views on the back stack. In that case nothing is touched.
        if (getActivity() == null || dataListView == null) {
            return;
        }

        // Stops the refresh indicator started in onCreateView or by a pull.
        dataListView.onRefreshComplete();

        // Cleared before showMatches so that an empty result can show the overlay.
        initialLoad = false;

        updateTabs();
        updateCoupons();
        showMatches();
    }

    public void updateTabs() {
        // Created once and reused; later calls only recount the pages.
        if (pagerAdapter == null) {
            pagerAdapter = new MainPagerAdapter();
            pager.setAdapter(pagerAdapter);
        }

        pagerAdapter.updatePageCount();
        pagerAdapter.notifyDataSetChanged();

        tabLayout.setViewPager(pager);

        // A single page needs no tabs.
        if (pagerAdapter.getCount() <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    public void updateCoupons() {
        // Fills the coupon holder from the AppView each time; the pager's page count depends on
        // what it holds.
        this.couponHolder.setViewCoupons(getAppView());
        this.couponHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match, container, false);
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        long appViewId = args.getLong("appViewId", -1L);
        // Everything below reads getAppView(), so this must run first.
        setAppView(CityApp.getDaoSession().getAppViewDao().load(appViewId));

        // Shows database rows right away, before any network result.
        showMatches();

        dataListView.setOnScrollListener(this);
        dataListView.setOnRefreshListener(this);
        dataListView.setOnItemClickListener(this);

        // Set up pull to refresh
        pullToRefreshView.setListView(dataListView);
        pullToRefreshView.setPaintColor(Color.parseColor(getAppView().getTintColor()));

        // Start refreshing
        dataListView.setRefreshing();

        // Coupons are set before updateTabs so that its page count sees them.
        updateCoupons();
        updateTabs();

        // Set the custom tab colorizer
        tabLayout.setCustomTabColorizer(ViewColors.createTabColorizer(getAppView()));
        tabLayout.setBackgroundColor(Color.parseColor(getAppView().getTintColor()));

        tabLayout.setDistributeEvenly(true);
        tabLayout.setCustomTabView(R.layout.tab_item, 0);
        // Set again after the tab styling above. The call inside updateTabs ran before that
        // styling.
        tabLayout.setViewPager(pager);
        // The fragment is registered for page changes, but its callbacks do nothing.
        tabLayout.setOnPageChangeListener(this);

        loadMatches();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which onResult checks before touching the list.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull starts a fresh request; onResult ends the refresh indicator.
        loadMatches();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onStart() {
        super.onStart();

        // Sends a screen view each time the fragment starts, not only on creation.
        Analytics.sendScreenView(getContext(), getDisplayTitle());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
