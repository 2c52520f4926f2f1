package com.evlalin.steden.ui.fragment;

import android.os.Bundle;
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
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.ui.adapter.MenuEditorAdapter;
import com.evlalin.zaandam.android.R;

import java.util.LinkedList;

/**
 * Lets the user reorder the menu of app views by dragging, or reset it to the default order.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	

	public static String refreshAction = "SettingsFragment.refreshButtonGrid";
	
	@Bind(R.id.menu_list) protected DragSortListView menuList;
	@Bind(R.id.progressBar) protected ProgressBar progressBar;
	MenuEditorAdapter adapter;
	private Button resetButton;
	
	private DragSortListView.DropListener dropListener = new SettingsFragment$1(this);

    private DragSortListView.RemoveListener removeListener = new SettingsFragment$2(this);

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
		
		// The adapter starts empty. loadMenu fills it later on the main thread.
		adapter = new MenuEditorAdapter(getContext(), new LinkedList<AppView>());
		adapter.setCheckedChangeListener(this);
		
		loadMenu();
		
		menuList.setAdapter(adapter);
		menuList.setDropListener(dropListener);
		menuList.setRemoveListener(removeListener);
		
		View header = inflater.inflate(R.layout.list_item_settings_explanation, null, false);
		resetButton = (Button) header.findViewById(R.id.reset);
		resetButton.setOnClickListener(this);
		menuList.addHeaderView(header);
		
		return contentView;
	}

	/**
	 * Writes the adapter order as customOrder 0..n-1. For three items, the top one gets 0 and the
	 * bottom one gets 2. Each item is updated in the database one by one.
	 */
	public void saveOrder(){
		long orderIndex = 0;
		for(int i=0;i<adapter.getCount();i++){
			AppView appView = adapter.getItem(i);
			appView.setCustomOrder(orderIndex);
			appView.update();
			orderIndex ++;
		}
	}
	
	public void loadMenu(){
		CityApp.getInstance().getExecutor().execute(new SettingsFragment$3(this));
	}

	public void notifyOrderChanged(){
		BusEvent busEvent = new BusEvent(EventType.MENU_ORDER_CHANGED);
		CityApp.getEventBus().post(busEvent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Saving before the order event is built means anything reacting to it sees the stored
        // order.
        saveOrder();
		notifyOrderChanged();
		ButterKnife.unbind(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.reset){
			// The list is cleared at once so the old order is not shown. The reset task then
			// reloads the menu, and that reload hides the progress bar.
			progressBar.setVisibility(View.VISIBLE);
			adapter.clear();
			CityApp.getInstance().getExecutor().execute(new SettingsFragment$4(this));
		}
	}
}
