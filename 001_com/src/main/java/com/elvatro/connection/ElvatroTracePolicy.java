/*
 * Holds the fixed limits for trace recording and the helpers that clean values before they are
 * stored or sent. label reduces a value to a short tag. data drops whole payloads that contain
 * secret keywords or raw hex dumps, cuts long payloads and masks VIN-shaped words. quote escapes a
 * string as a JSON-style literal. acceptsSession and retryDelay decide whether an event belongs to
 * an upload and how long to wait after failed uploads.
 */
package com.elvatro.connection;

import java.util.Locale;
import java.util.regex.Pattern;

public final class ElvatroTracePolicy {
    /**
     * 24 hours in milliseconds, that is 86,400,000; DISK_LIMIT below is 8 MiB, or 8,388,608 bytes.
     */
    public static final long TTL = 24L * 60 * 60 * 1000;
    public static final long DISK_LIMIT = 8L * 1024 * 1024;
    public static final int MAX_EVENTS = 256;
    public static final int MAX_BYTES = 256 * 1024;
    public static final int MAX_DATA = 20_000;
    /**
     * Case-insensitive and matched anywhere in the text, so one keyword such as "password"
     * suppresses the whole value.
     */
    private static final Pattern SECRET = Pattern.compile(
            "(?i)(bearer\\s+|password|passwd|installation[_ -]?key|authorization|access[_ -]?token|refresh[_ -]?token|client[_ -]?secret|private.key|BEGIN.*PRIVATE|seed.?key|security.?access|license.?payload|licence.?payload|certificate.?payload)");
    /**
     * Matches a run of 20 or more hex digits, or 10 or more hex byte pairs separated by spaces or
     * colons, such as "0a 1b 2c 3d 4e 5f 60 71 82 93".
     */
    private static final Pattern RAW_LOG = Pattern.compile("(?i)(?:[a-f0-9]{20,}|(?:[a-f0-9]{2}[ :]){9,}[a-f0-9]{2})");

    private ElvatroTracePolicy() {}

    /**
     * Characters outside letters, digits and _.:/- become underscores and the result is cut to 64
     * characters, so "ECU read #2" becomes "ECU_read__2".
     */
    public static String label(String value) {
        if (value == null || value.isEmpty()) return "unknown";
        if (SECRET.matcher(value).find()) return "sensitive";
        value = value.replaceAll("[^A-Za-z0-9_.:/-]", "_");
        return value.substring(0, Math.min(64, value.length()));
    }

    public static String data(String event, String message, String data) {
        data = data == null ? "" : data;
        String combined = (event == null ? "" : event) + " " + (message == null ? "" : message);
        if (SECRET.matcher(data).find() || SECRET.matcher(combined).find()) {
            return "[sensitive material omitted]";
        }
        // The hex-dump check applies only when event or message mentions logcat or the event is
        // telemetry.
        if (combined.toLowerCase(Locale.ROOT).contains("logcat") || "telemetry".equalsIgnoreCase(event)) {
            if (RAW_LOG.matcher(data).find()) return "[raw log payload omitted]";
        }
        // Keeps 19,968 characters and adds the 29-character marker, so a cut payload is 19,997
        // characters, just under MAX_DATA.
        if (data.length() > MAX_DATA) {
            data = data.substring(0, MAX_DATA - 32) + " [truncated at capture limit]";
        }
        // Masks 17-character words made of digits and capital letters other than I, O and Q;
        // lowercase text is not matched.
        data = data.replaceAll("\\b[A-HJ-NPR-Z0-9]{17}\\b", "[VIN omitted]");
        return data;
    }

    public static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20 || Character.isSurrogate(c)) out.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                    else out.append(c);
            }
        }
        return out.append('"').toString();
    }

    /**
     * An event needs an id; a null uploadId accepts any such event, otherwise the ids must be
     * equal.
     */
    public static boolean acceptsSession(String uploadId, String eventId) {
        return eventId != null && (uploadId == null || uploadId.equals(eventId));
    }

    /**
     * Doubles from 30 s per failure: counts 0 or 1 give 30 s, 3 gives 120 s, 5 gives 480 s, and 6
     * or more would give 960 s but are capped at 900 s.
     */
    public static long retryDelay(int failureCount) {
        long delay = 30_000L << Math.min(5, Math.max(0, failureCount - 1));
        return Math.min(15 * 60_000L, delay);
    }
}
