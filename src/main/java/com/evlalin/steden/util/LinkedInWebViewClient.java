/*
 * Watches the sign-in web view. It toggles the activity's progress indicator, reports a cancel
 * page through onCancel, and intercepts the hdlinked callback redirect to start
 * LinkedInVerifierTask with its verifier.
 */
package com.evlalin.steden.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkedInWebViewClient extends WebViewClient {
    final LinkedInHelper owner;

    LinkedInWebViewClient(LinkedInHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.activity.setProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Substring checks, cancel first. A refusal neither hides the web view nor calls the
        // callback; it only turns the progress indicator on until the next page finishes.
        if (url.contains("oath/cancel")) {
            if (owner.callback != null) {
                owner.callback.onCancel();
            }
        } else if (url.contains("user_refused")) {
            owner.activity.setProgressBarIndeterminateVisibility(true);
            Log.e("LinkedIn", "user refused");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String strUrl) {
        boolean doOverride = false;
        // OAuth callback redirect carrying the verifier
        if (strUrl.startsWith("hdlinked")) {

            if (strUrl.contains("oauth_verifier")) {
                doOverride = true;
                Uri uri = Uri.parse(strUrl);

                if (uri.getQueryParameter("oauth_verifier") != null) {
                    String verifier = uri.getQueryParameter("oauth_verifier");

                    Log.d("Linkedin Verified", "Verified");

                    LinkedInVerifierTask verifierTask = new LinkedInVerifierTask(owner);
                    verifierTask.execute(verifier);
                }
            }

        }

        return doOverride;
    }
}
