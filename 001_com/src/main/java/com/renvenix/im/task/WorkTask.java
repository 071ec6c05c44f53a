package com.renvenix.im.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File work of the IM and file screens: sizes as text, the file behind a picked picture's Uri, and
 * keeping a prepared (upright) picture in its file.
 */
public class WorkTask {

    /** A size in bytes as G, M or K text, e.g. 1536 -> "1.50K". */
    public static String bytes2kb(long bytes) {
        if (bytes >= 1024L * 1024L * 1024L) {
            return String.format(Locale.ROOT, "%.2fG", bytes / 1024f / 1024f / 1024f);
        }
        if (bytes >= 1024L * 1024L) {
            return String.format(Locale.ROOT, "%.2fM", bytes / 1024f / 1024f);
        }
        return String.format(Locale.ROOT, "%.2fK", bytes / 1024f);
    }

    /** The file path of a file: or content: Uri, or null when it has none. */
    public static String uriToPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /** Writes the picture into the file as JPEG; a null picture leaves the file as it is. */
    public static void cache(File file, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
