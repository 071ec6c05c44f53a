/*
 * Checks a 15- or 18-digit Chinese resident ID number and either returns true or throws
 * IllegalArgumentException whose message names the failed test, so false is never returned. A
 * 15-digit number is first widened to 18 digits by inserting "19" after the six-digit region
 * prefix and appending a computed check character. The 18-digit form then passes, in order, a
 * digit pattern, a province-prefix lookup, year/month/day range tests and a weighted
 * check-character comparison. The static tables hold the check characters, the weights and the
 * maximum day of each month.
 */
package com.daltania.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ChinaIdCardUtil {
	// 校验码数组
	private static final char[] VALIDATE_CODE_ARR = new char[]{'1', '0', 'X',
			'9', '8', '7', '6', '5', '4', '3', '2'};

	// 权重数组
	private static final int[] WEIGHT_ARR = new int[]{7, 9, 10, 5, 8, 4, 2, 1,
			6, 3, 7, 9, 10, 5, 8, 4, 2};

	// 月数组
	private static final String[] MONTH_ARR = new String[]{"January",
			"February", "March", "April", "May", "June", "July", "August",
			"September", "October", "November", "December"};

	// 月份最大天数数组
	private static final int[] MONTH_DAY_MAX_ARR = new int[]{31, 29, 31, 30,
			31, 30, 31, 31, 30, 31, 30, 31};

	// 省份编码Map
	private static final Map<String, String> PROVINCE_CODE_MAP = new HashMap<String, String>(
			100);
	static {
		// Keys are the first two digits of an ID; validate only asks whether the key exists, so
		// the names do not affect the result.
		PROVINCE_CODE_MAP.put("11", "北京");
		PROVINCE_CODE_MAP.put("12", "天津");
		PROVINCE_CODE_MAP.put("13", "河北");
		PROVINCE_CODE_MAP.put("14", "山西");
		PROVINCE_CODE_MAP.put("15", "内蒙古");

		PROVINCE_CODE_MAP.put("21", "辽宁");
		PROVINCE_CODE_MAP.put("22", "吉林");
		PROVINCE_CODE_MAP.put("23", "黑龙江");

		PROVINCE_CODE_MAP.put("31", "上海");
		PROVINCE_CODE_MAP.put("32", "江苏");
		PROVINCE_CODE_MAP.put("33", "浙江");
		PROVINCE_CODE_MAP.put("34", "安徽");
		PROVINCE_CODE_MAP.put("35", "福建");
		PROVINCE_CODE_MAP.put("36", "江西");
		PROVINCE_CODE_MAP.put("37", "山东");

		PROVINCE_CODE_MAP.put("41", "河南");
		PROVINCE_CODE_MAP.put("42", "湖北");
		PROVINCE_CODE_MAP.put("43", "湖南");
		PROVINCE_CODE_MAP.put("44", "广东");
		PROVINCE_CODE_MAP.put("45", "广西");
		PROVINCE_CODE_MAP.put("46", "海南");

		PROVINCE_CODE_MAP.put("50", "重庆");
		PROVINCE_CODE_MAP.put("51", "四川");
		PROVINCE_CODE_MAP.put("52", "贵州");
		PROVINCE_CODE_MAP.put("53", "云南");
		PROVINCE_CODE_MAP.put("54", "西藏");

		PROVINCE_CODE_MAP.put("61", "陕西");
		PROVINCE_CODE_MAP.put("62", "甘肃");
		PROVINCE_CODE_MAP.put("63", "青海");
		PROVINCE_CODE_MAP.put("64", "宁夏");
		PROVINCE_CODE_MAP.put("65", "新疆");

		PROVINCE_CODE_MAP.put("71", "台湾");

		PROVINCE_CODE_MAP.put("81", "香港");

		PROVINCE_CODE_MAP.put("82", "澳门");

		PROVINCE_CODE_MAP.put("91", "国外");
	}

	// 私有默认构造方法
	private ChinaIdCardUtil() {
	}

	/**
	 * 校验15位或18位中华人民共和国身份证号码
	 *
	 * @param chinaIdCardId 15位或18位中华人民共和国身份证号码
	 * @return 是否校验成功
	 */
	public static boolean validate(final String chinaIdCardId) {
		// 身份证号码长度
		int length =  chinaIdCardId == null ? -1 : chinaIdCardId.length();

		// 身份证号码长度不为15或18
		if (length != 15 && length != 18) {
			// A null input reaches this branch because its length is taken as -1, and the message
			// then shows "null".
			throw new IllegalArgumentException("validate: LengthError. chinaIdCardId="
					+ chinaIdCardId + " Length must 15 or 18");
		}

		// 统一大写
		String chinaIdCardId18 = chinaIdCardId.toUpperCase(Locale.US);

		// 15位身份证号码，需要转化为18位身份证号码
		if (length == 15) {
			// The inserted "19" makes every 15-digit number a birth year in the 1900s, so the year
			// tests below pass for it.
			chinaIdCardId18 = chinaIdCardId18.substring(0, 6) + "19" + chinaIdCardId18.substring(6);
			int sum = 0;
			for (int i = 0; i < 17; ++i) {
				// Each of the first 17 characters is multiplied by the weight at the same position
				// and summed.
				sum += MathUtil.toInt(String.valueOf(chinaIdCardId18.charAt(i)), 10, 0) * WEIGHT_ARR[i];
			}
			// The remainder selects the check character, e.g. a remainder of 0 gives '1' and a
			// remainder of 2 gives 'X'.
			chinaIdCardId18 += VALIDATE_CODE_ARR[sum % 11];
		}

		// 不是18位数字的身份证号码校验失败
		if (!chinaIdCardId18.matches("^[0-9]{17}[0-9X]{1}$")) {
			// 抛出异常
			throw new IllegalArgumentException("validate: NotMatchPatternError. chinaIdCardId="
					+ chinaIdCardId18 + " Do not matches the pattern: ^[0-9]{17}[0-9X]{1}$");
		}

		// 省份代码
		String provinceCode = chinaIdCardId18.substring(0, 2);

		// 不存在省份代码
		if (!PROVINCE_CODE_MAP.containsKey(provinceCode)) {
			// 抛出异常
			throw new IllegalArgumentException("validate: ProvinceCodeError. chinaIdCardId="
					+ chinaIdCardId18);
		}

		// 年
		int year = MathUtil.toInt(chinaIdCardId18.substring(6, 10), 10, 0);

		// 月
		int month = MathUtil.toInt(chinaIdCardId18.substring(10, 12), 10, 0);

		// 日
		int day = MathUtil.toInt(chinaIdCardId18.substring(12, 14), 10, 0);

		// 年不晚于1819年
		if (year <= 1819) {
			// 抛出异常
			throw new IllegalArgumentException("validate: YearTooEarlyError. chinaIdCardId="
					+ chinaIdCardId18 + " The year must be later than 1819");
		}

		// 月份为0或大于12
		if (month <= 0 || month > 12) {
			// 抛出异常
			throw new IllegalArgumentException("validate: MonthError. chinaIdCardId="
					+ chinaIdCardId18 + " The month must be [1-12]");
		}

		// 日为0或负数
		if (day <= 0) {
			// 抛出异常
			throw new IllegalArgumentException("validate: DayTooLittleError. chinaIdCardId="
					+ chinaIdCardId18 + " The day must be bigger than 0");
		}

		// 超过了对应月份的最大天数
		if (day > MONTH_DAY_MAX_ARR[month - 1]) {
			// 抛出异常
			throw new IllegalArgumentException("validate: DayTooLargeError. chinaIdCardId="
					+ chinaIdCardId18 + " The max day of " + MONTH_ARR[month - 1] + " is "
					+ MONTH_DAY_MAX_ARR[month - 1]);
		}

		// 不是闰年的2月超过28天
		if ((year % 400 != 0 && (year % 4 != 0 || year % 100 == 0)) && (month == 2 && day >= 29)) {
			// 抛出异常
			throw new IllegalArgumentException("validate: DayTooLargeError. chinaIdCardId="
					+ chinaIdCardId18 + " The day not leap year February must be [1-28]");
		}

		// 计算校验码
		int total = 0;
		// This is the same weighted sum used during widening, so a widened 15-digit number always
		// passes this final comparison.
		for (int i = 0; i < 17; ++i) {
			total += MathUtil.toInt(String.valueOf(chinaIdCardId18.charAt(i)), 10, 0) * WEIGHT_ARR[i];
		}

		// Index is the sum modulo 11, always 0 to 10, matching the 11 entries of
		// VALIDATE_CODE_ARR.
		char expectedCode = VALIDATE_CODE_ARR[total % 11];

		// Because of the earlier upper-casing, a lowercase 'x' in the input compares equal to the
		// 'X' check character.
		char actualCode = chinaIdCardId18.charAt(17);

		// 校验码不一致
		if (expectedCode != actualCode) {
			// 抛出异常
			throw new IllegalArgumentException("validate: ValidateCodeError. chinaIdCardId="
					+ chinaIdCardId18 + ' ' + ("Expected:<" + expectedCode + "> but was:<" + actualCode + ">"));
		}

		// 校验成功
		return true;
	}
}
