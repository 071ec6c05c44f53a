/*
 * Keeps support messages for one adapter serial in a local SQLite outbox and a reply cache, so
 * messages can be written offline and sent later. queue checks image refs and the per-serial
 * limit, can save a telemetry snapshot as a log file, and then stores the message. sync clears
 * stale images and telemetry, refreshes entitlements at most every 15 minutes, sends the outbox in
 * creation order, then fetches, caches and notifies about the ticket list. detail appends new
 * message pages to the cached conversation. background and run drive sync from one daemon thread
 * per process and also report the package inventory at most every 15 minutes.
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
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Offline-first support state: outbox and reply cache in SQLite, keyed by VCI serial. */
public final class Arm64Support implements AutoCloseable {
    /**
     * Set by compareAndSet in background and cleared when its thread ends, so at most one
     * background sync thread runs at a time.
     */
    private static final AtomicBoolean working = new AtomicBoolean();
    /**
     * serial is what AdapterIdentity.serial returns for the argument. It scopes outbox rows, cache
     * keys and preference keys, while all serials share one database file.
     */
    private final Context context; private final SQLiteOpenHelper helper; private final SQLiteDatabase db; public final String serial;

    public Arm64Support(Context context, String serial) {
        this.context = context.getApplicationContext(); this.serial = AdapterIdentity.serial(serial);
        // Schema version 1 with an empty onUpgrade, so any new table or column needs a version
        // bump and upgrade code.
        helper = new SQLiteOpenHelper(this.context, "elvatro-support.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase database) {
                // error starts as '' and holds the last send failure message, which pending
                // reports as send_error.
                database.execSQL("CREATE TABLE outbox(nonce TEXT PRIMARY KEY,serial TEXT NOT NULL,action TEXT NOT NULL,body TEXT NOT NULL,created INTEGER NOT NULL,error TEXT NOT NULL DEFAULT '')");
                database.execSQL("CREATE TABLE cache(key TEXT PRIMARY KEY,body TEXT NOT NULL)");
            }
            @Override public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}
        };
        db = helper.getWritableDatabase();
    }
    @Override public void close() { helper.close(); }
    /**
     * Lowercase hex UUID without hyphens, always 32 characters, which is the form drain's log-name
     * pattern requires.
     */
    public static String id() { return UUID.randomUUID().toString().replace("-", ""); }
    /**
     * Serial "S1" and name "list" give "S1:list", so caches of different adapters never collide.
     */
    private String key(String name) { return serial + ":" + name; }

    public JSONObject cached(String name) {
        try (Cursor cursor = db.rawQuery("SELECT body FROM cache WHERE key=?", new String[]{key(name)})) {
            // A missing row, an unparsable body or a query error all give an empty object, so
            // callers cannot tell "never cached" from "corrupt".
            return cursor.moveToFirst() ? new JSONObject(cursor.getString(0)) : new JSONObject();
        } catch (Exception cause) { return new JSONObject(); }
    }
    private void save(String name, JSONObject body) {
        ContentValues values = new ContentValues(); values.put("key", key(name)); values.put("body", body.toString());
        // CONFLICT_REPLACE overwrites the earlier body for the same key, so only the latest reply
        // is kept.
        db.insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
    /**
     * Image refs go through ElvatroSupportImages before anything is stored, so an exception there
     * leaves the outbox and log files untouched.
     */
    public void queue(String action, JSONObject value, boolean diagnostics) throws Exception {
        // The bytes are read only to validate each ref and are then discarded; any exception stops
        // queue before any other step.
        JSONArray refs = value.optJSONArray("image_refs");
        if (refs != null) {
            if (refs.length() > 3) throw new IOException("Höchstens drei Bilder.");
            for (int i = 0; i < refs.length(); i++) ElvatroSupportImages.bytes(ElvatroSupportImages.local(context, refs.getString(i)));
        }
        // The limit of 100 counts unsent rows for this serial only and is checked before a nonce
        // or log file is created.
        try (Cursor count = db.rawQuery("SELECT count(*) FROM outbox WHERE serial=?", new String[]{serial})) {
            count.moveToFirst();
            if (count.getInt(0) >= 100) throw new IOException("Zu viele ungesendete Nachrichten. Bitte zuerst synchronisieren.");
        }
        // The nonce is written into the caller's object, which is changed in place, and it is also
        // the outbox primary key.
        String nonce = id(); value.put("nonce", nonce);
        if (diagnostics) {
            String log = Arm64Telemetry.snapshot(context);
            if (!log.isEmpty()) {
                File directory = new File(context.getFilesDir(), "elvatro-support/logs"); directory.mkdirs();
                // Uses the smallest 13-digit millisecond stamp that starts a log line, falling
                // back to the current time when none exists.
                long first = System.currentTimeMillis(); Matcher stamp = Pattern.compile("(?m)^([0-9]{13}) ").matcher(log);
                while (stamp.find()) first = Math.min(first, Long.parseLong(stamp.group(1)));
                // The "<ms>-report-<nonce>.log" name is what drain matches, and its prefix decides
                // the 24-hour age check there.
                String name = first + "-report-" + nonce + ".log";
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(directory, name)), "UTF-8")) { writer.write(log); }
                value.put("log_ref", name);
            }
        }
        ContentValues row = new ContentValues(); row.put("nonce", nonce); row.put("serial", serial);
        row.put("action", action); row.put("body", value.toString()); row.put("created", System.currentTimeMillis());
        // insertOrThrow raises on failure instead of returning -1, so a message is never silently
        // lost after its log file was written.
        db.insertOrThrow("outbox", null, row);
    }

    /**
     * A null ticket returns every row for this serial; otherwise only rows whose body "id" equals
     * it. Rows with unparsable JSON are skipped, and each result carries send_error.
     */
    public JSONArray pending(String ticket) {
        JSONArray result = new JSONArray();
        try (Cursor cursor = db.rawQuery("SELECT body,error FROM outbox WHERE serial=? ORDER BY created", new String[]{serial})) {
            while (cursor.moveToNext()) try {
                JSONObject item = new JSONObject(cursor.getString(0));
                if (ticket == null || ticket.equals(item.optString("id"))) result.put(item.put("send_error", cursor.getString(1)));
            } catch (JSONException ignored) {}
        }
        return result;
    }

    private void drain(ElvatroCloud cloud) throws Exception {
        // The class-level lock serializes drains across all instances in the process, so two syncs
        // cannot send the same row twice.
        synchronized (Arm64Support.class) {
            try (Cursor cursor = db.rawQuery("SELECT nonce,action,body FROM outbox WHERE serial=? ORDER BY created", new String[]{serial})) {
                while (cursor.moveToNext()) {
                    // Checked between messages, so an interrupt from a stopping job ends the drain
                    // before the next send.
                    if (Thread.currentThread().isInterrupted()) throw new InterruptedIOException();
                    String nonce = cursor.getString(0); JSONObject body = new JSONObject(cursor.getString(2));
                    // log_ref is local only and is removed before sending; log is set whenever the
                    // name matches, even if the file is too old to attach.
                    String logRef = body.optString("log_ref"); body.remove("log_ref"); File log = null;
                    if (logRef.matches("[0-9]+-report-[a-f0-9]{32}\\.log")) {
                        File directory = new File(context.getFilesDir(), "elvatro-support/logs");
                        log = new File(directory, logRef);
                        // Logs are attached only if the file exists and its name stamp is less
                        // than 86,400,000 ms (24 hours) old.
                        if (log.isFile() && Long.parseLong(logRef.split("-")[0]) > System.currentTimeMillis() - 86_400_000L) {
                            // A single read of at most 96,000 bytes, so the attached text is cut
                            // at that size.
                            byte[] bytes = new byte[(int) Math.min(log.length(), 96_000L)]; int read;
                            try (InputStream input = new FileInputStream(log)) { read = input.read(bytes); }
                            if (read > 0) body.put("logs", ElvatroLogStore.redact(new String(bytes, 0, read, "UTF-8")));
                        }
                    }
                    // Local image_refs are replaced by the "images" payload built from them; a
                    // message without refs is sent without it.
                    JSONArray refs = body.optJSONArray("image_refs"); if (refs == null) refs = new JSONArray(); body.remove("image_refs");
                    try {
                        if (refs.length() > 0) body.put("images", ElvatroSupportImages.wire(context, refs));
                        cloud.service("/api/v1/support/" + cursor.getString(1), body);
                        // The row is deleted only after the service call returns; the log file and
                        // images are then removed even if the log was too old to attach.
                        db.delete("outbox", "nonce=?", new String[]{nonce});
                        if (log != null) log.delete();
                        ElvatroSupportImages.remove(context, refs);
                    } catch (Exception cause) {
                        // String.valueOf stores "null" for a message-less exception. Rethrowing
                        // stops the loop, so later rows wait and keep their order.
                        ContentValues failure = new ContentValues(); failure.put("error", String.valueOf(cause.getMessage()));
                        db.update("outbox", failure, "nonce=?", new String[]{nonce}); throw cause;
                    }
                }
            }
        }
    }

    /**
     * Collects image refs from every serial's outbox, not just this one, so cleanup keeps images
     * still queued for other adapters.
     */
    public JSONObject sync() throws Exception {
        Set<String> active = new HashSet<>();
        try (Cursor cursor = db.rawQuery("SELECT body FROM outbox", null)) {
            while (cursor.moveToNext()) {
                JSONArray refs = new JSONObject(cursor.getString(0)).optJSONArray("image_refs");
                if (refs != null) for (int i = 0; i < refs.length(); i++) active.add(refs.getString(i));
            }
        }
        ElvatroSupportImages.cleanup(context, active); Arm64Telemetry.cleanup(context);
        ElvatroCloud cloud = new ElvatroCloud(context, serial);
        SharedPreferences ui = context.getSharedPreferences("ELVATRO_SUPPORT_UI", Context.MODE_PRIVATE);
        // Refreshes at most once per 15 minutes (900,000 ms) per serial; the time is saved only if
        // refreshEntitlements does not throw.
        if (System.currentTimeMillis() - ui.getLong(serial + ".refresh", 0) > 15L * 60_000L) {
            cloud.refreshEntitlements(); ui.edit().putLong(serial + ".refresh", System.currentTimeMillis()).apply();
        }
        // Sending first lets the fetched list include the messages just sent; if drain throws, the
        // cache and notification are not updated.
        drain(cloud); JSONObject tickets = cloud.service("/api/v1/support", null);
        save("list", tickets); notifyReplies(tickets); return tickets;
    }

    /**
     * Fetches only messages newer than the cache: with a last cached id of 41 it asks for
     * after=41, then follows next_after while has_more is true. The last page is saved with the
     * merged messages.
     */
    public JSONObject detail(String ticket) throws Exception {
        ElvatroCloud cloud = new ElvatroCloud(context, serial); JSONObject stored = cached(ticket);
        JSONArray messages = stored.optJSONArray("messages"); if (messages == null) messages = new JSONArray();
        long after = messages.length() == 0 ? 0 : messages.getJSONObject(messages.length() - 1).getLong("id"); JSONObject page;
        do {
            page = cloud.service("/api/v1/support/detail", new JSONObject().put("id", ticket).put("after", after));
            JSONArray loaded = page.getJSONArray("messages"); for (int i = 0; i < loaded.length(); i++) messages.put(loaded.getJSONObject(i));
            after = page.getLong("next_after");
        } while (page.optBoolean("has_more"));
        page.put("messages", messages); save(ticket, page); return page;
    }

    /**
     * Only tells the server; the local cache keeps its state until the next sync or detail call.
     */
    public void read(String ticket, long through) throws Exception {
        new ElvatroCloud(context, serial).service("/api/v1/support/read", new JSONObject().put("id", ticket).put("through", through));
    }

    /**
     * Stores the unread count for the UI. Zero cancels the notification and resets the count.
     * Otherwise it notifies only if the newest latest_reply is later than the one last notified,
     * or, when no ticket has one, if unread rose: a saved reply of 500 with latest 500 is skipped,
     * latest 600 notifies.
     */
    private void notifyReplies(JSONObject summary) {
        int unread = summary.optInt("unread"); long latest = 0; JSONArray tickets = summary.optJSONArray("tickets");
        if (tickets != null) for (int i = 0; i < tickets.length(); i++) latest = Math.max(latest, tickets.optJSONObject(i).optLong("latest_reply"));
        SharedPreferences prefs = context.getSharedPreferences("ELVATRO_SUPPORT_UI", Context.MODE_PRIVATE);
        int previousUnread = prefs.getInt(serial + ".notified_unread", 0);
        prefs.edit().putInt(serial + ".unread", unread).apply();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); if (manager == null) return;
        // The serial as tag plus a fixed id keeps one replaceable notification per adapter.
        final int ID = 839;
        if (unread == 0) { manager.cancel(serial, ID); prefs.edit().putInt(serial + ".notified_unread", 0).apply(); return; }
        long previousReply = prefs.getLong(serial + ".notified_reply", 0);
        if (latest > 0 && latest <= previousReply || latest <= 0 && unread <= previousUnread
                || !Arm64Notifications.enabled(context, "elvatro-support")) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance with sound and vibration turned off, so replies post quietly.
            NotificationChannel channel = new NotificationChannel("elvatro-support", "ZENREDOR Support", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null); channel.enableVibration(false); manager.createNotificationChannel(channel);
        }
        // Putting the serial in the data URI makes each adapter's PendingIntent distinct, even
        // with request code 0.
        Intent intent = new Intent(context, Arm64SupportActivity.class).putExtra("serial", serial).setData(Uri.parse("elvatro://support/" + serial));
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, "elvatro-support") : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle("ZENREDOR · Support").setContentText(unread + " neue Antwort(en) · VCI " + serial)
                .setContentIntent(pending).setAutoCancel(true).setOnlyAlertOnce(true).setVisibility(Notification.VISIBILITY_PRIVATE);
        // The notified values are saved only after notify succeeds, so a SecurityException leaves
        // them unchanged and the next sync tries again.
        try { manager.notify(serial, ID, builder.build()); prefs.edit().putInt(serial + ".notified_unread", unread).putLong(serial + ".notified_reply", latest).apply(); }
        catch (SecurityException ignored) {}
    }

    /**
     * Returns at once if a background sync is already running; the finally block clears the flag
     * even when run throws.
     */
    public static void background(Context context) {
        if (!working.compareAndSet(false, true)) return;
        Thread thread = new Thread(() -> { try { run(context); } finally { working.set(false); } }, "ELVATRO-support-sync");
        thread.setDaemon(true); thread.start();
    }
    /**
     * Quits unless the stored serial is valid. Any failure is recorded as a SUPPORT_SYNC telemetry
     * event instead of being thrown, and feedback is flushed in every case.
     */
    public static void run(Context context) {
        Arm64Telemetry.cleanup(context); String serial = AdapterStore.prefs(context).getString("serial", "");
        if (!AdapterIdentity.valid(AdapterIdentity.serial(serial))) return;
        try (Arm64Support support = new Arm64Support(context, serial)) {
            support.sync();
            SharedPreferences ui = context.getSharedPreferences("ELVATRO_SUPPORT_UI", Context.MODE_PRIVATE);
            // Sent only after sync succeeds and at most every 15 minutes per serial; the time is
            // saved only if the post succeeds.
            if (System.currentTimeMillis() - ui.getLong(serial + ".inventory", 0) > 15L * 60_000L) {
                new ElvatroCloud(context, serial).service("/api/v1/status", inventory(context));
                ui.edit().putLong(serial + ".inventory", System.currentTimeMillis()).apply();
            }
        } catch (Exception cause) {
            Arm64Telemetry.event("SUPPORT_SYNC " + cause.getClass().getSimpleName() + " " + cause.getMessage());
        } finally { Arm64Feedback.flush(context); }
    }
    /**
     * Builds the status payload from app version, device, process bitness and the package results
     * of Arm64ProgramInventory.inspect.
     */
    public static JSONObject inventory(Context context) throws Exception {
        PackageInfo package_ = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        JSONArray modules = new JSONArray(), unknown = new JSONArray();
        Arm64ProgramInventory.Result programs = Arm64ProgramInventory.inspect(context.getFilesDir()); for (Arm64ProgramInventory.Entry program : programs.packages)
            modules.put(new JSONObject().put("group", program.group).put("version", program.version).put("state", program.state));
        for (String group : programs.unversionedPackages) unknown.put(group);
        return new JSONObject()
                .put("app_code", package_.versionCode).put("app_version", package_.versionName)
                .put("model", Build.MANUFACTURER + " " + Build.MODEL).put("android", Build.VERSION.RELEASE)
                .put("backend", "topscan-arm64").put("process_64_bit", android.os.Process.is64Bit())
                .put("inventory_scope", "private_demo_eobd_file_presence").put("packages", modules)
                .put("unversioned_packages", unknown);
    }
}
