/*
 * Lists the vacancies of one app view from the local database, mixed with ad groups, and refreshes
 * them page by page from the content API. onCreateView shows the cached rows at once and then
 * requests page 0. Each API result stores the page and lastPage, toggles the adapter footer and
 * re-reads the database through showItems. Pull-to-refresh restarts at page 0, and onScroll
 * requests the next page when the end of the list is visible. The loading flag, set in requestPage
 * and cleared in showItems, keeps one page request running at a time. Tapping a vacancy opens it
 * either in a web view or in a detail fragment, depending on the subview type.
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
import com.evlalin.steden.api.dto.result.VacatureViewResult;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.Vacature;
import com.evlalin.steden.data.VacatureDao;
import com.evlalin.steden.ui.adapter.OnAppViewClickListener;
import com.evlalin.steden.ui.adapter.VacatureAdapter;
import com.evlalin.steden.ui.widget.PullToRefreshView;
import com.evlalin.steden.util.AdGroups;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.zaandam.android.R;

import java.util.ArrayList;

public class VacatureListFragment extends BaseFragment<Vacature> implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        ResponseCallback<Result>, OnAppViewClickListener {
    private PullToRefreshListView listView;
    private VacatureAdapter adapter;
    private PullToRefreshView pullToRefreshView;
    /**
     * Zero-based page index. onScroll increments it, and each server result overwrites it with the
     * page the server returned.
     */
    private int page;
    /**
     * Set from the server result; once true, onScroll stops requesting pages.
     */
    private boolean lastPage;
    /**
     * Blocks further requests while one is pending, because onScroll fires many times while the
     * end of the list stays visible.
     */
    private boolean loading;

    public static VacatureListFragment newInstance(Long viewId) {
        VacatureListFragment fragment = new VacatureListFragment();
        Bundle args = new Bundle();
        args.putLong("viewId", viewId);
        fragment.setArguments(args);

        return fragment;
    }

    private void showItems() {
        // The app view is refreshed before its identifier is read, so the query uses the stored
        // state.
        getAppView().refresh();
        final VacatureDao vacatureDao = DatabaseHelper.getDaoSession(CityApp.getAppContext()).getVacatureDao();
        // Rows are ordered by Sort descending, then by publish start date descending, and ties are
        // broken by ascending id. The list holds Object because ad groups are added to it.
        ArrayList<Object> items = new ArrayList<Object>(vacatureDao.queryBuilder().where(VacatureDao.Properties.ViewIdentifier.eq(getAppView().getIdentifier())).
                orderDesc(VacatureDao.Properties.Sort).orderDesc(VacatureDao.Properties.PublishStartDate).orderAsc(VacatureDao.Properties.Id).list());

        // Ad groups for this view are merged into the same list the adapter shows.
        AdGroups.addGroupsByParent(items, getAppView().getIdentifier());

        // The adapter is created on the first call only; later calls swap its items and notify the
        // list.
        if (adapter == null) {
            adapter = new VacatureAdapter(getContext(), R.layout.list_item_vaca, R.id.txtTitle, items, this);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        // Clearing the flag here lets onScroll request the next page again.
        loading = false;
    }

    private void requestPage() {
        loading = true;
        // The response is delivered to this fragment's onResult.
        ContentApi.getViewPage(this, getAppView(), page, CityApp.getSettings(true));
    }

    private void reloadFromStart() {
        page = 0;
        requestPage();
    }

    @Override
    public void onResult(ApiResponse<Result> apiResponse, long requestTag) {
        // Responses of any other result type are ignored, and loading and the refresh indicator
        // are left unchanged.
        if (apiResponse.getValue() instanceof VacatureViewResult) {
            VacatureViewResult result = (VacatureViewResult) apiResponse.getValue();

            if (result.getPage() != null) {
                // The server's page replaces the local counter, so the next scroll requests that
                // page plus one.
                page = result.getPage();
                lastPage = result.isLastPage();
                // The footer stays visible while more pages exist; for example, page 2 with
                // isLastPage false keeps it shown.
                adapter.setFooterVisible(!lastPage);
                showItems();
                listView.onRefreshComplete();
            } else {
                // Nothing to show
                adapter.setFooterVisible(false);
                showItems();
                listView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onAppViewClicked(AppView view) {
        // Open corresponding view
        ViewRouter.openView(view, getFragmentHost(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        loading = false;

        pullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.pullToRefreshView);

        // A missing viewId argument becomes -1 before the lookup.
        setAppView(CityApp.getDaoSession().getAppViewDao().load(getArguments().getLong("viewId", -1)));
        // Cached rows are shown before the network request, so the list is filled even while
        // offline.
        showItems();

        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        pullToRefreshView.setListView(listView);
        pullToRefreshView.setPaintColorResource(getAppView().getTintColor());

        requestPage();
        // Shows the refresh indicator while page 0 loads; onResult ends it with onRefreshComplete.
        listView.setRefreshing();

        listView.setOnItemClickListener(this);

        return rootView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Open vacancy
        Object object = adapter.getItem(position - 1);
        // Taps on ad group rows do nothing here.
        if (object instanceof AdGroup) {
        } else if (object instanceof Vacature) {
            final Vacature vaca = (Vacature) object;
            // A WEB subview opens the vacancy URL in a web view tagged "vacature"; any other
            // subview type opens the detail fragment by vacancy and app view id.
            if (getSubviewType() == SubviewType.WEB) {
                final WebViewFragment frag = WebViewFragment.newInstance(vaca.getUrl(), vaca.getId(),
                        getAppView().getId(), null, null, "vacature");
                getFragmentHost().showFragment(frag, false);
            } else {
                final VacatureDetailFragment frag = VacatureDetailFragment.newInstance(vaca.getId(),
                        getAppView().getId());
                getFragmentHost().showFragment(frag, false);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 0 requests the first page again, and loading is set before the
        // request.
        reloadFromStart();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end counts as reached when the last visible row is the last row; for example, 10 + 5
        // >= 15 for a 15-row list.
        boolean finished = (firstVisibleItem + visibleItemCount >= totalItemCount);

        // The non-empty check keeps paging from starting before any rows exist, and the refreshing
        // and loading checks prevent overlapping requests.
        if (!lastPage && !listView.isRefreshing() && !loading && adapter.getItems() != null && !adapter.getItems().isEmpty() && finished) {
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
