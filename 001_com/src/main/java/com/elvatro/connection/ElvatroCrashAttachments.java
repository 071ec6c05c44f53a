/*
 * Builds one bounded text block from recent crash report files in the app's runtime-failures
 * folder. The file name's leading number is used as a timestamp to order reports newest first and
 * to keep only those from the last 24 hours. Each report is read up to a cap and passed through
 * ElvatroLogStore.redact before it is added. The result holds at most three reports and stays near
 * LIMIT characters. It is empty when nothing qualifies or on any I/O error.
 */
package com.elvatro.connection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Bounds and redacts recent local crash reports. */
public final class ElvatroCrashAttachments {
    private static final int LIMIT = 12000;
    private ElvatroCrashAttachments() {}

    public static String snapshot(File filesDir, long now) {
        if (filesDir == null) return "";
        try {
            File failures = new File(filesDir, "runtime-failures");
            // The folder is rejected if its canonical path does not sit directly under the
            // canonical files directory, for example when it is a link to somewhere else.
            if (!failures.getCanonicalFile().equals(
                new File(filesDir.getCanonicalFile(), "runtime-failures"))) return "";
            File[] files = failures.listFiles(file -> file.isFile() &&
                file.getName().matches("[0-9]{1,19}-[0-9]+\\.txt"));
            if (files == null) return "";
            // Names whose number cannot be parsed get Long.MIN_VALUE, so they sort last and then
            // fail the age check.
            Arrays.sort(files, (a, b) -> Long.compare(timestamp(b), timestamp(a)));
            StringBuilder output = new StringBuilder();
            int reports = 0;
            for (File file : files) {
                long at = timestamp(file);
                // Reports older than 24 hours, or more than 60 seconds in the future, are skipped,
                // as is any file that resolves outside the folder.
                if (at <= now - 86_400_000L || at > now + 60_000L ||
                    !file.getCanonicalFile().getParentFile().equals(failures.getCanonicalFile())) continue;
                String text;
                try (Reader reader = new InputStreamReader(new FileInputStream(file),
                    StandardCharsets.UTF_8)) {
                    StringBuilder report = new StringBuilder();
                    char[] chunk = new char[1024]; int total = 0;
                    // At most 65536 characters are read per file, because each read is limited to
                    // the room left in that cap.
                    while (report.length() < 65536 && (total = reader.read(chunk, 0,
                        Math.min(chunk.length, 65536 - report.length()))) != -1)
                        report.append(chunk, 0, total);
                    text = ElvatroLogStore.redact(report.toString());
                } catch (IOException unreadable) {
                    // An unreadable report is skipped, not fatal.
                    continue;
                }
                if (text.trim().isEmpty()) continue;
                if (output.length() == 0)
                    output.append("ZENREDOR saved crash reports (24h; newest first):\n");
                output.append("Crash ").append(file.getName()).append(":\n");
                // Each report gets at most 3900 characters, and 32 are held back for the
                // truncation marker. With 11000 characters already written, room is min(3900,
                // 12000 - 11000 - 32) = 968.
                int room = Math.min(3900, LIMIT - output.length() - 32);
                if (room <= 0) break;
                output.append(text, 0, Math.min(room, text.length()));
                if (text.length() > room) output.append("\n[crash report truncated]");
                output.append('\n');
                if (++reports == 3) break;
            }
            return output.toString();
        } catch (IOException ignored) { return ""; }
    }

    /**
     * The timestamp is the digits before the first dash. A 19-digit value above Long.MAX_VALUE
     * fails to parse and yields Long.MIN_VALUE.
     */
    private static long timestamp(File file) {
        try {
            return Long.parseLong(file.getName().split("-", 2)[0]);
        } catch (RuntimeException error) { return Long.MIN_VALUE; }
    }
}
