/*
 * Names the kinds of links the app can open and maps a link name to one of them.
 */
package com.evlalin.steden.util;

public enum LinkType
{

    EMAIL, PHONE, WEB, PUBLIC_TRANSIT, SHARE;

    public static LinkType fromName(String name)
    {
        // Hyphens are removed and case is ignored, so "e-mail" gives EMAIL. An unknown name gives
        // null, and a null name throws.
        name = name.replace("-", "");
        LinkType alinktype[] = values();
        int j = alinktype.length;
        int i = 0;
        while(i < j) 
        {
            LinkType linktype = alinktype[i];
            if(linktype.name().equalsIgnoreCase(name))
                return linktype;
            i++;
        }
        return null;
    }

}
