package com.evlalin.steden.ui.fragment;

import com.evlalin.steden.data.AppView;
import com.evlalin.steden.util.RemovalFilter;
import com.evlalin.steden.util.ViewType;

// Removes subviews whose type is not supported
class VandaagViewFragment$2 implements RemovalFilter<AppView> {
    final VandaagViewFragment fragment;

    VandaagViewFragment$2(VandaagViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean remove(AppView subview) {
        // Returning true drops the subview from the list it is filtered from.
        return !ViewType.isSupported(subview);
    }
}
