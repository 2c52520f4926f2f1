package com.evlalin.steden.ui.fragment;

import android.os.Handler;
import android.os.Looper;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.util.ListUtils;
import com.evlalin.steden.util.RemovalFilter;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.steden.util.ViewType;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class SettingsFragment$3 implements Runnable {final SettingsFragment fragment;

SettingsFragment$3(SettingsFragment settingsFragment) {
	fragment = settingsFragment;
}
@Override
public void run() {
	
	// Only active top-level views are listed, since views with a parent are excluded.
	List<AppView> entries = CityApp.getDaoSession().getAppViewDao().queryBuilder().where(AppViewDao.Properties.ViewIsActive.eq(Boolean.valueOf(true)), new de.greenrobot.dao.query.WhereCondition[] { AppViewDao.Properties.IsChildViewOf.isNull() }).list();
	List<AppView> supportedEntries = new LinkedList();

	for (AppView appView : entries) {
		if (ViewType.isSupported(appView)) {
			supportedEntries.add(appView);
		}
	}

	//if a view is in an ad group, then it should not be included in ordering
	final List adGroupLinks = CityApp.getDaoSession().getAdGroupViewLinkDao().loadAll();
	RemovalFilter forAdGroup = new SettingsFragment$3$1(this, adGroupLinks);

	ListUtils.<AppView>removeMatching(supportedEntries, forAdGroup);

	List<AppView> modifiableList = supportedEntries;
	// An unknown view type, or a subtype its type does not support, removes the entry.
	for (Iterator iter = modifiableList.iterator(); iter.hasNext(); ) {
		AppView view = (AppView) iter.next();
		ViewType viewType = ViewType.fromName(view.getViewType());
		if (viewType != null) {
			if (!viewType.supportsSubtype(SubviewType.fromName(view.getSubviewType()))) {
				iter.remove();
			}
		} else {
			iter.remove();
		}
	}
	
	Collections.sort(supportedEntries, new SettingsFragment$3$2(this));
	
	// Loading runs on the executor, but the list is handed to the main looper for the UI update.
	Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new SettingsFragment$3$3(this, supportedEntries));
}
}
