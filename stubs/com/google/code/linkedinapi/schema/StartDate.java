// Stand-in for the linkedin-j schema's StartDate; any part may be missing.
package com.google.code.linkedinapi.schema;

public class StartDate {
	private Long year, month, day;

	public Long getYear() { return year; }
	public Long getMonth() { return month; }
	public Long getDay() { return day; }
}
