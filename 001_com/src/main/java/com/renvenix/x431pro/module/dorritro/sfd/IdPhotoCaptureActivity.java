package com.renvenix.x431pro.module.dorritro.sfd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes a photo of an identity document (extra "isFront": its front or back side) with the
 * device's camera app and answers with the picture's file path in the extra "photoPath".
 * Without a camera app, or when the user cancels, it answers RESULT_CANCELED.
 */
public class IdPhotoCaptureActivity extends Activity {
    private static final int REQ_CAPTURE = 1;
    private static final String AUTHORITY_SUFFIX = ".utilcode.fileprovider";
    private static final String KEY_PHOTO_FILE = "photoFile";

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString(KEY_PHOTO_FILE) != null) {
            photoFile = new File(savedInstanceState.getString(KEY_PHOTO_FILE));
            return;
        }
        boolean isFront = getIntent().getBooleanExtra("isFront", true);
        photoFile = new File(getCacheDir(), (isFront ? "id_front_" : "id_back_") + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + AUTHORITY_SUFFIX, photoFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQ_CAPTURE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(KEY_PHOTO_FILE, photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent result = new Intent();
        if (resultCode == RESULT_OK && photoFile.length() > 0) {
            result.putExtra("photoPath", photoFile.getAbsolutePath());
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }
}
