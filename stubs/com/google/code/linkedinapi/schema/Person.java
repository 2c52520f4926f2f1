// Stand-in for the linkedin-j schema's Person: a member profile.
package com.google.code.linkedinapi.schema;

public class Person {
	private String id, firstName, lastName, headline, industry, pictureUrl, publicProfileUrl;
	private Location location;
	private ThreeCurrentPositions threeCurrentPositions;
	private ThreePastPositions threePastPositions;

	public String getId() { return id; }
	public String getFirstName() { return firstName; }
	public String getLastName() { return lastName; }
	public String getHeadline() { return headline; }
	public String getIndustry() { return industry; }
	public String getPictureUrl() { return pictureUrl; }
	public String getPublicProfileUrl() { return publicProfileUrl; }
	public Location getLocation() { return location; }
	public ThreeCurrentPositions getThreeCurrentPositions() { return threeCurrentPositions; }
	public ThreePastPositions getThreePastPositions() { return threePastPositions; }
}
