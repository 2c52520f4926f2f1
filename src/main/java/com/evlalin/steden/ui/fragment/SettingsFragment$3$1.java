package com.evlalin.steden.ui.fragment;

import com.evlalin.steden.data.AdGroupViewLink;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.util.RemovalFilter;

import java.util.List;

class SettingsFragment$3$1 implements RemovalFilter {
final SettingsFragment$3 parent;

final List adGroupLinks;

SettingsFragment$3$1(SettingsFragment$3 settingsFragment$3, List list) {
	this.parent = settingsFragment$3;
	adGroupLinks = list;
}

/**
 * Linear scan, so each view costs one pass over all ad group links. A matching identifier means
 * the view is filtered out.
 */
public boolean isInAdGroup(AppView appView){
    for(AdGroupViewLink adGroupViewLink : (List<AdGroupViewLink>) adGroupLinks){
        if(adGroupViewLink.getViewIdentifier().equals(appView.getIdentifier())){
            return true;
        }
    }
    return false;
}

@Override
public boolean remove(Object appView) {
    return isInAdGroup((AppView)appView);
}
}
