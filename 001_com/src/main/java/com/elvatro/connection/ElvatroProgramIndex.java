package com.elvatro.connection;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Index of the vehicle programs installed for the registered VCI ("group/version" folders under
 * its vehicles folder), kept in files/elvatro-cloud/program-index.json and rebuilt in the
 * background after the program space changed.
 */
public final class ElvatroProgramIndex {
    private static volatile boolean running;
    private static int requested;

    private ElvatroProgramIndex() {}

    /** True while the index is being rebuilt. */
    public static boolean running() {
        return running;
    }

    /** Drops the stored index and rebuilds it from the vehicles folder of the registered VCI. */
    public static synchronized void invalidate(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        File index = index(app);
        if (index.isFile() && !index.delete()) Log.w("ELVATRO", "Program index not removable");
        if (!AdapterStore.registered(app)) return;
        int generation = ++requested;
        running = true;
        String serial = AdapterStore.prefs(app).getString("serial", "");
        new Thread(() -> {
            try {
                JSONArray programs = new JSONArray();
                File[] groups = ZenredorProgramStorage.vehicles(serial).listFiles(File::isDirectory);
                if (groups != null) for (File group : groups) {
                    File[] versions = group.listFiles(File::isDirectory);
                    if (versions != null) for (File version : versions) {
                        programs.put(group.getName() + "/" + version.getName());
                    }
                }
                File parent = index.getParentFile();
                if (parent != null && (parent.isDirectory() || parent.mkdirs())) {
                    try (FileOutputStream out = new FileOutputStream(index)) {
                        out.write(new JSONObject().put("serial", serial).put("programs", programs)
                                .toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
            } catch (Exception failure) {
                Log.w("ELVATRO", "Program index rebuild failed", failure);
            } finally {
                synchronized (ElvatroProgramIndex.class) {
                    // Only the latest rebuild clears the flag.
                    if (generation == requested) running = false;
                }
            }
        }, "elvatro-program-index").start();
    }

    private static File index(Context context) {
        return new File(context.getFilesDir(), "elvatro-cloud/program-index.json");
    }
}
