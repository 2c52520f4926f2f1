/*
 * Shows the venues of one app view as a paged, pull-to-refresh list, with a coupon tab when
 * coupons exist. onCreateView loads the app view by the id from the arguments and shows the venues
 * already stored locally. It then sets up coupons and tabs and requests the first page from
 * ContentApi, with this fragment as the callback. Each answer reaches onResult, which updates the
 * paging state and redraws coupons, tabs and list by querying the local database again. Scrolling
 * to the end requests the next page, and the loading flag guards against starting a second request
 * while one runs.
 */
package com.evlalin.steden.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import com.evlalin.steden.api.dto.result.VenueViewResult;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.Coupon;
import com.evlalin.steden.data.CouponDao;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.data.VenueDao;
import com.evlalin.steden.ui.adapter.CouponAdapter;
import com.evlalin.steden.ui.adapter.OnAppViewClickListener;
import com.evlalin.steden.ui.adapter.ShopVenueListAdapter;
import com.evlalin.steden.ui.adapter.VenueListAdapter;
import com.evlalin.steden.ui.widget.PullToRefreshView;
import com.evlalin.steden.ui.widget.SlidingTabLayout;
import com.evlalin.steden.ui.widget.VerticalCouponListView;
import com.evlalin.steden.util.AdGroups;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.steden.util.ViewColors;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.zaandam.android.R;

import java.util.ArrayList;
import java.util.List;

public class VenuesViewFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>,
		ResponseCallback<Result>, OnAppViewClickListener {

	/**
	 * Stores the id under the key that onCreateView reads; without it, that read falls back to -1.
	 */
	public static VenuesViewFragment newInstance(long appViewId) {

		VenuesViewFragment fragment = new VenuesViewFragment();

		Bundle args = new Bundle();
		args.putLong("appViewId", appViewId);
		fragment.setArguments(args);

		return fragment;
	}

	@Bind(R.id.listView)
	protected PullToRefreshListView dataListView;
	/**
	 * Set only by updateCoupons in shopping mode and read by MainPagerAdapter and onItemClick;
	 * null before that.
	 */
	CouponAdapter couponAdapter;

	@Bind(R.id.pullToRefreshView)
	protected PullToRefreshView pullToRefreshView;
	@Bind(R.id.sliding_tabs)
	protected SlidingTabLayout tabLayout;
	@Bind(R.id.pager)
	protected ViewPager pager;

	/**
	 * Set when a request is sent and cleared in onResult; fetchVenues and onScroll both check it.
	 */
	private boolean loading = false;
	/**
	 * Starts at 0; onScroll raises it before each next-page request, and a cached response may
	 * replace it with its own page number.
	 */
	private int page = 0;
	/**
	 * Set only from cached responses; while true, onScroll requests no more pages.
	 */
	private boolean lastPage = false;
	private VenueListAdapter venueAdapter;
	private MainPagerAdapter pagerAdapter;

	@Bind(R.id.coupon_holder)
	protected VerticalCouponListView couponHolder;

	@Bind(R.id.coupon_list)
	protected ListView couponListView;

	/**
	 * Sends the request for the current page unless one is already running; the answer comes back
	 * through onResult.
	 */
	private void fetchVenues() {
		if (!loading) {
			loading = true;
			ContentApi.getViewPage(this, getAppView(), page, CityApp.getSettings(true));
		}
	}

	public void showVenues() {
		// Copied, because the query's list of no rows can't take the ad groups.
		List<Object> dtos = new ArrayList<Object>(CityApp
				.getDaoSession()
				.getVenueDao()
				.queryBuilder()
				.where(VenueDao.Properties.ViewIdentifier.eq(getAppView()
						.getIdentifier())).list());

		// Mixes this view's ad groups into the list, so it holds both Venue and AdGroup items,
		// which onItemClick tells apart.
		AdGroups.addGroupsByParent(dtos, getAppView().getIdentifier());
		// The adapter type is fixed on the first call by the subview type; later calls only
		// replace its items.
		if (venueAdapter == null) {
			if (getSubviewType() == SubviewType.SHOPPING) {
				venueAdapter = new ShopVenueListAdapter(getContext(),
						R.layout.list_item_baseshop, R.id.txtTitle, dtos, this);
			} else {
				venueAdapter = new VenueListAdapter(getContext(),
						R.layout.list_item_baseshop, R.id.txtTitle, dtos, this);
			}

			dataListView.setAdapter(venueAdapter);
		}

		venueAdapter.setItems(dtos);
		venueAdapter.notifyDataSetChanged();

		// Color.parseColor throws on a color string it cannot parse.
		infotextOverlay.setBackgroundColor(Color.parseColor(getAppView()
				.getTintColor()));
		infoText.setTextColor(Color.parseColor(getAppView().getTitleColor()));
		infoText.setText(getAppView().getInfoText());
		// The overlay is hidden by default and shown only for an empty list with no request
		// running and non-empty info text. For example, the first call from onCreateView comes
		// before fetchVenues, so an empty database shows the overlay there.
		infotextOverlay.setVisibility(View.GONE);

		if (dtos == null || (dtos.isEmpty() && !loading)) {
			if (StringUtils.isNotEmpty(getAppView().getInfoText())) {
				infotextOverlay.setVisibility(View.VISIBLE);
				initYouTubePlayer(getAppView().getInfoYoutubeId());
			}

		}

	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {

	}

	public void onPageSelected(int state) {

	}

	/**
	 * Only a cached response updates paging: lastPage, the page number when given, and a footer
	 * shown while more pages remain. Any other response hides the footer. The getActivity check
	 * skips all updates once the fragment is detached.
	 */
	@Override
	public void onResult(ApiResponse<Result> result, long requestId) {

		if (getActivity() != null) {
			if (result.isFromCache()) {
				VenueViewResult venueViewResult = (VenueViewResult) result
						.getValue();
				lastPage = venueViewResult.isLastPage();
				if (venueViewResult.getPage() != null) {
					page = venueViewResult.getPage();
				}

				venueAdapter.setFooterVisible(venueViewResult.isLastPage() != true);
			} else {
				venueAdapter.setFooterVisible(false);
			}
			// Refresh ends and loading is cleared before the redraw, so showVenues can show the
			// empty overlay and onScroll can load again.
			dataListView.onRefreshComplete();
			loading = false;

			updateCoupons();
			updateTabs();
			showVenues();
		}
	}

	@Override
	public void onAppViewClicked(AppView view) {
		ViewRouter.openView(view, getFragmentHost(), false);
	}

	/**
	 * Creates the pager adapter once, then recounts its pages and rebinds the tab strip; the tabs
	 * are hidden when only one page remains.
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

	/**
	 * Shopping views list their stored coupons in a ListView with a new adapter on each call.
	 * Other views hand the app view to the coupon holder. Either way, only one of the two views
	 * stays visible.
	 */
	public void updateCoupons() {
		if (getSubviewType() == SubviewType.SHOPPING) {
			List<Coupon> dtos = CityApp
					.getDaoSession()
					.getCouponDao()
					.queryBuilder()
					.where(CouponDao.Properties.ViewIdentifier.eq(getAppView()
							.getIdentifier())).list();

			couponAdapter = new CouponAdapter(getContext(), -1, -1, dtos,
					getAppView());
			couponListView.setAdapter(couponAdapter);
			couponListView.setOnItemClickListener(this);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_venues_list, container,
				false);

		ButterKnife.bind(this, view);

		long appViewId = getArguments().getLong("appViewId", -1);

		AppView dto = CityApp.getDaoSession().getAppViewDao().load(appViewId);
		// The app view must be set before showVenues, because every step below reads it.
		setAppView(dto);

		showVenues();

		dataListView.setOnScrollListener(this);
		dataListView.setOnRefreshListener(this);
		dataListView.setOnItemClickListener(this);
		
		pullToRefreshView.setListView(dataListView);

		pullToRefreshView.setPaintColor(Color.parseColor(getAppView()
				.getTintColor()));
		// Shows the refresh state at once; onResult ends it with onRefreshComplete.
		dataListView.setRefreshing();

		// Must run before updateTabs, because the page count depends on the coupon counts.
		updateCoupons();

		updateTabs();
		tabLayout.setCustomTabColorizer(ViewColors.createTabColorizer(getAppView()));
		tabLayout.setBackgroundColor(Color.parseColor(getAppView().getTintColor()));
		tabLayout.setDistributeEvenly(true);
		tabLayout.setCustomTabView(R.layout.tab_item, 0);

		// Binding the pager again after the tab layout is set builds the tabs with tab_item.
		tabLayout.setViewPager(this.pager);
		tabLayout.setOnPageChangeListener(this);

		fetchVenues();

		return view;
	}

	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {

		// One listener serves both lists, so the clicked adapter view tells which list it came
		// from.
		if (couponListView.equals(adapter)) {
			Coupon dto = couponAdapter.getCoupon(position);
			// The coupon opens the venue found by its item id, in the shopping style when this
			// view is a shopping view.
			ViewRouter.openVenueInView(CityAppDataHelper.getVenue(dto.getItemId()),
					getFragmentHost(), false, getSubviewType() == SubviewType.SHOPPING);
		} else {
			// Position is offset by one for the pull-to-refresh header; ad groups are not clickable
			if (!(venueAdapter.getItem(position - 1) instanceof AdGroup)) {
				Venue dto = (Venue) venueAdapter.getItem(position - 1);
				if (dto != null) {
					ViewRouter.openVenueInView(dto, getFragmentHost(), false,
							getSubviewType() == SubviewType.SHOPPING);
				}
			}

		}

	}

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fetchVenues();

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// True once the last item is on screen; for example, first item 10 plus 5 visible reaches
		// a total of 15.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

		// Paging stops after the last page, during a refresh or running request, and while the
		// list is empty, so the empty first list triggers no page load.
		if (lastPage != true && !dataListView.isRefreshing() && !loading
				&& venueAdapter != null && venueAdapter.getItems() != null
				&& venueAdapter.getItems().isEmpty() != true) {

			if (loadMore) {

				// The page is raised before the request, so fetchVenues sends the next index.
				page = page + 1;
				fetchVenues();
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Logs a screen view each time the fragment starts.
		Analytics.sendScreenView(getContext(), getDisplayTitle());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
