// Stand-in for the linkedin-j client's LinkedInOAuthServiceFactory (the sign-in service is not reachable here).
package com.google.code.linkedinapi.client.oauth;

public class LinkedInOAuthServiceFactory {
	public static LinkedInOAuthServiceFactory getInstance() {
		return new LinkedInOAuthServiceFactory();
	}

	/**
	 * Consumer key and secret are ignored.
	 */
	public LinkedInOAuthService createLinkedInOAuthService(String consumerKey, String consumerSecret) {
		return new LinkedInOAuthService();
	}
}
