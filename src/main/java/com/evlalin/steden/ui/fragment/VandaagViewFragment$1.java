package com.evlalin.steden.ui.fragment;

import com.evlalin.steden.data.Match;

import java.util.Comparator;
import java.util.Date;

// Matches first, then newest dates first, undated items last
class VandaagViewFragment$1 implements Comparator<Object> {
    final VandaagViewFragment fragment;

    VandaagViewFragment$1(VandaagViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // A Match on one side only wins before any date is read. Two matches compare by date.
        if (o1 instanceof Match && !(o2 instanceof Match)) {
            return -1;
        }
        if (o2 instanceof Match && !(o1 instanceof Match)) {
            return 1;
        }
        Date date1 = this.fragment.getItemDate(o1);
        Date date2 = this.fragment.getItemDate(o2);
        if (date1 != null && date2 != null) {
            // Negated to sort newest first, so an item dated day 5 comes before one dated day 1.
            return -date1.compareTo(date2);
        }
        if (date1 != null && date2 == null) {
            return -1;
        }
        if (date1 == null && date2 != null) {
            return 1;
        }
        return 0;
    }
}
