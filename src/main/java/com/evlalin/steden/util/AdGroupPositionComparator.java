package com.evlalin.steden.util;

import com.evlalin.steden.data.AdGroup;

import java.util.Comparator;

final class AdGroupPositionComparator
    implements Comparator
{

    public int compareGroups(AdGroup adgroup, AdGroup adgroup1)
    {
        // Orders groups by ascending position. A null position on either group throws
        // NullPointerException.
        return adgroup.getPosition().compareTo(adgroup1.getPosition());
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareGroups((AdGroup)obj, (AdGroup)obj1);
    }
}
