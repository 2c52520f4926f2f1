/*
 * Builds the home grid from the database and keeps it current. loadItems queries the active
 * top-level views, filters and sorts them, splices in the home ad groups and hands the mixed list
 * to HomeAdapter, which also shows the alert card. The GridLayoutManager has four columns and asks
 * HomeAdapter for each position's span, while getColumnSpan gives the width a tile requests.
 * Events on the app bus rebuild the list or refresh the alert, and the static currentAlert is how
 * the alert reaches the screen. The bus registration made in onCreateView is dropped in
 * onDestroyView.
 */
package com.evlalin.steden.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.BusEvent;
import com.evlalin.steden.api.EventType;
import com.evlalin.steden.api.dto.schema.AlertDto;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AdGroupDao;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.util.AdGroups;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.ListUtils;
import com.evlalin.steden.util.RemovalFilter;
import com.evlalin.steden.util.ViewType;
import com.evlalin.zaandam.android.R;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * The home screen: the alert card, then a 4-column grid of tiles for the active top-level views,
 * with the home ad groups in between. A tile opens its view.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The alert of the current city, set when ContentApi.getAlert answers; null when there is none.
     */
    public static AlertDto currentAlert;

    private RecyclerView grid;

    /**
     * Created in onCreateView before the bus registration and the first load, since the span
     * lookup, loadItems and the event handler all use it.
     */
    private HomeAdapter adapter;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Holds the views of widget_alert; HomeAdapter fills them.
     */
    public class AlertViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView message;
        SimpleDraweeView image;
        TextView button;

        public AlertViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            message = (TextView) view.findViewById(R.id.message);
            image = (SimpleDraweeView) view.findViewById(R.id.image);
            button = (TextView) view.findViewById(R.id.button);
        }
    }

    /**
     * Columns a tile asks for before HomeAdapter packs the rows: an important view takes the
     * whole row, a small view one column, any other view half a row.
     */
    public int getColumnSpan(AppView appView) {
        // The important flag is checked first, so a view marked both important and small still
        // spans all four columns. A null flag counts as false because Boolean.TRUE.equals accepts
        // null.
        if (Boolean.TRUE.equals(appView.getImportantView())) {
            return 4;
        } else if (Boolean.TRUE.equals(appView.getSmallView())) {
            return 1;
        }
        return 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_grid, container, false);
        grid = (RecyclerView) root.findViewById(R.id.home_grid);

        setColors("#FFFFFF", "#000000");

        adapter = new HomeAdapter(this);
        // Four columns, the widest span getColumnSpan returns. Each position's width comes from
        // HomeAdapter.getSpan, so the rows follow the adapter's packing rather than the raw
        // requested spans.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpan(position);
            }
        });
        grid.setLayoutManager(layoutManager);
        grid.setAdapter(adapter);

        // Registered only after the adapter exists, because onApiNotification uses it. loadItems
        // then fills the grid once, and later bus events refill it.
        CityApp.getEventBus().register(this);

        loadItems();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view registers afresh and
        // events stop reaching the adapter of a destroyed view.
        CityApp.getEventBus().unregister(this);
    }

    /**
     * Same views and order as the menu settings screen: active, top-level, supported and not in an
     * ad group, by custom order (else default order), then by name.
     */
    void loadItems() {
        // Only active views with no IsChildViewOf value are candidates for tiles.
        List<AppView> views = CityApp.getDaoSession().getAppViewDao().queryBuilder()
                .where(AppViewDao.Properties.ViewIsActive.eq(true))
                .where(AppViewDao.Properties.IsChildViewOf.isNull())
                .list();

        // drop unsupported views and views that are shown through an ad group
        ListUtils.removeMatching(views, new RemovalFilter<AppView>() {
            @Override
            public boolean remove(AppView subject) {
                return !ViewType.isSupported(subject) || AdGroups.hasViewLink(subject.getIdentifier());
            }
        });

        Collections.sort(views, new Comparator<AppView>() {
            @Override
            public int compare(AppView lhs, AppView rhs) {
                // A null or -1 custom order falls back to the default order. For example, A
                // (custom -1, default 3) against B (custom 2, default 9) gives keys 3 and 2, so B
                // comes first.
                long lhsOrder = (lhs.getCustomOrder() == null || lhs.getCustomOrder() == -1) ? lhs.getDefaultOrder() : lhs.getCustomOrder();
                long rhsOrder = (rhs.getCustomOrder() == null || rhs.getCustomOrder() == -1) ? rhs.getDefaultOrder() : rhs.getCustomOrder();
                int compare = Long.compare(lhsOrder, rhsOrder);
                // Names break ties only when both are present; otherwise tied views compare equal
                // and, since Collections.sort is stable, keep their query order.
                if (compare == 0 && lhs.getName() != null && rhs.getName() != null) {
                    compare = lhs.getName().compareTo(rhs.getName());
                }
                return compare;
            }
        });

        // The list holds both AppView and AdGroup objects, which HomeAdapter has to tell apart; a
        // LinkedList keeps the insertions below cheap.
        List<Object> items = new LinkedList<Object>(views);
        // The home screen's ad groups are the ones without a parent view.
        List<AdGroup> groups = CityApp.getDaoSession().getAdGroupDao().queryBuilder()
                .where(AdGroupDao.Properties.ParentIdentifier.isNull())
                .list();
        // Groups must be sorted by position before they are inserted.
        Collections.sort(groups, new Comparator<AdGroup>() {
            @Override
            public int compare(AdGroup a, AdGroup b) {
                // Position is an object with compareTo, so a group whose position is null throws
                // here.
                return a.getPosition().compareTo(b.getPosition());
            }
        });
        AdGroups.insertGroupsByPosition(items, groups);

        adapter.setItems(items);
        // The alert is set after the items, from the static field, so a rebuild keeps showing an
        // alert that arrived earlier.
        adapter.setAlert(currentAlert);
    }

    /**
     * Rebuilds the grid when the config, the language or the menu order changed, and shows the
     * alert when it arrived.
     */
    @Subscribe
    public void onApiNotification(BusEvent event) {
        // These three events can change which views exist, their names or their order, so the
        // whole list is rebuilt rather than patched.
        if (event.getType() == EventType.CONFIG_UPDATED || event.getType() == EventType.LANGUAGE_UPDATE
                || event.getType() == EventType.MENU_ORDER_CHANGED) {
            loadItems();
            // the city's name may have come with it
            showActionBar();
        } else if (event.getType() == EventType.ALERT_UPDATE) {
            // Only the alert changes here; the tiles stay as they are.
            adapter.setAlert(currentAlert);
        }
    }

    /**
     * The chosen city's name, else the app's.
     */
    @Override
    public String getTitle() {
        String title = super.getTitle();
        return title != null ? title : getString(R.string.app_name);
    }

    /**
     * The alert button carries its alert as the tag; it opens the alert's website under the
     * alert's title.
     */
    @Override
    public void onClick(View view) {
        // Any other clicked view is ignored; the tag is the only link from the button to its
        // alert, so HomeAdapter must set it.
        if (view.getTag() instanceof AlertDto) {
            AlertDto alert = (AlertDto) view.getTag();
            getFragmentHost().showFragment(WebViewFragment.newInstance(alert.getWebsite(), null, null, null, "Alert", alert.getTitle(), null), true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every start, so each return to the home screen counts as a screen view.
        Analytics.sendScreenView(getContext(), getDisplayTitle());
    }
}
