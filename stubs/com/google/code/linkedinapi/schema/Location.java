// Stand-in for the linkedin-j schema's Location.
package com.google.code.linkedinapi.schema;

public class Location {
	private String name, description, postalCode;
	private Address address;
	private ContactInfo contactInfo;
	private Country country;

	public String getName() { return name; }
	public String getDescription() { return description; }
	public String getPostalCode() { return postalCode; }
	public Address getAddress() { return address; }
	public ContactInfo getContactInfo() { return contactInfo; }
	public Country getCountry() { return country; }
}
