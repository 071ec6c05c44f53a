package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Gets a picture for a screen: from the camera (request 1), the gallery (request 2), then cropped (request 3);
 * the results come back to the host's onActivityResult with those request codes.
 */
public class SelectPhotoUtils {
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CLIP = 3;

    private final Context context;
    private final Object host;

    /** host is the Activity or Fragment that receives the results. */
    public SelectPhotoUtils(Context context, Object host) {
        this.context = context;
        this.host = host;
    }

    private void start(Intent intent, int requestCode) {
        if (host instanceof Fragment) ((Fragment) host).startActivityForResult(intent, requestCode);
        else if (host instanceof android.app.Fragment) ((android.app.Fragment) host).startActivityForResult(intent, requestCode);
        else if (host instanceof Activity) ((Activity) host).startActivityForResult(intent, requestCode);
    }

    private Uri uriOf(File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    /** Opens the gallery. */
    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        start(intent, REQUEST_GALLERY);
    }

    /** Opens the camera; the picture is written to path. */
    public void getCameraPhoto(String path) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    /** Crops the picture at src into dst (a square when square). */
    public void startClipImage(String src, String dst, boolean square) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOf(new File(src)), "image/*");
        intent.putExtra("crop", "true");
        if (square) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dst)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CLIP);
    }

    /** The file path of a picked picture. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) return c.getString(0);
        } catch (RuntimeException e) {
            // not a media store entry
        }
        return uri.getPath();
    }
}
