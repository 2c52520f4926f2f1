/*
 * Describes a home-button entry: an id, a title, and an icon given as a URL or as a local resource
 * id.
 */
package com.evlalin.steden.ui.adapter;

public interface HomeButtonItem {
    int getId();
    String getTitle();
    String getIconUrl();
    /**
     * 0 marks the absence of a resource icon.
     */
    int getIconResId();
}
