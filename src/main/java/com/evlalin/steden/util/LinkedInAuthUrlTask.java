/*
 * Starts LinkedIn OAuth sign-in. On a worker thread it creates the OAuth service and a request
 * token and stores both on the helper for LinkedInVerifierTask. On the main thread it loads the
 * returned authorization URL into the helper's web view.
 */
package com.evlalin.steden.util;

import android.os.AsyncTask;
import android.view.View;

import com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceFactory;

class LinkedInAuthUrlTask extends AsyncTask<String, String, String> {
    final LinkedInHelper owner;

    LinkedInAuthUrlTask(LinkedInHelper owner) {
        this.owner = owner;
    }

    protected String fetchAuthUrl(String... params) {
        String authUrl = null;
        try {
            owner.oAuthService = LinkedInOAuthServiceFactory.getInstance()
                    .createLinkedInOAuthService("YOUR_LINKEDIN_API_KEY", "YOUR_LINKEDIN_API_SECRET");

            // The callback URL uses the hdlinked scheme that LinkedInWebViewClient intercepts to
            // pick up the verifier.
            owner.requestToken = owner.oAuthService.getOAuthRequestToken("hdlinked://linkedin/oauth");
            authUrl = owner.requestToken.getAuthorizationUrl();

        } catch (Exception e) {
            // Any failure is printed and leaves authUrl null, which showUrl treats as a failed
            // sign-in.
            e.printStackTrace();
        }

        return authUrl;
    }

    protected void showUrl(String result) {
        // Needs a non-null webView. Without a URL the sign-in page is closed and the failure
        // reported, as a failed apply is.
        if (result == null) {
            if (owner.callback != null) {
                owner.callback.onFailure();
            }
            owner.webView.setVisibility(View.GONE);
            return;
        }
        owner.webView.loadUrl(result);
    }


    @Override
    protected String doInBackground(String[] params) {
        return fetchAuthUrl(params);
    }

    @Override
    protected void onPostExecute(String s) {
        showUrl(s);
    }
}
