// Stand-in for the linkedin-j client's ProfileField: the profile fields a client can ask for.
package com.google.code.linkedinapi.client.enumeration;

public enum ProfileField {
	ID, FIRST_NAME, LAST_NAME, HEADLINE, INDUSTRY, LOCATION_NAME, PICTURE_URL, PHONE_NUMBERS, MAIN_ADDRESS,
	EDUCATIONS, THREE_CURRENT_POSITIONS, THREE_PAST_POSITIONS, NUM_RECOMMENDERS, PUBLIC_PROFILE_URL
}
