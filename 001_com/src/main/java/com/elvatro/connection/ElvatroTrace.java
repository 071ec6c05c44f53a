/*
 * Buffers trace records from any thread in a bounded queue and drains them on a single writer
 * thread, which numbers them, groups them into batches and seals the batches into an on-disk
 * store; a second thread uploads sealed chunks to a cloud endpoint. Most public entry points wrap
 * an unsafe variant and turn any Throwable into a drop count and an error code, so tracing
 * failures do not reach callers. Consent changes and session transitions run on the writer as
 * queued control actions or a pending consent action, in order with the records around them.
 * Batch, sequence and session bookkeeping change only on the writer; producers only read the
 * volatile flags and the current session.
 */
package com.elvatro.connection;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class ElvatroTrace {
    /**
     * Work run later on the writer thread; exceptions it throws are caught there and counted as
     * drops.
     */
    private interface Action { void run() throws Exception; }
    /**
     * One queue entry: a captured record when action is null, otherwise a control action whose
     * record fields stay empty.
     */
    private static final class Item {
        final String source, kind, data;
        final long at, elapsed, tid;
        final String binding;
        final Action action;
        /**
         * Wall time, monotonic nanos and thread id are captured on the producer thread, so they
         * reflect when the record was made rather than when the writer reached it.
         */
        Item(String source, String kind, String data) {
            action = null;
            at = System.currentTimeMillis();
            elapsed = SystemClock.elapsedRealtimeNanos();
            this.tid = Thread.currentThread().getId();
            this.source = source;
            this.kind = kind;
            this.data = data;
            // Only records from secondary processes are bound to a session.
            ElvatroTraceStore.Session bound = session;
            // The value is null in the main process, and an empty string in a secondary process
            // that has not yet seen a session; append compares it with the active session through
            // ElvatroTracePolicy.
            binding = !mainProcess ? bound == null ? "" : bound.id : null;
        }
        Item(Action action) {
            this.action = action;
            at = 0;
            elapsed = 0;
            tid = 0;
            source = null;
            kind = null;
            data = null;
            binding = null;
        }
    }
    public static final int CONSENT_VERSION = 1;
    private static final int QUEUE_SIZE = 256;
    // Reserve room for control and milestone events under sustained
    // capture pressure.
    private static final int EVENT_SLOTS = QUEUE_SIZE - 16;
    /**
     * Producer gate read by recordUnsafe; tick resets it every second from the consent held in the
     * store.
     */
    private static volatile boolean enabled;
    private static volatile Context context;
    private static volatile boolean mainProcess;
    /**
     * These three are snapshots refreshed by tick or by the upload task and only read by status.
     */
    private static volatile long queuedBytes;
    private static volatile long lastUploadMs;
    private static volatile Boolean consentState;
    /**
     * A consent choice made in the UI that the writer has not applied yet; isEnabled prefers it
     * over the stored state.
     */
    private static volatile Boolean uiConsentDesired;
    private static volatile String lastError = "";
    private static volatile long totalDropped;
    private static final ArrayBlockingQueue<Item> queue =
        new ArrayBlockingQueue<>(QUEUE_SIZE);
    /**
     * Holds only the newest consent decision: a second setEnabled before the next tick replaces
     * the first, so only the latest value is applied.
     */
    private static final AtomicReference<Action> pendingConsent =
        new AtomicReference<>();
    /**
     * Drops counted since the last tick; tick moves them into the store's loss totals.
     */
    private static final java.util.concurrent.atomic.AtomicLong dropped =
        new java.util.concurrent.atomic.AtomicLong();

    private ElvatroTrace() {}

    private static void hookFailure() {
        dropped.incrementAndGet();
        lastError = "trace_hook_unavailable";
    }
    /**
     * Swallows any failure and switches recording off, leaving the host app running.
     */
    public static void init(Context c, boolean main) {
        try { initUnsafe(c, main); }
        catch (Throwable ignored) {
            enabled = false;
            hookFailure();
        }
    }
    public static void setEnabled(Context c, boolean value) {
        try { setEnabledUnsafe(c, value); }
        catch (Throwable ignored) {
            enabled = false;
            hookFailure();
        }
    }
    public static void begin(Context c, String program) {
        try { beginUnsafe(c, program); }
        catch (Throwable ignored) { hookFailure(); }
    }
    /**
     * The live observer is notified first and separately, so a failure there still lets the record
     * be queued.
     */
    public static void record(String source, String kind, String data) {
        try { ElvatroLiveSupport.observe(source, kind, data); }
        catch (Throwable ignored) { }
        try { recordUnsafe(source, kind, data); }
        catch (Throwable ignored) { hookFailure(); }
    }
    public static void end(String reason) {
        try { endUnsafe(reason); }
        catch (Throwable ignored) { hookFailure(); }
    }
    public static void flush(Context c) {
        try { flushUnsafe(c); }
        catch (Throwable ignored) { hookFailure(); }
    }
    /**
     * The fields below, apart from the volatile ones and uploadPending, are used on the writer
     * thread once initUnsafe has run.
     */
    private static ElvatroTraceStore store;
    private static volatile ElvatroTraceStore.Session session;
    private static long seq;
    private static long seqEnd;
    private static int appCode = 1;
    private static ScheduledExecutorService writer;
    private static ScheduledExecutorService uploader;
    private static volatile java.util.concurrent.Future<?> uploadFuture;
    private static final AtomicBoolean uploadPending =
        new AtomicBoolean();
    private static long lastSealMs;
    private static long lastUpload;
    private static boolean processAttached;
    private static final List<String> batch = new ArrayList<>();
    private static int batchBytes;
    private static String lastLosses = "";
    /**
     * mainProcess is OR-ed in before the early return, so a later call with main=true upgrades a
     * process first initialised as secondary; the store, threads and one-second tick are created
     * once. Fixed delay means a slow tick pushes the next one back instead of overlapping it.
     */
    private static synchronized void initUnsafe(Context c, boolean main) {
        if (c == null) return;
        mainProcess |= main;
        if (context != null) return;
        context = c.getApplicationContext();
        store = new ElvatroTraceStore(new File(context.getFilesDir(),
            "zenredor-trace"));
        lastSealMs = System.currentTimeMillis();
        writer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "ZENREDOR-trace-writer");
            t.setDaemon(true);
            return t;
        });
        uploader = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "ZENREDOR-trace-upload");
            t.setDaemon(true);
            return t;
        });
        writer.scheduleWithFixedDelay(() -> {
            try { tick(); }
            catch (Throwable ignored) { dropped.incrementAndGet(); }
        }, 0, 1, TimeUnit.SECONDS);
    }
    /**
     * Returns false for a null context; otherwise reports the pending UI choice if there is one,
     * else the stored consent.
     */
    public static boolean isEnabled(Context c) {
        Boolean desired = uiConsentDesired;
        return c != null && (desired != null ? desired : Boolean.TRUE.equals(consentState));
    }
    /**
     * Producers stop at once through enabled=false and stay stopped until the writer applies the
     * decision on its next tick.
     */
    private static void setEnabledUnsafe(Context c, boolean value) {
        init(c, true);
        if (context == null) return;
        enabled = false;
        uiConsentDesired = value;
        c.getSharedPreferences("ZENREDOR_TRACE_CONSENT",
            Context.MODE_PRIVATE).edit()
            .putInt("version", CONSENT_VERSION)
            .putBoolean("enabled", value)
            .apply();
        // The writer applies the decision: it clears queued records, stores
        // the consent and restarts the session when tracing is enabled.
        pendingConsent.set(() -> {
            // Only ordinary records are discarded; queued control actions remain so session
            // transitions still run.
            queue.removeIf(item -> item.action == null);
            batch.clear();
            batchBytes = 0;
            session = null;
            store.consent(CONSENT_VERSION, value);
            consentState = value;
            enabled = value;
            uiConsentDesired = null;
            if (value) start("trace_enabled");
        });
    }
    /**
     * When the queue is full, the oldest entries of either kind are evicted one by one, each
     * counted as a drop; holding the queue lock keeps recordUnsafe from refilling the space
     * meanwhile.
     */
    private static void control(Action action) {
        Item item = new Item(action);
        if (queue.offer(item)) return;
        // Control items evict the oldest queued items until they fit.
        synchronized (queue) {
            while (!queue.offer(item)) {
                if (queue.poll() == null) break;
                dropped.incrementAndGet();
            }
        }
    }
    /**
     * The serial and the key are read on the caller thread, but the switch happens on the writer
     * and only with stored consent. The old batch is sealed first, so earlier events stay with the
     * session they were appended under.
     */
    private static void beginUnsafe(Context c, String program) {
        init(c, true);
        if (context == null) return;
        String serial = AdapterStore.prefs(c).getString("serial", "");
        // Read the credential now, before the transition is queued.
        String key = c.getSharedPreferences("ELVATRO_CLOUD_KEYS",
            Context.MODE_PRIVATE).getString(
                AdapterIdentity.serial(serial), "");
        String safeProgram = cap(program, 2000);
        control(() -> {
            if (!store.enabled(CONSENT_VERSION)) return;
            seal();
            startBound(serial, key, safeProgram);
        });
    }
    /**
     * Returns the lowercase hex SHA-256 of the UTF-8 key, always 64 characters, which the store
     * keeps as the session's auth hash.
     */
    private static String hash(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
            .digest(key.getBytes(StandardCharsets.UTF_8));
        StringBuilder out = new StringBuilder();
        for (byte b : digest) out.append(String.format(
            Locale.ROOT, "%02x", b & 0xff));
        return out.toString();
    }
    /**
     * Same lookup as beginUnsafe, but run on the writer from the saved application context.
     */
    private static void start(String program) throws Exception {
        String serial = AdapterIdentity.serial(AdapterStore.prefs(context)
            .getString("serial", ""));
        String key = context.getSharedPreferences("ELVATRO_CLOUD_KEYS",
            Context.MODE_PRIVATE).getString(serial, "");
        startBound(serial, key, program);
    }
    /**
     * An invalid serial or an empty key clears the session, so later records fail the session
     * check in append. A begin event is written only when the store hands back a session id
     * different from the previous one.
     */
    private static void startBound(String serial, String key, String program)
        throws Exception {
        serial = AdapterIdentity.serial(serial);
        if (!AdapterIdentity.valid(serial) || key.isEmpty()) {
            session = null;
            return;
        }
        try {
            // The version code is clamped to at least 1; if the lookup fails, the previous appCode
            // is kept.
            appCode = Math.max(1, context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0).versionCode);
        } catch (Exception ignored) { }
        String previous = session == null ? "" : session.id;
        session = store.begin(serial, hash(key), program, appCode,
            System.currentTimeMillis());
        if (!previous.equals(session.id)) {
            append(new Item("session", "begin", "program=" + program
                + "; previous_session=" + previous
                + "; ordering=per_pid_seq; app_code=" + appCode));
        }
    }
    /**
     * && binds tighter than ||, so each source is paired with its own kinds; for example source
     * "telemetry" with data "DIAGNOSIS_STOP x" counts as a milestone, while "vci" counts only for
     * kinds "failure" and "verified".
     */
    private static boolean milestone(String source, String kind, String data) {
        return "launcher".equals(source)
            || "vci".equals(source) && ("failure".equals(kind) || "verified".equals(kind))
            || "ui".equals(source) && "diagnosis_error_dialog".equals(kind)
            || "package".equals(source) && "prepare_exception".equals(kind)
            || "telemetry".equals(source) && data != null && (
                data.startsWith("PACKAGE_LAUNCH_READY ")
                || data.startsWith("PACKAGE_PREPARATION_FAILED ")
                || data.startsWith("DIAGNOSIS_STOP "));
    }
    /**
     * Ordinary records are dropped once 240 are queued. A milestone instead evicts the oldest
     * queued ordinary record: with 240 ordinary records queued, a "launcher" record removes the
     * head, leaving 239, and is then added, giving 240 again.
     */
    private static void recordUnsafe(String source, String kind, String data) {
        if (!enabled || context == null) return;
        synchronized (queue) {
            // Re-test under the queue lock: consent withdrawal may race the
            // producer's first check.
            if (!enabled) return;
            if (queue.size() >= EVENT_SLOTS) {
                boolean protectedItem = milestone(source, kind, data);
                boolean made = false;
                if (protectedItem) {
                    Iterator<Item> items = queue.iterator();
                    while (items.hasNext()) {
                        Item existing = items.next();
                        // Control items and other milestones are never evicted.
                        if (existing.action == null
                            && !milestone(existing.source, existing.kind, existing.data)
                            && queue.remove(existing)) {
                            dropped.incrementAndGet();
                            made = true;
                            break;
                        }
                    }
                }
                if (!made) {
                    dropped.incrementAndGet();
                    return;
                }
            }
            // Source and kind are limited to 64 characters and data to 20000 before queuing, so
            // the queue's memory per item stays bounded.
            if (!queue.offer(new Item(cap(source, 64), cap(kind, 64),
                cap(data, 20000)))) {
                dropped.incrementAndGet();
            }
        }
    }
    /**
     * Null becomes an empty string. The 12-character marker is added after the cut, so a
     * 100-character value capped at 64 comes back 76 characters long.
     */
    private static String cap(String value, int max) {
        if (value == null) return "";
        return value.length() <= max ? value
            : value.substring(0, max) + " [truncated]";
    }
    /**
     * With a session and consent, the end event is appended and sealed before the store closes the
     * session, and then whatever session the store reports as active is adopted. An upload is
     * requested even when there was no session.
     */
    private static void endUnsafe(String reason) {
        if (context == null) return;
        control(() -> {
            if (session != null && store.enabled(CONSENT_VERSION)) {
                append(new Item("session", "end", cap(reason, 1000)));
                seal();
                store.end(session.id);
                session = store.active(System.currentTimeMillis());
            }
            scheduleUpload();
        });
    }
    public static JSONObject status(Context c) {
        JSONObject out = new JSONObject();
        try {
            out.put("enabled", isEnabled(c))
                .put("consent_version", CONSENT_VERSION)
                .put("queued_bytes", queuedBytes)
                .put("last_upload_ms", lastUploadMs)
                .put("last_error_code", lastError)
                .put("dropped_events", totalDropped + dropped.get());
        } catch (Exception ignored) { }
        return out;
    }
    /**
     * Waits for the writer to seal and then for the upload within the same deadline: with a 5000
     * ms timeout and a seal finishing after 1200 ms, it waits up to about 3800 ms more. It returns
     * quietly on timeout or error and keeps the thread's interrupt status.
     */
    public static void flushAndWait(Context c, long timeoutMs) {
        init(c, false);
        CountDownLatch sealed = new CountDownLatch(1);
        control(() -> {
            try {
                seal();
                scheduleUpload();
            } finally {
                sealed.countDown();
            }
        });
        long deadline = System.currentTimeMillis() + timeoutMs;
        try {
            if (!sealed.await(timeoutMs, TimeUnit.MILLISECONDS)) return;
            // If an upload was already running, scheduleUpload did not start a new one, so this
            // may be the earlier task.
            java.util.concurrent.Future<?> future = uploadFuture;
            long left = deadline - System.currentTimeMillis();
            if (future != null && left > 0) future.get(left, TimeUnit.MILLISECONDS);
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
        } catch (Exception ignored) { }
    }

    private static void flushUnsafe(Context c) {
        init(c, false);
        if (context != null) control(() -> { seal(); scheduleUpload(); });
    }
    /**
     * Sequence numbers are reserved from the store in blocks of 4096 per pid. seq and seqEnd start
     * equal, so the first call reserves; if the store returns 8192, the calls yield 8193 through
     * 12288 before the next reservation.
     */
    private static long nextSequence() throws Exception {
        if (seq == seqEnd) {
            seq = store.reserveSequences(android.os.Process.myPid(), 4096);
            seqEnd = seq + 4096;
        }
        return ++seq;
    }
    /**
     * Events at or after the session's end time get a "late/" kind prefix. A batch is sealed
     * before adding once it holds 256 lines or the new line plus 512 bytes of headroom would pass
     * 256 KiB: at 261900 bytes, a 300-byte line gives 262712 > 262144, so it seals first. Each
     * line adds one byte for its separator.
     */
    private static void append(Item item) throws Exception {
        // Records bound to a session other than the active one are dropped.
        if (!ElvatroTracePolicy.acceptsSession(item.binding,
            session == null ? null : session.id)) {
            dropped.incrementAndGet();
            return;
        }
        String late = session.ended > 0 && item.at >= session.ended
            ? "late/" : "";
        String line = ElvatroTraceStore.event(nextSequence(), item.at,
            item.elapsed, android.os.Process.myPid(), item.tid,
            item.source, late + item.kind,
            item.data);
        int bytes = line.getBytes(StandardCharsets.UTF_8).length;
        if (!batch.isEmpty() && (batch.size() >= 256
            || batchBytes + bytes + 512 > 256 * 1024)) seal();
        batch.add(line);
        batchBytes += bytes + 1;
    }
    /**
     * The batch is copied and cleared before the consent check, so events are discarded if consent
     * is gone. lastSealMs is updated even for an empty batch, which restarts the ten-second timer
     * in tick.
     */
    private static void seal() throws Exception {
        lastSealMs = System.currentTimeMillis();
        if (batch.isEmpty()) return;
        List<String> events = new ArrayList<>(batch);
        batch.clear();
        batchBytes = 0;
        if (!store.enabled(CONSENT_VERSION)) return;
        try {
            store.seal(session, android.os.Process.myPid(), events,
                System.currentTimeMillis());
        } catch (Exception failure) {
            // The failed events are written to the loss totals, and the rethrow lets the caller
            // count a drop as well.
            store.loss("write_failure_events", events.size());
            throw failure;
        }
    }
    private static void tick() throws Exception {
        // A failed consent action is put back only if no newer decision arrived meanwhile;
        // recording stays off and the rest of the tick is skipped until the retry one second
        // later.
        Action action = pendingConsent.getAndSet(null);
        if (action != null) {
            try { action.run(); }
            catch (Exception failure) {
                pendingConsent.compareAndSet(null, action);
                enabled = false;
                lastError = "consent_write_failed";
                return;
            }
        }
        // Re-reading consent every tick also picks up changes written to the store by another
        // process.
        boolean accepted = store.enabled(CONSENT_VERSION);
        consentState = accepted;
        enabled = accepted;
        ElvatroTraceStore.Session active = accepted
            ? store.active(System.currentTimeMillis()) : null;
        if (!accepted) {
            batch.clear();
            batchBytes = 0;
            session = null;
            // Control items are kept, as in the consent action.
            queue.removeIf(item -> item.action == null);
        } else {
            String activeProgram = session == null ? "application" : session.group;
            // The current batch is sealed before adopting a different active session, so its
            // events are not filed under the new one.
            if (session == null || active == null || !session.id.equals(active.id)) seal();
            session = active;
            if (!processAttached) {
                try {
                    appCode = Math.max(1,
                        context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0).versionCode);
                } catch (Exception ignored) { }
            }
            // Only the main process starts a session, when none is active or the stored app code
            // differs from the installed one, keeping the existing group name.
            if (mainProcess && (session == null || session.appCode != appCode)) {
                start(session != null ? session.group : activeProgram);
            }
            // Written once per process, after the first tick that has a session.
            if (!processAttached && session != null) {
                append(new Item("process", "attached",
                    "producer_pid=" + android.os.Process.myPid()
                    + "; sequence_scope=pid"));
                processAttached = true;
            }
        }
        // At most 256 entries per tick, enough for a full queue. Control actions always run;
        // records are appended only while enabled and are otherwise skipped without being counted.
        for (int handled = 0; handled < 256; handled++) {
            Item item = queue.poll();
            if (item == null) break;
            try {
                if (item.action != null) item.action.run();
                else if (enabled) append(item);
            } catch (Exception ignored) {
                dropped.incrementAndGet();
            }
        }
        // Drops are persisted only with consent; otherwise the count is reset and lost.
        long lost = dropped.getAndSet(0);
        if (lost > 0 && accepted) store.loss("producer_dropped", lost);
        if (enabled && session != null) {
            // A loss_totals event is appended only when the totals changed and are non-empty, so
            // quiet periods add no repeats.
            String current = store.losses().toString();
            if (!current.equals(lastLosses) && !"{}".equals(current)) {
                append(new Item("recorder", "loss_totals", current));
                lastLosses = current;
            }
            // Ensures a partial batch is written within about ten seconds even when traffic is
            // low.
            if (System.currentTimeMillis() - lastSealMs >= 10_000) seal();
        }
        store.prune(System.currentTimeMillis());
        queuedBytes = store.queuedBytes();
        lastUploadMs = store.lastUpload();
        long total = 0;
        // Values that do not parse as numbers are skipped rather than failing the tick.
        for (Object value : store.losses().values()) {
            try { total += Long.parseLong(value.toString()); }
            catch (Exception ignored) { }
        }
        totalDropped = total;
        // lastUpload starts at zero, so the first tick requests an upload and later ones do so
        // every 30 seconds.
        if (System.currentTimeMillis() - lastUpload >= 30_000) {
            lastUpload = System.currentTimeMillis();
            scheduleUpload();
        }
    }
    /**
     * Runs only in the main process while enabled, and at most one upload task at a time because
     * uploadPending is claimed with compareAndSet.
     */
    private static void scheduleUpload() {
        if (!mainProcess || !enabled
            || !uploadPending.compareAndSet(false, true)) return;
        uploadFuture = uploader.submit(() -> {
            boolean due = false;
            try {
                if (!store.enabled(CONSENT_VERSION)) return;
                // store.flush hands chunks to this callback; throwing stops the send, and the
                // chunk is left for a later attempt by the store.
                long sent = store.flush(System.currentTimeMillis(), chunk -> {
                    // Final consent validation immediately precedes network I/O.
                    if (!enabled || !store.enabled(CONSENT_VERSION))
                        throw new IOException("Trace consent withdrawn");
                    try {
                        JSONObject acknowledgement = new ElvatroCloud(
                            context, chunk.session.serial,
                            chunk.session.authHash).service(
                                "/api/v1/traces", new JSONObject(chunk.body()));
                        // A mismatched acknowledgement only sets the error code; the server's
                        // values are still returned for the store to judge.
                        if (!chunk.id.equals(acknowledgement.optString("accepted", ""))
                            || chunk.count != acknowledgement.optInt(
                                "event_count", -1)) {
                            lastError = "trace_ack_mismatch";
                        }
                        return new ElvatroTraceStore.Upload(true,
                            acknowledgement.optString("accepted", ""),
                            acknowledgement.optInt("event_count", -1));
                    } catch (Exception failure) {
                        lastError = "trace_upload_retry";
                        throw failure;
                    }
                });
                // After a send, more due chunks cause an immediate reschedule, and the error code
                // is cleared once nothing is pending.
                if (sent > 0) {
                    lastUploadMs = System.currentTimeMillis();
                    due = store.hasDue(System.currentTimeMillis());
                    if (store.pending(System.currentTimeMillis()).isEmpty())
                        lastError = "";
                }
                queuedBytes = store.queuedBytes();
            } catch (Exception ignored) {
                lastError = "trace_upload_unavailable";
            } finally {
                // The flag is cleared before rescheduling, so the nested scheduleUpload can claim
                // it again.
                uploadPending.set(false);
                if (due) scheduleUpload();
            }
        });
    }
}
