/*
 * Collects two-letter uppercase codes as public static String fields, each holding exactly its own
 * field name as text, so callers can compare a language or region string against a named field
 * rather than a bare literal.
 */
package com.renvenix.framework.utils.lang;

public class Lang {
	public static String EN = "EN";

	public static String CN = "CN";
	public static String TW = "TW";
	public static String HK = "HK";
	public static String MO = "MO";

	/**
	 * Blank lines set codes side by side in pairs, such as JA with JP and KO with KR, but nothing
	 * in the class links one code of a pair to the other.
	 */
	public static String JA = "JA";
	public static String JP = "JP";

	public static String KO = "KO";
	public static String KR = "KR";

	public static String CS = "CS";
	public static String CZ = "CZ";

	public static String FA = "FA";
	public static String IR = "IR";

	public static String DK = "DK";
	public static String DA = "DA";

	public static String AR = "AR";
	public static String EG = "EG";

	public static String PT = "PT";
	public static String BR = "BR";

	public static String NL = "NL";

	public static String RO = "RO";

	public static String RS = "RS";
	public static String SR = "SR";

	/**
	 * From here the codes run as one ungrouped list, so EL and GR, and SV and SE, appear apart.
	 */
	public static String ES = "ES";
	public static String FR = "FR";
	public static String DE = "DE";
	public static String RU = "RU";
	public static String IT = "IT";
	public static String SE = "SE";
	public static String TR = "TR";
    public static String EL = "EL";
	public static String FI = "FI";
	public static String SV = "SV";
	public static String HU = "HU";
	public static String GR = "GR";
	public static String PL = "PL";
	public static String HR = "HR"; // croatian
}
