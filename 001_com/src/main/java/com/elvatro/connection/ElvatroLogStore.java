package com.elvatro.connection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * Local log kept in hourly files ("log-<hour>.txt") of one directory, each line written as
 * "<13-digit epoch ms> <redacted text>". Lines live 24 hours; the directory is held under its byte
 * limit by dropping the oldest files. Other files in the directory are left alone.
 */
public final class ElvatroLogStore {
    private static final long DAY = 24L * 60L * 60L * 1000L;
    private static final long HOUR = 60L * 60L * 1000L;
    private static final Pattern FILE = Pattern.compile("log-[0-9]+\\.txt");
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    private static final Pattern SECRET = Pattern.compile(
            "(?i)\\b(token|password|passwd|secret|authorization|bearer|signature|session|key|seed)"
                    + "(\"?\\s*[:=]\\s*\"?|\\s+)[^\\s\",;&}]+");
    private static final Pattern LONG_HEX = Pattern.compile("\\b[0-9A-Fa-f]{32,}\\b");

    private final File directory;
    private final long limit;

    public ElvatroLogStore(File directory, long limit) {
        this.directory = directory;
        this.limit = limit;
    }

    /** Hides e-mail addresses, credentials and long keys before text is stored or sent. */
    public static String redact(String text) {
        if (text == null) return "";
        String value = EMAIL.matcher(text).replaceAll("<email>");
        value = SECRET.matcher(value).replaceAll("$1$2<redacted>");
        return LONG_HEX.matcher(value).replaceAll("<hex>");
    }

    /** Appends one redacted line stamped with now; line breaks inside the text become spaces. */
    public synchronized void append(String line, long now) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) throw new IOException("log directory");
        String record = now + " " + redact(String.valueOf(line)).replace('\r', ' ').replace('\n', ' ') + "\n";
        File file = new File(directory, "log-" + (now / HOUR) + ".txt");
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(record.getBytes(StandardCharsets.UTF_8));
        }
        if (total() > limit) prune(now);
    }

    /** Deletes files whose hour ended over 24 hours ago, then the oldest while over the limit. */
    public synchronized void prune(long now) {
        File[] files = files();
        long total = 0;
        for (File file : files) total += file.length();
        for (int index = 0; index < files.length; index++) {
            File file = files[index];
            boolean expired = (hour(file) + 1) * HOUR <= now - DAY;
            // The newest file stays even when it alone is over the limit; its lines are the tail.
            boolean over = total > limit && index < files.length - 1;
            long bytes = file.length();
            if ((expired || over) && file.delete()) total -= bytes;
        }
    }

    /** Newest lines of the last 24 hours, oldest first, in at most budget characters. */
    public synchronized String snapshot(long now, int budget) throws IOException {
        if (budget <= 0) return "";
        File[] files = files();
        ArrayList<String> lines = new ArrayList<>();
        int used = 0;
        for (int index = files.length - 1; index >= 0 && used < budget; index--) {
            String[] content = read(files[index]).split("\n");
            for (int line = content.length - 1; line >= 0; line--) {
                String value = content[line];
                if (value.length() < 14) continue;
                long time;
                try { time = Long.parseLong(value.substring(0, 13)); }
                catch (NumberFormatException ignored) { continue; }
                if (time < now - DAY || time > now + HOUR) continue;
                if (used + value.length() + 1 > budget) { used = budget; break; }
                lines.add(value);
                used += value.length() + 1;
            }
        }
        StringBuilder out = new StringBuilder();
        for (int index = lines.size() - 1; index >= 0; index--) out.append(lines.get(index)).append('\n');
        return out.toString();
    }

    private long total() {
        long total = 0;
        for (File file : files()) total += file.length();
        return total;
    }

    /** The store's own files, oldest hour first. */
    private File[] files() {
        File[] files = directory.listFiles(file -> file.isFile() && FILE.matcher(file.getName()).matches());
        if (files == null) return new File[0];
        Arrays.sort(files, Comparator.comparingLong(ElvatroLogStore::hour));
        return files;
    }

    private static long hour(File file) {
        String name = file.getName();
        return Long.parseLong(name.substring(4, name.length() - 4));
    }

    private static String read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) Math.min(file.length(), Integer.MAX_VALUE - 8)];
            int offset = 0, read;
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) > 0) offset += read;
            return new String(bytes, 0, offset, StandardCharsets.UTF_8);
        }
    }
}
