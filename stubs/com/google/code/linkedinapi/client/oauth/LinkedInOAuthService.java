// Stand-in for the linkedin-j client's LinkedInOAuthService: OAuth 1.0a sign-in against the stand-in content server.
// The request token's authorization URL is .../linkedin/authorize?oauth_token=TOKEN&oauth_callback=CALLBACK (encoded);
// that page redirects to CALLBACK?oauth_token=TOKEN&oauth_verifier=VERIFIER, the verifier being the granted profile
// (see LinkedInApiClient). The access token carries the verifier.
package com.google.code.linkedinapi.client.oauth;

import android.net.Uri;

import java.util.UUID;

public class LinkedInOAuthService {
	public LinkedInRequestToken getOAuthRequestToken(String callbackUrl) {
		String token = UUID.randomUUID().toString();
		return new LinkedInRequestToken(token, UUID.randomUUID().toString(), "http://content.cityapp.example/linkedin/authorize?oauth_token="
				+ token + "&oauth_callback=" + Uri.encode(callbackUrl));
	}

	public LinkedInAccessToken getOAuthAccessToken(LinkedInRequestToken requestToken, String oauthVerifier) {
		if (oauthVerifier == null || oauthVerifier.isEmpty()) throw new IllegalArgumentException("no oauth_verifier");
		// The verifier itself becomes the token; the real service trades it with the server for an
		// access token.
		return new LinkedInAccessToken(oauthVerifier, requestToken.getTokenSecret());
	}
}
