// Stand-in for the linkedin-j schema's ContactInfo.
package com.google.code.linkedinapi.schema;

public class ContactInfo {
	private String phone1;

	public String getPhone1() { return phone1; }
}
