/*
 * Loads the ad groups under a parent from the DAO session, sorts them by position and splices them
 * into a caller's item list at those positions. It also tells whether any ad group link row names
 * a given view.
 */
package com.evlalin.steden.util;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AdGroupDao;
import com.evlalin.steden.data.AdGroupViewLinkDao;

import java.util.Collections;
import java.util.List;

public class AdGroups
{

    public static void addGroupsByParent(List<Object> list, String parentIdentifier)
    {
        List groups = CityApp.getDaoSession().getAdGroupDao().queryBuilder().where(AdGroupDao.Properties.ParentIdentifier.eq(parentIdentifier)).list();
        // Sorting first matters: inserting lower positions before higher ones keeps each earlier
        // insert from shifting a later group's index. Example: list [a,b,c] with groups at 2 and 0
        // becomes [g0,a,g2,b,c].
        Collections.sort(groups, new AdGroupPositionComparator());
        insertGroupsByPosition(list, groups);
    }

    // Groups whose position lies inside the list are inserted there, all others are appended.
    public static void insertGroupsByPosition(List<Object> list, List<AdGroup> groups)
    {
        for(AdGroup adgroup : groups)
        {
            // The bound is checked against the list as it grows. A position equal to the current
            // size is appended, which puts the group at that same index.
            if(adgroup.getPosition() < list.size() && adgroup.getPosition() >= 0L)
            {
                list.add(adgroup.getPosition().intValue(), adgroup);
                continue;
            }
            list.add(adgroup);
        }
    }

    public static boolean hasViewLink(String viewIdentifier)
    {
        // True when at least one link row has this view identifier.
        return CityApp.getDaoSession().getAdGroupViewLinkDao().queryBuilder().where(AdGroupViewLinkDao.Properties.ViewIdentifier.eq(viewIdentifier)).count() > 0L;
    }
}
