/*
 * Lists the view kinds the app can show, each with the subview variants it accepts. It decides
 * whether a stored AppView pairs a known kind with an allowed subview. isSupported parses both
 * names from the view, checks the pair against that list, and logs each unsupported pair with the
 * view's identifier.
 */
package com.evlalin.steden.util;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AppView;

public enum ViewType
{

    LOCATIONS(SubviewType.DEFAULT, SubviewType.SHOPPING, SubviewType.CINEMA),
    LOCATION(SubviewType.DEFAULT, SubviewType.SHOPPING, SubviewType.CINEMA),
    WEB(SubviewType.DEFAULT, SubviewType.PUBLIC_TRANSIT),
    STREAM(SubviewType.DEFAULT),
    WEER(SubviewType.DEFAULT),
    NIEUWS(SubviewType.DEFAULT),
    APP(SubviewType.DEFAULT),
    VANDAAG(SubviewType.DEFAULT),
    WEDSTRIJD(SubviewType.DEFAULT),
    VACATURES(SubviewType.DEFAULT, SubviewType.WEB),
    VIEWS(SubviewType.DEFAULT, SubviewType.IMAGE),
    CONTACTEN(SubviewType.DEFAULT),
    AGENDA(SubviewType.DEFAULT, SubviewType.IMAGE, SubviewType.EVENTS),
    MAP(SubviewType.DEFAULT, SubviewType.APPS, SubviewType.FREE_OCCUPIED, SubviewType.MAP),
    P2000(SubviewType.DEFAULT);

    /**
     * Set once per constant from its constructor arguments. Every kind lists DEFAULT.
     */
    private SubviewType subtypes[];

    private ViewType(SubviewType... subtypes)
    {
        this.subtypes = subtypes;
    }

    public static ViewType fromName(String name)
    {
        // Hyphens are dropped and case is ignored, so "p-2000" and "P2000" both give P2000. No
        // match returns null.
        name = name.replace("-", "");
        ViewType aviewtype[] = values();
        int j = aviewtype.length;
        int i = 0;
        while(i < j) 
        {
            ViewType viewtype = aviewtype[i];
            if(viewtype.name().equalsIgnoreCase(name))
                return viewtype;
            i++;
        }
        return null;
    }

    public static boolean isSupported(AppView appview)
    {
        ViewType viewtype = fromName(appview.getViewType());
        // An unknown subview name parses to null, and no kind lists null, so it counts as
        // unsupported. Example: "web" with "public-transit" passes, but "web" with "image" fails.
        if(viewtype == null || !viewtype.supportsSubtype(SubviewType.fromName(appview.getSubviewType())))
        {
            // The view type name was dereferenced in fromName. The subview name was not when the
            // view type is unknown, so it may be null here.
            CityApp.logError(String.format("Unsupported AppView with value %s/%s (%s)", new Object[] {
                appview.getViewType().toUpperCase(), String.valueOf(appview.getSubviewType()).toUpperCase(), appview.getIdentifier()
            }));
            return false;
        } else
        {
            return true;
        }
    }

    public String getLowerName()
    {
        // Lowercases using the default locale's rules.
        return name().toLowerCase();
    }

    public boolean supportsSubtype(SubviewType subviewtype)
    {
        // Identity comparison suffices because enum constants are singletons. A null argument
        // always yields false.
        for(SubviewType supported : subtypes)
        {
            if(supported == subviewtype)
                return true;
        }
        return false;
    }

}
