/*
 * Joins map entries into key=value pairs separated by '&', in the map's iteration order and with
 * no encoding. A null value becomes the text null.
 */
package com.renvenix.gmap.map.utils;

import java.util.Map;

public class HttpParamsUtils {

	public static String getParamsByMap(Map<String,String> maps){
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : maps.entrySet()) {
			sb.append(entry.getKey() + "=" + entry.getValue() + "&");
		}

		// drop the trailing '&'
		String paramsString = sb.length() > 0 ? sb.substring(0,sb.toString().length() - 1) : "";
		return paramsString;
	}
}
