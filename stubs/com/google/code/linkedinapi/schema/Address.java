// Stand-in for the linkedin-j schema's Address.
package com.google.code.linkedinapi.schema;

public class Address {
	private String street1, city;

	public String getStreet1() { return street1; }
	public String getCity() { return city; }
}
