/*
 * Holds five language values (id, two names, a Locale and a language string) that are set only
 * through the constructor and read through getters, with no setters.
 */
package com.renvenix.framework.utils.lang;

import java.util.Locale;

public class LanguageInfo {
	private int id;
	private String languageName;
	private String displayName;
	private Locale locale;
	private String language;

	public int getId() {
		return id;
	}

	public String getLanguageName() {
		return languageName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Locale getLocale() {
		return locale;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * Each argument is stored exactly as passed, with no checks, so a null name or locale comes
	 * back unchanged from its getter.
	 */
	public LanguageInfo(int id, String languageName, String displayName,
			Locale locale, String language) {
		super();
		this.id = id;
		this.languageName = languageName;
		this.displayName = displayName;
		this.locale = locale;
		this.language = language;
	}

	
}
