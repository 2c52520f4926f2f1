// Stand-in for the linkedin-j schema's EndDate; any part may be missing.
package com.google.code.linkedinapi.schema;

public class EndDate {
	private Long year, month, day;

	public Long getYear() { return year; }
	public Long getMonth() { return month; }
	public Long getDay() { return day; }
}
