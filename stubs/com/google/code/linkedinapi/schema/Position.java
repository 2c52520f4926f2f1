// Stand-in for the linkedin-j schema's Position.
package com.google.code.linkedinapi.schema;

public class Position {
	private String title, summary;
	private Boolean isCurrent;
	private Company company;
	private StartDate startDate;
	private EndDate endDate;

	public String getTitle() { return title; }
	public String getSummary() { return summary; }
	public Boolean isIsCurrent() { return isCurrent; }
	public Company getCompany() { return company; }
	public StartDate getStartDate() { return startDate; }
	public EndDate getEndDate() { return endDate; }
}
