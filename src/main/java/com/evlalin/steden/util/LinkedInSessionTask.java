/*
 * Restores a session from the stored token pair on a worker thread. It builds an API client from
 * the pair, writes the client's token pair back to preferences and calls loadProfile, which ends
 * in an apply. With either value missing it clears both and calls onLogout. There is no
 * onPostExecute, and both paths return true.
 */
package com.evlalin.steden.util;

import android.os.AsyncTask;

import com.google.code.linkedinapi.client.LinkedInApiClient;
import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;

class LinkedInSessionTask extends AsyncTask<String, String, Boolean> {
    final LinkedInHelper owner;

    LinkedInSessionTask(LinkedInHelper owner) {
        this.owner = owner;
    }

    protected Boolean restoreSession(String... params) {
        String token = owner.preferences.getString("prefs.linkedInToken", null);
        String tokenSecret = owner.preferences.getString("prefs.linkedInTokenSecret", null);

        if (token != null && tokenSecret != null) {
            LinkedInApiClientFactory factory = LinkedInApiClientFactory.newInstance("YOUR_LINKEDIN_API_KEY", "YOUR_LINKEDIN_API_SECRET");
            final LinkedInApiClient client = factory.createLinkedInApiClient(new LinkedInAccessToken(token, tokenSecret));

            owner.preferences.edit().putString("prefs.linkedInToken", client.getAccessToken().getToken()).commit();
            owner.preferences.edit().putString("prefs.linkedInTokenSecret", client.getAccessToken().getTokenSecret()).commit();

            owner.loadProfile(client);

            return true;
        }

        // clearToken and onLogout run only when a callback is set, and they run on the worker
        // thread rather than the main thread.
        if (owner.callback != null) {
            owner.clearToken();
            owner.callback.onLogout();
        }

        return true;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return restoreSession(params);
    }
}
