/*
 * Turns HTML into plain text with the platform's parser; trim removes leading whitespace as well.
 */
package com.evlalin.steden.util;

import android.text.Html;

public class HtmlFormatter {

    /**
     * The plain text of an HTML fragment, entities decoded and the trailing blank lines of the
     * last paragraph dropped; null stays null.
     */
    public static String fromHtml(String html) {
        if (html == null) {
            return null;
        }
        return Html.fromHtml(html).toString().trim();
    }
}
