/*
 * Persists the selected adapter in a private SharedPreferences file: a current selection
 * (provider, serial, address, version) plus a JSON device history. devices rebuilds the history
 * from one snapshot, with the current selection first and then the saved list, each entry
 * normalized, validated and kept once per serial. remember writes a new selection to the front of
 * that history in one commit; if the commit fails, it tries to restore the earlier values and then
 * rethrows. The selection methods are synchronized on the class.
 */
package com.elvatro.connection;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdapterStore {
  public static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences("ELVATRO_ADAPTER", Context.MODE_PRIVATE);
  }

  /**
   * Registered only when the provider marker is topscan, the stored serial is valid and the stored
   * address, upper-cased, is a valid Bluetooth address.
   */
  public static synchronized boolean registered(Context context) {
    Map<String, ?> all = prefs(context).getAll();
    return "topscan".equals(value(all, "provider"))
        && AdapterIdentity.valid(value(all, "serial"))
        && BluetoothAdapter.checkBluetoothAddress(address(value(all, "address")));
  }

  /** Verified adapter identities, newest first, duplicate-free and deterministic. */
  public static synchronized JSONArray devices(Context context) {
    return devices(prefs(context).getAll());
  }

  private static String value(Map<String, ?> map, String key) {
    Object value = map.get(key);
    // Missing keys and non-string values read as an empty string, which fails validation instead
    // of throwing.
    return value instanceof String ? (String) value : "";
  }

  private static String address(String value) {
    return value == null ? "" : value.toUpperCase(Locale.ROOT);
  }

  private static JSONObject device(String serial, String address, String version) {
    try {
      return new JSONObject()
          .put("serial", serial)
          .put("address", address)
          .put("version", version == null ? "" : version);
    } catch (JSONException exception) {
      throw new IllegalStateException("Unable to encode adapter identity", exception);
    }
  }

  /**
   * Keeps an entry only when both serial and address are JSON strings, both are valid after
   * normalizing, and no earlier entry has claimed that serial. The kept object is rewritten in
   * place with the normalized values.
   */
  private static void retain(Map<String, JSONObject> devices, JSONObject value) {
    if (value == null) return;
    Object rawSerial = value.opt("serial");
    Object rawAddress = value.opt("address");
    if (!(rawSerial instanceof String) || !(rawAddress instanceof String)) return;
    String serial = AdapterIdentity.serial(value.optString("serial"));
    String address = address(value.optString("address"));
    if (!AdapterIdentity.valid(serial)
        || !BluetoothAdapter.checkBluetoothAddress(address)
        || devices.containsKey(serial)) {
      return;
    }
    try {
      value.put("serial", serial).put("address", address);
      devices.put(serial, value);
    } catch (JSONException exception) {
      throw new IllegalStateException("Unable to normalize adapter identity", exception);
    }
  }

  private static JSONArray devices(Map<String, ?> snapshot) {
    // Insertion order is preserved, so the current selection precedes saved entries and a saved
    // entry repeating its serial is skipped.
    Map<String, JSONObject> devices = new LinkedHashMap<>();
    if ("topscan".equals(value(snapshot, "provider"))) {
      retain(devices, device(value(snapshot, "serial"), value(snapshot, "address"), value(snapshot, "version")));
    }
    JSONArray saved;
    try {
      // A missing or malformed devices string gives an empty history instead of an error.
      saved = new JSONArray(value(snapshot, "devices"));
    } catch (JSONException exception) {
      saved = new JSONArray();
    }
    for (int i = 0; i < saved.length(); i++) {
      // Non-object elements come back as null, which retain ignores.
      retain(devices, saved.optJSONObject(i));
    }
    JSONArray result = new JSONArray();
    for (JSONObject device : devices.values()) result.put(device);
    return result;
  }

  /** Persists the active verified selection as part of the newest-first device history. */
  public static synchronized void remember(Context context, String serial, String address, String version) {
    // Arguments are normalized before validation, so " jv12ab34 " is stored as 12AB34.
    serial = AdapterIdentity.serial(serial);
    address = address(address);
    if (!AdapterIdentity.valid(serial) || !BluetoothAdapter.checkBluetoothAddress(address)) {
      throw new IllegalArgumentException("Invalid verified adapter identity");
    }
    SharedPreferences prefs = prefs(context);
    Map<String, ?> snapshot = prefs.getAll();
    // The history is rebuilt from the same snapshot that the rollback below restores.
    JSONArray saved = devices(snapshot);
    JSONArray updated = new JSONArray();
    updated.put(device(serial, address, version));
    for (int i = 0; i < saved.length(); i++) {
      JSONObject value = saved.optJSONObject(i);
      // Drops the older entry for this serial, so the new selection appears once, at index 0, and
      // the previous selection follows it.
      if (value != null && !serial.equals(value.optString("serial"))) updated.put(value);
    }
    try {
      boolean stored = prefs.edit()
          .putString("provider", "topscan")
          .putString("serial", serial)
          .putString("address", address)
          .putString("version", version == null ? "" : version)
          .putString("devices", updated.toString())
          .commit();
      if (!stored) throw new IllegalStateException("Adapter selection could not be saved");
    } catch (RuntimeException exception) {
      try {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : new String[] {"provider", "serial", "address", "version", "devices"}) {
          Object value = snapshot.get(key);
          // putString with null removes the key, so keys that were absent or not strings before
          // are removed again.
          editor.putString(key, value instanceof String ? (String) value : null);
        }
        editor.commit();
      } catch (RuntimeException ignored) {
        // Preserve the original commit failure.
      }
      // The rollback is best effort; the commit failure is always what the caller sees.
      throw exception;
    }
    Log.i("ELVATRO-VCI", "SELECTED serial=" + serial + " address=" + address);
  }

  public static String language(Context context) {
    // German is the default when no language has been saved.
    return prefs(context).getString("language", "de");
  }

  public static void language(Context context, String code) {
    // Only de, en and ru are stored, and any other code is ignored; apply writes asynchronously.
    if ("de".equals(code) || "en".equals(code) || "ru".equals(code)) {
      prefs(context).edit().putString("language", code).apply();
    }
  }
}
