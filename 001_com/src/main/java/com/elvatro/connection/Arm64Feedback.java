/*
 * Turns selected diagnostic and status strings into small JSON events, stores them as files under
 * each adapter serial, and uploads them in batches. Text arrives through observe, which watches
 * non-editable views for known failure phrases, or directly through record. summarize classifies a
 * string by its prefix or phrase and pulls out group, version, code and duration fields. record
 * hands each event to one daemon writer thread, which deduplicates, prunes and writes the file
 * through a temporary name. flush later trims every serial directory, throttles attempts per
 * serial, posts up to 32 recent events and deletes the files the service accepts; init must run
 * first, because record does nothing while the context is unset.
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
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.val;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Arm64Feedback {

    /**
     * One worker with a 64-slot queue and DiscardPolicy, so when the queue is full further events
     * are dropped silently instead of blocking or throwing in the caller; the daemon flag keeps
     * this thread from holding the process alive.
     */
    private static final ThreadPoolExecutor writer = new ThreadPoolExecutor(
            1, 1, 30L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(64),
            runnable -> {
                val thread = new Thread(runnable, "elvatro-feedback");
                thread.setDaemon(true);
                return thread;
            }, new ThreadPoolExecutor.DiscardPolicy());

    /**
     * Last write time per serial-plus-event-JSON key; it is used only inside persist, which runs
     * on the single writer thread.
     */
    private static final Map<String, Long> recent = new HashMap<>();
    /**
     * Last text seen per view, so an unchanged view is not reported twice; weak keys let discarded
     * views drop out.
     */
    private static final WeakHashMap<TextView, String> observed = new WeakHashMap<>();
    private static Context app;

    public static void init(Context context) {
        app = context.getApplicationContext();
    }

    public static void observe(TextView view) {
        // Text in editable fields is not reported.
        if (view instanceof EditText) {
            return;
        }
        val text = view.getText().toString();
        // Texts over 4000 characters, and a text equal to the one last stored for this view, are
        // ignored.
        if (text.length() > 4000 || text.equals(observed.get(view))) {
            return;
        }
        // The text is stored before the phrase check, so a repeat in the same view is skipped even
        // when it matched no phrase.
        observed.put(view, text);
        if (text.contains("GetBoxInfo Failure")
                || text.contains("Kommunikationsfehler:")
                || text.contains("communication error")
                || text.contains("Communication error")
                || text.contains("Initialisierung")
                || text.contains("initialization")
                || text.contains("nicht vollständig geladen")) {
            ElvatroTrace.record(
                    "ui",
                    "observed_diagnostic_message",
                    "view=" + view.getClass().getSimpleName() + " text=" + text);
            // summarize only turns "GetBoxInfo Failure" and "Kommunikationsfehler:" into events,
            // unless the text also starts with one of its prefixes; the other phrases above end up
            // only in the trace.
            record(text);
        }
    }

    public static void record(String summary) {
        if (app == null || summary == null) {
            return;
        }
        // Any exception is swallowed so reporting never disturbs the caller.
        try {
            val event = summarize(summary);
            if (event == null) {
                return;
            }
            // Events are kept only while the stored "serial" preference passes
            // AdapterIdentity.valid; otherwise they are dropped, not queued.
            val serial = AdapterIdentity.serial(
                    AdapterStore.prefs(app).getString("serial", ""));
            if (!AdapterIdentity.valid(serial)) {
                return;
            }
            // The time is taken on the calling thread, so deduplication and file names use the
            // event time rather than the moment the writer runs.
            val now = System.currentTimeMillis();
            writer.execute(() -> persist(serial, event, now));
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null for a string with no known prefix or phrase; prefix checks run first, and the
     * two phrase checks apply only when no prefix matched and also set a fixed code.
     */
    public static JSONObject summarize(String value) throws Exception {
        if (value == null) {
            return null;
        }
        String kind = null;
        String code = "";
        if (value.startsWith("PACKAGE_LAUNCH_READY ")) {
            kind = "package_ready";
        } else if (value.startsWith("PACKAGE_PREPARATION_FAILED ")) {
            kind = "package_error";
        } else if (value.startsWith("DIAGNOSIS_STOP ")) {
            kind = "diagnosis_stop";
        } else if (value.startsWith("NATIVE_QUERY_UNSUPPORTED ")
                || value.startsWith("NATIVE_TRANSPORT_UNSUPPORTED ")) {
            kind = "adapter_unsupported";
        } else if (value.startsWith("UPDATE_FAILED ")) {
            kind = "update_error";
        } else if (value.startsWith("UNCAUGHT ")) {
            kind = "app_crash";
        } else if (value.startsWith("BACK_RECOVERY ")) {
            kind = "back_recovery";
        } else if (value.startsWith("ONLINE_LOOKUP ")) {
            kind = "online_lookup";
        }

        // Example: "Box: GetBoxInfo Failure" gives kind diagnosis_stop with code
        // native_getboxinfo.
        if (kind == null && value.contains("GetBoxInfo Failure")) {
            kind = "diagnosis_stop";
            code = "native_getboxinfo";
        }
        if (kind == null && value.contains("Kommunikationsfehler:")) {
            kind = "diagnosis_stop";
            code = "native_communication";
        }
        if (kind == null) {
            return null;
        }

        val object = new JSONObject().put("kind", kind);
        if (!code.isEmpty()) {
            object.put("code", code);
        }
        // Example: "PACKAGE_LAUNCH_READY VW A3/V12.4.1" gives group "VW A3" and version "V12.4.1";
        // the version needs at least one dotted part.
        val groupVersion = Pattern.compile(
                "(?:VEHICLES/|PACKAGE_LAUNCH_READY )([A-Z0-9_]+(?:[ /][A-Z0-9_]+)*)/(V[0-9]+(?:\\.[0-9]+)+)")
                .matcher(value);
        if (groupVersion.find()) {
            object.put("group", groupVersion.group(1))
                    .put("version", groupVersion.group(2));
        }
        // A group=token is used only when the path pattern found no group, e.g. "x group=AB/CD"
        // gives "AB/CD".
        val group = Pattern.compile("(?:^| )group=([A-Z0-9_]+(?:/[A-Z0-9_]+)*)")
                .matcher(value);
        if (!object.has("group") && group.find()) {
            object.put("group", group.group(1));
        }
        // Only the first matching key counts, and it replaces any fixed phrase code; the value
        // must end at a space or at the end of the string, e.g. "... reason=timeout x" gives
        // "timeout".
        val explicitCode = Pattern.compile(
                "(?:^| )(?:code|reason|opcode|status)=([A-Za-z0-9_.:-]{1,100})(?: |$)")
                .matcher(value);
        if (explicitCode.find()) {
            object.put("code", explicitCode.group(1));
        }
        // For crashes the exception class name replaces any explicit code, with '$' turned into
        // '.', e.g. "UNCAUGHT a.B$C boom" gives "a.B.C".
        if (kind.equals("app_crash")) {
            val crashClass = Pattern.compile("^UNCAUGHT ([A-Za-z0-9_.$]+)")
                    .matcher(value);
            if (crashClass.find()) {
                object.put("code", crashClass.group(1).replace('$', '.'));
            }
        }
        val duration = Pattern.compile("(?:^| )duration_ms=([0-9]{1,8})(?: |$)")
                .matcher(value);
        if (duration.find()) {
            // At most 8 digits are read, so parseLong cannot overflow, and the value is capped at
            // 86,400,000 ms, one day.
            object.put("duration_ms", Math.min(86_400_000L,
                    Long.parseLong(duration.group(1))));
        }
        return object;
    }

    private static void persist(String serial, JSONObject event, long now) {
        try {
            // The key is built before the nonce is added, so an identical event for the same
            // serial within 600,000 ms (10 minutes) is written only once.
            val key = serial + event.toString();
            val old = recent.get(key);
            if (old != null && now - old < 600_000L) {
                return;
            }
            // Past 256 keys the whole map is cleared rather than the oldest entry being dropped,
            // so deduplication briefly forgets every event.
            if (recent.size() > 256) {
                recent.clear();
            }
            recent.put(key, now);

            val directory = new File(app.getFilesDir(),
                    "elvatro-feedback/" + serial);
            //noinspection ResultOfMethodCallIgnored
            directory.mkdirs();
            // Pruning before each write keeps the directory bounded by age and count.
            prune(directory, now);
            val identifier = UUID.randomUUID().toString().replace("-", "");
            // The nonce is what the service returns in "accepted"; "at" in seconds is what flush
            // checks for age.
            event.put("nonce", identifier).put("at", now / 1_000L);
            // The bytes go to a .tmp file and are synced before the rename to .json, and flush
            // lists only .json files, so it never reads a half-written event.
            val temporary = new File(directory, identifier + ".tmp");
            val target = new File(directory, now + "-" + identifier + ".json");
            try (FileOutputStream stream = new FileOutputStream(temporary)) {
                stream.write(event.toString().getBytes("UTF-8"));
                stream.getFD().sync();
            }
            // If the rename fails, the temporary file is removed and the event is lost.
            if (!temporary.renameTo(target)) {
                //noinspection ResultOfMethodCallIgnored
                temporary.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Files are sorted oldest first and deleted when older than a day, dated more than a minute
     * ahead, or while count exceeds 128; count starts at every listed entry, so with 130 fresh
     * files the two oldest go.
     */
    private static void prune(File directory, long now) {
        val files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        var count = files.length;
        for (val file : files) {
            if (!file.isFile()) {
                continue;
            }
            if ((file.lastModified() < now - 86_400_000L
                    || file.lastModified() > now + 60_000L
                    || count > 128) && file.delete()) {
                count--;
            }
        }
    }

    public static void flush(Context context) {
        try {
            val now = System.currentTimeMillis();
            val root = new File(context.getFilesDir(), "elvatro-feedback");
            // Every serial directory is pruned before the serial check, so old files of other
            // adapters are still trimmed.
            val directories = root.listFiles(File::isDirectory);
            if (directories != null) {
                for (val directory : directories) {
                    prune(directory, now);
                }
            }
            val serial = AdapterIdentity.serial(
                    AdapterStore.prefs(context).getString("serial", ""));
            if (!AdapterIdentity.valid(serial)) {
                return;
            }
            val schedule = context.getSharedPreferences("ELVATRO_FEEDBACK", Context.MODE_PRIVATE);
            val key = serial + ".try";
            // At most one attempt per serial every 300,000 ms (5 minutes); the time is saved
            // before uploading, so a failed upload waits too.
            if (now - schedule.getLong(key, 0L) < 300_000L) {
                return;
            }
            schedule.edit().putLong(key, now).apply();

            val directory = new File(root, serial);
            val files = directory.listFiles(file -> file.isFile()
                    && file.getName().endsWith(".json"));
            if (files == null || files.length == 0) {
                return;
            }
            // Oldest first, with at most 32 events per call; the rest wait for a later flush.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            val events = new JSONArray();
            val names = new HashMap<String, File>();
            for (val file : files) {
                if (events.length() >= 32) {
                    break;
                }
                // Files over 2,048 bytes are deleted unsent, which also keeps the int buffer size
                // small.
                if (file.length() > 2_048L) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                    continue;
                }
                val data = new byte[(int) file.length()];
                try (DataInputStream stream = new DataInputStream(new FileInputStream(file))) {
                    stream.readFully(data);
                }
                val event = new JSONObject(new String(data, "UTF-8"));
                // Events whose "at" is more than 86,400 seconds old are deleted; a missing "at"
                // reads as 0 and is deleted the same way.
                if (event.optLong("at") < now / 1_000L - 86_400L) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                    continue;
                }
                events.put(event);
                // The nonce maps back to its file so only accepted events are deleted; the others
                // stay for the next flush.
                names.put(event.getString("nonce"), file);
            }
            if (events.length() == 0) {
                return;
            }
            val response = new ElvatroCloud(context, serial).service(
                    "/api/v1/diagnostics",
                    new JSONObject()
                            .put("app_code", context.getPackageManager()
                                    .getPackageInfo(context.getPackageName(), 0)
                                    .versionCode)
                            .put("events", events));
            // Nonces with no matching file in this batch are ignored.
            val accepted = response.getJSONArray("accepted");
            for (var i = 0; i < accepted.length(); i++) {
                val file = names.get(accepted.getString(i));
                if (file != null) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
