/*
 * Builds a JSON snapshot of the launch context just before the diagnose engine starts and passes
 * it to ElvatroTrace when tracing is enabled. capture is the guarded entry point: it checks the
 * enabled flag and serializes snapshot. On any failure it records only the exception's simple
 * class name, so nothing is thrown to the caller. snapshot combines the process width and API
 * level, the requested path and language, and adapter values from the ELVATRO_ADAPTER preferences.
 * It adds a serial parsed from the path, public static fields read by reflection, and private
 * fields when the context is one particular activity. Each string passes through bounded, which
 * maps null to an empty string and truncates to a per-field limit.
 */
package com.elvatro.connection;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;

/** Bounded Java-side context recorded before the diagnose engine starts. */
public final class ZenredorStartTrace {

    private ZenredorStartTrace() {
    }

    public static void capture(Context context, String requestedPath, String requestedLanguage) {
        try {
            // A null context or disabled tracing returns quietly without building the snapshot.
            if (context == null || !ElvatroTrace.isEnabled(context)) {
                return;
            }
            ElvatroTrace.record("launcher", "engine_start_context",
                    snapshot(context, requestedPath, requestedLanguage).toString());
        } catch (Throwable e) {
            // Record only the failure type; tracing must never break the start.
            if (context != null) {
                // The fallback record has its own catch because ElvatroTrace itself may be what
                // failed.
                try {
                    if (ElvatroTrace.isEnabled(context)) {
                        ElvatroTrace.record("launcher", "engine_start_context_unavailable",
                                e.getClass().getSimpleName());
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * A missing package raises a checked NameNotFoundException, and a JSON error raises a checked
     * JSONException; both reach capture's catch.
     */
    public static JSONObject snapshot(Context context, String requestedPath, String requestedLanguage)
            throws Exception {
        JSONObject value = new JSONObject()
                .put("schema", 1)
                .put("boundary", "java_before_engine")
                .put("native_internal_arguments_captured", false)
                .put("process_bits", android.os.Process.is64Bit() ? 64 : 32)
                .put("android_api", Build.VERSION.SDK_INT)
                .put("app_code", context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionCode)
                .put("requested_path", bounded(requestedPath, 1200))
                .put("requested_language", bounded(requestedLanguage, 32));

        // string() accepts only String entries, so a missing key or a non-string value becomes "".
        Map<String, ?> adapter = context.getSharedPreferences("ELVATRO_ADAPTER", Context.MODE_PRIVATE).getAll();
        value.put("selected_serial", string(adapter, "serial", 80))
                .put("selected_provider", string(adapter, "provider", 40))
                .put("selected_firmware", string(adapter, "version", 160));

        // Takes the segment after "/ElvatroDiagnose/" up to the next '/'. For
        // ".../ElvatroDiagnose/AB12/lib" this gives "AB12". Without a following '/', no path_serial
        // is added.
        int serialMarker = requestedPath == null ? -1
                : requestedPath.indexOf("/ElvatroDiagnose/");
        if (serialMarker >= 0) {
            int serialEnd = requestedPath.indexOf('/', serialMarker + "/ElvatroDiagnose/".length());
            // indexOf returns -1 when no '/' follows, and any found index is past the marker, so
            // this only rejects the missing-slash case.
            if (serialEnd > serialMarker) {
                value.put("path_serial", bounded(requestedPath.substring(
                        serialMarker + "/ElvatroDiagnose/".length(), serialEnd), 80));
            }
        }
        // selected_serial is always present, possibly as "", so getString cannot fail here; the
        // comparison is exact and case-sensitive. For example, "AB12" against "ab12" gives false.
        if (value.has("path_serial")) {
            value.put("path_matches_selection",
                    value.getString("path_serial").equals(value.getString("selected_serial")));
        }

        try {
            // The lookup uses the context's class loader and asks forName not to initialize the
            // class.
            Class<?> constants = Class.forName(
                    "com.renvenix.diagnosemodule.utils.DiagnoseConstants", false,
                    context.getClassLoader());
            JSONObject constantValues = new JSONObject();
            for (String name : new String[]{
                    "DIAGNOSE_LIB_PATH", "DIAGNOSE_LANGUAGE",
                    "isStudyDiag", "driviceConnStatus"}) {
                try {
                    Object constantValue = constants.getField(name).get(null);
                    // Booleans and numbers are stored as they are, and strings are capped at 1200
                    // characters. Null or any other type becomes JSON null, as does a field that
                    // is missing or inaccessible.
                    if (constantValue instanceof Boolean || constantValue instanceof Number) {
                        constantValues.put(name, constantValue);
                    } else if (constantValue instanceof String) {
                        constantValues.put(name, bounded((String) constantValue, 1200));
                    } else {
                        constantValues.put(name, JSONObject.NULL);
                    }
                } catch (ReflectiveOperationException | LinkageError ignored) {
                    constantValues.put(name, JSONObject.NULL);
                }
            }
            value.put("declared_java_state", constantValues);
        } catch (ClassNotFoundException | LinkageError ignored) {
            value.put("declared_java_state", JSONObject.NULL);
        }
        // getDeclaredField searches only the runtime class itself, so a subclass of that activity
        // would not match the name test.
        if ("com.elvatro.connection.SelectedVciDiagnoseActivity".equals(
                context.getClass().getName())) {
            for (String name : new String[]{
                    "launchGeneration", "deviceGeneration", "destroyed"}) {
                try {
                    Field field = context.getClass().getDeclaredField(name);
                    field.setAccessible(true);
                    // setAccessible allows reading the private fields. Any lookup or access
                    // failure stores JSON null for that field name and does not stop the snapshot.
                    value.put(name, field.get(context));
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    value.put(name, JSONObject.NULL);
                }
            }
        }
        return value;
    }

    private static String string(Map<String, ?> preferences, String key, int maxLength) {
        Object value = preferences.get(key);
        return bounded(value instanceof String ? (String) value : null, maxLength);
    }

    /**
     * For example, bounded("abcdef", 4) returns "abcd", bounded("ab", 4) returns "ab", and null
     * returns "".
     */
    private static String bounded(String value, int maxLength) {
        if (value == null) {
            return "";
        }
        return value.length() > maxLength ? value.substring(0, maxLength) : value;
    }
}
