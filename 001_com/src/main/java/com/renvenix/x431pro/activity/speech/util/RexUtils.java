/*
 * Builds Java regular-expression strings from Chinese word patterns and runs a first-match search.
 * The builders only join text together, and getFind is the one method that compiles and matches.
 */
package com.renvenix.x431pro.activity.speech.util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RexUtils {

	/**
	 * 中文的并且关系，优先级比or高
	 * 
	 * @param chinese 可以多个一起传入
	 */
	public static String and(String... chinese) {
		// Each part is wrapped in its own group and the groups are joined with no separator:
		// and("a", "b") gives "(a)(b)".
		StringBuffer result = new StringBuffer();
		for (String con : chinese) {
			result.append("(");
			result.append(con);
			result.append(")");
		}
		return result.toString();
	}

	/**
	 * 中文的或者任意其一即可
	 * 
	 * @param chinese 可以多个一起传入
	 */
	public static String or(String... chinese) {
		StringBuffer result = new StringBuffer();
		for (String con : chinese) {
			// The bar goes only between groups: or("a", "b") gives "(a)|(b)".
			if (result.length() != 0) {
				result.append("|");
			}
			result.append("(");
			result.append(con);
			result.append(")");
		}

		return result.toString();
	}

	public static String AddOR(String strStart, String chinese) {
		StringBuffer result = new StringBuffer(strStart);
		// No leading bar is added when strStart is empty: AddOR("", "x") gives "x" and AddOR("a",
		// "x") gives "a|x". Parts are not grouped.
		if (result.length() != 0) {
			result.append("|");
		}
		result.append(chinese);
		return result.toString();
	}

	public static String AddOR(String strStart, ArrayList<String> chinese) {
		StringBuffer result = new StringBuffer(strStart);
		for (String con : chinese) {
			if (result.length() != 0) {
				result.append("|");
			}
			result.append(con);
		}
		return result.toString();
	}

	/**
	 * 中文的重复多次
	 */
	public static String more(String chinese) {
		StringBuffer result = new StringBuffer();
		// Square brackets make a character class, so each character of the argument, including any
		// | or parentheses, is one allowed character: more("一|二") gives "[一|二]+".
		result.append("[");
		result.append(chinese);
		result.append("]+");
		return result.toString();
	}

	public static String nullOrMore(String chinese) {
		StringBuffer result = new StringBuffer();
		result.append("[");
		result.append(chinese);
		result.append("]*");
		return result.toString();
	}

	/**
	 * 中文的出现0次或者1次
	 */
	public static String nullOrOne(String chinese) {
		StringBuffer result = new StringBuffer();
		result.append("[");
		result.append(chinese);
		result.append("]?");
		return result.toString();
	}

	public static String getFind(String allText, String rex) {
		// The pattern is compiled on every call. The result is the text of the first match, or ""
		// when nothing matches.
		Pattern pattern = Pattern.compile(rex);
		Matcher match = pattern.matcher(allText);
		StringBuffer builder = new StringBuffer();
		if (match.find()) {
			builder.append(String.valueOf(match.group()));
			return builder.toString();
		}
		return "";
	}

}
