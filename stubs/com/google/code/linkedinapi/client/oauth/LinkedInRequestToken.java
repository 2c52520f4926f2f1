// Stand-in for the linkedin-j client's LinkedInRequestToken.
package com.google.code.linkedinapi.client.oauth;

public class LinkedInRequestToken extends LinkedInAccessToken {
	private final String authorizationUrl;

	LinkedInRequestToken(String token, String tokenSecret, String authorizationUrl) {
		super(token, tokenSecret);
		this.authorizationUrl = authorizationUrl;
	}

	public String getAuthorizationUrl() { return authorizationUrl; }
}
