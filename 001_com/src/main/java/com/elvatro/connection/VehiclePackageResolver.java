/*
 * Resolves a requested program path to one package listed in a Properties manifest and checks that
 * its required files and language files exist on external storage. It then verifies the package
 * libraries against SHA-256 hashes from the manifest and copies changed libraries into a cache
 * directory. The constructor validates the manifest and indexes its entries by path. resolve
 * returns a Selection carrying the entry's key prefix, which verify and synchronize use to find
 * the library list and hashes. synchronize verifies first, stages every copy beside its target,
 * and only then renames the copies into place, undoing committed renames on failure. Every file
 * path is canonicalized and must stay below its storage directory.
 */
package com.elvatro.connection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/** Maps a requested program path to a local vehicle package from the manifest,
 * verifies its library hashes and stages the libraries into the native cache. */
public final class VehiclePackageResolver {
    /**
     * Separates the storage root from the vehicle-relative part; a program path looks like
     * ".../DIAGNOSTIC/VEHICLES/GROUP/V1.2".
     */
    private static final String MARKER = "/DIAGNOSTIC/VEHICLES/";
    public interface Trace { void event(String message); }
    /**
     * code is a short category such as "path", "unknown", "missing", "integrity", "cache" or
     * "selection_changed", which callers can branch on instead of parsing the message.
     */
    public static final class PackageFailure extends IOException {
        public final String code;
        PackageFailure(String code, String message) { super(message); this.code = code; }
    }
    /**
     * key is the manifest path in "GROUP/Vx.y" form, and path is "/" + source prefix + key + "/".
     * prefix and entry are private, so only this class can turn a Selection back into files and
     * manifest keys.
     */
    public static final class Selection {
        public final String path;
        public final String language;
        public final String key;
        private final String prefix;
        private final String entry;
        Selection(String path, String language, String key, String prefix, String entry) {
            this.path = path; this.language = language; this.key = key;
            this.prefix = prefix; this.entry = entry;
        }
    }

    /**
     * Both are stored canonical, so the prefix test in within compares canonical paths on both
     * sides.
     */
    private final File external, cache;
    private final Trace trace;
    private final Properties manifest = new Properties();
    /**
     * Maps each manifest path, for example "GROUP/V1.2", to its key prefix, for example "p.3.".
     * Insertion order follows the manifest, and the stable version sort in resolve keeps that
     * order for equal versions.
     */
    private final Map<String, String> entries = new LinkedHashMap<>();
    private final String sourcePrefix;

    public VehiclePackageResolver(File external, File cache, InputStream manifest, Trace trace) throws IOException {
        this.external = external.getCanonicalFile();
        this.cache = cache.getCanonicalFile();
        // Wraps the caller's listener so that a RuntimeException thrown while tracing cannot abort
        // loading, resolving or caching.
        this.trace = event -> {
            try {
                trace.event(event);
            } catch (RuntimeException ignored) {
            }
        };
        this.trace.event("PACKAGE_STORAGE external=" + this.external + " cache=" + this.cache);
        this.manifest.load(manifest);
        // Only schema "1" is accepted; a missing schema property also fails here.
        if (!"1".equals(this.manifest.getProperty("schema"))) throw new IOException("Unknown vehicle manifest");
        sourcePrefix = sourcePrefix(this.manifest.getProperty("source_prefix", ""));
        // A missing or non-numeric count makes parseInt throw NumberFormatException rather than
        // IOException.
        int count = Integer.parseInt(this.manifest.getProperty("count"));
        for (int i = 0; i < count; i++) {
            String entry = "p." + i + ".";
            String path = this.manifest.getProperty(entry + "path");
            // An entry without a path, or a path already indexed, rejects the whole manifest with
            // the same message.
            if (path == null || entries.put(path, entry) != null) throw new IOException("Duplicate vehicle package");
        }
    }

    /**
     * Returns the prefix without a leading slash and with one trailing slash. Example:
     * "storage//DIAGNOSTIC/VEHICLES/" collapses to "storage/DIAGNOSTIC/VEHICLES", is checked as
     * "/storage/DIAGNOSTIC/VEHICLES/", and returns "storage/DIAGNOSTIC/VEHICLES/". The default ""
     * fails because the value is empty.
     */
    private static String sourcePrefix(String prefix) throws IOException {
        String value = normalizedPath(prefix).replaceFirst("^/+", "").replaceFirst("/+$", "");
        String full = "/" + value + "/";
        // The indexOf test requires MARKER to occur only once, at the very end, so
        // "/A/DIAGNOSTIC/VEHICLES/DIAGNOSTIC/VEHICLES/" is rejected.
        if (value.isEmpty() || !full.endsWith(MARKER)
                || full.indexOf(MARKER) != full.length() - MARKER.length()) {
            throw new PackageFailure("path", "Invalid trusted package root");
        }
        return value + "/";
    }

    /**
     * Splits a pipe-separated manifest list; a missing or empty property gives an empty array, so
     * loops over it run zero times.
     */
    private String[] values(String key) {
        String value = manifest.getProperty(key, "");
        return value.isEmpty() ? new String[0] : value.split("\\|");
    }

    /**
     * Canonicalizing resolves "..", "." and symbolic links before the check. The result must lie
     * strictly below directory, because the separator is appended, so value resolving to directory
     * itself is rejected. directory must already be canonical; callers pass external, cache, or a
     * result of this method.
     */
    private File within(File directory, String value) throws IOException {
        File result = new File(directory, value).getCanonicalFile();
        if (!result.getPath().startsWith(directory.getPath() + File.separator)) {
            throw new PackageFailure("path", "Path outside package storage");
        }
        return result;
    }

    /**
     * Rejects null and backslashes, collapses slash runs and forbids "." or ".." segments. Empty
     * segments from leading or trailing slashes pass.
     */
    private static String normalizedPath(String path) throws IOException {
        if (path == null || path.indexOf('\\') >= 0) throw new PackageFailure("path", "Invalid package path");
        String value = path.replaceAll("/+", "/");
        for (String part : value.split("/")) if (part.equals(".") || part.equals("..")) {
            throw new PackageFailure("path", "Relative path component");
        }
        return value;
    }

    /**
     * Returns the program group between MARKER and the version. Example:
     * "/x/DIAGNOSTIC/VEHICLES/E1 X/V2.10/" loses its trailing slash, leaves "E1 X/V2.10", and
     * returns "E1 X". The version needs at least one dot, so "V2" fails. slash < 1 requires a
     * non-empty group, and the first MARKER occurrence is used.
     */
    public static String groupForPath(String path) throws IOException {
        String value = normalizedPath(path).replaceFirst("/+$", "");
        int marker = value.indexOf(MARKER);
        if (marker < 0) throw new PackageFailure("path", "Missing vehicle root");
        String relative = value.substring(marker + MARKER.length());
        int slash = relative.lastIndexOf('/');
        if (slash < 1 || !relative.substring(slash + 1).matches("V[0-9]+(?:\\.[0-9]+)+")) {
            throw new PackageFailure("path", "Missing package version");
        }
        String group = relative.substring(0, slash);
        if (!group.matches("[A-Z0-9_]+(?:[ /][A-Z0-9_]+)*")) {
            throw new PackageFailure("path", "Invalid program group");
        }
        return group;
    }

    /**
     * Absolute paths under the external storage lose that prefix, and other paths are treated as
     * already relative. Leading and trailing slashes are trimmed. The within call is made only for
     * its exception: the path must stay below external storage, so an empty result, which resolves
     * to external itself, fails.
     */
    private String relativePath(String path) throws IOException {
        String value = normalizedPath(path);
        String logical = value.startsWith(external.getPath() + "/")
                ? value.substring(external.getPath().length()) : value;
        logical = logical.replaceFirst("^/+", "").replaceFirst("/+$", "");
        for (String part : logical.split("/")) {
            if (part.equals(".") || part.equals("..")) {
                throw new PackageFailure("path", "Relative path component");
            }
        }
        within(external, logical);
        return logical;
    }

    /**
     * Resolves a path to the first usable candidate package and its first usable language.
     * Otherwise it throws PackageFailure: "path" for a malformed request, "unknown" when the group
     * has no entry, and "missing" when no candidate is complete.
     */
    public Selection resolve(String path, String primary, String fallback) throws IOException {
        trace.event("PACKAGE_RESOLVE_REQUEST path=" + path + " language=" + primary
                + " ui_language=" + fallback);
        String relative = relativePath(path);
        // The source-prefix restriction applies only when the manifest sets strict_source_prefix
        // to "true", matched without regard to case.
        if (Boolean.parseBoolean(manifest.getProperty("strict_source_prefix", "false"))
                && !relative.startsWith(sourcePrefix)) {
            throw new PackageFailure("selection_changed",
                    "Requested program belongs to a different VCI storage root");
        }
        trace.event("PACKAGE_PATH_NORMALIZED requested=" + path + " relative=" + relative);
        // Prepending "/" lets MARKER match a relative path that begins directly with
        // "DIAGNOSTIC/".
        int markerIndex = ("/" + relative).indexOf(MARKER);
        if (markerIndex < 0) throw new PackageFailure("path", "Missing vehicle root");
        // local has the same "GROUP/Vx.y" form as the entry keys, so it can be looked up directly.
        String local = ("/" + relative).substring(markerIndex + MARKER.length());
        int slash = local.lastIndexOf('/');
        if (slash < 1 || !local.substring(slash + 1).matches("V[0-9]+(?:\\.[0-9]+)+"))
            throw new PackageFailure("path", "Missing package version");
        String group = groupForPath("/" + relative);
        // Candidate order is the manifest's preferred version, then the requested version, then
        // the group's other versions, newest first. Example: preferred V1.2, request V1.0, entries
        // V1.0, V1.2 and V2.0 give [G/V1.2, G/V1.0, G/V2.0]. A preferred version without an entry
        // is skipped in the loop below.
        String preferred = manifest.getProperty("preferred." + group);
        List<String> candidates = new ArrayList<>();
        if (preferred != null) candidates.add(group + "/" + preferred);
        if (entries.containsKey(local) && !candidates.contains(local)) candidates.add(local);
        List<String> same = new ArrayList<>();
        for (String key : entries.keySet()) {
            // Entry keys are split at their last slash, so each key is expected to contain one.
            String candidateGroup = key.substring(0, key.lastIndexOf('/'));
            if (candidateGroup.equals(group) && !candidates.contains(key)) same.add(key);
        }
        // Swapping the arguments sorts in descending order, with numeric parts compared as
        // numbers, so V2.10 comes before V2.9.
        Collections.sort(same, (first, second) -> compareVersions(second, first));
        candidates.addAll(same);
        if (candidates.isEmpty()) throw new PackageFailure("unknown", "No indexed package for " + group);

        // An empty language or one containing "#" falls back to the second language. If that is
        // null, "EN" is used.
        String requested = primary == null ? "" : primary.toUpperCase(Locale.ROOT);
        if (requested.contains("#") || requested.isEmpty()) {
            requested = fallback == null ? "EN" : fallback.toUpperCase(Locale.ROOT);
        }
        List<String> problems = new ArrayList<>();
        for (String candidate : candidates) {
            String entry = entries.get(candidate);
            if (entry == null) continue;
            File directory = within(external, sourcePrefix + candidate);
            trace.event("PACKAGE_CANDIDATE path=" + directory + " exists=" + directory.exists()
                    + " directory=" + directory.isDirectory());
            // Every required file must exist and be non-empty; otherwise the first failing name is
            // recorded as "key:file" and the next candidate is tried.
            String missing = firstMissing(directory, values(entry + "required"));
            if (missing != null) {
                problems.add(candidate + ":" + missing);
                continue;
            }
            // Languages are tried as the requested one, then EN, then the rest in manifest order.
            // Example: list "DE,EN" with request "FR" tries EN and then DE. A language without a
            // file list passes at once, because firstMissing returns null for an empty array.
            List<String> available = Arrays.asList(manifest.getProperty(entry + "languages", "").split(","));
            List<String> languages = new ArrayList<>();
            if (available.contains(requested)) languages.add(requested);
            if (available.contains("EN") && !languages.contains("EN")) languages.add("EN");
            for (String item : available) if (!item.isEmpty() && !languages.contains(item)) languages.add(item);
            for (String language : languages) if (firstMissing(directory, values(entry + "language." + language)) == null) {
                String absent = manifest.getProperty(entry + "declaredAbsent", "");
                if (!absent.isEmpty()) {
                    trace.event("PACKAGE_DECLARED_FILES_ABSENT_IN_SOURCE " + candidate + " " + absent);
                }
                if (!candidate.equals(local)) {
                    trace.event("PACKAGE_VERSION_RESOLVED " + local + " -> " + candidate);
                }
                if (!language.equals(requested)) {
                    trace.event("PACKAGE_LANGUAGE_RESOLVED " + candidate + " " + requested + " -> " + language);
                }
                trace.event("PACKAGE_RESOLVED path=" + directory + " key=" + candidate
                        + " language=" + language);
                return new Selection("/" + sourcePrefix + candidate + "/", language,
                        candidate, sourcePrefix, entry);
            }
            // Reached only when no listed language has all of its files.
            problems.add(candidate + ":language files");
        }
        // If no candidate had a manifest entry, problems is empty and the message lists nothing
        // after the colon.
        throw new PackageFailure("missing", "Incomplete local package: " + String.join(", ", problems));
    }

    /**
     * The +2 skips "/V", missing parts count as 0, so V1.2 equals V1.2.0, and V2.10 beats V2.9
     * because 10 > 9. A part that is not a number throws NumberFormatException.
     */
    private static int compareVersions(String first, String second) {
        String[] a = first.substring(first.lastIndexOf('/') + 2).split("\\.");
        String[] b = second.substring(second.lastIndexOf('/') + 2).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            int result = Integer.compare(x, y);
            if (result != 0) return result;
        }
        return 0;
    }

    /**
     * Returns the first listed name that is absent, not a regular file or zero bytes long, or null
     * when all pass. Each name goes through within, so a listed name cannot point outside
     * directory.
     */
    private String firstMissing(File directory, String[] values) throws IOException {
        for (String value : values) {
            File file = within(directory, value);
            boolean present = file.isFile();
            long length = file.length();
            trace.event("PACKAGE_FILE_CHECK path=" + file + " file=" + present + " size=" + length);
            if (!present || length == 0)
                return value;
        }
        return null;
    }

    /**
     * isInterrupted does not clear the flag, so code further up still sees the interruption after
     * this exception.
     */
    private static void checkInterrupted() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("Package preparation cancelled");
        }
    }

    /**
     * Reads in 64 KiB blocks, checking for interruption after each read, and returns 64 lowercase
     * hex characters.
     */
    public static String hash(File file) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[65536];
            try (InputStream input = new FileInputStream(file)) {
                int read;
                while ((read = input.read(buffer)) != -1) {
                    checkInterrupted();
                    digest.update(buffer, 0, read);
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte value : digest.digest()) hex.append(String.format(Locale.ROOT, "%02x", value & 255));
            return hex.toString();
        } catch (NoSuchAlgorithmException exception) {
            throw new IOException(exception);
        }
    }

    /**
     * Each listed library needs a manifest hash that equals the SHA-256 of the source file. A
     * missing hash fails without the file being read. An empty library list passes.
     */
    public void verify(Selection selection) throws IOException {
        File directory = within(external, selection.prefix + selection.key);
        for (String library : values(selection.entry + "libraries")) {
            String expected = manifest.getProperty(selection.entry + "hash." + library);
            File file = within(directory, library);
            trace.event("PACKAGE_HASH_START path=" + file + " expected_sha256=" + expected);
            String sha = expected == null ? null : hash(file);
            trace.event("PACKAGE_HASH_RESULT path=" + file + " size=" + file.length()
                    + " sha256=" + sha + " matches=" + (expected != null && expected.equals(sha)));
            if (expected == null || !expected.equals(sha)) {
                throw new PackageFailure("integrity", selection.key + "/" + library);
            }
        }
        trace.event("PACKAGE_SOURCE_VERIFIED " + selection.key);
    }

    /**
     * The lock is on the class, so synchronize calls from every instance in the process run one at
     * a time and cannot interleave renames in a shared cache.
     */
    public int synchronize(Selection selection) throws IOException {
        synchronized (VehiclePackageResolver.class) {
            return synchronizeLocked(selection);
        }
    }

    /**
     * Returns how many libraries were replaced; 0 means every cached copy already matched.
     */
    private int synchronizeLocked(Selection selection) throws IOException {
        checkInterrupted();
        // Verifying first ensures every listed library has a non-null expected hash, so the
        // expected.equals calls below cannot meet null.
        verify(selection);
        File source = within(external, selection.prefix + selection.key);
        File destination = within(cache, selection.prefix + selection.key);
        trace.event("PACKAGE_CACHE_TARGET source=" + source + " destination=" + destination);
        if (!destination.isDirectory() && !destination.mkdirs()) {
            throw new PackageFailure("cache", "Cannot create native cache");
        }
        List<File[]> staged = new ArrayList<>();
        // The random suffix keeps temporary and backup names from colliding with files left by
        // other runs.
        String token = ".elvatro-" + UUID.randomUUID();
        int committed = 0;
        try {
            for (String library : values(selection.entry + "libraries")) {
                File target = within(destination, library);
                String expected = manifest.getProperty(selection.entry + "hash." + library);
                String existing = target.isFile() ? hash(target) : null;
                trace.event("PACKAGE_CACHE_CHECK path=" + target + " size=" + target.length()
                        + " sha256=" + existing + " expected_sha256=" + expected
                        + " current=" + expected.equals(existing));
                // A cached copy whose hash already matches is neither staged nor touched.
                if (expected.equals(existing)) continue;
                File temporary = within(destination, library + token);
                File old = within(destination, library + token + ".old");
                // Each staged triple is target, temporary copy and backup, in that order; the
                // commit and rollback loops rely on these positions.
                staged.add(new File[]{target, temporary, old});
                trace.event("PACKAGE_CACHE_COPY source=" + within(source, library)
                        + " temp=" + temporary + " destination=" + target);
                try (InputStream input = new FileInputStream(within(source, library));
                     FileOutputStream output = new FileOutputStream(temporary)) {
                    byte[] buffer = new byte[65536]; int read;
                    while ((read = input.read(buffer)) != -1) {
                        checkInterrupted();
                        output.write(buffer, 0, read);
                    }
                    // Syncing flushes the copy to disk before it is hashed and later renamed over
                    // the target.
                    output.getFD().sync();
                }
                // Hashing again catches a source that changed between verify and the copy.
                String temporarySha = hash(temporary);
                trace.event("PACKAGE_CACHE_STAGED path=" + temporary + " size=" + temporary.length()
                        + " sha256=" + temporarySha + " matches=" + expected.equals(temporarySha));
                if (!expected.equals(temporarySha)) {
                    throw new PackageFailure("cache", "Staged runtime differs: " + library);
                }
            }
            // Commit starts only after every copy has been staged and checked. A failure before
            // this point leaves every target unchanged.
            checkInterrupted();
            for (File[] item : staged) {
                File target = item[0], temporary = item[1], old = item[2];
                // The old target is moved to its backup name first. If the new file then cannot be
                // renamed in, the backup is moved back before failing.
                if (target.exists() && !target.renameTo(old))
                    throw new PackageFailure("cache", "Cannot preserve prior runtime");
                if (!temporary.renameTo(target)) {
                    if (old.exists() && !old.renameTo(target))
                        throw new PackageFailure("cache", "Cache rollback failed");
                    throw new PackageFailure("cache", "Cannot commit runtime");
                }
                ++committed;
                trace.event("PACKAGE_CACHE_COMMITTED path=" + target + " size=" + target.length());
            }
            // committed equals staged.size() here, so the backups are removed as well.
            for (File[] item : staged) {
                item[1].delete();
                if (committed == staged.size()) item[2].delete();
            }
            trace.event("PACKAGE_CACHE_READY " + selection.key + " changed=" + committed);
            return committed;
        } catch (IOException failure) {
            trace.event("PACKAGE_CACHE_FAILED type=" + failure.getClass().getSimpleName()
                    + " reason=" + failure.getMessage() + " committed=" + committed);
            // Undoes committed renames newest first: the new target is deleted and any backup is
            // renamed back. Each item that cannot be restored is attached to the original
            // exception as a suppressed IOException.
            for (int i = committed - 1; i >= 0; --i) {
                File[] item = staged.get(i);
                if (!item[0].delete() || (item[2].exists() && !item[2].renameTo(item[0]))) {
                    failure.addSuppressed(new IOException("Cache rollback failed: "
                            + item[0].getName()));
                }
            }
            throw failure;
        } finally {
            // Temporary copies are always removed. Backups are removed only when every staged file
            // was committed, so after a partial failure any backup not renamed back stays on disk.
            for (File[] item : staged) {
                item[1].delete();
                if (committed == staged.size()) item[2].delete();
            }
        }
    }
}
