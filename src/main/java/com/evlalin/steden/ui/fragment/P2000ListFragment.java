/*
 * Requests P2000 pages through ContentApi but always displays whatever the database holds for the
 * view, so each response only triggers a requery. Three fields drive paging: page is the page to
 * request, lastPage stops further requests, and loading blocks overlapping ones between
 * requestPage and onResult. The first request starts in onCreateView, scrolling to the end asks
 * for the next page, and a pull resets page to 0.
 */
package com.evlalin.steden.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.ApiResponse;
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.api.ResponseCallback;
import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.result.P2000ViewResult;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.P2000Item;
import com.evlalin.steden.data.P2000ItemDao;
import com.evlalin.steden.ui.adapter.OnAppViewClickListener;
import com.evlalin.steden.ui.adapter.P2000Adapter;
import com.evlalin.steden.ui.widget.PullToRefreshView;
import com.evlalin.steden.util.AdGroups;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.zaandam.android.R;

import java.util.ArrayList;

/**
 * Paged list of the P2000 alerts of one app view, newest first. More pages load as the user
 * scrolls to the end; pull-to-refresh starts again from page 0. A row opens its detail.
 */
public class P2000ListFragment extends BaseFragment<P2000Item> implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        ResponseCallback<Result>, OnAppViewClickListener {
    private PullToRefreshListView listView;
    private P2000Adapter adapter;
    /**
     * Index of the most recently requested page; onResult may replace it with the page number a
     * response reports.
     */
    private int page;
    private boolean lastPage;
    /**
     * True from requestPage until onResult, so onScroll cannot stack requests while one is
     * outstanding.
     */
    private boolean loading;

    public static P2000ListFragment newInstance(Long viewId) {
        P2000ListFragment fragment = new P2000ListFragment();
        Bundle args = new Bundle();
        args.putLong("viewId", viewId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the list from the database, so every stored page is shown, with the view's ad
     * groups inserted.
     */
    private void showItems() {
        // Newest date first; rows sharing a date are ordered by descending id so their order is
        // fixed.
        ArrayList<Object> items = new ArrayList<Object>(CityApp.getDaoSession().getP2000ItemDao().queryBuilder()
                .where(P2000ItemDao.Properties.ViewIdentifier.eq(getAppView().getIdentifier()))
                .orderDesc(P2000ItemDao.Properties.Date).orderDesc(P2000ItemDao.Properties.Id).list());
        AdGroups.addGroupsByParent(items, getAppView().getIdentifier());

        // The first call creates and attaches the adapter; later calls only swap its items.
        if (adapter == null) {
            adapter = new P2000Adapter(getContext(), R.layout.list_item_p2000, R.id.txtTitle, items, getAppView().getName(), getAppView().getSubtitle(), this);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    private void requestPage() {
        loading = true;
        // This fragment is the callback, so the answer arrives in onResult.
        ContentApi.getViewPage(this, getAppView(), page, CityApp.getSettings(true));
    }

    @Override
    public void onResult(ApiResponse<Result> apiResponse, long requestId) {
        // A response that arrives after the fragment has left its activity is dropped, and the
        // paging state stays as it was.
        if (getActivity() == null) {
            return;
        }
        // A result without a page number is not paged, so there is no further page.
        if (apiResponse.isFromCache() && apiResponse.getValue() instanceof P2000ViewResult
                && apiResponse.getValue().getPage() != null) {
            page = apiResponse.getValue().getPage();
            lastPage = apiResponse.getValue().isLastPage();
        } else {
            lastPage = true;
        }
        // The footer is shown only while further pages may follow.
        adapter.setFooterVisible(!lastPage);
        showItems();
        // Ends the pull-to-refresh spinner, whether it was started in onCreateView or by a pull.
        listView.onRefreshComplete();
        // Cleared only after the state above is updated and the list rebuilt, which lets onScroll
        // page again.
        loading = false;
    }

    @Override
    public void onAppViewClicked(AppView view) {
        ViewRouter.openView(view, getFragmentHost(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        PullToRefreshView pullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.pullToRefreshView);

        // The view id from the arguments must name a stored AppView, because the calls below read
        // it without a null check.
        setAppView(CityApp.getDaoSession().getAppViewDao().load(getArguments().getLong("viewId", -1)));
        // Stored alerts show at once, before the request below returns.
        showItems();

        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        pullToRefreshView.setListView(listView);
        pullToRefreshView.setPaintColorResource(getAppView().getTintColor());

        requestPage();
        listView.setRefreshing();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list counts its pull-to-refresh header row, hence the -1.
        Object item = adapter.getItem(position - 1);
        // Ad group rows are ignored; only P2000Item rows open a detail. With the header offset,
        // position 1 is adapter item 0.
        if (item instanceof P2000Item) {
            getFragmentHost().showFragment(P2000DetailFragment.newInstance(((P2000Item) item).getId()), false);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restarting from page 0 does not clear stored rows; showItems still lists every row the
        // database holds.
        page = 0;
        requestPage();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once the last row is visible, the next page is requested.
        if (!lastPage && !loading && !listView.isRefreshing() && !adapter.getItems().isEmpty()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // For example, with rows 0 to 9 visible out of 10 in total, 0 + 10 >= 10 holds and the
            // next page is requested. An empty adapter never pages.
            page++;
            requestPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.sendScreenView(getContext(), getDisplayTitle());
    }
}
