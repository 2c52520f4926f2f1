/*
 * Orders AdGroup objects by ascending position, as a raw Comparator so untyped lists of groups can
 * be sorted with it.
 */
package com.evlalin.steden.util;

import com.evlalin.steden.data.AdGroup;

import java.util.Comparator;

final class AdGroupPositionComparator
    implements Comparator
{

    public int compareGroups(AdGroup first, AdGroup second)
    {
        return first.getPosition().compareTo(second.getPosition());
    }

    @Override
    public int compare(Object first, Object second)
    {
        // Both arguments are cast, so an element that is not an AdGroup throws ClassCastException.
        return compareGroups((AdGroup)first, (AdGroup)second);
    }
}
