/*
 * Builds a plain text send intent and opens the system chooser for it.
 */
package com.evlalin.steden.util;

import android.content.Context;
import android.content.Intent;

import com.evlalin.zaandam.android.R;

public class ShareHelper {

    /**
     * Offers the text, followed by the url on a line of its own, to the apps that share plain text.
     */
    public static void share(Context context, String subject, String text, String url) {
        String body = StringUtils.hasText(text) ? text : "";
        if (StringUtils.hasText(url)) {
            // A blank text gives the url alone, e.g. text null and url u gives u; with neither,
            // the body is empty.
            body = body.length() > 0 ? body + "\n" + url : url;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // The chooser's title comes from R.string.delen.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.delen)));
    }
}
