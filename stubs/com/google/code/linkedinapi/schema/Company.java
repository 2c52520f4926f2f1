// Stand-in for the linkedin-j schema's Company.
package com.google.code.linkedinapi.schema;

public class Company {
	private String id, name, industry;

	public String getId() { return id; }
	public String getName() { return name; }
	public String getIndustry() { return industry; }
}
