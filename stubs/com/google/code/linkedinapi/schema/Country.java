// Stand-in for the linkedin-j schema's Country.
package com.google.code.linkedinapi.schema;

public class Country {
	private String code;

	public String getCode() { return code; }
}
