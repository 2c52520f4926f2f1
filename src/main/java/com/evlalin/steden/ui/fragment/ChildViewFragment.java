/*
 * Shows the active child views of one AppView as a list mixed with that view's ad groups.
 * onCreateView loads the parent by the id that newInstance stored, queries its active children,
 * drops unsupported and ad-group-linked ones, sorts them, and inserts the parent's ad groups by
 * position before handing everything to ChildViewAdapter. Clicking an app view row, or an app view
 * inside the adapter, routes to that view. When no children remain and the parent has info text,
 * the info overlay and its video are shown instead.
 */
package com.evlalin.steden.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AdGroupDao;
import com.evlalin.steden.data.AdGroupViewLink;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.ui.adapter.ChildViewAdapter;
import com.evlalin.steden.ui.adapter.OnAppViewClickListener;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.AdGroups;
import com.evlalin.steden.util.ListUtils;
import com.evlalin.steden.util.RemovalFilter;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.steden.util.ViewType;
import com.evlalin.zaandam.android.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ChildViewFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnAppViewClickListener {
    private ChildViewAdapter adapter;

    @Bind(R.id.list)
    protected ListView list;

    /**
     * The id is kept in the arguments so it is still there when the fragment is recreated.
     */
    public static ChildViewFragment newInstance(long appViewId) {
        ChildViewFragment fragment = new ChildViewFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("appViewId", appViewId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAppViewClicked(AppView appView) {
        ViewRouter.openView(appView, getFragmentHost(), false);
    }

    /**
     * Sorts ascending by default order. Any pair where either order is null compares as equal, and
     * Collections.sort is stable, so such pairs keep the query's order.
     */
    public void sortChildViews(List<AppView> childViews) {
        Collections.sort(childViews, new Comparator<AppView>() {
            @Override
            public int compare(AppView a, AppView b) {
                return compareByDefaultOrder(a, b);
            }

            public int compareByDefaultOrder(AppView a, AppView b) {
                return b.getDefaultOrder() != null && a.getDefaultOrder() != null ? a.getDefaultOrder() - b.getDefaultOrder() : 0;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_simple_list, container, false);
        ButterKnife.bind(this, v);

        // Reads -1 when the argument is missing.
        long appViewId = getArguments().getLong("appViewId", -1);
        setAppView(CityApp.getDaoSession().getAppViewDao().load(appViewId));

        List<AppView> childViews = CityApp.getDaoSession().getAppViewDao().queryBuilder()
                .where(AppViewDao.Properties.IsChildViewOf.eq(getAppView().getIdentifier()))
                .where(AppViewDao.Properties.ViewIsActive.eq(true))
                .orderAsc(AppViewDao.Properties.DefaultOrder)
                .list();

        // drop unsupported views and views that are shown through an ad group
        ListUtils.removeMatching(childViews, new RemovalFilter() {
            public boolean matches(AppView subject) {
                return !ViewType.isSupported(subject) || AdGroups.hasViewLink(subject.getIdentifier());
            }

            @Override
            public boolean remove(Object subject) {
                return matches((AppView) subject);
            }
        });

        sortChildViews(childViews);

        // The LinkedList copy holds both AppView and AdGroup entries. childViews is kept as is for
        // the emptiness check further down.
        List<Object> items = new LinkedList<>(childViews);
        AppView appView = getAppView();
        if (appView != null) {
            List<AdGroup> groups = CityApp.getDaoSession().getAdGroupDao().queryBuilder()
                    .where(AdGroupDao.Properties.ParentIdentifier.eq(appView.getIdentifier()))
                    .list();
            // Groups are sorted by ascending position before they are inserted into the list.
            Collections.sort(groups, new Comparator<AdGroup>() {
                @Override
                public int compare(AdGroup a, AdGroup b) {
                    return compareByPosition(a, b);
                }

                public int compareByPosition(AdGroup a, AdGroup b) {
                    return a.getPosition().compareTo(b.getPosition());
                }
            });
            AdGroups.insertGroupsByPosition(items, groups);

            // Removes any remaining app view whose identifier matches a link in these groups, so a
            // view linked from a group is not also listed on its own.
            for (AdGroup group : groups) {
                for (AdGroupViewLink link : group.getViewLinks()) {
                    Iterator<Object> it = items.iterator();
                    while (it.hasNext()) {
                        Object o = it.next();
                        if (o instanceof AppView && ((AppView) o).getIdentifier().equals(link.getViewIdentifier())) {
                            it.remove();
                        }
                    }
                }
            }
        }

        adapter = new ChildViewAdapter(getContext(), items, getAppView(), this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        // Any subview type other than DEFAULT paints the list background with the parent's tint.
        if (getSubviewType() != SubviewType.DEFAULT) {
            list.setBackgroundColor(Color.parseColor(getAppView().getTintColor()));
        }

        infotextOverlay.setBackgroundColor(Color.parseColor(getAppView().getTintColor()));
        infoText.setTextColor(Color.parseColor(getAppView().getTitleColor()));
        infoText.setText(getAppView().getInfoText());
        // The overlay is hidden by default. It shows only when filtering left no child views and
        // the parent has info text, and only then is the info video started.
        infotextOverlay.setVisibility(View.GONE);
        if ((childViews == null || childViews.isEmpty()) && StringUtils.hasText(getAppView().getInfoText())) {
            infotextOverlay.setVisibility(View.VISIBLE);
            initYouTubePlayer(getAppView().getInfoYoutubeId());
        }

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that are not an AppView, such as ad groups, are ignored by this listener.
        Object o = adapter.getItem(position);
        if (o instanceof AppView) {
            ViewRouter.openView((AppView) o, getFragmentHost(), false);
        }
    }

    @Override
    public void onStart() {
        // Reports a screen view under the display title on every start.
        super.onStart();
        Analytics.sendScreenView(getContext(), getDisplayTitle());
    }

}
