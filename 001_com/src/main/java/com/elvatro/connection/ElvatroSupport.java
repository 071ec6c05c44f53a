/*
 * Keeps a per-serial SQLite outbox of support messages and a JSON cache of server replies, and
 * synchronizes both with the cloud service. queue checks images, caps the backlog, can write a
 * telemetry snapshot to a log file, and inserts a row. sync then prunes unreferenced images,
 * refreshes entitlements at most every 15 minutes, drains the outbox oldest first, and fetches,
 * caches and notifies about the ticket list. detail pages new messages into the cache. background
 * and run drive sync off the UI thread, one background run at a time, and add an inventory status
 * report built from installed version folders.
 */
package com.elvatro.connection;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Durable local outbox for support tickets and replies.
 *
 * Messages and diagnostics are persisted before any network I/O.
 */
public final class ElvatroSupport implements AutoCloseable {
    /**
     * Shared by all instances: background sets it before starting its thread and that thread
     * clears it in finally, so a call made while a sync is running returns at once.
     */
    private static final AtomicBoolean working = new AtomicBoolean();

    private final Context context;
    private final SQLiteOpenHelper helper;
    private final SQLiteDatabase db;
    /**
     * Normalized serial that scopes outbox rows, cache keys and every preference key this class
     * writes.
     */
    public final String serial;

    public ElvatroSupport(Context context, String serial) {
        this.context = context.getApplicationContext();
        this.serial = AdapterIdentity.serial(serial);
        // Schema version 1 with an empty onUpgrade; outbox holds one row per queued message keyed
        // by its nonce, with error holding the last send failure text, and cache maps
        // serial-prefixed keys to JSON text.
        helper = new SQLiteOpenHelper(this.context, "elvatro-support.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE outbox("
                        + "nonce TEXT PRIMARY KEY,serial TEXT NOT NULL,action TEXT NOT NULL,"
                        + "body TEXT NOT NULL,created INTEGER NOT NULL,error TEXT NOT NULL DEFAULT '')");
                d.execSQL("CREATE TABLE cache(key TEXT PRIMARY KEY,body TEXT NOT NULL)");
            }
            @Override public void onUpgrade(SQLiteDatabase d, int a, int b) {}
        };
        // Opened eagerly, so a database that cannot be opened makes the constructor throw; close()
        // releases it through the helper.
        db = helper.getWritableDatabase();
    }

    @Override public void close() { helper.close(); }
    /**
     * A dashless UUID is 32 lowercase hex characters, the shape drain's log-name pattern requires.
     */
    public static String id() { return UUID.randomUUID().toString().replace("-", ""); }
    /**
     * For example, serial "ABC" and base "list" give "ABC:list", so caches of different adapters
     * never share a row.
     */
    private String key(String base) { return serial + ":" + base; }

    /**
     * Returns an empty object when there is no row, the body is not valid JSON, or the query
     * fails, so callers never get null.
     */
    public JSONObject cached(String base) {
        try (Cursor c = db.rawQuery("SELECT body FROM cache WHERE key=?",
                new String[]{key(base)})) {
            return c.moveToFirst() ? new JSONObject(c.getString(0)) : new JSONObject();
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * CONFLICT_REPLACE overwrites an earlier body stored under the same key.
     */
    private void save(String base, JSONObject value) {
        ContentValues row = new ContentValues();
        row.put("key", key(base));
        row.put("body", value.toString());
        db.insertWithOnConflict("cache", null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Stores the message in the outbox before any network I/O. */
    public void queue(String action, JSONObject body, boolean logs) throws Exception {
        // At most three image refs; each is resolved and read through the image helper now, so any
        // exception it throws aborts queue before a row or log file exists.
        JSONArray refs = body.optJSONArray("image_refs");
        if (refs != null) {
            if (refs.length() > 3) throw new IOException("Höchstens drei Bilder.");
            for (int i = 0; i < refs.length(); i++) {
                ElvatroSupportImages.bytes(ElvatroSupportImages.local(context, refs.getString(i)));
            }
        }
        // Caps unsent rows per serial: with 100 already queued the call is refused, so the backlog
        // never exceeds 100.
        try (Cursor c = db.rawQuery("SELECT count(*) FROM outbox WHERE serial=?",
                new String[]{serial})) {
            c.moveToFirst();
            if (c.getInt(0) >= 100) {
                throw new IOException("Zu viele ungesendete Nachrichten. Bitte zuerst synchronisieren.");
            }
        }
        String nonce = id();
        // The nonce is both the row's primary key and a field of the sent body.
        body.put("nonce", nonce);
        if (logs) {
            String snapshot = ElvatroTelemetry.snapshot(context);
            if (!snapshot.isEmpty()) {
                File dir = new File(context.getFilesDir(), "elvatro-support/logs");
                dir.mkdirs();
                // Starts at now and is lowered by every line that begins with a 13-digit
                // millisecond stamp and a space; with lines stamped 1690000000000 and
                // 1700000000000 the file becomes "1690000000000-report-<nonce>.log", and with no
                // stamped lines it carries the current time.
                long oldest = System.currentTimeMillis();
                java.util.regex.Matcher times = java.util.regex.Pattern
                        .compile("(?m)^([0-9]{13}) ").matcher(snapshot);
                while (times.find()) {
                    oldest = Math.min(oldest, Long.parseLong(times.group(1)));
                }
                String ref = oldest + "-report-" + nonce + ".log";
                try (java.io.Writer w = new java.io.OutputStreamWriter(
                        new java.io.FileOutputStream(new File(dir, ref)), "UTF-8")) {
                    w.write(snapshot);
                }
                // Only the file name is kept in the body; drain reads the file back and removes
                // this field before sending.
                body.put("log_ref", ref);
            }
        }
        ContentValues row = new ContentValues();
        row.put("nonce", nonce);
        row.put("serial", serial);
        row.put("action", action);
        row.put("body", body.toString());
        row.put("created", System.currentTimeMillis());
        db.insertOrThrow("outbox", null, row);
    }

    /**
     * A null ticketId returns every pending message of this serial; otherwise only bodies whose
     * "id" equals it. Rows with unparsable bodies are skipped, and send_error is the stored error,
     * empty for rows that never failed.
     */
    public JSONArray pending(String ticketId) {
        JSONArray out = new JSONArray();
        try (Cursor c = db.rawQuery("SELECT body,error FROM outbox WHERE serial=? ORDER BY created",
                new String[]{serial})) {
            while (c.moveToNext()) {
                try {
                    JSONObject o = new JSONObject(c.getString(0));
                    if (ticketId == null || ticketId.equals(o.optString("id"))) {
                        out.put(o.put("send_error", c.getString(1)));
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        return out;
    }

    /**
     * Sends rows oldest first and stops at the first failure: that row's error is recorded and the
     * exception rethrown, so it and all later rows stay queued for the next sync. A successful row
     * is deleted together with its log file and images.
     */
    private void drain(ElvatroCloud cloud) throws Exception {
        // Locks on the class rather than the instance, so two ElvatroSupport objects for the same
        // database never send the same outbox row twice.
        synchronized (ElvatroSupport.class) {
            try (Cursor c = db.rawQuery("SELECT nonce,action,body FROM outbox WHERE serial=? ORDER BY created",
                    new String[]{serial})) {
                while (c.moveToNext()) {
                    // Checked between rows; the resulting exception skips the error update and
                    // ends the drain.
                    if (Thread.currentThread().isInterrupted()) throw new InterruptedIOException();
                    String n = c.getString(0);
                    JSONObject body = new JSONObject(c.getString(2));
                    String logRef = body.optString("log_ref");
                    // log_ref and image_refs are local fields; they are stripped from the parsed
                    // copy that is sent, while the stored row keeps them.
                    body.remove("log_ref");
                    File logFile = null;
                    // Only names shaped like those queue builds (digits, "-report-", 32 hex
                    // characters) are turned into a path, which keeps the path inside the logs
                    // directory.
                    if (logRef.matches("[0-9]+-report-[a-f0-9]{32}\\.log")) {
                        logFile = new File(context.getFilesDir(), "elvatro-support/logs/" + logRef);
                        // Logs older than a day are not attached, but the file is still removed after sending.
                        if (logFile.isFile()
                                && Long.parseLong(logRef.split("-")[0])
                                        > System.currentTimeMillis() - 24L * 60 * 60 * 1000) {
                            // The buffer holds at most 96,000 bytes; one read call fills it, and
                            // only the bytes it reports are decoded and redacted.
                            byte[] raw = new byte[(int) Math.min(logFile.length(), 96_000)];
                            try (java.io.InputStream in = new java.io.FileInputStream(logFile)) {
                                int read = in.read(raw);
                                if (read > 0) {
                                    body.put("logs", ElvatroLogStore.redact(new String(raw, 0, read, "UTF-8")));
                                }
                            }
                        }
                    }
                    JSONArray refs = body.optJSONArray("image_refs");
                    if (refs == null) refs = new JSONArray();
                    body.remove("image_refs");
                    try {
                        // Images are converted to their wire form only at send time; a failure
                        // here is handled like a failed send.
                        if (refs.length() > 0) body.put("images", ElvatroSupportImages.wire(context, refs));
                        cloud.service("/api/v1/support/" + c.getString(1), body);
                        // Runs only after service returns, so a row is removed only once the
                        // server accepted it.
                        db.delete("outbox", "nonce=?", new String[]{n});
                        if (logFile != null) logFile.delete();
                        ElvatroSupportImages.remove(context, refs);
                    } catch (Exception e) {
                        ContentValues fail = new ContentValues();
                        // String.valueOf turns a null message into "null", keeping the NOT NULL
                        // column satisfied.
                        fail.put("error", String.valueOf(e.getMessage()));
                        db.update("outbox", fail, "nonce=?", new String[]{n});
                        throw e;
                    }
                }
            }
        }
    }

    /**
     * The image refs come from every outbox row, of any serial, so cleanup keeps all images still
     * awaiting sending. A drain failure throws before the list is fetched, leaving the cached list
     * and notification unchanged.
     */
    public JSONObject sync() throws Exception {
        Set<String> live = new HashSet<>();
        try (Cursor c = db.rawQuery("SELECT body FROM outbox", null)) {
            while (c.moveToNext()) {
                JSONObject body = new JSONObject(c.getString(0));
                JSONArray refs = body.optJSONArray("image_refs");
                if (refs != null) {
                    for (int i = 0; i < refs.length(); i++) live.add(refs.getString(i));
                }
            }
        }
        ElvatroSupportImages.cleanup(context, live);
        ElvatroTelemetry.cleanup(context);
        ElvatroCloud cloud = new ElvatroCloud(context, serial);
        SharedPreferences policy = context.getSharedPreferences("ELVATRO_SUPPORT_UI", Context.MODE_PRIVATE);
        // 15 minutes is 900,000 ms; the stamp is written only after refreshEntitlements returns,
        // so a failed refresh is retried on the next sync.
        if (System.currentTimeMillis() - policy.getLong(serial + ".refresh", 0)
                > 15L * 60 * 1000) {
            cloud.refreshEntitlements();
            policy.edit().putLong(serial + ".refresh", System.currentTimeMillis()).apply();
        }
        ElvatroUpdateNotice.accept(context, serial, cloud.cached());
        drain(cloud);
        JSONObject listed = cloud.service("/api/v1/support", null);
        save("list", listed);
        notifyReplies(listed);
        return listed;
    }

    /**
     * Resumes after the id of the last cached message, or 0 with an empty cache, and requests
     * pages until has_more is false, advancing with next_after. For example, cached messages
     * ending at 41, a page 42–60 with next_after 60 and has_more true, then a page 61–63, leave
     * all of them cached. The saved object is the final page with messages replaced by the merged
     * list.
     */
    public JSONObject detail(String id) throws Exception {
        ElvatroCloud cloud = new ElvatroCloud(context, serial);
        JSONObject cache = cached(id);
        JSONArray messages = cache.optJSONArray("messages");
        if (messages == null) messages = new JSONArray();
        long after = messages.length() == 0 ? 0
                : messages.getJSONObject(messages.length() - 1).getLong("id");
        JSONObject last;
        do {
            last = cloud.service("/api/v1/support/detail",
                    new JSONObject().put("id", id).put("after", after));
            JSONArray added = last.getJSONArray("messages");
            for (int i = 0; i < added.length(); i++) messages.put(added.getJSONObject(i));
            after = last.getLong("next_after");
        } while (last.optBoolean("has_more"));
        last.put("messages", messages);
        save(id, last);
        return last;
    }

    /**
     * Marks the ticket read up to message id through on the server; local cache and counters are
     * not touched.
     */
    public void read(String id, long through) throws Exception {
        new ElvatroCloud(context, serial).service("/api/v1/support/read",
                new JSONObject().put("id", id).put("through", through));
    }

    /**
     * The unread count is always stored. With zero unread the notification is cancelled and the
     * notified count reset; otherwise a notification is posted only when something newer than what
     * was last notified exists.
     */
    private void notifyReplies(JSONObject listed) {
        int unread = listed.optInt("unread");
        long newest = 0;
        JSONArray items = listed.optJSONArray("tickets");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                // newest is the greatest latest_reply over all tickets, 0 when none carry one.
                newest = Math.max(newest, items.optJSONObject(i).optLong("latest_reply"));
            }
        }
        SharedPreferences store = context.getSharedPreferences("ELVATRO_SUPPORT_UI", Context.MODE_PRIVATE);
        int before = store.getInt(serial + ".notified_unread", 0);
        store.edit().putInt(serial + ".unread", unread).apply();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (unread == 0) {
            nm.cancel(serial, 839);
            store.edit().putInt(serial + ".notified_unread", 0).apply();
            return;
        }
        // With reply stamps, a newer one triggers a post (stored 500, newest 600); without them, a
        // higher unread count than last notified does (before 2, unread 3).
        boolean changed = newest > 0 ? newest > store.getLong(serial + ".notified_reply", 0)
                : unread > before;
        if (!changed) return;
        // The enabled check precedes channel creation, so a disabled channel yields no post.
        if (!Arm64Notifications.enabled(context, "elvatro-support")) return;
        // Low importance with sound and vibration off; creating a channel that already exists
        // leaves it in place, so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel ch = new NotificationChannel("elvatro-support",
                    "NORVALE Support", NotificationManager.IMPORTANCE_LOW);
            ch.setSound(null, null);
            ch.enableVibration(false);
            nm.createNotificationChannel(ch);
        }
        Intent open = new Intent(context, ElvatroSupportActivity.class)
                .putExtra("serial", serial)
                .setData(android.net.Uri.parse("elvatro://support/" + serial));
        // The data URI includes the serial, so each adapter gets its own PendingIntent despite the
        // shared request code 0.
        PendingIntent pi = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, "elvatro-support")
                : new Notification.Builder(context);
        b.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("NORVALE · Support")
                .setContentText(unread + " neue Antwort(en) · VCI " + serial)
                .setContentIntent(pi).setAutoCancel(true).setOnlyAlertOnce(true)
                .setVisibility(Notification.VISIBILITY_PRIVATE);
        try {
            // The tag/id pair (serial, 839) gives each serial one notification that later posts
            // replace. The notified values are saved only after notify succeeds; a
            // SecurityException is swallowed and leaves them unchanged, so the next sync tries
            // again.
            nm.notify(serial, 839, b.build());
            store.edit().putInt(serial + ".notified_unread", unread)
                    .putLong(serial + ".notified_reply", newest).apply();
        } catch (SecurityException ignored) {
        }
    }

    /** Opportunistic background sync; only one runs at a time. */
    public static void background(Context context) {
        // compareAndSet lets only one caller start a thread while the flag is set.
        if (!working.compareAndSet(false, true)) return;
        Thread t = new Thread(() -> {
            try {
                run(context);
            } finally {
                working.set(false);
            }
        }, "ELVATRO-support-sync");
        // A daemon thread does not keep the process's VM alive.
        t.setDaemon(true);
        t.start();
    }

    /**
     * Quits silently without a valid stored serial. Any exception from sync or the status upload
     * is only logged as a telemetry event, and feedback is flushed in every case.
     */
    public static void run(Context context) {
        ElvatroTelemetry.cleanup(context);
        String serial = AdapterStore.prefs(context).getString("serial", "");
        if (!AdapterIdentity.valid(AdapterIdentity.serial(serial))) return;
        try (ElvatroSupport support = new ElvatroSupport(context, serial)) {
            support.sync();
            SharedPreferences slow = context.getSharedPreferences("ELVATRO_SUPPORT_UI",
                    Context.MODE_PRIVATE);
            // The status report goes out at most every 15 minutes, and only after sync succeeded,
            // since a sync exception skips this block.
            if (System.currentTimeMillis() - slow.getLong(serial + ".inventory", 0)
                    > 15L * 60 * 1000) {
                ElvatroCloud cloud = new ElvatroCloud(context, serial);
                cloud.service("/api/v1/status", inventory(context, cloud));
                slow.edit().putLong(serial + ".inventory", System.currentTimeMillis()).apply();
            }
        } catch (Exception error) {
            ElvatroTelemetry.event("SUPPORT_SYNC " + error.getClass().getSimpleName()
                    + " " + error.getMessage());
        } finally {
            ElvatroFeedback.flush(context);
        }
    }

    /**
     * If no cloud client can be built, the report carries device and app fields with an empty
     * packages list.
     */
    public static JSONObject inventory(Context context) throws Exception {
        ElvatroCloud cloud;
        try {
            cloud = new ElvatroCloud(context);
        } catch (Exception ignored) {
            cloud = null;
        }
        return inventory(context, cloud);
    }

    public static JSONObject inventory(Context context, ElvatroCloud cloud) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        JSONArray installed = new JSONArray();
        if (cloud == null) {
            return new JSONObject().put("app_code", info.versionCode)
                    .put("app_version", info.versionName)
                    .put("model", Build.MANUFACTURER + " " + Build.MODEL)
                    .put("android", Build.VERSION.RELEASE)
                    .put("packages", installed);
        }
        // The scan feeds installed; later steps only add fields to its entries.
        scan(cloud.vehicleRoot(), "", installed, 0);
        // Any failure while reading verification data is ignored, leaving entries with just their
        // scanned state.
        if (cloud != null) try {
            Set<String> verified = cloud.verifiedInstallations();
            Set<String> currentVerified = new HashSet<>();
            Properties manifest = new Properties();
            try (java.io.InputStream in = cloud.resolverManifest()) { manifest.load(in); }
            // The manifest lists count entries, each with p.N.path and p.N.release_verified; paths
            // of entries marked "true" form the current set.
            for (int i = 0; i < Integer.parseInt(manifest.getProperty("count", "0")); i++) {
                if ("true".equals(manifest.getProperty("p." + i + ".release_verified"))) {
                    currentVerified.add(manifest.getProperty("p." + i + ".path", ""));
                }
            }
            for (int i = 0; i < installed.length(); i++) {
                JSONObject entry = installed.getJSONObject(i);
                String key = entry.getString("group") + "/" + entry.getString("version");
                if (verified.contains(key)) {
                    // For keys in the verified set, state becomes verified_install when the
                    // manifest also marks the path verified; otherwise verification_reason is set
                    // to current_release_unverified and the scanned state stays.
                    entry.put(currentVerified.contains(key) ? "state" : "verification_reason",
                            currentVerified.contains(key) ? "verified_install"
                                    : "current_release_unverified");
                }
            }
        } catch (Exception ignored) {}
        return new JSONObject().put("app_code", info.versionCode)
                .put("app_version", info.versionName)
                .put("model", Build.MANUFACTURER + " " + Build.MODEL)
                .put("android", Build.VERSION.RELEASE)
                .put("packages", installed);
    }

    /**
     * Walks directories to depth 3 and stops at 1000 entries. Names made of uppercase letters,
     * digits and underscores, with single spaces between words, extend the group path; a name like
     * V2.10 below a group is a version. For root/ENGINE/ECU_A/V2.10 the entry is group
     * "ENGINE/ECU_A", version "V2.10", state "present" if the folder is non-empty, else
     * "incomplete". A version folder directly under the root matches neither pattern and is
     * skipped.
     */
    private static void scan(File directory, String path, JSONArray out, int depth) throws Exception {
        if (depth > 3 || out.length() >= 1000) return;
        File[] children = directory.listFiles(File::isDirectory);
        if (children == null) return;
        for (File child : children) {
            String name = child.getName();
            // Children whose canonical path falls outside the directory being scanned, such as
            // links elsewhere, are skipped.
            if (!child.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) continue;
            if (name.matches("V[0-9]+(?:\\.[0-9]+)+") && !path.isEmpty()) {
                File[] leaf = child.listFiles();
                String state = leaf != null && leaf.length > 0 ? "present" : "incomplete";
                out.put(new JSONObject().put("group", path).put("version", name).put("state", state));
            } else if (name.matches("[A-Z0-9_]+(?: [A-Z0-9_]+)*")) {
                scan(child, path.isEmpty() ? name : path + "/" + name, out, depth + 1);
            }
            if (out.length() >= 1000) return;
        }
    }
}
