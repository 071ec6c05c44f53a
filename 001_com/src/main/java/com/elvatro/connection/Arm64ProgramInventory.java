/*
 * Finds which of two fixed diagnosis package directories exist under the given files directory and
 * reads the version each one's Diag.ini declares. inspect(File) creates one Result, and the
 * per-group overload adds to it in GROUPS order. A group with neither Diag.ini nor libDiag.so is
 * left out of both lists. A group whose version is missing, invalid or unreadable goes to
 * unversionedPackages. Any other group becomes an Entry that is marked "incomplete" unless both
 * files exist.
 */
package com.elvatro.connection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reports which diagnosis packages are present and the version their Diag.ini declares. */
final class Arm64ProgramInventory {
    private static final String[] GROUPS = {"DEMO", "EOBD"};
    /**
     * Matches the whole trimmed line, and the lazy capture drops trailing blanks, so "Version =
     * V2.10" captures "V2.10".
     */
    private static final Pattern VERSION_LINE = Pattern.compile("Version\\s*=\\s*(.*?)\\s*");
    /**
     * Needs "V" and at least two dot-separated number parts: "V2.10" and "V1.0.3" pass, "V2" and
     * "v2.1" do not.
     */
    private static final Pattern VERSION = Pattern.compile("V[0-9]+(?:\\.[0-9]+)+");

    final static class Entry { final String group, version, state; Entry(String g,String v,String s){group=g;version=v;state=s;} }
    final static class Result { final List<Entry> packages = new ArrayList<>(); final List<String> unversionedPackages = new ArrayList<>(); }
    private Arm64ProgramInventory() {}

    static Result inspect(File filesDir) {
        Result result = new Result();
        for (String group : GROUPS) inspect(filesDir, group, result);
        return result;
    }

    private static void inspect(File filesDir, String group, Result result) {
        // For group "EOBD" this resolves to eobd-session/Diagnosis/Europe/EOBD under filesDir.
        File directory = new File(filesDir, group.toLowerCase(Locale.ROOT) + "-session/Diagnosis/Europe/" + group);
        File ini = new File(directory, "Diag.ini");
        File library = new File(directory, "libDiag.so");
        boolean present = ini.isFile(), binary = library.isFile();
        if (!present && !binary) return;
        // Without Diag.ini the version stays null, so a directory holding only libDiag.so is
        // listed as unversioned rather than incomplete.
        String version = present ? readVersion(ini, group) : null;
        if (version == null) result.unversionedPackages.add(group);
        else result.packages.add(new Entry(group, version, present && binary ? "present" : "incomplete"));
    }

    private static String readVersion(File ini, String wantedGroup) {
        // Files over 64 KiB (65,536 bytes) count as unversioned without being opened.
        if (ini.length() > 64L * 1024L) return null;
        String result = null; boolean declared = false, current = false;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(ini), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Strips a leading UTF-8 byte order mark, which would otherwise keep a first-line
                // "[EOBD]" from being seen as a header.
                if (!line.isEmpty() && line.charAt(0) == '\uFEFF') line = line.substring(1); line = line.trim();
                // A header switches matching on or off. The name must equal the group exactly
                // after trimming, so "[eobd]" does not select EOBD.
                if (line.startsWith("[") && line.endsWith("]")) { current = line.substring(1, line.length() - 1).trim().equals(wantedGroup); continue; }
                if (!current) continue; Matcher match = VERSION_LINE.matcher(line);
                // declared persists across repeated sections with the same name, so a second
                // Version line anywhere under the group gives null, as does a value over 32
                // characters or one failing VERSION.
                if (match.matches()) { if (declared) return null; declared = true; result = match.group(1); if (result.length() > 32 || !VERSION.matcher(result).matches()) return null; }
            }
        } catch (IOException e) { return null; }
        return result;
    }
}
