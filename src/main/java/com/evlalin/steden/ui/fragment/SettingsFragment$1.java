package com.evlalin.steden.ui.fragment;

import com.evlalin.steden.data.AppView;

class SettingsFragment$1 implements com.mobeta.android.dslv.DragSortListView.DropListener {final SettingsFragment fragment;

    SettingsFragment$1(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    
        @Override
        public void drop(int from, int to) {
            // Moves the item from one index to the other and saves the new order at once. A drop
            // onto its own place changes nothing.
            if (from != to) {
                AppView item = fragment.adapter.getItem(from);
                fragment.adapter.remove(item);
                fragment.adapter.insert(item, to);
                fragment.saveOrder();
            }
        }
    }
