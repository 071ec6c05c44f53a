/*
 * Downloads one APK release into a cache directory, resuming a .part file only when a small
 * identity file records the same release number, size and SHA-256. A complete matching file is
 * returned after re-hashing. Otherwise up to three attempts request the missing bytes through
 * Source, check status and headers, and append them; the partial is then hashed and renamed into
 * place. Thread interruption aborts both the transfer and the hashing.
 */
package com.elvatro.connection;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Lädt eine freigegebene APK.
 * Die Statusdatei enthält Freigabe, Größe und SHA-256, damit teilweise
 * geladene Binärdaten nur für dieselbe Freigabe fortgesetzt werden.
 */
public final class ElvatroAppDownload {
    /**
     * Thrown on HTTP 409 or on an ETag for another hash. fetch deletes the partial and identity
     * files before rethrowing it, so the next call restarts from zero.
     */
    public static final class ReleaseChanged extends IOException {
        ReleaseChanged() {
            super("Eine neuere App-Freigabe ist verfügbar. "
                    + "Bitte den Update-Button erneut drücken.");
        }
    }

    public interface Source {
        HttpURLConnection open(String expectedSha256, long offset) throws IOException;
    }

    private static final long MAX_APK_BYTES = 512L * 1024L * 1024L;

    public static File fetch(File cacheDir, int release, long size, String sha256,
            Source source, ElvatroCloud.Progress progress) throws Exception {
        // The hash must be exactly 64 lowercase hex digits, the same form hash() returns, so that
        // plain string comparison works later.
        if (release < 1 || size < 1L || size > MAX_APK_BYTES
                || !sha256.matches("[a-f0-9]{64}")) {
            throw new IOException("Ungültige App-Freigabe.");
        }
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("App-Speicher nicht verfügbar.");
        }
        File apk = new File(cacheDir,
                "ZENREDOR-" + release + ".apk");
        File partial = new File(apk + ".part");
        File identity = new File(apk + ".download");
        // Identity of the release: for example release 7, size 1000 and hash h give "7\n1000\nh".
        // A stored copy that differs means the partial bytes belong to another release.
        String download = release + "\n" + size + "\n" + sha256;
        progress.program("ZENREDOR-App", 1, 1);

        if (apk.isFile() && apk.length() == size) {
            progress.progress("download", size, size);
            if (sha256.equals(hash(apk, progress))) {
                erase(partial);
                erase(identity);
                return apk;
            }
            // Beschädigte vollständige Datei wird ersetzt.
        }

        boolean sameDownload = false;
        // Identity files of 256 bytes or more, or ones readUTF cannot read, count as a different
        // download.
        if (identity.isFile() && identity.length() < 256L) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(identity))) {
                sameDownload = download.equals(in.readUTF());
            } catch (IOException ignored) { }
        }
        if (!sameDownload || partial.length() > size) {
            erase(partial);
            erase(identity);
        }
        // The identity is written and synced to disk before any byte is appended, so a partial
        // left by a crash can be matched to this release by a later call.
        try (FileOutputStream meta = new FileOutputStream(identity);
             DataOutputStream metaOut = new DataOutputStream(meta)) {
            metaOut.writeUTF(download);
            metaOut.flush();
            meta.getFD().sync();
        }

        IOException failure = null;
        for (int attempt = 0; attempt < 3; ++attempt) {
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException("Download angehalten.");
            }
            long offset = partial.length();
            progress.progress("download", offset, size);
            progress.progress("verify", 0L, size);
            if (attempt > 0) {
                progress.status("Download wird fortgesetzt · Versuch "
                        + (attempt + 1) + " / 3");
            }
            try {
                if (offset < size) {
                    // Requires the missing bytes plus 8 MiB of headroom. For example, size 100 MiB
                    // with 40 MiB already on disk needs 68 MiB free.
                    if (cacheDir.getUsableSpace() < size - offset + 8L * 1024L * 1024L) {
                        throw new IOException("Nicht genügend freier Speicher für das App-Update.");
                    }
                    HttpURLConnection conn = source.open(sha256, offset);
                    try {
                        int rc = conn.getResponseCode();
                        if (rc == 409) throw new ReleaseChanged();
                        if (rc != 200 && rc != 206) {
                            throw new IOException("App-Download fehlgeschlagen (" + rc + ").");
                        }
                        // A 200 reply carries the whole file, so offset drops to 0 and the output
                        // below opens without append, which truncates the partial.
                        if (rc == 200) {
                            offset = 0L;
                        } else {
                            // For a 206 the server must return exactly the rest of the file:
                            // offset 1000 and size 5000 require "bytes 1000-4999/5000".
                            String expected = "bytes " + offset + "-" + (size - 1L)
                                    + "/" + size;
                            if (!expected.equals(conn.getHeaderField("Content-Range"))) {
                                throw new IOException("App-Downloadbereich stimmt nicht.");
                            }
                        }
                        String etag = conn.getHeaderField("ETag");
                        // ETag and Content-Length are optional. When present, they must equal the
                        // quoted hash and the remaining byte count (4000 in the example above).
                        if (etag != null && !etag.equals("\"" + sha256 + "\"")) {
                            throw new ReleaseChanged();
                        }
                        String len = conn.getHeaderField("Content-Length");
                        if (len != null && !len.equals(Long.toString(size - offset))) {
                            throw new IOException("App-Downloadgröße stimmt nicht.");
                        }
                        try (InputStream in = conn.getInputStream();
                             FileOutputStream out = new FileOutputStream(partial, offset > 0L)) {
                            byte[] buf = new byte[128 * 1024];
                            long last = 0L;
                            while (offset < size) {
                                if (Thread.currentThread().isInterrupted()) {
                                    throw new InterruptedIOException("Download angehalten.");
                                }
                                // Each read is capped at the bytes still owed, so data beyond the
                                // declared size is never written.
                                int n = in.read(buf, 0, (int) Math.min(buf.length, size - offset));
                                if (n < 0) throw new EOFException("App-Download unvollständig.");
                                if (n == 0) continue;
                                out.write(buf, 0, n);
                                offset += n;
                                long now = System.currentTimeMillis();
                                // Progress is reported at most once per 700 ms. Because last
                                // starts at 0, the first chunk always reports.
                                if (now - last > 700L) {
                                    progress.progress("download", offset, size);
                                    last = now;
                                }
                            }
                            progress.progress("download", size, size);
                            progress.status("App vollständig geladen · Datei wird gespeichert …");
                            out.getFD().sync();
                        }
                    } finally {
                        conn.disconnect();
                    }
                }
                progress.progress("download", size, size);
                progress.status("App vollständig geladen · Prüfsumme wird geprüft …");
                // This point is also reached when the partial was already complete, so a finished
                // download from an earlier call is verified without a request.
                if (partial.length() == size && sha256.equals(hash(partial, progress))) {
                    erase(apk);
                    if (!partial.renameTo(apk)) {
                        throw new IOException("App-Update kann nicht gespeichert werden.");
                    }
                    erase(identity);
                    return apk;
                }
                // A hash mismatch discards the partial so the next attempt downloads from byte 0.
                // On the third attempt the mismatch is thrown instead.
                erase(partial);
                failure = new IOException("App-Prüfsumme stimmt nicht. Fehlerhafte Datei wurde entfernt.");
                if (attempt >= 2) throw failure;
                progress.status("Beschädigter Download wird vollständig neu geladen …");
            } catch (ReleaseChanged release_changed) {
                erase(partial);
                erase(identity);
                throw release_changed;
            } catch (InterruptedIOException interrupted) {
                failure = interrupted;
                if (Thread.currentThread().isInterrupted()) throw failure;
            } catch (IOException ioFailure) {
                failure = ioFailure;
            }
        }
        throw failure != null ? failure
                : new IOException("App-Download konnte nicht abgeschlossen werden.");
    }

    /**
     * Streams the file through SHA-256 in 256 KiB blocks, reporting verify progress against the
     * file length, and returns the digest as 64 lowercase hex digits.
     */
    private static String hash(File file, ElvatroCloud.Progress progress) throws Exception {
        MessageDigest d = MessageDigest.getInstance("SHA-256");
        byte[] b = new byte[256 * 1024];
        long total = file.length();
        long done = 0L;
        long last = 0L;
        progress.progress("verify", done, total);
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(b)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException("Prüfung angehalten.");
                }
                d.update(b, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (now - last > 700L) {
                    progress.progress("verify", done, total);
                    last = now;
                }
            }
        }
        progress.progress("verify", total, total);
        StringBuilder out = new StringBuilder();
        // Masking with 0xff maps each signed byte to 0..255, so -1 becomes "ff" and every byte
        // yields exactly two digits.
        for (byte x : d.digest()) out.append(String.format(Locale.ROOT, "%02x", x & 0xff));
        return out.toString();
    }

    /**
     * Deleting a missing file counts as success. A file that exists but cannot be deleted throws,
     * which stops fetch before stale data could be reused.
     */
    private static void erase(File file) throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException("Veraltete App-Datei kann nicht entfernt werden.");
        }
    }
}
