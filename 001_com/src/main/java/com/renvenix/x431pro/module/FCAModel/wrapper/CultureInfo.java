/*
 * Wraps one culture string. The constructor argument, even null, always replaces the
 * DEFAULT_CULTURE initial value.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

public class CultureInfo {
	private String culture = DEFAULT_CULTURE;
	public static String DEFAULT_CULTURE = "en-US";

	public CultureInfo(String culture) {
		this.culture = culture;
	}

	public String getCulture() {
		return culture;
	}

	public void setCulture(String culture) {
		this.culture = culture;
	}
}
