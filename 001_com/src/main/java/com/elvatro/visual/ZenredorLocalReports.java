/*
 * Builds absolute PDF paths for local reports. Each path sits in a sibling folder of the
 * configured report path, named from the VIN, with a file named from the report time. A properties
 * index in each folder maps a hash of the report file name and case id to the chosen name, so the
 * same case gets its file back and other cases get numbered names. The index is read and rewritten
 * under a file lock and replaced through a temporary file rename; resolve is also synchronized
 * within the process. I/O failures fall back to the plain date name without recording it.
 * configureWebView stands apart: it blocks network loads and images, universal file access and
 * window opening on a WebView.
 */
package com.elvatro.visual;

import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/** Local report file naming and WebView containment helpers. */
public final class ZenredorLocalReports {
    private ZenredorLocalReports() {}

    /**
     * The report time is preferred; the diagnose time is used when it is missing, not numeric or
     * not positive. A missing getter yields "", so the case id may be empty.
     */
    public static String path(String reportDirectory, Object case_) {
        String vin = property(case_, "getVin");
        long time = parseTime(property(case_, "getReportTime"));
        if (time <= 0L) time = parseTime(property(case_, "getDiagnosetime"));
        return resolve(reportDirectory, vin, time,
                property(case_, "getId"));
    }

    /**
     * getMethod finds only public no-argument methods; anything else yields "".
     */
    private static String property(Object value, String getter) {
        if (value == null) return "";
        try {
            Object result = value.getClass().getMethod(getter).invoke(value);
            return result == null ? "" : String.valueOf(result);
        } catch (ReflectiveOperationException ignored) {
            return "";
        }
    }

    private static long parseTime(String value) {
        try {
            long time = Long.parseLong(value.trim());
            return time > 0L ? time : 0L;
        } catch (NumberFormatException ignored) {
            return 0L;
        }
    }

    /**
     * Passes an empty case id, so calls with the same report file name and VIN share one key and
     * get the same recorded file back.
     */
    public static String filePath(String reportDirectory, String vin, long timeMillis) {
        return resolve(reportDirectory, vin, timeMillis, "");
    }

    /**
     * Uppercases the VIN, keeps only letters and digits and caps it at 32 characters. For example,
     * " wvw-zzz 1 " gives Bericht_WVWZZZ1, and null or symbol-only input gives Bericht_ohne_FIN.
     */
    public static String folderName(String vin) {
        String value = vin == null ? "" : vin.trim().toUpperCase(Locale.ROOT)
                .replaceAll("[^A-Z0-9]", "");
        if (value.length() > 32) value = value.substring(0, 32);
        return "Bericht_" + (value.length() == 0 ? "ohne_FIN" : value);
    }

    private static synchronized String resolve(String reportDirectory, String vin,
            long timeMillis, String caseId) {
        if (reportDirectory == null || reportDirectory.length() == 0) {
            throw new IllegalArgumentException("Missing local report path");
        }
        File source = new File(reportDirectory);
        // A relative path, or one with no parent, throws before the try block, so that exception
        // reaches the caller.
        File parent = source.isAbsolute() ? source.getParentFile() : null;
        if (parent == null) throw new IllegalArgumentException(
                "Report path must be local and absolute");
        File selected = new File(parent, folderName(vin));
        // The name uses day.month.year_hour-minute-second in the default time zone, or the fixed
        // unknown-date name when the time is not positive.
        String baseName = timeMillis > 0L
                ? new SimpleDateFormat("dd.MM.yyyy_HH-mm-ss", Locale.GERMANY)
                        .format(new Date(timeMillis))
                : "Datum_unbekannt";
        String diagnosticKey = identity(source.getName() + ":" + caseId);
        // If the folder cannot be made, the plain name is returned and nothing is recorded.
        if (!selected.isDirectory() && !selected.mkdirs() && !selected.isDirectory()) {
            return new File(selected, baseName + ".pdf").getAbsolutePath();
        }
        File mappings = new File(selected, ".berichte.properties");
        try (RandomAccessFile gate = new RandomAccessFile(
                new File(selected, ".berichte.lock"), "rw");
                FileLock ignored = gate.getChannel().lock()) {
            Properties known = new Properties();
            if (mappings.isFile()) {
                try (FileInputStream input = new FileInputStream(mappings)) {
                    known.load(input);
                }
            }
            String existing = known.getProperty(diagnosticKey);
            // A stored name is reused only if it matches the generated pattern, so an index entry
            // cannot point outside that form.
            if (existing != null && existing.matches(
                    "(?:[0-9]{2}\\.[0-9]{2}\\.[0-9]{4}_[0-9]{2}-[0-9]{2}-[0-9]{2}|"
                            + "Datum_unbekannt)(?: \\([0-9]+\\))?\\.pdf")) {
                return new File(selected, existing).getAbsolutePath();
            }
            String fileName = baseName + ".pdf";
            // Tries base.pdf, then "base (2).pdf", "(3)" and so on. A name recorded for another
            // case is skipped even if its file is gone.
            for (int attempt = 2; known.containsValue(fileName) || new File(selected, fileName).exists(); attempt++) {
                fileName = baseName + " (" + attempt + ").pdf";
            }
            known.setProperty(diagnosticKey, fileName);
            // The temporary file is made in the same folder so the rename stays on one file
            // system, and it is synced before the rename.
            File temporary = File.createTempFile(".berichte-", ".tmp", selected);
            try {
                try (FileOutputStream output = new FileOutputStream(temporary)) {
                    known.store(output, "Local report lookup");
                    output.getFD().sync();
                }
                if (!temporary.renameTo(mappings)) {
                    throw new IOException("Local report index rename failed");
                }
            } finally {
                // After a successful rename the temporary file no longer exists; after a failure
                // it is deleted here.
                if (temporary.exists()) temporary.delete();
            }
            return new File(selected, fileName).getAbsolutePath();
        } catch (IOException | IllegalArgumentException failure) {
            return new File(selected, baseName + ".pdf")
                    .getAbsolutePath();
        }
    }

    /**
     * Returns the first 16 bytes of SHA-256 over a prefixed key as 32 hex characters.
     */
    private static String identity(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                    ("local-report-v2:" + value).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(32);
            for (int index = 0; index < 16; index++) {
                builder.append(String.format(Locale.ROOT, "%02x", digest[index] & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException failure) {
            throw new IllegalStateException(failure);
        }
    }

    public static void configureWebView(WebView view) {
        if (view == null) return;
        WebSettings settings = view.getSettings();
        settings.setBlockNetworkLoads(true);
        settings.setBlockNetworkImage(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(false);
    }
}
