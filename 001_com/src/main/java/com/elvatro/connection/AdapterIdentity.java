/*
 * Normalizes adapter serials by trimming, upper-casing and dropping one leading JV, then checks
 * that a value has 6 to 32 letters or digits, or that two values normalize equal.
 */
package com.elvatro.connection;

import java.util.Locale;

public final class AdapterIdentity {
  private AdapterIdentity() {}

  public static String serial(String value) {
    if (value == null) return "";
    String serial = value.trim().toUpperCase(Locale.ROOT);
    return serial.startsWith("JV") ? serial.substring(2) : serial;
  }

  public static boolean valid(String value) {
    return serial(value).matches("[A-Z0-9]{6,32}");
  }

  public static boolean matches(String serial, String name) {
    return valid(serial) && valid(name) && serial(serial).equals(serial(name));
  }
}
