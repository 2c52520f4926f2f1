package com.evlalin.steden.ui.fragment;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AppView;

import java.util.List;

class SettingsFragment$4 implements Runnable {final SettingsFragment fragment;

    SettingsFragment$4(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    
    @Override
    public void run() {
        // Resets every stored view, including inactive ones. A null custom order makes the
        // comparator use the default order.
        List<AppView> entries = CityApp.getDaoSession().getAppViewDao().loadAll();
        for (AppView appView : entries) {
            appView.setCustomOrder(null);
            appView.update();
        }
        // Queues a fresh load on the executor, which refills the cleared list.
        fragment.loadMenu();
    }
}
