package com.evlalin.steden.ui.fragment;

class SettingsFragment$2 implements com.mobeta.android.dslv.DragSortListView.RemoveListener {final SettingsFragment fragment;

    SettingsFragment$2(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    
        @Override
        public void remove(int which) {
        }
    }
