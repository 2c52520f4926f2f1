/*
 * Lists the subview variants a view can use and parses one from its name.
 */
package com.evlalin.steden.util;

public enum SubviewType
{

    DEFAULT, PUBLIC_TRANSIT, FREE_OCCUPIED, IMAGE, EVENTS, CINEMA, SHOPPING, WEB, APPS, MAP;

    public static SubviewType fromName(String name)
    {
        // Hyphens become underscores and case is ignored, so "free-occupied" gives FREE_OCCUPIED.
        // No match gives null, and a null name throws.
        name = name.replace("-", "_");
        SubviewType asubviewtype[] = values();
        int j = asubviewtype.length;
        int i = 0;
        while(i < j) 
        {
            SubviewType subviewtype = asubviewtype[i];
            if(subviewtype.name().equalsIgnoreCase(name))
                return subviewtype;
            i++;
        }
        return null;
    }

    public String getLowerName()
    {
        // Lowercases using the default locale's rules.
        return name().toLowerCase();
    }

}
