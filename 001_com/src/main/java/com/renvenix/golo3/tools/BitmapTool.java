package com.renvenix.golo3.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.renvenix.golo3.config.ApplicationConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding, scaling and saving of the golo modules' pictures.
 */
public class BitmapTool {

    /** Decodes a file scaled down (by powers of two) to at least width x height. */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Decodes a file so that its longer side is at most size (coarsely, then exactly). */
    public static Bitmap decodeBitmapBySize(String path, int size) {
        return createThumb(decodeBitmap(path, size, size), size);
    }

    public static Bitmap BitmapCreateAssignThumbBySize(String path, int size) {
        return decodeBitmapBySize(path, size);
    }

    /** Scales the bitmap so that its longer side is at most size; smaller ones stay as they are. */
    public static Bitmap createThumb(Bitmap bitmap, int size) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= size) {
            return bitmap;
        }
        float scale = (float) size / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** A frame of the video, or the given drawable when the video gives none. */
    public static Bitmap extractVideoThumb(String path, int defaultResId) {
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumb == null) {
            Resources resources = ApplicationConfig.context.getResources();
            thumb = BitmapFactory.decodeResource(resources, defaultResId);
        }
        return thumb;
    }

    /** Saves as JPEG; false when the bitmap is null or the file cannot be written. */
    public static boolean saveToFile(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
