/*
 * Completes OAuth sign-in on a worker thread. It exchanges the verifier from the callback redirect
 * for an access token, using the service and request token that LinkedInAuthUrlTask stored on the
 * helper. It saves the token pair so isLoggedIn and restoreSession see it, then calls loadProfile
 * to start the apply.
 */
package com.evlalin.steden.util;

import android.os.AsyncTask;

import com.google.code.linkedinapi.client.LinkedInApiClient;
import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;

class LinkedInVerifierTask extends AsyncTask<String, Integer, Boolean> {
    final LinkedInHelper owner;

    LinkedInVerifierTask(LinkedInHelper owner) {
        this.owner = owner;
    }

    protected Boolean exchangeVerifier(String... params) {
        // params[0] is the oauth_verifier query value passed in by LinkedInWebViewClient.
        String verifier = params[0];
        LinkedInAccessToken accessToken = owner.oAuthService.getOAuthAccessToken(owner.requestToken, verifier);

        LinkedInApiClientFactory factory = LinkedInApiClientFactory.newInstance("YOUR_LINKEDIN_API_KEY", "YOUR_LINKEDIN_API_SECRET");
        final LinkedInApiClient client = factory.createLinkedInApiClient(accessToken);

        owner.preferences.edit().putString("prefs.linkedInToken", client.getAccessToken().getToken()).commit();
        owner.preferences.edit().putString("prefs.linkedInTokenSecret", client.getAccessToken().getTokenSecret()).commit();
        owner.loadProfile(client);

        return true;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return exchangeVerifier(params);
    }
}
