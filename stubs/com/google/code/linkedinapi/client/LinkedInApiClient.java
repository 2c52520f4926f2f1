// Stand-in for the linkedin-j client's LinkedInApiClient. The profile is the one granted in the sign-in flow, carried
// by the access token as URL-safe Base64 of UTF-8 JSON keyed by the schema getters' names (firstName,
// location.address.street1, threeCurrentPositions.positionList[].isCurrent, ...): the fields the user granted.
package com.google.code.linkedinapi.client;

import android.util.Base64;

import com.google.code.linkedinapi.client.enumeration.ProfileField;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;
import com.google.code.linkedinapi.schema.Person;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Set;

public class LinkedInApiClient {
	private final LinkedInAccessToken accessToken;

	LinkedInApiClient(LinkedInAccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public LinkedInAccessToken getAccessToken() {
		return accessToken;
	}

	public Person getProfileForCurrentUser(Set<ProfileField> profileFields) {
		// profileFields is ignored and every field in the token comes back; the real client
		// fetches only the requested fields from the API.
		byte[] json = Base64.decode(accessToken.getToken(), Base64.URL_SAFE);
		return new Gson().fromJson(new String(json, StandardCharsets.UTF_8), Person.class);
	}
}
