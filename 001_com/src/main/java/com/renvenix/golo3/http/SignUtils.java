/*
 * Builds a request signature by dropping null or empty values and any "sign" key, then sorting the
 * remaining keys and joining them as key=value pairs with "&". The secret key is appended to that
 * string, and the whole is hashed with MD5Util.
 */
package com.renvenix.golo3.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名相关函数
 * */
public class SignUtils {

	/**
	 *
	 * @return Map<String, String> 参数/值 绑定map
	 */
	public static Map<String, String> paraFilter(Map<String, String> sArray) {
		Map<String, String> result = new HashMap<String, String>();
		if (sArray == null || sArray.size() <= 0) {
			return result;
		}
		String value = "";
		for (String key : sArray.keySet()) {
			value = sArray.get(key);
			// The "sign" key is matched case-insensitively, so a map that already carries a
			// signature produces the same string as one without it.
			if (value == null || value.equals("") || key.equalsIgnoreCase("sign")) {
				continue;
			}
			result.put(key, value);
		}
		return result;
	}

	/**
	 * 把Map中的值用&符号连接起来
	 *
	 * @return String
	 */
	public static String createLinkString(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		Map<String, String> filterMap = paraFilter(map);
		List<String> keys = new ArrayList<String>(filterMap.keySet());
		// Sorting makes the output independent of HashMap order, for example {b=2, a=1} always
		// gives "a=1&b=2".
		Collections.sort(keys);
		for (int i =0;i<keys.size();i++){
			String key=keys.get(i);
			String value=filterMap.get(key);
			if(i==keys.size()-1){
				sb.append(key).append("=").append(value);
			}else{
				sb.append(key).append("=").append(value).append("&");
			}
		}
		return sb.toString();
	}

	public static String getSign(String mdkey,Map<String, String> paramMap){
		String linkParamStr=createLinkString(paramMap);
		// The key is appended with no separator, so params "a=1&b=2" with key "k" hash the string
		// "a=1&b=2k".
		linkParamStr+=mdkey;
		String sign=MD5Util.MD5(linkParamStr);
		return sign;
	}
}
