package com.renvenix.x431pro.tools.screencast.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.renvenix.x431pro.tools.screencast.cast.ScreencastServiceProxy;

/**
 * Started by the floating control: with the audio and storage permissions granted, asks Android for
 * the screen capture and hands it to ScreencastService, then closes.
 */
public class DialogScreenCastActivity extends Activity {
    private static final int REQUEST_CAPTURE = 0x5c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            DialogScreenCastActivityPermissionsDispatcher.startRecordingWithCheck(this);
        }
    }

    void startRecording() {
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    /** The camera overlay of the recording is not part of this build: recording goes on without it. */
    void showCameraPreview() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            MediaProjection projection = manager.getMediaProjection(resultCode, data);
            ScreencastServiceProxy.start(getApplicationContext(), projection, true);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DialogScreenCastActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        if (!isFinishing() && requestCode == 1 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }
}
