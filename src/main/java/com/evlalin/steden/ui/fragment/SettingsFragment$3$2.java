package com.evlalin.steden.ui.fragment;

import com.evlalin.steden.data.AppView;

import java.util.Comparator;

class SettingsFragment$3$2 implements Comparator {final SettingsFragment$3 parent;

    SettingsFragment$3$2(SettingsFragment$3 settingsFragment$3) {
        parent = settingsFragment$3;
    }

    
    // a set custom order wins over the default order; equal orders are sorted by name
    public int compareByOrder(AppView lhs, AppView rhs) {
		int compare = 0;
		final long lhsDefaultOrder = lhs.getDefaultOrder();
		// A null or -1 custom order falls back to the default order. For example, custom -1 with
		// default 3 compared to custom 2 gives 3 - 2 = 1, so lhs sorts after rhs.
		final long lhsOrder = (lhs.getCustomOrder() == null || lhs.getCustomOrder() == -1) ? lhsDefaultOrder : lhs.getCustomOrder();
		final long rhsDefaultOrder = rhs.getDefaultOrder();
		final long rhsOrder = (rhs.getCustomOrder() == null || rhs.getCustomOrder() == -1) ? rhsDefaultOrder : rhs.getCustomOrder();
		
		compare = (int) (lhsOrder - rhsOrder);
		
		if(compare == 0){
			// Equal orders fall back to name order, so ties have a stable, readable order.
			compare = lhs.getName().compareTo(rhs.getName());
		}
		return compare;
	}

    @Override
    public int compare(Object o, Object o2) {
        return compareByOrder((AppView) o, (AppView) o2);
    }
}
