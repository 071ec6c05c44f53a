/*
 * Keeps a bounded on-disk queue of trace event chunks in one directory, tied to sessions, gated by
 * consent and uploaded through a Sender. State lives in small files under root: one properties
 * file per session, an active-session pointer, per-source sequence counters, loss counters,
 * consent, the last upload stamp, per-chunk retry state and the JSON chunk files. begin opens or
 * reuses a session, event builds rows, seal writes rows as a chunk, and pending or flush reads
 * chunks back for upload. Work that touches shared files runs inside locked, and pruneLocked
 * enforces age and capacity limits before writes and listings.
 */
package com.elvatro.connection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

public final class ElvatroTraceStore {
    /**
     * Static, so one monitor is shared by every store in the JVM. A FileLock belongs to the whole
     * JVM, and a second overlapping lock from the same JVM would throw
     * OverlappingFileLockException instead of waiting, so threads queue on this monitor first.
     */
    private static final Object JVM_LOCK = new Object();
    private final File root;
    private final long limit;

    /**
     * The default capacity is 8 * 1024 * 1024 = 8388608 bytes for all files in root.
     */
    public ElvatroTraceStore(File root) { this(root, 8L * 1024 * 1024); }

    public ElvatroTraceStore(File root, long limitBytes) {
        this.root = root;
        this.limit = limitBytes;
        // The floor is 512 * 1024 = 524288 bytes, twice the 262144-byte bound on a single chunk.
        if (limitBytes < 512L * 1024L) throw new IllegalArgumentException("Trace capacity");
    }

    public static final class Session {
        public final String id;
        public final String serial;
        public final String authHash;
        public final String group;
        public final long born;
        public final int appCode;
        /**
         * Zero means not ended. saveSession writes no "ended" key, so it is only set by end() and
         * is read back with a default of 0.
         */
        public final long ended;
        Session(String id, String serial, String authHash, String group, long born, int appCode) { this(id, serial, authHash, group, born, appCode, 0); }
        Session(String id, String serial, String authHash, String group, long born, int appCode, long ended) {
            this.id = id; this.serial = serial; this.authHash = authHash; this.group = group; this.born = born; this.appCode = appCode; this.ended = ended;
        }
    }

    public static final class Chunk {
        public final File file;
        public final String id;
        public final Session session;
        public final long born;
        public final int count;
        Chunk(File file, String id, Session session, long born, int count) { this.file = file; this.id = id; this.session = session; this.born = born; this.count = count; }
        /**
         * Uses the same 262144-byte bound that seal applies when writing, so a larger file fails
         * with an IOException instead of loading.
         */
        public String body() throws IOException { return ElvatroTraceStore.read(file, 262144); }
    }

    public static final class Upload {
        public final boolean acknowledged;
        public final String chunk;
        public final int count;
        public Upload(boolean acknowledged, String chunk, int count) { this.acknowledged = acknowledged; this.chunk = chunk; this.count = count; }
    }

    /**
     * Throwing, returning null, or returning an Upload whose chunk id or count does not match
     * counts as a failed send in flush.
     */
    public interface Sender { Upload send(Chunk chunk) throws Exception; }

    private interface Work<T> { T run() throws IOException; }

    // Serializes work both within this JVM and across processes sharing the directory.
    private <T> T locked(Work<T> work) throws IOException {
        synchronized (JVM_LOCK) {
            // The directory is created lazily on every locked call, so a deleted root is recreated
            // by the next operation.
            if (!root.isDirectory() && !root.mkdirs()) throw new IOException("Trace directory unavailable");
            // lock() blocks until other processes release queue.lock. Resources close in reverse
            // order, so the lock is released before the file is closed.
            try (RandomAccessFile file = new RandomAccessFile(new File(root, "queue.lock"), "rw");
                 FileLock _unused = file.getChannel().lock()) {
                return work.run();
            }
        }
    }

    /**
     * UUID text is lowercase hex with four dashes. Removing them leaves the 32 characters that
     * loadSession and chunk() match against.
     */
    private static String id() { return UUID.randomUUID().toString().replace("-", ""); }

    private static void atomic(File target, byte[] data) throws IOException {
        // The temp file sits next to the target so the rename stays within one directory. Its
        // ".tmp" suffix lets pruneLocked and consent(false) delete leftovers after a crash.
        File temp = new File(target.getParentFile(), target.getName() + "." + id() + ".tmp");
        try {
            try (FileOutputStream output = new FileOutputStream(temp)) {
                output.write(data);
                output.getFD().sync();
            }
            if (!temp.renameTo(target)) throw new IOException("Trace atomic rename");
        } finally {
            // After a successful rename the temp name no longer exists, so this only removes a
            // partial file left by a failed write or rename.
            temp.delete();
        }
    }

    private static String read(File file, int max) throws IOException {
        try (InputStream input = new FileInputStream(file); ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) >= 0) {
                // The size is checked before each append, so the call fails as soon as the total
                // would pass max. With max 262144, a 262145-byte file throws on its last read.
                if (output.size() + count > max) throw new IOException("Trace file exceeds bound");
                output.write(buffer, 0, count);
            }
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static Properties props(File file) throws IOException {
        Properties result = new Properties();
        // A missing file yields empty Properties, so callers fall back to their getProperty
        // defaults.
        if (file.isFile()) try (InputStream input = new FileInputStream(file)) { result.load(input); }
        return result;
    }

    private static void save(File file, Properties data) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        data.store(output, "NORVELLE trace metadata");
        atomic(file, output.toByteArray());
    }

    private File sessionFile(String id) { return new File(root, id + ".session"); }

    private Session loadSession(String id) throws IOException {
        // Any id that is not 32 lowercase hex characters, including the empty default for a
        // missing pointer, returns null before a file path is built.
        if (!id.matches("[a-f0-9]{32}")) return null;
        Properties data = props(sessionFile(id));
        // Empty properties, whether from a missing file or an empty one, mean no session.
        if (data.isEmpty()) return null;
        try {
            return new Session(id, data.getProperty("serial"), data.getProperty("auth"), data.getProperty("group", ""),
                    Long.parseLong(data.getProperty("born")), Integer.parseInt(data.getProperty("app")), Long.parseLong(data.getProperty("ended", "0")));
        } catch (Exception error) {
            // A missing or non-numeric "born" or "app" fails the parse, and the failure is
            // reported as a corrupt binding.
            throw new IOException("Invalid trace binding", error);
        }
    }

    private void saveSession(Session session) throws IOException {
        Properties data = new Properties();
        data.setProperty("id", session.id); data.setProperty("serial", session.serial); data.setProperty("auth", session.authHash);
        data.setProperty("group", session.group); data.setProperty("born", Long.toString(session.born)); data.setProperty("app", Integer.toString(session.appCode));
        save(sessionFile(session.id), data);
    }

    public Session begin(String serial, String authHash, String group, int appCode, long now) throws IOException { return locked(() -> {
        // Pruning runs first with 8192 bytes reserved, so expired sessions and chunks are cleared
        // before the reuse check and the capacity check.
        pruneLocked(now, 8192L);
        if (serial == null || !serial.matches("[A-Za-z0-9_-]{1,64}") || authHash == null || !authHash.matches("[a-f0-9]{64}")) throw new IOException("Trace identity unavailable");
        Session active = loadSession(props(new File(root, "active.properties")).getProperty("id", ""));
        // The group is passed through ElvatroTracePolicy.data and cut to 1024 characters before
        // the comparison, so reuse compares the stored form of the group.
        String safeGroup = ElvatroTracePolicy.data("session", "group", group);
        if (safeGroup.length() > 1024) safeGroup = safeGroup.substring(0, 1024);
        // Reuse the active session while it is unexpired and bound to the same identity.
        if (active != null && active.ended == 0 && active.born > now - 86400000L
                && active.serial.equals(serial) && active.authHash.equals(authHash) && active.group.equals(safeGroup) && active.appCode == appCode) return active;
        Session session = new Session(id(), serial, authHash, safeGroup, now, appCode);
        // Running out of space here throws rather than recording a loss, because no events have
        // been produced yet.
        if (totalBytes() + 8192L > limit) throw new IOException("Trace metadata capacity");
        // The session file is written before the pointer, so a crash between the two leaves the
        // previous pointer in place.
        saveSession(session);
        Properties pointer = new Properties(); pointer.setProperty("id", session.id); save(new File(root, "active.properties"), pointer);
        return session;
    });}

    public Session active(long now) throws IOException { return locked(() -> {
        Session session = loadSession(props(new File(root, "active.properties")).getProperty("id", ""));
        // The session is valid only when born lies within the last 86400000 ms (24 hours) and at
        // most 60000 ms in the future. For example, born == now - 86400000 already returns null.
        return session == null || session.born <= now - 86400000L || session.born > now + 60000L ? null : session;
    });}

    public void end(String session) throws IOException { locked(() -> {
        File active = new File(root, "active.properties");
        // Only the session named by the pointer can be ended. The pointer stays in place, and
        // begin then sees ended != 0 and starts a new session.
        if (session != null && session.equals(props(active).getProperty("id"))) {
            // The end time uses the wall clock rather than a caller-supplied time.
            File file = sessionFile(session); Properties data = props(file); data.setProperty("ended", Long.toString(System.currentTimeMillis())); save(file, data);
        }
        return null;
    });}

    /**
     * Returns the first number of a block of count numbers for this source. For example, a stored
     * 10 with count 5 returns 10, stores 15, and the caller owns 10 through 14.
     */
    public long reserveSequences(int source, int count) throws IOException { return locked(() -> {
        File file = new File(root, "sequences.properties"); Properties data = props(file); String key = Integer.toString(source);
        long current = Long.parseLong(data.getProperty(key, "0")); if (current > Long.MAX_VALUE - count) throw new IOException("Trace sequence exhausted");
        data.setProperty(key, Long.toString(current + count)); save(file, data); return current;
    });}

    /**
     * Builds one JSON event row for seal. Numbers go in unquoted, and lane, name and data pass
     * through ElvatroTracePolicy before quoting.
     */
    public static String event(long sequence, long wallTime, long monotonic, int source, long thread, String lane, String name, String data) {
        return "{\"seq\":" + sequence + ",\"at_ms\":" + wallTime + ",\"elapsed_ns\":" + monotonic + ",\"pid\":" + source + ",\"tid\":" + thread +
                ",\"source\":" + ElvatroTracePolicy.quote(ElvatroTracePolicy.label(lane)) + ",\"kind\":" + ElvatroTracePolicy.quote(ElvatroTracePolicy.label(name)) +
                ",\"data\":" + ElvatroTracePolicy.quote(ElvatroTracePolicy.data(lane, name, data)) + "}";
    }

    public Chunk seal(Session session, int app, List<String> rows, long now) throws IOException { return locked(() -> {
        // A chunk holds between 1 and 256 rows.
        if (rows.isEmpty() || rows.size() > 256) throw new IOException("Trace event count");
        // Rows for an expired or absent session are counted under "expired_before_seal" and
        // dropped, with null returned.
        if (session == null || session.born <= now - 86400000L) { lossLocked("expired_before_seal", rows.size()); return null; }
        Session current = loadSession(session.id);
        if (current == null || !current.serial.equals(session.serial) || !current.authHash.equals(session.authHash)) throw new IOException("Trace binding changed");
        String id = id();
        String payload = "{\"consent_version\":1,\"session_id\":" + ElvatroTracePolicy.quote(session.id) +
                ",\"chunk_id\":" + ElvatroTracePolicy.quote(id) + ",\"app_code\":" + session.appCode + ",\"events\":[" + String.join(",", rows) + "]}";
        byte[] data = payload.getBytes(StandardCharsets.UTF_8);
        if (data.length > 262144) throw new IOException("Trace chunk exceeds bound");
        // The file name carries born, session, app, row count and chunk id, so chunk() can rebuild
        // metadata without reading the body. For example, now 1000, app 7 and 3 rows give
        // "1000-<session>-7-3-<chunk>.json".
        File file = new File(root, now + "-" + session.id + "-" + app + "-" + rows.size() + "-" + id + ".json");
        // The reserve is the payload plus 2048 bytes of headroom.
        pruneLocked(now, data.length + 2048L);
        // The pruning above may have deleted this session's file, so the binding is checked again
        // before writing.
        if (loadSession(session.id) == null) throw new IOException("Trace binding changed");
        // When space is still short after pruning, the rows are counted as "disk_full" losses and
        // no file is written.
        if (totalBytes() + data.length + 2048L > limit) { lossLocked("disk_full", rows.size()); return null; }
        atomic(file, data); return new Chunk(file, id, session, now, rows.size());
    });}

    /**
     * listFiles returns null when root is not a readable directory, and this turns that into an
     * empty array.
     */
    private File[] files() { File[] result = root.listFiles(); return result == null ? new File[0] : result; }

    // Chunk file names are "<born>-<session>-<app>-<count>-<chunk id>.json".
    private Chunk chunk(File file, Map<String, Session> cache) throws IOException {
        String[] parts = file.getName().split("-");
        if (parts.length != 5 || !parts[4].matches("[a-f0-9]{32}\\.json")) return null;
        try {
            // containsKey also caches null lookups, so a session missing for many chunks is read
            // only once per pass.
            if (!cache.containsKey(parts[1])) cache.put(parts[1], loadSession(parts[1]));
            Session session = cache.get(parts[1]);
            // A null session makes the chunk count as corrupt in pruneLocked, so deleting a
            // session file leaves its chunks to be removed on the next prune.
            return session == null ? null : new Chunk(file, parts[4].substring(0, 32), session, Long.parseLong(parts[0]), Integer.parseInt(parts[3]));
        } catch (NumberFormatException ignored) { return null; }
    }

    /**
     * Every file in root counts, including locks, metadata and retry files, so the limit covers
     * the whole directory.
     */
    private long totalBytes() { long result = 0; for (File file : files()) if (file.isFile()) result += file.length(); return result; }

    private void lossLocked(String reason, long count) throws IOException {
        // Counts of zero or less change nothing.
        if (count <= 0) return;
        File file = new File(root, "loss.properties"); Properties data = props(file); data.setProperty(reason, Long.toString(Long.parseLong(data.getProperty(reason, "0")) + count)); save(file, data);
    }

    public void loss(String reason, long count) throws IOException { locked(() -> { lossLocked(reason, count); return null; }); }
    public Properties losses() throws IOException { return locked(() -> props(new File(root, "loss.properties"))); }

    private void deleteChunk(Chunk chunk, String reason) throws IOException {
        // When the delete fails, no loss is recorded and the retry file stays.
        if (!chunk.file.delete()) return;
        // A null reason, used for acknowledged uploads, deletes without counting a loss.
        if (reason != null) lossLocked(reason, chunk.count);
        new File(root, chunk.id + ".retry").delete();
    }

    private void pruneLocked(long now, long reserve) throws IOException {
        Map<String, Session> cache = new HashMap<>();
        // The first pass goes oldest by modification time, removing temp files, unparsable chunks
        // and chunks born outside the window of 24 hours back to 60 s ahead.
        File[] files = files(); Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            if (file.getName().endsWith(".tmp")) { file.delete(); continue; }
            if (!file.getName().endsWith(".json")) continue;
            Chunk chunk = chunk(file, cache);
            if (chunk == null) { if (file.delete()) lossLocked("corrupt_chunks", 1); continue; }
            if (chunk.born <= now - 86400000L || chunk.born > now + 60000L) deleteChunk(chunk, "expired_events");
        }
        // Drop the oldest chunks until the reserve fits.
        List<Chunk> ordered = new ArrayList<>();
        for (File file : files()) if (file.getName().endsWith(".json")) { Chunk chunk = chunk(file, cache); if (chunk != null) ordered.add(chunk); }
        ordered.sort(Comparator.comparingLong(a -> a.born));
        // totalBytes is recomputed after each deletion. With limit 8388608, reserve 8192 and
        // 8388000 bytes in use, the oldest chunks go until usage is at most 8380416.
        for (Chunk chunk : ordered) { if (totalBytes() + reserve <= limit) break; deleteChunk(chunk, "capacity_events"); }
        Set<String> used = new HashSet<>();
        // Collects the sessions still referenced by surviving chunks, so those session files are
        // kept.
        for (File file : files()) if (file.getName().endsWith(".json")) { Chunk chunk = chunk(file, cache); if (chunk != null) used.add(chunk.session.id); }
        String active = props(new File(root, "active.properties")).getProperty("id", "");
        for (File file : files()) {
            if (!file.getName().endsWith(".session")) continue;
            String id = file.getName().substring(0, 32); Session session = loadSession(id);
            // An unreferenced session is removed when expired, or when it is not active and space
            // is still short. Removing the active one also drops the pointer.
            if (session != null && !used.contains(id) && (session.born <= now - 86400000L || (!id.equals(active) && totalBytes() + reserve > limit))) {
                file.delete(); if (id.equals(active)) new File(root, "active.properties").delete();
            }
        }
    }

    public boolean enabled(int version) throws IOException { return locked(() -> {
        Properties data = props(new File(root, "consent.properties"));
        // Both enabled=true and an exact version match are needed, so consent given under another
        // version does not count.
        return "true".equals(data.getProperty("enabled")) && Integer.toString(version).equals(data.getProperty("version"));
    });}

    public void consent(int version, boolean on) throws IOException { locked(() -> {
        Properties data = new Properties(); data.setProperty("version", Integer.toString(version)); data.setProperty("enabled", Boolean.toString(on));
        save(new File(root, "consent.properties"), data);
        // Revoking consent deletes queued chunks, sessions, retry state, temps and the active
        // pointer. Sequence counters, loss counters and the upload stamp stay.
        if (!on) for (File file : files()) if (file.getName().endsWith(".json") || file.getName().endsWith(".session") || file.getName().endsWith(".retry") || file.getName().endsWith(".tmp") || file.getName().equals("active.properties")) file.delete();
        return null;
    });}

    public void prune(long now) throws IOException { locked(() -> { pruneLocked(now, 0); return null; }); }
    /**
     * Counts only chunk files, unlike bytes(), which counts every file.
     */
    public long queuedBytes() throws IOException { return locked(() -> { long result = 0; for (File file : files()) if (file.getName().endsWith(".json")) result += file.length(); return result; }); }
    /**
     * Returns 0 when no upload has been acknowledged yet.
     */
    public long lastUpload() throws IOException { return locked(() -> Long.parseLong(props(new File(root, "upload.properties")).getProperty("at", "0"))); }
    public long bytes() throws IOException { return locked(() -> totalBytes()); }

    public List<Chunk> pending(long now) throws IOException { return locked(() -> {
        pruneLocked(now, 0);
        Map<String, Session> cache = new HashMap<>(); List<Chunk> result = new ArrayList<>();
        for (File file : files()) if (file.getName().endsWith(".json")) { Chunk chunk = chunk(file, cache); if (chunk != null) result.add(chunk); }
        // The chunks are returned oldest first by born time. Retry schedules are not applied here;
        // flush checks them.
        result.sort(Comparator.comparingLong(a -> a.born)); return result;
    });}

    public boolean hasDue(long now) throws IOException { return locked(() -> {
        Map<String, Session> cache = new HashMap<>();
        for (File file : files()) {
            if (!file.getName().endsWith(".json")) continue; Chunk chunk = chunk(file, cache);
            // hasDue does not prune, so expired chunks are skipped here instead of deleted.
            if (chunk == null || chunk.born <= now - 86400000L) continue;
            // A chunk without a retry file has "next" 0 and is due at once.
            if (Long.parseLong(props(new File(root, chunk.id + ".retry")).getProperty("next", "0")) <= now) return true;
        }
        return false;
    });}

    public int flush(long now, Sender sender) throws IOException {
        // A missing directory returns 0 without creating it.
        if (!root.isDirectory()) return 0;
        try (RandomAccessFile file = new RandomAccessFile(new File(root, "upload.lock"), "rw")) {
            FileLock exclusive;
            try {
                // A separate upload.lock with tryLock makes a concurrent flush, in this process or
                // another, return 0 instead of waiting. queue.lock is not held during send, so
                // other operations go on while the network call runs.
                exclusive = file.getChannel().tryLock();
            } catch (OverlappingFileLockException busy) {
                return 0;
            }
            if (exclusive == null) return 0;
            boolean interrupted = false;
            try {
                // Each flush makes at most 32 send attempts, counting failures, within a 45-second
                // nanoTime deadline, and returns only the acknowledged count.
                int sent = 0; int acknowledged = 0; long deadline = System.nanoTime() + 45_000_000_000L;
                // The chunk list is a snapshot taken once, after pending has pruned.
                for (Chunk chunk : pending(now)) {
                    if (Thread.currentThread().isInterrupted() || sent >= 32 || System.nanoTime() > deadline) break;
                    Properties state = locked(() -> props(new File(root, chunk.id + ".retry")));
                    // Chunks whose retry time is still ahead of now are skipped without using an
                    // attempt.
                    if (Long.parseLong(state.getProperty("next", "0")) > now) continue;
                    sent++;
                    try {
                        Upload upload = sender.send(chunk);
                        // An acknowledgment must name this chunk id and its exact event count;
                        // anything else goes to the retry path.
                        if (upload == null || !upload.acknowledged || !chunk.id.equals(upload.chunk) || upload.count != chunk.count) throw new IOException("Trace acknowledgment mismatch");
                        // Deleting the chunk also removes its retry file, and no loss is recorded.
                        locked(() -> { deleteChunk(chunk, null); return null; }); acknowledged++;
                    } catch (Exception failed) {
                        // Record the failure and schedule the next retry.
                        locked(() -> {
                            // Pruning here may have removed the chunk already, and then no retry
                            // state is written.
                            pruneLocked(now, 1024L);
                            if (!chunk.file.isFile()) return null;
                            // The failure count comes from the state read before sending and grows
                            // by one, and ElvatroTracePolicy.retryDelay turns it into the next due
                            // time.
                            int attempts = Integer.parseInt(state.getProperty("failures", "0")) + 1;
                            state.setProperty("failures", Integer.toString(attempts)); state.setProperty("next", Long.toString(now + ElvatroTracePolicy.retryDelay(attempts)));
                            save(new File(root, chunk.id + ".retry"), state); return null;
                        });
                        // On interruption the loop stops, and the flag is restored in the finally
                        // block after the lock is released.
                        if (failed instanceof InterruptedException) { interrupted = true; break; }
                    }
                }
                // The stamp uses the wall clock and is only written when at least one chunk was
                // acknowledged.
                if (acknowledged > 0) locked(() -> { Properties stamp = new Properties(); stamp.setProperty("at", Long.toString(System.currentTimeMillis())); save(new File(root, "upload.properties"), stamp); return null; });
                return acknowledged;
            } finally {
                exclusive.release();
                if (interrupted) Thread.currentThread().interrupt();
            }
        }
    }
}
