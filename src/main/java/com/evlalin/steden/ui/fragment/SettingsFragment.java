/*
 * Lets the user reorder the app's menu entries by dragging. A background task loads the active
 * top-level views and drops those that are unsupported or part of an ad group. It sorts the rest
 * by custom or default order, then hands the list to the main thread to fill the adapter. Each
 * drop rewrites every item's custom order from its adapter position. Reset clears all custom
 * orders in the background and reloads. Leaving the screen saves the order and posts a
 * menu-order-changed event on the app's bus.
 */
package com.evlalin.steden.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mobeta.android.dslv.DragSortListView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.BusEvent;
import com.evlalin.steden.api.EventType;
import com.evlalin.steden.data.AdGroupViewLink;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.ui.adapter.MenuEditorAdapter;
import com.evlalin.steden.util.ListUtils;
import com.evlalin.steden.util.RemovalFilter;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.steden.util.ViewType;
import com.evlalin.zaandam.android.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SettingsFragment extends BaseFragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	

	public static String refreshAction = "SettingsFragment.refreshButtonGrid";
	
	@Bind(R.id.menu_list) protected DragSortListView menuList;
	@Bind(R.id.progressBar) protected ProgressBar progressBar;
	/**
	 * Holds the menu entries in display order. saveOrder treats each position as the entry's new
	 * order.
	 */
	MenuEditorAdapter adapter;
	private Button resetButton;
	
	private DragSortListView.DropListener dropListener = new ReorderDropListener();

    /**
     * Removal gestures are handled by a listener whose remove does nothing, so no entry leaves the
     * list this way.
     */
    private DragSortListView.RemoveListener removeListener = new NoOpRemoveListener();

    public static SettingsFragment newInstance(){
		Bundle args = new Bundle();

		SettingsFragment fragment = new SettingsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton b, boolean isChecked){
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setColors("#000000","#ffffff");
		setTitleOverride(getString(R.string.menu_settings));
		super.onCreate(savedInstanceState);

		View contentView = inflater.inflate(R.layout.fragment_menu_editor,container, false);
		ButterKnife.bind(this, contentView);
		
		// The adapter starts empty. loadMenu fills it later on the main thread through
		// ShowMenuTask.
		adapter = new MenuEditorAdapter(getContext(), new LinkedList<AppView>());
		adapter.setCheckedChangeListener(this);
		
		loadMenu();
		
		menuList.setAdapter(adapter);
		menuList.setDropListener(dropListener);
		menuList.setRemoveListener(removeListener);
		
		// The explanation header holds the reset button, whose clicks go to onClick.
		View header = inflater.inflate(R.layout.list_item_settings_explanation, null, false);
		resetButton = (Button) header.findViewById(R.id.reset);
		resetButton.setOnClickListener(this);
		menuList.addHeaderView(header);
		
		return contentView;
	}

	public void saveOrder(){
		// Example: three entries in the adapter get custom orders 0, 1 and 2, each saved with
		// update(). The next load sorts them by these values instead of their default order.
		long orderIndex = 0;
		for(int i=0;i<adapter.getCount();i++){
			AppView appView = adapter.getItem(i);
			appView.setCustomOrder(orderIndex);
			appView.update();
			orderIndex ++;
		}
	}
	
	public void loadMenu(){
		CityApp.getInstance().getExecutor().execute(new LoadMenuTask());
	}

	public void notifyOrderChanged(){
		BusEvent busEvent = new BusEvent(EventType.MENU_ORDER_CHANGED);
		CityApp.getEventBus().post(busEvent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Runs whenever the fragment is destroyed, so the current order is saved and the event is
        // posted even without a drag.
        saveOrder();
		notifyOrderChanged();
		ButterKnife.unbind(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.reset){
			// The list is emptied at once and the spinner shown. ResetOrderTask then clears the
			// stored orders and reloads the menu.
			progressBar.setVisibility(View.VISIBLE);
			adapter.clear();
			CityApp.getInstance().getExecutor().execute(new ResetOrderTask());
		}
	}

	class ReorderDropListener implements DragSortListView.DropListener {
		@Override
		public void drop(int from, int to) {
			// Example: dragging from 2 to 0 takes out the third item, inserts it first and
			// rewrites all orders. A drop onto the same place saves nothing.
			if (from != to) {
				AppView item = adapter.getItem(from);
				adapter.remove(item);
				adapter.insert(item, to);
				saveOrder();
			}
		}
	}

	class NoOpRemoveListener implements DragSortListView.RemoveListener {
		@Override
		public void remove(int which) {
		}
	}

	class LoadMenuTask implements Runnable {
		@Override
		public void run() {
			
			// Only active views without a parent view are candidates for the menu.
			List<AppView> entries = CityApp.getDaoSession().getAppViewDao().queryBuilder().where(AppViewDao.Properties.ViewIsActive.eq(true), AppViewDao.Properties.IsChildViewOf.isNull()).list();
			List<AppView> supportedEntries = new LinkedList<>();

			for (AppView appView : entries) {
				if (ViewType.isSupported(appView)) {
					supportedEntries.add(appView);
				}
			}

			//if a view is in an ad group, then it should not be included in ordering
			final List<AdGroupViewLink> adGroupLinks = CityApp.getDaoSession().getAdGroupViewLinkDao().loadAll();
			RemovalFilter<AppView> forAdGroup = new AdGroupViewFilter(adGroupLinks);

			ListUtils.<AppView>removeMatching(supportedEntries, forAdGroup);

			// Drops views whose type name gives no ViewType, or whose type does not support their
			// subview type.
			for (Iterator<AppView> iter = supportedEntries.iterator(); iter.hasNext(); ) {
				AppView view = iter.next();
				ViewType viewType = ViewType.fromName(view.getViewType());
				if (viewType != null) {
					if (!viewType.supportsSubtype(SubviewType.fromName(view.getSubviewType()))) {
						iter.remove();
					}
				} else {
					iter.remove();
				}
			}
			
			Collections.sort(supportedEntries, new MenuOrderComparator());
			
			// The sorted list is posted to the main looper, because the adapter may only be
			// changed on the UI thread.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new ShowMenuTask(supportedEntries));
		}

		class AdGroupViewFilter implements RemovalFilter<AppView> {
			final List<AdGroupViewLink> adGroupLinks;

			AdGroupViewFilter(List<AdGroupViewLink> list) {
				adGroupLinks = list;
			}

			public boolean isInAdGroup(AppView appView){
				// Scans every link and matches on view identifier with equals. It returns on the
				// first match.
				for(AdGroupViewLink adGroupViewLink : adGroupLinks){
					if(adGroupViewLink.getViewIdentifier().equals(appView.getIdentifier())){
						return true;
					}
				}
				return false;
			}

			@Override
			public boolean remove(AppView appView) {
				return isInAdGroup(appView);
			}
		}

		class MenuOrderComparator implements Comparator<AppView> {
			// a set custom order wins over the default order; equal orders are sorted by name
			public int compareByOrder(AppView lhs, AppView rhs) {
				int compare = 0;
				final long lhsDefaultOrder = lhs.getDefaultOrder();
				// A custom order of null or -1 means none is set, and the default order is used.
				// Example: lhs default 5 with no custom order against rhs custom 2 gives 5 - 2 =
				// 3, so rhs sorts first.
				final long lhsOrder = (lhs.getCustomOrder() == null || lhs.getCustomOrder() == -1) ? lhsDefaultOrder : lhs.getCustomOrder();
				final long rhsDefaultOrder = rhs.getDefaultOrder();
				final long rhsOrder = (rhs.getCustomOrder() == null || rhs.getCustomOrder() == -1) ? rhsDefaultOrder : rhs.getCustomOrder();
				
				compare = (int) (lhsOrder - rhsOrder);
				
				if(compare == 0){
					// Entries with equal order are sorted alphabetically by name.
					compare = lhs.getName().compareTo(rhs.getName());
				}
				return compare;
			}

			@Override
			public int compare(AppView o, AppView o2) {
				return compareByOrder(o, o2);
			}
		}

		class ShowMenuTask implements Runnable {
			final List<AppView> sortedViews;

			ShowMenuTask(List<AppView> list) {
				sortedViews = list;
			}

			@Override
			public void run() {
				// Runs on the main thread because it changes the adapter and the progress bar. The
				// progress bar is null when the screen was left, and unbound, before this ran.
				adapter.addAll(sortedViews);
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Clears the custom order of every stored view, not only the menu entries, so all of them fall
	 * back to their default order.
	 */
	class ResetOrderTask implements Runnable {
		@Override
		public void run() {
			List<AppView> entries = CityApp.getDaoSession().getAppViewDao().loadAll();
			for (AppView appView : entries) {
				appView.setCustomOrder(null);
				appView.update();
			}
			// Called from the executor thread, this queues a fresh LoadMenuTask, which refills the
			// list and hides the spinner.
			loadMenu();
		}
	}
}
