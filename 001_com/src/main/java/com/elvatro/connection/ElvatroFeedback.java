/*
 * Turns diagnostic messages and trace lines into small JSON events, stores them per adapter serial
 * as files, and later uploads them in batches. Messages come in through observe, which watches
 * on-screen text, or straight through record. Both use summarize to classify the line, and record
 * then hands the event to a single background writer thread for persist. persist drops repeats,
 * prunes old files and writes each event atomically. flush prunes, throttles, collects up to 32
 * stored events and deletes the ones the server reports as accepted. init must run first, or
 * record does nothing.
 */
package com.elvatro.connection;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/** Aggregate diagnostic feedback events, queued per adapter serial. */
public final class ElvatroFeedback {
    /**
     * This holds the application context set by init. record returns early while it is null, and
     * persist relies on it being set.
     */
    private static Context app;
    /**
     * This keeps the last text seen for each view so that unchanged text is not reported twice.
     * Weak keys let views be garbage collected.
     */
    private static final WeakHashMap<TextView, String> observed = new WeakHashMap<>();
    /**
     * This maps a serial plus event JSON to the time it was last stored. Only the single writer
     * thread touches it.
     */
    private static final java.util.Map<String, Long> recent = new java.util.HashMap<>();
    /**
     * A single daemon thread with a 64-slot queue does the writing. When the queue is full,
     * DiscardPolicy drops new events without any error.
     */
    private static final java.util.concurrent.ThreadPoolExecutor writer =
        new java.util.concurrent.ThreadPoolExecutor(1, 1, 30,
            java.util.concurrent.TimeUnit.SECONDS,
            new java.util.concurrent.ArrayBlockingQueue<>(64), r -> {
                Thread thread = new Thread(r, "elvatro-feedback");
                thread.setDaemon(true); return thread; },
            new java.util.concurrent.ThreadPoolExecutor.DiscardPolicy());
    public static void observe(TextView view) {
        // Editable fields are never observed.
        if (view instanceof EditText) return;
        String text = view.getText().toString();
        // Text longer than 4000 characters, or the same as last time for this view, is ignored.
        if (text.length() > 4000 || text.equals(observed.get(view))) return;
        observed.put(view, text);
        if (!displayFailure(text).isEmpty() ||
            text.contains("GetBoxInfo Failure") ||
            text.contains("Kommunikationsfehler:") ||
            text.contains("communication error") ||
            text.contains("Communication error") ||
            text.contains("Initialisierung") ||
            text.contains("initialization") ||
            text.contains("nicht vollständig geladen")) {
            // The full text goes to the trace log, while record stores only the classified
            // summary.
            ElvatroTrace.record("ui", "observed_diagnostic_message",
                "view=" + view.getClass().getSimpleName() + " text=" + text);
            record(text);
        }
    }
    /**
     * Text is matched exactly after trimming and lowercasing, so " Invalid Input " maps to
     * "ui_invalid_input", while "invalid input here" maps to nothing.
     */
    private static String displayFailure(String text) {
        if (text == null) return "";
        String label = text.trim().toLowerCase(Locale.ROOT);
        if (label.equals("conditions not met") || label.equals("conditions not correct") ||
            label.equals("voraussetzungen nicht erfüllt"))
            return "ui_conditions_not_met";
        if (label.equals("invalid input") || label.equals("ungültige eingabe"))
            return "ui_invalid_input";
        if (label.equals("incorrect format") || label.equals("ungültiges format"))
            return "ui_invalid_format";
        if (label.equals("invalid date") || label.equals("ungültiges datum"))
            return "ui_invalid_date";
        if (label.equals("operation failed") || label.equals("vorgang fehlgeschlagen"))
            return "ui_operation_failed";
        if (label.equals("reset failed") || label.equals("zurücksetzen fehlgeschlagen"))
            return "ui_reset_failed";
        return "";
    }
    public static void init(Context context) { app = context.getApplicationContext(); }

    public static JSONObject summarize(String trace) throws Exception {
        if (trace == null) return null;
        // A known prefix sets the kind first. Display failures and native error markers are only
        // tried when no prefix matched, and they always count as diagnosis_stop.
        String kind = trace.startsWith("PACKAGE_LAUNCH_READY ") ? "package_ready" :
            trace.startsWith("PACKAGE_PREPARATION_FAILED ") ? "package_error" :
            trace.startsWith("DIAGNOSIS_STOP ") ? "diagnosis_stop" :
            trace.startsWith("NATIVE_QUERY_UNSUPPORTED ") ||
            trace.startsWith("NATIVE_TRANSPORT_UNSUPPORTED ") ? "adapter_unsupported" :
            trace.startsWith("UPDATE_FAILED ") ? "update_error" :
            trace.startsWith("UNCAUGHT ") ? "app_crash" :
            trace.startsWith("BACK_RECOVERY ") ? "back_recovery" :
            trace.startsWith("ONLINE_LOOKUP ") ? "online_lookup" : null;
        String code = "";
        if (kind == null && !displayFailure(trace).isEmpty()) {
            kind = "diagnosis_stop"; code = displayFailure(trace);
        }
        if (kind == null && trace.contains("GetBoxInfo Failure")) {
            kind = "diagnosis_stop"; code = "native_getboxinfo";
        }
        if (kind == null && trace.contains("Kommunikationsfehler:")) {
            kind = "diagnosis_stop"; code = "native_communication";
        }
        if (kind == null) return null;
        JSONObject item = new JSONObject().put("kind", kind);
        if (!code.isEmpty()) item.put("code", code);
        // This takes the group and version from a package path. For example "VEHICLES/ABC/V1.2"
        // gives group "ABC" and version "V1.2".
        Matcher package_ = Pattern.compile(
            "(?:VEHICLES/|PACKAGE_LAUNCH_READY )([A-Z0-9_]+(?:[ /][A-Z0-9_]+)*)/(V[0-9]+(?:\\.[0-9]+)+)")
            .matcher(trace);
        if (package_.find()) item.put("group", package_.group(1))
            .put("version", package_.group(2));
        Matcher diagnostic = Pattern.compile(
            "(?:^| )group=([A-Z0-9_]+(?:/[A-Z0-9_]+)*)").matcher(trace);
        // A "group=" token is used only when no package path already supplied a group.
        if (!item.has("group") && diagnostic.find()) item.put("group", diagnostic.group(1));
        // A code=, reason=, opcode= or status= token overrides any code set earlier. It must be
        // followed by a space or the end of the line.
        Matcher fault = Pattern.compile(
            "(?:^| )(?:code|reason|opcode|status)=([A-Za-z0-9_.:-]{1,100})(?: |$)").matcher(trace);
        if (fault.find()) item.put("code", fault.group(1));
        if (kind.equals("app_crash")) {
            Matcher crash = Pattern.compile("^UNCAUGHT ([A-Za-z0-9_.$]+)").matcher(trace);
            // For crashes the exception class becomes the code, with '$' replaced by '.', so
            // "UNCAUGHT a.B$C" gives code "a.B.C".
            if (crash.find()) item.put("code", crash.group(1).replace('$', '.'));
        }
        Matcher duration = Pattern.compile("(?:^| )duration_ms=([0-9]{1,8})(?: |$)")
            .matcher(trace);
        // The pattern allows up to 8 digits (at most 99,999,999), and the value is capped at
        // 86,400,000 ms, which is one day.
        if (duration.find()) item.put("duration_ms",
            Math.min(86_400_000L, Long.parseLong(duration.group(1))));
        return item;
    }

    public static void record(String trace) {
        try {
            if (app == null) return;
            JSONObject item = summarize(trace);
            if (item == null) return;
            // Events are dropped unless a valid adapter serial is stored.
            String serial = AdapterIdentity.serial(AdapterStore.prefs(app)
                .getString("serial", ""));
            if (!AdapterIdentity.valid(serial)) return;
            if (!item.has("group")) {
                try {
                    // When no group was found, the group and version are derived by reflection
                    // from a library path field. A missing class or field is silently ignored.
                    Class<?> constants = Class.forName(
                        "com.renvenix.diagnosemodule.utils.DiagnoseConstants");
                    String path = (String) constants.getField(
                        "DIAGNOSE_LIB_PATH").get(null);
                    String group = VehiclePackageResolver.groupForPath(path);
                    if (group != null) item.put("group", group);
                    Matcher version = Pattern.compile("/(V[0-9]+(?:\\.[0-9]+)+)/*$")
                        .matcher(path);
                    if (version.find()) item.put("version", version.group(1));
                } catch (Exception ignored) {}
            }
            // The timestamp is taken on the calling thread, so queue delay does not affect the
            // deduplication window.
            long now = System.currentTimeMillis();
            writer.execute(() -> persist(serial, item, now));
        } catch (Exception ignored) {}
    }

    private static void persist(String serial, JSONObject item, long now) {
        try {
            // The signature is built before the nonce and time are added, so identical events for
            // the same serial match within 10 minutes.
            String signature = serial + item.toString();
            Long seen = recent.get(signature);
            if (seen != null && now - seen < 600_000L) return;
            // The map is cleared completely once it holds more than 256 entries, which keeps
            // memory bounded at the cost of forgetting recent events.
            if (recent.size() > 256) recent.clear();
            recent.put(signature, now);

            File directory = new File(app.getFilesDir(), "elvatro-feedback/" + serial);
            directory.mkdirs(); prune(directory, now);
            String nonce = UUID.randomUUID().toString().replace("-", "");
            item.put("nonce", nonce).put("at", now / 1000);
            // Data is written and synced to a .tmp file and then renamed to .json. flush lists
            // only .json files, so it never reads a partial event.
            File temporary = new File(directory, nonce + ".tmp");
            File durable = new File(directory, now + "-" + nonce + ".json");
            try (FileOutputStream stream = new FileOutputStream(temporary)) {
                stream.write(item.toString().getBytes("UTF-8"));
                stream.getFD().sync();
            }
            if (!temporary.renameTo(durable)) temporary.delete();
        } catch (Exception ignored) {}
    }

    /**
     * Files are visited oldest first. A file is deleted if it is older than 24 hours, more than 60
     * seconds in the future, or while more than 128 remain. The count includes .tmp files and any
     * non-file entries.
     */
    private static void prune(File directory, long now) {
        File[] files = directory.listFiles();
        if (files == null) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        int remaining = files.length;
        for (File file : files) {
            if (!file.isFile()) continue;
            if ((file.lastModified() < now - 86_400_000L ||
                file.lastModified() > now + 60_000L || remaining > 128) &&
                file.delete()) remaining--;
        }
    }

    public static void flush(Context context) {
        try {
            long now = System.currentTimeMillis();
            File root = new File(context.getFilesDir(), "elvatro-feedback");
            File[] serials = root.listFiles(File::isDirectory);
            // Every serial's folder is pruned, not just the current one.
            if (serials != null) for (File serial : serials) prune(serial, now);

            String serial = AdapterIdentity.serial(AdapterStore.prefs(context)
                .getString("serial", ""));
            if (!AdapterIdentity.valid(serial)) return;
            SharedPreferences preferences = context.getSharedPreferences(
                "ELVATRO_FEEDBACK", Context.MODE_PRIVATE);
            // Uploads for a serial are tried at most once every 5 minutes. The attempt time is
            // saved before sending, so a failed upload also waits.
            if (now - preferences.getLong(serial + ".try", 0) < 300_000L) return;
            preferences.edit().putLong(serial + ".try", now).apply();

            File[] files = new File(root, serial)
                .listFiles(file -> file.isFile() && file.getName().endsWith(".json"));
            if (files == null || files.length == 0) return;
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            JSONArray events = new JSONArray();
            java.util.Map<String, File> byNonce = new java.util.HashMap<>();
            for (File file : files) {
                if (events.length() >= 32) break;
                // Files over 2048 bytes, and events whose "at" seconds are over a day old, are
                // deleted rather than sent.
                if (file.length() > 2048) { file.delete(); continue; }
                byte[] raw = new byte[(int) file.length()];
                try (DataInputStream input =
                    new DataInputStream(new FileInputStream(file))) {
                    input.readFully(raw);
                }
                JSONObject item = new JSONObject(new String(raw, "UTF-8"));
                if (item.optLong("at") < now / 1000 - 86_400) {
                    file.delete(); continue;
                }
                events.put(item); byNonce.put(item.getString("nonce"), file);
            }
            if (events.length() == 0) return;

            // The server's "accepted" array lists nonces. Only the matching files are deleted, and
            // the rest stay for a later flush.
            JSONArray accepted = new ElvatroCloud(context, serial).service(
                "/api/v1/diagnostics",
                new JSONObject().put("app_code", context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode).put("events", events))
                .getJSONArray("accepted");
            for (int i = 0; i < accepted.length(); i++) {
                File file = byNonce.get(accepted.getString(i));
                if (file != null) file.delete();
            }
        } catch (Exception ignored) {}
    }
}
