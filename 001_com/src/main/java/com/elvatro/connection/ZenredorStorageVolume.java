/*
 * Keeps, per VCI serial, which storage holds its program files: the shared external storage
 * directory ("internal") or a mounted removable SD card named by its UUID, with the choice and the
 * card's files path stored in private SharedPreferences. change copies the serial's program folder
 * to another volume, compares SHA-256 hashes of every file before and after copying, and switches
 * the preference only when all of them match, leaving a JSON receipt of the hashes.
 * releasePrevious uses that receipt to check both copies again and delete the listed internal
 * files. Both need init first and hold an exclusive file lock while they run.
 */
package com.elvatro.connection;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * SICHERE SD-SPEICHERVERWALTUNG für ZENREDOR-Programmdaten.
 * <p>
 * JEDES VCI besitzt seine eigene Speicherzuordnung. Dies ist ausdrücklich kein
 * globaler Karten-Fallback: der gesamte Quellbaum wird mit SHA-256-Prüfsummen
 * gelesen, auf den Zielspeicher kopiert und dort nochmals eingelesen. Die interne
 * Kopie bleibt dabei vollständig erhalten. Abweichende gleichnamige Dateien oder
 * unvollständige Kopien brechen den Vorgang ab. Freigabe überschreibt keine interne
 * Datei; sie löscht ausschließlich Ursprungsdateien, die in einer noch einmal
 * vollständig verifizierten Prüfsummenliste stehen.
 */
public final class ZenredorStorageVolume {
    /**
     * Preference file name; keys inside are "<serial>.volume" (either "internal" or a card UUID)
     * and "<serial>.base" (the card's canonical app files path).
     */
    private static final String STORE = "ELVATRO_STORAGE_VOLUME";
    /**
     * Set by init; context() throws IllegalStateException until then, while selected and
     * currentSerial fall back to "internal" and "" instead.
     */
    private static volatile Context appContext;
    /**
     * True only while change or releasePrevious runs; both reset it in their finally blocks, and
     * volatile lets busy() on another thread see the current value.
     */
    private static volatile boolean busy;

    /**
     * Receives user-facing status text, called on the thread that runs change or releasePrevious.
     */
    public interface Progress {
        void status(String value);
    }

    public static void init(Context context) {
        // Prefers the application context so the static field does not hold on to a short-lived
        // caller context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean busy() {
        return busy;
    }

    private static Context context() {
        if (appContext == null) throw new IllegalStateException("App-Speicher noch nicht vorbereitet.");
        return appContext;
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    /**
     * Every preference key and receipt name is built from this normalized value; anything
     * AdapterIdentity.valid rejects throws IllegalArgumentException.
     */
    private static String serial(String value) {
        String normalizedSerial = AdapterIdentity.serial(value);
        if (!AdapterIdentity.valid(normalizedSerial))
            throw new IllegalArgumentException("invalid VCI serial");
        return normalizedSerial;
    }

    public static String selected(String adapterSerial) {
        String normalizedSerial = serial(adapterSerial);
        // The argument is validated even before init; serials without a stored choice default to
        // "internal".
        return appContext != null ? prefs().getString(normalizedSerial + ".volume", "internal") : "internal";
    }

    public static String currentSerial() {
        // Returns "" before init or when AdapterStore holds no serial.
        return appContext != null ? AdapterIdentity.serial(AdapterStore.prefs(appContext).getString("serial", "")) : "";
    }

    /**
     * Basisverzeichnis des aktuell gewählten VCI. Ohne gültiges VCI wird der
     * externe Speicher geliefert.
     */
    public static File nativeBase() {
        // An empty or invalid current serial falls back to the external storage directory instead
        // of throwing.
        String serial = currentSerial();
        return AdapterIdentity.valid(serial) ? base(serial) : Environment.getExternalStorageDirectory();
    }

    public static Map<String, File> cards(Context context) {
        init(context);
        Map<String, File> cards = new LinkedHashMap<>();
        // Below API level S the map stays empty, so no card can be chosen and available reports
        // false for a saved card.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return cards;
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (manager == null) return cards;
        // One app-specific directory per shared volume; entries can be null for a volume that is
        // not ready, hence the null skip.
        File[] matches = context.getExternalFilesDirs(null);
        for (File dir : matches) {
            if (dir == null) continue;
            StorageVolume volume = manager.getStorageVolume(dir);
            // Keeps only removable, non-emulated volumes that report a UUID and the "mounted"
            // state.
            if (volume == null || !volume.isRemovable() || volume.isEmulated()) continue;
            String uuid = volume.getUuid();
            if (uuid == null || !"mounted".equals(volume.getState())) continue;
            // The UUID becomes a path segment and a preference value, so it must be 1 to 64
            // letters, digits or hyphens.
            if (!uuid.matches("[A-Za-z0-9-]{1,64}")) continue;
            try {
                // A directory whose canonical path is not the app's own
                // Android/data/<package>/files is dropped, and a failing canonicalization skips
                // only that card; a repeated UUID keeps the later directory.
                File canonical = dir.getCanonicalFile();
                if (!canonical.getPath().endsWith("/Android/data/"
                        + context.getPackageName() + "/files")) continue;
                cards.put(uuid, canonical);
            } catch (IOException ignored) {
            }
        }
        return cards;
    }

    private static File savedBase(String serial, String uuid) {
        // The stored value must be exactly "/storage/<uuid>/Android/data/<package>/files";
        // anything else, including the empty default, throws instead of producing a path.
        String raw = prefs().getString(serial + ".base", "");
        String suffix = "/" + uuid + "/Android/data/" + context().getPackageName() + "/files";
        if (!uuid.matches("[A-Za-z0-9-]{1,64}") || !raw.equals("/storage" + suffix)) {
            throw new IllegalStateException("Gespeicherte SD-Zuordnung ungültig.");
        }
        return new File(raw);
    }

    /**
     * For "internal" this gives the external storage directory; for a card it returns the saved
     * path even while the card is absent (current is null), so callers that need the card present
     * check available.
     */
    public static File base(String serial) {
        String normalizedSerial = serial(serial);
        String id = selected(normalizedSerial);
        if ("internal".equals(id)) return Environment.getExternalStorageDirectory();
        File current = cards(context()).get(id);
        File expected = savedBase(normalizedSerial, id);
        // Zusätzlich zur UUID wird der gespeicherte app-spezifische Mount-Pfad
        // geprüft; ein Kartenwechsel übernimmt die Zuordnung nicht.
        if (current != null && !current.equals(expected))
            throw new IllegalStateException("Die SD-Karten-Zuordnung hat sich geändert.");
        return expected;
    }

    /**
     * For a card this is true only when a card with that UUID is mounted now at exactly the saved
     * path; an invalid saved path makes base throw IllegalStateException instead of returning
     * false.
     */
    public static boolean available(String serial) {
        String normalizedSerial = serial(serial);
        String id = selected(normalizedSerial);
        if ("internal".equals(id)) return "mounted".equals(Environment.getExternalStorageState());
        File mount = base(normalizedSerial);
        File current = cards(context()).get(id);
        return mount.equals(current);
    }

    /**
     * Liefert den Download-Ordner des VCI auf der gewählten Ablage und legt ihn
     * bei Bedarf an.
     */
    public static File downloads(Context context, String serial) throws IOException {
        init(context);
        String normalizedSerial = serial(serial);
        if (!available(normalizedSerial))
            throw new IOException("Die ausgewählte SD-Karte ist nicht verfügbar. Bitte dieselbe Karte einsetzen.");
        // Internal downloads go to the app-private "elvatro-cloud/<serial>" folder, not to the
        // external directory; on a card they go to the hidden ".zenredor-downloads/<serial>"
        // folder below the card's app files path.
        File directory = "internal".equals(selected(normalizedSerial))
                ? new File(context.getFilesDir(), "elvatro-cloud/" + normalizedSerial)
                : new File(base(normalizedSerial), ".zenredor-downloads/" + normalizedSerial);
        // isDirectory is checked again after a failed mkdirs, so a folder created by another
        // thread in between still counts.
        if (!directory.isDirectory() && !directory.mkdirs() && !directory.isDirectory()) {
            throw new IOException("Download-Speicher nicht verfügbar.");
        }
        return directory;
    }

    /**
     * For a card the label ends in the UUID, e.g. "SD-Karte · 0A1B-2C3D".
     */
    public static String location(String serial) {
        return "internal".equals(selected(serial))
                ? "Interner Speicher" : "SD-Karte · " + selected(serial);
    }

    /**
     * One receipt per serial in app-private storage, kept off both the shared and the removable
     * volume.
     */
    private static File receipt(String serial) {
        return new File(context().getFilesDir(), "zenredor-storage-" + serial + ".json");
    }

    /**
     * Writes to a temp file in the target's own directory, syncs it, then renames it over the
     * target, so readers see either the old receipt or the complete new one; the finally delete
     * removes the temp only when the rename failed.
     */
    private static void atomic(File target, byte[] bytes) throws IOException {
        File temp = File.createTempFile(".zenredor-storage-", ".tmp", target.getParentFile());
        try {
            try (FileOutputStream stream = new FileOutputStream(temp)) {
                stream.write(bytes);
                stream.getFD().sync();
            }
            if (!temp.renameTo(target)) throw new IOException("Speicherzuordnung konnte nicht gesichert werden.");
        } finally {
            temp.delete();
        }
    }

    /**
     * Streams the file through SHA-256 in 128 KiB blocks and returns 64 lowercase hex digits; an
     * interrupt between reads aborts with InterruptedIOException so a long check can be cancelled.
     */
    private static String hash(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] buffer = new byte[128 * 1024];
        try (InputStream input = new FileInputStream(file)) {
            int count;
            while ((count = input.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted())
                    throw new InterruptedIOException("Verschieben angehalten.");
                digest.update(buffer, 0, count);
            }
        }
        StringBuilder result = new StringBuilder();
        // The mask turns each signed byte into 0..255, giving exactly two hex digits per byte,
        // e.g. -1 becomes "ff".
        for (byte b : digest.digest()) result.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        return result.toString();
    }

    private static File child(File base, String relative) throws IOException {
        // Rejects "", absolute paths and backslashes; split with limit -1 keeps trailing empty
        // parts, so "lib/" and "lib//a.so" fail on an empty segment just like "." and "..".
        if (relative.isEmpty() || relative.startsWith("/") || relative.contains("\\")) {
            throw new IOException("Ungültiger Programmpfad.");
        }
        for (String segment : relative.split("/", -1)) {
            if (segment.isEmpty() || segment.equals(".") || segment.equals("..")) {
                throw new IOException("Ungültiger Programmpfad.");
            }
        }
        // The resolved path must already be canonical (no linked component) and lie strictly below
        // the canonical base, e.g. base /x/p and "lib/a.so" gives /x/p/lib/a.so.
        File candidate = new File(base, relative).getAbsoluteFile();
        if (!candidate.equals(candidate.getCanonicalFile())
                || !candidate.getPath().startsWith(base.getCanonicalPath() + File.separator)) {
            throw new IOException("Verknüpfte Programmpfade können nicht verschoben werden.");
        }
        return candidate;
    }

    private static void scan(File root, File folder, Map<String, String> files, int depth) throws Exception {
        // Depth-first walk that fails on nesting beyond 32 levels or on a folder reached through a
        // link; an unreadable folder gives null from listFiles and also fails.
        if (depth > 32 || !folder.getAbsoluteFile().equals(folder.getCanonicalFile())) {
            throw new IOException("Ungültiger Programmordner.");
        }
        File[] children = folder.listFiles();
        if (children == null) throw new IOException("Programmordner kann nicht gelesen werden.");
        // Sorting by name makes the walk, and so the insertion order of the map and of the
        // receipt, the same on every scan.
        Arrays.sort(children, Comparator.comparing(File::getName));
        for (File child : children) {
            // Strips the root path and one separator, e.g. /x/p/lib/a.so under /x/p gives
            // "lib/a.so"; child is called only for its checks, its result is unused.
            String relative = child.getPath().substring(root.getPath().length() + 1);
            child(root, relative);
            if (child.isDirectory()) {
                scan(root, child, files, depth + 1);
            } else if (child.isFile()) {
                // Caps the walk at 500,000 files; anything that is neither file nor directory
                // aborts the whole scan.
                if (files.size() >= 500_000) throw new IOException("Programmablage zu groß für diesen Vorgang.");
                files.put(relative, hash(child));
            } else {
                throw new IOException("Programmdatei nicht verfügbar.");
            }
        }
    }

    private static void checkIdle() throws IOException {
        // Refuses to move or release program files while an update, the program index or a
        // diagnosis reports itself running.
        if (ElvatroUpdateService.running() || ElvatroProgramIndex.running() || ElvatroUpdateService.diagnosisActive())
            throw new IOException("Bitte Aktualisierung und Diagnose zuerst beenden.");
    }

    private static File lockFile() throws IOException {
        File directory = new File(context().getFilesDir(), "elvatro-cloud");
        // Creates the app-private folder if needed; the lock file itself is created by
        // RandomAccessFile in "rw" mode.
        if (!directory.isDirectory() && !directory.mkdirs()) throw new IOException("App-Speicher nicht verfügbar.");
        return new File(directory, "update.lock");
    }

    private static void invalidate() {
        // Called only after the volume preference has been switched.
        ElvatroProgramIndex.invalidate(context());
    }

    /**
     * Kopiert den vollständigen Programmraum auf eine andere Ablage und aktiviert
     * diese erst nach vollständiger Prüfsummenkontrolle.
     */
    public static synchronized void change(Context context, String adapterSerial,
                                           String nextVolume, Progress progress) throws Exception {
        init(context);
        String serial = serial(adapterSerial);
        // Runs before busy is set, so a refusal here leaves busy untouched.
        checkIdle();
        if (busy) throw new IOException("Ein Speichervorgang läuft bereits.");
        busy = true;
        // tryLock returns null when another process holds the lock; try-with-resources releases
        // the lock and closes the file on every exit path.
        try (RandomAccessFile lockFile = new RandomAccessFile(lockFile(), "rw");
             FileLock lock = lockFile.getChannel().tryLock()) {
            if (lock == null) throw new IOException("Eine Aktualisierung läuft bereits.");
            // The serial must still be the adapter currently selected, and its present volume must
            // be mounted because files are read from it.
            if (!serial.equals(currentSerial())) throw new IOException("Die VCI-Auswahl hat sich geändert.");
            if (!available(serial)) throw new IOException("Bitte die bisher ausgewählte SD-Karte wieder einsetzen.");
            // nextVolume is "internal" or a UUID key from cards; an unknown or unmounted UUID
            // yields null and aborts at the next line.
            File destinationBase = "internal".equals(nextVolume)
                    ? Environment.getExternalStorageDirectory()
                    : cards(context).get(nextVolume);
            if (destinationBase == null) throw new IOException("SD-Karte nicht verfügbar.");
            // Source and destination are the same per-serial folder below the current and the
            // chosen base.
            File source = new File(base(serial).getCanonicalFile(), ZenredorProgramStorage.prefix(serial));
            File destination = new File(destinationBase.getCanonicalFile(),
                    ZenredorProgramStorage.prefix(serial));
            // Both folders must already be canonical, so a linked program folder is refused.
            if (!source.equals(source.getCanonicalFile()) || !destination.equals(destination.getCanonicalFile())) {
                throw new IOException("Verknüpfte Programmordner können nicht verschoben werden.");
            }
            // Choosing the current volume returns with no change; busy is still reset by the
            // finally block.
            if (source.equals(destination)) return;
            if (!source.isDirectory()) throw new IOException("Bitte zuerst die Programme für dieses VCI installieren.");
            // Ein vorhandener Zielordner wird weiterverwendet. Abweichende Inhalte
            // werden weiter unten einzeln verweigert und niemals überschrieben.
            if (!destination.isDirectory() && !destination.mkdirs()) {
                throw new IOException("SD-Programmordner kann nicht angelegt werden.");
            }

            // Writes, syncs and measures a small marker file to prove the destination is writable
            // before the long scan begins.
            File probe = File.createTempFile(".zenredor-write-", ".tmp", destination);
            try {
                byte[] marker = "ZENREDOR SD read/write".getBytes("UTF-8");
                try (FileOutputStream stream = new FileOutputStream(probe)) {
                    stream.write(marker);
                    stream.getFD().sync();
                }
                if (probe.length() != marker.length) throw new IOException("SD-Schreibprüfung fehlgeschlagen.");
            } finally {
                probe.delete();
            }

            progress.status("Programme werden geprüft …");
            Map<String, String> files = new LinkedHashMap<>();
            scan(source, source, files, 0);
            // Needed space is 16 MiB headroom plus the size of every file not yet on the
            // destination, e.g. three new 10 MiB files need 46 MiB; Math.addExact throws
            // ArithmeticException on overflow.
            long required = 16L * 1024L * 1024L;
            for (Map.Entry<String, String> entry : files.entrySet()) {
                File sourceFile = child(source, entry.getKey());
                File destinationFile = child(destination, entry.getKey());
                // An existing destination entry must be a file with the same hash; otherwise the
                // move aborts before any program file is written.
                if (destinationFile.exists()) {
                    if (!destinationFile.isFile() || !entry.getValue().equals(hash(destinationFile))) {
                        throw new IOException("Auf der Zielkarte liegt ein abweichender Programmstand. Keine Dateien wurden überschrieben.");
                    }
                    continue;
                }
                required = Math.addExact(required, sourceFile.length());
            }
            if (destination.getUsableSpace() < required)
                throw new IOException("Auf dem Zielspeicher fehlt Platz für die geprüfte Kopie.");

            int copied = 0;
            for (Map.Entry<String, String> entry : files.entrySet()) {
                // Checked before every file: the serial is still selected, the source volume is
                // still present, and a destination card is still mounted at the same path; the
                // card check is skipped for "internal".
                if (!serial.equals(currentSerial()) || !available(serial)
                        || !("internal".equals(nextVolume) ? true
                        : destinationBase.equals(cards(context).get(nextVolume)))) {
                    throw new IOException("VCI-Auswahl oder SD-Karte wurde während des Vorgangs geändert.");
                }
                File sourceFile = child(source, entry.getKey());
                File destinationFile = child(destination, entry.getKey());
                // Files already on the destination were verified in the first pass and are only
                // counted.
                if (!destinationFile.exists()) {
                    File parent = destinationFile.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs()) throw new IOException("SD-Ordner nicht verfügbar.");
                    // The temp file lives in the destination's parent, so the final rename stays
                    // inside one directory.
                    File temp = File.createTempFile(".zenredor-copy-", ".tmp", parent);
                    try {
                        try (InputStream input = new FileInputStream(sourceFile);
                             FileOutputStream output = new FileOutputStream(temp)) {
                            byte[] buffer = new byte[128 * 1024];
                            int count;
                            while ((count = input.read(buffer)) != -1) {
                                if (Thread.currentThread().isInterrupted()) throw new InterruptedIOException();
                                output.write(buffer, 0, count);
                            }
                            output.getFD().sync();
                        }
                        // Hashes both the copy and the source again, catching a short copy as well
                        // as a source edited since the scan.
                        if (!entry.getValue().equals(hash(temp)) || !entry.getValue().equals(hash(sourceFile))) {
                            throw new IOException("Programmdatei wurde verändert oder unvollständig kopiert.");
                        }
                        // A destination that appeared meanwhile aborts instead of being
                        // overwritten.
                        if (destinationFile.exists() || !temp.renameTo(destinationFile)) {
                            throw new IOException("SD-Datei konnte nicht gespeichert werden.");
                        }
                        // Copies the modification time; a false result is ignored.
                        destinationFile.setLastModified(sourceFile.lastModified());
                    } finally {
                        // After a successful rename this finds nothing to delete; on failure it
                        // removes the partial copy.
                        temp.delete();
                    }
                }
                copied++;
                // Status every 100 files, counting skipped ones, e.g. "… 200 / 1234".
                if (copied % 100 == 0) {
                    progress.status("Programme auf SD prüfen · " + copied + " / " + files.size());
                }
            }

            // Quelle erneut einlesen und jede Zieldatei nochmals prüfen, bevor umgestellt wird.
            Map<String, String> rescanned = new LinkedHashMap<>();
            scan(source, source, rescanned, 0);
            // Map equality compares every path and hash regardless of order, so any file added,
            // removed or changed in the source aborts before the switch.
            if (!files.equals(rescanned)) {
                throw new IOException("Der interne Programmstand wurde während des Kopierens geändert.");
            }
            for (Map.Entry<String, String> entry : files.entrySet()) {
                if (!entry.getValue().equals(hash(child(destination, entry.getKey())))) {
                    throw new IOException("SD-Leseprüfung fehlgeschlagen.");
                }
            }
            // && binds tighter than ||: this fails when the serial changed, or when a card
            // destination is no longer mounted at the same path.
            boolean currentSelection = serial.equals(currentSerial());
            if (!currentSelection || !"internal".equals(nextVolume)
                    && !destinationBase.equals(cards(context).get(nextVolume))) {
                throw new IOException("SD-Karte nicht mehr verfügbar.");
            }

            // The files object maps each relative path to its hash; released stays false until
            // releasePrevious has deleted the source files.
            JSONObject receipt = new JSONObject()
                    .put("schema", 1)
                    .put("serial", serial)
                    .put("source", source.getPath())
                    .put("destination", destination.getPath())
                    .put("volume", nextVolume)
                    .put("files", new JSONObject(files))
                    .put("released", false);
            // The receipt is written before the preference; if the commit then fails, proof
            // rejects that receipt because its volume differs from the selection.
            atomic(receipt(serial), receipt.toString().getBytes("UTF-8"));
            // commit writes synchronously and reports failure; the stored base is the canonical
            // card path that savedBase later requires.
            if (!prefs().edit().putString(serial + ".volume", nextVolume)
                    .putString(serial + ".base", destinationBase.getCanonicalPath()).commit()) {
                throw new IOException("Speicherwahl konnte nicht gespeichert werden.");
            }
            invalidate();
            // The source folder is left in place; only releasePrevious removes it.
            progress.status("Programmablage umgestellt. Die ursprüngliche Kopie ist noch erhalten.");
        } finally {
            busy = false;
        }
    }

    private static JSONObject proof(String serial) throws Exception {
        // Reads the receipt, cross-checks it against the current selection and returns it; a
        // mismatch or an invalid card mapping throws.
        File target = receipt(serial);
        if (!target.isFile()) throw new IOException("Keine gesicherte Ursprungskopie vorhanden.");
        byte[] raw;
        try (InputStream input = new FileInputStream(target);
             ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                // Size is checked before each write, so the buffer never grows beyond 96 MiB.
                if (output.size() + count > 96 * 1024 * 1024) throw new IOException("Speichernachweis zu groß.");
                output.write(buffer, 0, count);
            }
            raw = output.toByteArray();
        }
        JSONObject value = new JSONObject(new String(raw, "UTF-8"));
        // Schema, serial, volume and destination must all match what base and selected report now,
        // so a receipt from an earlier move is refused.
        if (value.getInt("schema") != 1 || !serial.equals(value.getString("serial"))
                || !selected(serial).equals(value.getString("volume"))
                || !new File(base(serial), ZenredorProgramStorage.prefix(serial))
                .getCanonicalPath().equals(value.getString("destination"))) {
            throw new IOException("Speichernachweis passt nicht zur aktuellen Ablage.");
        }
        return value;
    }

    public static boolean hasPrevious(String adapterSerial) {
        try {
            // Any failure, including an invalid serial or a missing receipt, yields false.
            String serial = serial(adapterSerial);
            JSONObject value = proof(serial);
            File source = new File(value.getString("source"));
            // True only for an unreleased receipt whose source is the program folder on the
            // external storage directory.
            return !value.getBoolean("released")
                    && source.getCanonicalFile().equals(new File(Environment.getExternalStorageDirectory(),
                    ZenredorProgramStorage.prefix(serial)).getCanonicalFile());
        } catch (Exception ignored) {
            return false;
        }
    }

    /** Entfernt die geschützte interne Altkopie erst nach frischer vollständiger Prüfsummenkontrolle. */
    public static synchronized void releasePrevious(Context context, String adapterSerial, Progress progress) throws Exception {
        init(context);
        String serial = serial(adapterSerial);
        checkIdle();
        if (busy) throw new IOException("Ein Speichervorgang läuft bereits.");
        busy = true;
        try (RandomAccessFile lockFile = new RandomAccessFile(lockFile(), "rw");
             FileLock lock = lockFile.getChannel().tryLock()) {
            // Lock, selection and volume presence are folded into one check with one message.
            if (lock == null || !serial.equals(currentSerial()) || !available(serial))
                throw new IOException("Speicher ist gerade nicht verfügbar.");
            JSONObject value = proof(serial);
            // An already released receipt returns without changes.
            if (value.getBoolean("released")) return;
            File source = new File(value.getString("source"));
            File destination = new File(value.getString("destination"));
            // Only a source on the external storage directory that differs from the destination
            // can be deleted.
            if (!source.getCanonicalFile().equals(new File(Environment.getExternalStorageDirectory(),
                    ZenredorProgramStorage.prefix(serial)).getCanonicalFile())
                    || source.equals(destination)) {
                throw new IOException("Nur die gesicherte interne Ursprungskopie kann hier freigegeben werden.");
            }
            JSONObject files = value.getJSONObject("files");
            progress.status("SD-Kopie wird vor der Freigabe vollständig geprüft …");
            // First pass: every destination file must match its hash, and source files still
            // present must match too; missing source files are accepted, so a release stopped
            // midway can be resumed.
            for (Iterator<String> keys = files.keys(); keys.hasNext(); ) {
                String key = keys.next();
                File source1 = child(source, key);
                File destination1 = child(destination, key);
                if (!files.getString(key).equals(hash(destination1))
                        || (source1.exists() && !files.getString(key).equals(hash(source1)))) {
                    throw new IOException("Die Kopien unterscheiden sich. Interne Dateien bleiben erhalten.");
                }
            }
            // Second pass rechecks card presence and both hashes right before deleting each file;
            // a failure leaves the remaining files and a receipt still marked unreleased.
            for (Iterator<String> keys = files.keys(); keys.hasNext(); ) {
                String key = keys.next();
                File source1 = child(source, key);
                if (source1.exists() && (!available(serial)
                        || !files.getString(key).equals(hash(child(destination, key)))
                        || !files.getString(key).equals(hash(source1)) || !source1.delete())) {
                    throw new IOException("Freigabe angehalten; SD-Kopie bleibt erhalten.");
                }
            }
            // Set only after every listed file is gone; folders and unlisted files in the source
            // are not deleted.
            value.put("released", true);
            atomic(receipt(serial), value.toString().getBytes("UTF-8"));
            progress.status("Geprüfte interne Ursprungskopie entfernt. Programme bleiben auf der SD-Karte.");
        } finally {
            busy = false;
        }
    }
}
