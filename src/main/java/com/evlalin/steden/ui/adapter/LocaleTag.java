/*
 * Pairs a display label with a Locale; only the locale has a getter.
 */
package com.evlalin.steden.ui.adapter;

import java.util.Locale;

public class LocaleTag {
	
	private String label;
	private Locale locale;
	
	public LocaleTag(String label, Locale locale)
	{
		this.label = label;
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}
	
}
