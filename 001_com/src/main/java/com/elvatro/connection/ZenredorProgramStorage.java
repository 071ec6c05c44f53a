/*
 * Builds per-adapter storage locations for vehicle diagnostic data. prefix() validates a
 * normalised serial and places it between a fixed prefix and suffix. vehicles() resolves that path
 * under the adapter's storage volume and creates the folder with a .nomedia marker.
 * legacyVehicles() returns a fixed path under external storage.
 */
package com.elvatro.connection;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class ZenredorProgramStorage {
  private static final String PREFIX = "EvtaVo/ElvatroDiagnose/";
  private static final String SUFFIX = "/DIAGNOSTIC/VEHICLES";
  private static final String LEGACY =
      PREFIX + "988884401729" + SUFFIX;

  private ZenredorProgramStorage() {}

  public static String prefix(String serial) {
    String normalized = AdapterIdentity.serial(serial);
    if (!AdapterIdentity.valid(normalized)) {
      throw new IllegalArgumentException("invalid VCI serial");
    }
    return PREFIX + normalized + SUFFIX;
  }

  public static File vehicles(String serial) {
    File folder = new File(ZenredorStorageVolume.base(serial), prefix(serial));
    try {
      // Marker failures are only logged. The folder is returned even when it could not be created.
      if (folder.isDirectory() || folder.mkdirs()) {
        File marker = new File(folder, ".nomedia");
        if (!marker.exists()) marker.createNewFile();
      }
    } catch (IOException | SecurityException ignored) {
      Log.w("ZENREDOR-STORAGE", "Diagnostic media exclusion unavailable");
    }
    return folder;
  }

  public static File legacyVehicles() {
    return new File(Environment.getExternalStorageDirectory(), LEGACY);
  }
}
