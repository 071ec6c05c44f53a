/*
 * Escapes text for embedding in JSON strings. escapeJson(String) passes each char through
 * escapeJson(char), which uses short escapes for the quote, the backslash and five control
 * characters, and escapeUnicode for any other character below space. appendToJson wraps the result
 * in quotes.
 */
package com.daltania.util;

import java.util.Locale;

/**
 * JSON特殊字符转义工具类<br>
 */
public class EscapeUnescapeUtil {
  private EscapeUnescapeUtil() {
    super();
  }

  public static String hex(int i) {
    return Integer.toHexString(i).toUpperCase(Locale.US);
  }

  public static String escapeUnicode(int codePoint) {
    if (codePoint > 65535) {
      return "\\u" + hex(codePoint);
    }
    StringBuilder buff = new StringBuilder(6);
    buff.append('\\').append('u');
    buff.append(ByteAndHexUtil.HEX_DIGITS_UPPER[(codePoint >> 12) & 0xF]).append(ByteAndHexUtil.HEX_DIGITS_UPPER[(codePoint >> 8) & 0xF])
        .append(ByteAndHexUtil.HEX_DIGITS_UPPER[(codePoint >> 4) & 0xF]).append(ByteAndHexUtil.HEX_DIGITS_UPPER[(codePoint) & 0xF]);
    return buff.toString();
  }

  /**
   * 特殊字符转义<br>
   * 
   * @param str 源文本<br>
   * @return 转义后的文本<br>
   */
  public static String escapeJson(String str) {
    // Null and empty input both yield an empty string, not a pair of quotes.
    if (str == null || "".equals(str)) {
      return "";
    }
    StringBuffer sb = new StringBuffer();
    int i = 0;
    for (int len = str.length(); i < len; i++) sb.append(escapeJson(str.charAt(i)));
    str = sb.toString();
    return str;
  }

  public static String escapeJson(char ch) {
    StringBuffer sb = new StringBuffer();
    switch (ch) {
    case '\"':
      sb.append("\\\"");
      break;
    case '\\':
      sb.append("\\\\");
      break;
    case '\b':
      sb.append("\\b");
      break;
    case '\f':
      sb.append("\\f");
      break;
    case '\n':
      sb.append("\\n");
      break;
    case '\r':
      sb.append("\\r");
      break;
    case '\t':
      sb.append("\\t");
      break;
    default:
      if (ch < ' ')
        sb.append(escapeUnicode(ch));
      else
        sb.append(ch);
      break;
    }
    return sb.toString();
  }

  public static StringBuilder appendToJson(StringBuilder sb, String value) {
    // A null value is written as the bare word null, with no quotes.
    if (value == null) sb.append("null");
    else {
      sb.append("\"");
      sb.append(escapeJson(value));
      sb.append("\"");
    }
    return sb;
  }
}
