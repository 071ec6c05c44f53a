/*
 * Shared string constants: keys for bundles and maps passed between the help screens, type codes
 * given to HelpDocManger, and file-name prefixes for help documents.
 */
package com.renvenix.x431pro.activity.help;

public class HelpStringConstant {
	// main page string constant value
	static public String str_MapKey_Sections = "sections";
	static public String str_MapKey_KeyWords = "keywords";
	/**
	 * HelpShowFileActivity uses this both as the extras key for a direct file path and as the data
	 * key of a what-3 message.
	 */
	static public String str_OpenHtmlFile = "openHtmlFile";
	// keyword format string constant value
	static public String str_Module = "module";
	/**
	 * This and str_Module must both be present in the extras for the keyword lookup in
	 * HelpShowFileActivity to run.
	 */
	static public String str_KeyWord = "keyword";
	static public String str_Question_Answer = "Question_Answer";
	/**
	 * HelpShowFileActivity passes this as the HelpDocManger type when it looks up a help page by
	 * keyword.
	 */
	static public String type_read_help_doc = "1";
	static public String type_read_question_answer = "2";
	// help pdf file name's constant value
	public static String PDF_PRODUCT_INTRODUCTION = "Product_Introduction_";
	public static String PDF_PRODUCT_INTRODUCTION_SMARTLINK = "Product_SmartLink_Introduction_";

	public static String FAQ = "FAQ_LastCheckedTitle";
	public static String FUN = "FUN_LastCheckedTitle";
	public static String ADAS_OPERATE_GUIDE = "ADAS_Operate_Guide_";
	public static String ADAS_USER_MANUAL = "ADAS_User_Manual_";
	public static String ADAS_DESCRIPTION = "ADAS_Description_";
	public static String pdf_FAQ = "FAQ_";

	public static String pdf_quickstart = "quickstart_";
	public static String pdf_usermanual = "user_manual_";
	public static String pdf_gologuide = "golo_guide_";
	public static String pdf_productmanual = "product_manual_";

	public static String pdf_autopartcenterhelp = "auto_parts_center_help_";
}
