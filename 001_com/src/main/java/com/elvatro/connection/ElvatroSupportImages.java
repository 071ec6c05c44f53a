/*
 * Turns images picked by the user into small JPEG files in a private outbox, and reads them back
 * as Base64 for sending. It also downloads images from the service into a size-capped local cache,
 * checks them, and clears old files. select writes outbox files under a 32-hex-digit name. wire
 * and remove then reach those files by name through local, and cleanup spares outbox names still
 * in the pending set. Outbox and cache are subfolders of the app's files directory, created on
 * each access by dir.
 */
package com.elvatro.connection;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ElvatroSupportImages {
    /**
     * Most images per message; wire rejects longer name lists.
     */
    public static final int MAX = 3;
    /**
     * Size cap of 1 MiB (1,048,576 bytes), used for compressed output, reading back and downloads.
     */
    public static final int LIMIT = 1024 * 1024;

    private static File dir(Context c, String kind) {
        File d = new File(c.getFilesDir(), "elvatro-support/images/" + kind);
        // mkdirs result is ignored, so an existing folder is fine and every caller gets the same
        // path.
        d.mkdirs();
        return d;
    }

    public static File local(Context c, String name) throws IOException {
        // Only 32 lowercase hex digits plus ".jpg" pass, so a name cannot contain separators or
        // point outside the outbox.
        if (name == null || !name.matches("[a-f0-9]{32}\\.jpg")) {
            throw new IOException("Ungültiger Bildverweis.");
        }
        return new File(dir(c, "outbox"), name);
    }

    /**
     * Total bytes in the outbox, or 0 if the folder cannot be listed.
     */
    public static long used(Context c) {
        long total = 0;
        File[] files = dir(c, "outbox").listFiles();
        if (files != null) {
            for (File file : files) {
                total += file.length();
            }
        }
        return total;
    }

    /**
     * Returns the stored file name, which callers later pass to wire, remove or local. Only
     * content URIs are accepted.
     */
    public static String select(Context c, Uri source) throws Exception {
        if (source == null || !ContentResolver.SCHEME_CONTENT.equals(source.getScheme())) {
            throw new IOException("Bitte ein Bild aus der Dateiauswahl wählen.");
        }
        // Checked before adding, so the outbox can reach about 31 MiB plus one image of at most
        // LIMIT.
        if (used(c) > 31L * 1024L * 1024L) {
            throw new IOException("Bildablage voll. Bitte zuerst gespeicherte Nachrichten senden.");
        }
        // The picked content is copied to a temporary file first, so the bounds pass, the full
        // decode and the Exif read all see the same bytes.
        File source_file = File.createTempFile("selected-", ".tmp", c.getCacheDir());
        Bitmap bitmap = null;
        try {
            try (InputStream input = c.getContentResolver().openInputStream(source);
                 OutputStream output = new FileOutputStream(source_file)) {
                long copied = 0;
                if (input == null) {
                    throw new IOException("Bild nicht lesbar.");
                }
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    copied += read;
                    // Stops as soon as the running total passes 20 MiB, so oversized sources are
                    // not fully copied.
                    if (copied > 20 * 1024 * 1024) {
                        throw new IOException("Bitte ein Bild kleiner als 20 MiB auswählen.");
                    }
                    output.write(buffer, 0, read);
                }
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Dimensionen mittels `inJustDecodeBounds` ermitteln
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source_file.toString(), bounds);

            // Prüfe die Bildgröße
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0 ||
                    (long) bounds.outWidth * bounds.outHeight > 100_000_000L) {
                throw new IOException("Dieses Bildformat oder diese Bildgröße wird nicht unterstützt.");
            }

            // Prüfe Argumente für `decodeFile` mit bestimmter Auflösung
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            int max = 2048;
            // Halves resolution until the longer side is at most 2048. For 5000 by 3000: 5000 is
            // more than 2048, so 2; 2500, so 4; 1250 is small enough, and the decode gives about
            // 1250 by 750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > max) {
                options.inSampleSize *= 2;
            }

            // Bitmap laden
            bitmap = BitmapFactory.decodeFile(source_file.toString(), options);
            if (bitmap == null) {
                throw new IOException("Bild kann nicht gelesen werden.");
            }

            // Berücksichtige Rotationsinformationen im Exif
            int orientation = ExifInterface.ORIENTATION_NORMAL;
            try {
                ExifInterface exif = new ExifInterface(source_file.toString());
                // Missing or unreadable Exif leaves ORIENTATION_NORMAL, so the matrix stays the
                // identity and no copy is made.
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                // keine Exif Informationen
            }
            Matrix camera = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    camera.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    camera.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    camera.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    camera.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    camera.setScale(1, -1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    camera.setRotate(90);
                    camera.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    camera.setRotate(-90);
                    camera.postScale(-1, 1);
                    break;
            }
            if (!camera.isIdentity()) {
                Bitmap adjusted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), camera, true);
                // createBitmap can return the input itself; recycling it then would free the
                // bitmap still in use.
                if (adjusted != bitmap) {
                    bitmap.recycle();
                }
                bitmap = adjusted;
            }

            // Komprimiere das ausgegebene Bild, bis es klein genug ist:
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            int quality = 90;
            // Quality is lowered after each attempt, so tries run at 90, 80, 70, 60, 50 and 40
            // before the loop stops at 30.
            do {
                compressed.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, compressed);
                quality -= 10;
            } while (compressed.size() > LIMIT && quality >= 40);
            if (compressed.size() > LIMIT) {
                throw new IOException("Bild ist zu groß. Bitte einen kleineren Ausschnitt auswählen.");
            }

            // Speichere das komprimierte Bild lokal:
            String name = ElvatroSupport.id() + ".jpg";
            try (OutputStream output = new FileOutputStream(local(c, name))) {
                compressed.writeTo(output);
            }
            return name;
        } finally {
            // Runs on success and on every failure, so the temporary copy and decoded pixels are
            // freed either way.
            source_file.delete();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    public static byte[] bytes(File file) throws IOException {
        // A missing file or one already over LIMIT fails before any reading.
        if (!file.isFile() || file.length() > LIMIT) {
            throw new IOException("Bild fehlt. Nachricht bleibt im Ausgang.");
        }
        try (InputStream input = new FileInputStream(file);
             ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                // Checked again while reading, since the file can change after the length check.
                if (output.size() + read > LIMIT) {
                    throw new IOException("Bild zu groß.");
                }
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        }
    }

    /**
     * Each name is checked by local and read through bytes, so one bad or missing image fails the
     * whole array.
     */
    public static JSONArray wire(Context c, JSONArray names) throws Exception {
        JSONArray images = new JSONArray();
        if (names.length() > MAX) {
            throw new IOException("Höchstens drei Bilder.");
        }
        for (int i = 0; i < names.length(); i++) {
            images.put(new JSONObject().put("data",
                    Base64.encodeToString(bytes(local(c, names.getString(i))), Base64.NO_WRAP)));
        }
        return images;
    }

    public static void remove(Context c, JSONArray names) {
        for (int i = 0; i < names.length(); i++) {
            try {
                // Invalid names make local throw, and failed deletes are ignored, so the remaining
                // names are still processed.
                local(c, names.getString(i)).delete();
            } catch (Exception e) {
                // Ungültige Verweise überspringen
            }
        }
    }

    public static void cleanup(Context c, Set<String> pending) {
        // Files not modified in the last 24 hours are removed. In the outbox, names in pending are
        // kept whatever their age.
        long oldest = System.currentTimeMillis() - 24L * 60L * 60L * 1000L;
        for (String kind : new String[]{"outbox", "cache"}) {
            File[] files = dir(c, kind).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.lastModified() < oldest && !(kind.equals("outbox") && pending.contains(file.getName()))) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Uses the same power-of-two sampling as select, with the longer side at most max; the result
     * is null if the file cannot be decoded.
     */
    public static Bitmap preview(File file, int max) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.toString(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > max) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(file.toString(), options);
    }

    public static File fetch(Context c, String device, String token, long message, JSONObject image)
            throws Exception {
        String id = image.getString("id");
        if (!id.matches("[a-f0-9]{32}")) {
            throw new IOException("Ungültiges Bild.");
        }
        // Expiry is in seconds. A missing value reads as 0 and is always treated as expired.
        if (image.optLong("expires") * 1000L < System.currentTimeMillis()) {
            throw new IOException("Bild nach 30 Tagen abgelaufen.");
        }
        // The cache name comes from device, token and image id together, so the same image id
        // under another token gets a separate entry.
        String key = hex(MessageDigest.getInstance("SHA-256")
                .digest((device + ":" + token + ":" + id).getBytes(StandardCharsets.UTF_8)));
        File cache = new File(dir(c, "cache"), key + ".jpg");
        // A cached copy younger than 24 hours is returned without contacting the service.
        if (cache.isFile() && cache.lastModified() > System.currentTimeMillis() - 24L * 60L * 60L * 1000L) {
            return cache;
        }
        JSONObject response = new ElvatroCloud(c, device).service("/api/v1/support/image",
                new JSONObject().put("id", token).put("message_id", message).put("image_id", id));
        if (!"image/jpeg".equals(response.optString("mime"))) {
            throw new IOException("Ungültiges Bildformat.");
        }
        String encoded = response.getString("data");
        // Base64 of LIMIT bytes is 4 times ceil(1,048,576 / 3) = 1,398,104 characters, so longer
        // strings cannot decode to an allowed size.
        if (encoded.length() > 1_400_000) {
            throw new IOException("Bild zu groß.");
        }
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        String checksum = hex(MessageDigest.getInstance("SHA-256").digest(bytes));
        // Both size and the expected SHA-256 must match before anything is written to the cache.
        if (bytes.length > LIMIT || !checksum.equals(image.getString("sha256"))) {
            throw new IOException("Bildprüfung fehlgeschlagen.");
        }
        File[] cached = dir(c, "cache").listFiles();
        if (cached != null) {
            // Oldest first, so eviction drops the least recently written files. For 15.5 MiB
            // cached and a 1 MiB download, old files go until the total is at most 15 MiB.
            Arrays.sort(cached, (left, right) -> Long.compare(left.lastModified(), right.lastModified()));
            long size = 0;
            for (File file : cached) {
                size += file.length();
            }
            for (File file : cached) {
                if (size + bytes.length <= 16L * 1024L * 1024L) {
                    break;
                }
                size -= file.length();
                file.delete();
            }
        }
        // Writing to a temporary file and renaming means the cache name never points to a partly
        // written file. After a successful rename, the delete in finally finds nothing to remove.
        File temporary = File.createTempFile("image-", ".tmp", dir(c, "cache"));
        try {
            try (OutputStream output = new FileOutputStream(temporary)) {
                output.write(bytes);
            }
            if (!temporary.renameTo(cache)) {
                throw new IOException("Bild konnte nicht gespeichert werden.");
            }
        } finally {
            temporary.delete();
        }
        return cache;
    }

    private static String hex(byte[] value) {
        StringBuilder out = new StringBuilder();
        for (byte b : value) {
            // Masking with 0xff stops negative bytes from sign-extending. Locale.ROOT keeps the
            // digits ASCII.
            out.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return out.toString();
    }
}
