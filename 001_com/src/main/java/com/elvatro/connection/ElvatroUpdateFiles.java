/*
 * Frees space in an app update storage area and returns how many bytes it deleted. apks removes
 * downloaded APK files, including partial ones, that are no newer than the installed version or
 * that are not the target. cache removes hash-named bundle files that are over a day old, oldest
 * first, and also removes young ones while the total exceeds 256 MiB. olderVersions deletes whole
 * version directories below the current one unless they are kept. Every deletion first checks with
 * plainChild that the entry resolves to parent/name, so entries that resolve elsewhere are skipped
 * or abort the removal.
 */
package com.elvatro.connection;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ElvatroUpdateFiles {
    private static final Pattern APK = Pattern.compile("(?:MOTRA|TAVOLON)-([0-9]+)\\.apk(?:\\.part|\\.download)?");
    private static final long DAY = 24L * 60L * 60L * 1000L;
    private static final long CACHE_LIMIT = 256L * 1024L * 1024L;

    public static long apks(File directory, int installed, Integer target) throws IOException {
        if (!directory.exists()) return 0;
        long deleted = 0;
        for (File file : children(directory)) {
            Matcher match = APK.matcher(file.getName());
            if (!match.matches() || !plainChild(directory, file) || !file.isFile()) continue;
            long version;
            try {
                // A digit run too long for a long throws here; such files are skipped and left in
                // place.
                version = Long.parseLong(match.group(1));
            } catch (NumberFormatException ignored) {
                continue;
            }
            // A file is kept only if it is newer than the installed version and matches the
            // target, when one is given: with installed 40 and no target, 41 stays and 40 goes;
            // with target 42, 41 goes and 42 stays.
            if (version > installed && (target == null || version == target.longValue())) continue;
            // The length is read before deleting because a deleted file reports 0.
            long bytes = file.length();
            if (file.delete()) deleted += bytes;
        }
        return deleted;
    }

    public static long cache(File directory, long now) throws IOException {
        if (!directory.exists()) return 0;
        ArrayList<File> bundles = new ArrayList<>();
        long total = 0;
        for (File file : children(directory)) {
            if (plainChild(directory, file) && file.isFile() && file.getName().matches("[a-f0-9]{64}\\.(part|bundle)")) {
                bundles.add(file);
                total += file.length();
            }
        }
        // Sorting oldest first makes the size limit evict the oldest bundles first.
        bundles.sort(Comparator.comparingLong(File::lastModified));
        long deleted = 0;
        for (File file : bundles) {
            // A bundle survives only if it is at most one day old and the running total is within
            // the limit: with 300 MiB cached, the oldest files are removed until the total is at
            // most 256 MiB.
            if (now - file.lastModified() <= DAY && total <= CACHE_LIMIT) continue;
            long bytes = file.length();
            if (file.delete()) {
                deleted += bytes;
                total -= bytes;
            }
        }
        return deleted;
    }

    public static long olderVersions(File vuManualsDirectory, String current, Set<String> keep) throws IOException {
        // Unless current has the form V1.2 and exists as a directory, nothing is deleted, so the
        // running version is never treated as removable.
        if (!current.matches("V[0-9]+(?:\\.[0-9]+)+") || !new File(vuManualsDirectory, current).isDirectory()) return 0;
        long deleted = 0;
        for (File entry : children(vuManualsDirectory)) {
            String name = entry.getName();
            Matcher version = Pattern.compile("(V[0-9]+(?:\\.[0-9]+)+)(?:\\.motra-new|\\.motra-old)?").matcher(name);
            // Suffixed staging names use their base version, and equal or newer versions are
            // always left alone.
            if (!version.matches() || keep.contains(version.group(1)) || compare(version.group(1), current) >= 0) continue;
            if (plainChild(vuManualsDirectory, entry)) {
                // The size is summed before removal; a link found inside throws before any of this
                // entry is deleted.
                long bytes = treeBytes(entry);
                removeTree(entry);
                deleted += bytes;
            }
        }
        return deleted;
    }

    /**
     * Compares the dotted numbers after the leading letter with BigInteger, treating missing parts
     * as zero: V1.10 is after V1.9, and V1.2 equals V1.2.0. Both strings must match the version
     * pattern, or parsing throws.
     */
    static int compare(String left, String right) {
        String[] a = left.substring(1).split("\\.");
        String[] b = right.substring(1).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            BigInteger av = i < a.length ? new BigInteger(a[i]) : BigInteger.ZERO;
            BigInteger bv = i < b.length ? new BigInteger(b[i]) : BigInteger.ZERO;
            int order = av.compareTo(bv);
            if (order != 0) return order;
        }
        return 0;
    }

    /**
     * listFiles returns null on an I/O error or for a non-directory; turning that into an
     * exception stops callers from treating an unreadable directory as empty.
     */
    private static File[] children(File directory) throws IOException {
        File[] children = directory.listFiles();
        if (children == null) throw new IOException("Updateablage nicht lesbar.");
        return children;
    }

    /**
     * Symbolic links and similar redirections produce a canonical path that differs from
     * parent/name and fail this test.
     */
    private static boolean plainChild(File parent, File child) throws IOException {
        return child.getCanonicalFile().equals(new File(parent.getCanonicalFile(), child.getName()));
    }

    private static long treeBytes(File entry) throws IOException {
        if (!plainChild(entry.getParentFile(), entry)) throw new IOException("Unerwartete Verknüpfung im alten Programmstand.");
        long total = entry.isFile() ? entry.length() : 0;
        if (entry.isDirectory()) for (File child : children(entry)) total += treeBytes(child);
        return total;
    }

    /**
     * Children go first because File.delete cannot remove a non-empty directory; a failure throws
     * and may leave part of the tree behind.
     */
    private static void removeTree(File entry) throws IOException {
        if (entry.isDirectory()) for (File child : children(entry)) removeTree(child);
        if (!entry.delete()) throw new IOException("Alter Programmstand kann nicht entfernt werden.");
    }
}
