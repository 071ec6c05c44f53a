/*
 * Persists user shortcuts and recorded routes as a single JSON file containing a schema marker, a
 * shortcuts array and a routes array. Each public method is synchronized and does a full read,
 * change and rewrite of that file. Writes go through a synced staging file and a backup, and read
 * restores the backup when the main file is missing. A route is keyed by a shortcut id and bound
 * to a screen fingerprint, so route returns it only for the screen it was recorded on.
 */
package com.elvatro.maintenance;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MaintenanceStore {
    /**
     * Size cap applied both when reading and when writing.
     */
    private static final int MAX_BYTES = 2 * 1024 * 1024;
    private static final int MAX_STEPS = 64;
    private static final int MAX_SHORTCUTS = 32;
    private final File file;

    public MaintenanceStore(File directory) { file = new File(directory, "maintenance-workflows.json"); }

    private JSONObject read() throws Exception {
        File backup = new File(file.getPath() + ".bak");
        // A missing main file with a backup present means a write stopped after moving the old
        // file aside but before committing the new one. The backup is therefore restored first.
        if (!file.exists() && backup.isFile() && !backup.renameTo(file)) throw new IOException("workflow_recovery");
        // With no file at all, an empty schema-1 document is returned.
        if (!file.exists()) return new JSONObject().put("schema", 1).put("shortcuts", new JSONArray()).put("routes", new JSONArray());
        // The length is checked first, and a running byte count during the read also catches a
        // file that grows.
        if (file.length() > MAX_BYTES) throw new IOException("workflow_capacity");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192]; int read;
            while ((read = in.read(buffer)) != -1) {
                if (bytes.size() + read > MAX_BYTES) throw new IOException("workflow_capacity");
                bytes.write(buffer, 0, read);
            }
        }
        JSONObject root = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        if (root.optInt("schema") != 1) throw new IOException("workflow_schema");
        // getJSONArray throws when either array is missing or not an array, so a malformed file is
        // rejected.
        root.getJSONArray("shortcuts"); root.getJSONArray("routes"); return root;
    }

    /**
     * Commit order: write and sync the staging file, delete any stale backup, move the current
     * file to the backup, rename staging into place, then drop the backup. If the final rename
     * fails, the backup is moved back.
     */
    private void write(JSONObject root) throws Exception {
        byte[] data = root.toString().getBytes(StandardCharsets.UTF_8);
        if (data.length > MAX_BYTES) throw new IOException("workflow_capacity");
        File parent = file.getParentFile(); if (!parent.isDirectory() && !parent.mkdirs()) throw new IOException("workflow_directory");
        File staging = new File(file.getPath() + ".new"); File backup = new File(file.getPath() + ".bak");
        try (FileOutputStream out = new FileOutputStream(staging)) { out.write(data); out.getFD().sync(); }
        // Permissions are first cleared for everyone, then read and write are granted to the owner
        // only.
        staging.setReadable(false, false); staging.setWritable(false, false); staging.setReadable(true, true);
        staging.setWritable(true, true);
        if (backup.exists() && !backup.delete()) throw new IOException("workflow_backup_cleanup");
        if (file.exists() && !file.renameTo(backup)) throw new IOException("workflow_backup");
        if (!staging.renameTo(file)) { if (backup.exists()) backup.renameTo(file); throw new IOException("workflow_commit"); }
        if (backup.exists()) backup.delete();
    }

    private static String name(String value) {
        // Control characters are rejected before trimming, so a tab or newline anywhere fails. The
        // trimmed name must be 1 to 64 characters long.
        if (value == null || value.matches("(?s).*\\p{Cntrl}.*")) throw new IllegalArgumentException("workflow_name");
        value = value.trim(); if (value.isEmpty() || value.length() > 64) throw new IllegalArgumentException("workflow_name");
        return value;
    }

    /**
     * Generated ids fit this pattern: "custom-" plus a UUID is 43 characters.
     */
    private static void key(String key) { if (key == null || !key.matches("[A-Za-z0-9_-]{1,80}")) throw new IllegalArgumentException("workflow_key"); }

    /**
     * Returns a copy detached from the parsed document.
     */
    public synchronized JSONArray shortcuts() throws Exception { return new JSONArray(read().getJSONArray("shortcuts").toString()); }

    public synchronized String add(String rawName) throws Exception {
        JSONObject root = read(); JSONArray shortcuts = root.getJSONArray("shortcuts");
        if (shortcuts.length() >= MAX_SHORTCUTS) throw new IOException("workflow_shortcut_limit");
        String id = "custom-" + UUID.randomUUID();
        shortcuts.put(new JSONObject().put("id", id).put("name", name(rawName))); write(root); return id;
    }

    public synchronized void rename(String id, String rawName) throws Exception {
        key(id); JSONObject root = read(); JSONArray shortcuts = root.getJSONArray("shortcuts");
        // name is checked only once the id has been found, so an unknown id always reports
        // workflow_not_found.
        for (int i = 0; i < shortcuts.length(); i++) if (id.equals(shortcuts.getJSONObject(i).optString("id"))) {
            shortcuts.getJSONObject(i).put("name", name(rawName)); write(root); return;
        }
        throw new IOException("workflow_not_found");
    }

    public synchronized void remove(String id) throws Exception {
        // Removing a shortcut also drops every route whose key is that id.
        key(id); JSONObject root = read(); JSONArray shortcuts = new JSONArray(), routes = new JSONArray();
        boolean removed = false; JSONArray oldShortcuts = root.getJSONArray("shortcuts");
        for (int i = 0; i < oldShortcuts.length(); i++) {
            JSONObject item = oldShortcuts.getJSONObject(i);
            if (id.equals(item.optString("id"))) removed = true; else shortcuts.put(item);
        }
        if (!removed) throw new IOException("workflow_not_found");
        JSONArray oldRoutes = root.getJSONArray("routes");
        for (int i = 0; i < oldRoutes.length(); i++) {
            JSONObject item = oldRoutes.getJSONObject(i); if (!id.equals(item.optString("key"))) routes.put(item);
        }
        write(root.put("shortcuts", shortcuts).put("routes", routes));
    }

    /**
     * Replaces any route with the same key and binding, so each shortcut keeps at most one route
     * per screen fingerprint.
     */
    public synchronized void save(String id, String rawName, String fingerprint, JSONArray steps, JSONObject target) throws Exception {
        key(id); rawName = name(rawName);
        if (fingerprint == null || !fingerprint.matches("[a-f0-9]{64}")) throw new IllegalArgumentException("workflow_binding");
        // Limits apply to both the step count and the serialised size of the steps.
        if (steps.length() > MAX_STEPS || steps.toString().length() > 128 * 1024) throw new IOException("workflow_step_limit");
        if (target == null || !target.optString("fingerprint").matches("[a-f0-9]{64}") || target.optString("id").isEmpty()) throw new IllegalArgumentException("workflow_target");
        JSONObject root = read(); JSONArray oldRoutes = root.getJSONArray("routes"), routes = new JSONArray();
        for (int i = 0; i < oldRoutes.length(); i++) {
            JSONObject route = oldRoutes.getJSONObject(i);
            if (!id.equals(route.optString("key")) || !fingerprint.equals(route.optString("binding"))) routes.put(route);
        }
        // Keep only the newest 127 routes so the new one brings the total to at most 128.
        if (routes.length() >= 128) {
            JSONArray bounded = new JSONArray();
            // For example, with 130 routes kept, indexes 3 to 129 remain, and the new route
            // becomes the 128th.
            for (int i = routes.length() - 127; i < routes.length(); i++) bounded.put(routes.get(i)); routes = bounded;
        }
        // steps and target are stored as reparsed copies, so later changes by the caller do not
        // affect the saved document.
        routes.put(new JSONObject().put("key", id).put("name", rawName).put("binding", fingerprint)
            .put("saved_at", System.currentTimeMillis()).put("steps", new JSONArray(steps.toString()))
            .put("target", new JSONObject(target.toString())));
        write(root.put("routes", routes));
    }

    public synchronized JSONObject route(String id, String fingerprint) throws Exception {
        key(id); JSONArray routes = read().getJSONArray("routes");
        // Searches from the end and returns a copy of the latest route with this key and binding.
        for (int i = routes.length() - 1; i >= 0; i--) {
            JSONObject route = routes.getJSONObject(i);
            if (id.equals(route.optString("key")) && fingerprint.equals(route.optString("binding"))) return new JSONObject(route.toString());
        } return null;
    }
}
