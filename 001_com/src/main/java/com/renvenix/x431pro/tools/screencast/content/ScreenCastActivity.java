package com.renvenix.x431pro.tools.screencast.content;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.x431pro.tools.screencast.cast.ScreencastServiceProxy;
import com.renvenix.x431pro.tools.screencast.control.FloatingControllerServiceProxy;
import com.renvenix.x431pro.tools.screencast.provider.SettingsProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen recorder's main screen: with its permissions granted it shows the floating control
 * and lists the recordings (a tap plays one); recording itself starts from the floating control
 * (DialogScreenCastActivity) or from startRecording here.
 */
public class ScreenCastActivity extends TransactionSafeActivity {
    private static final int REQUEST_CAPTURE = 0x5d;

    private final List<File> videos = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent play = new Intent(Intent.ACTION_VIEW);
            play.setDataAndType(Uri.fromFile(videos.get(position)), "video/mp4");
            startActivity(Intent.createChooser(play, null));
        });
        ScreenCastActivityPermissionsDispatcher.initServiceWithCheck(this);
    }

    void initService() {
        new FloatingControllerServiceProxy(this).start(this);
        ScreenCastActivityPermissionsDispatcher.readVideosWithCheck(this);
    }

    /** Lists the recordings of the recordings' folder, newest first. */
    void readVideos() {
        videos.clear();
        File[] files = new File(SettingsProvider.get().storageRootPath()).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(".mp4")) {
                    videos.add(f);
                }
            }
        }
        videos.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File f : videos) {
            names.add(f.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    void startRecording() {
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    /** The camera overlay of the recording is not part of this build: recording goes on without it. */
    void showCameraPreview() {
    }

    void showDeniedForInitService() {
        Toast.makeText(this, android.R.string.cancel, Toast.LENGTH_SHORT).show();
        finish();
    }

    void showDeniedForReadVideos() {
        Toast.makeText(this, android.R.string.cancel, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            MediaProjection projection = manager.getMediaProjection(resultCode, data);
            ScreencastServiceProxy.start(getApplicationContext(), projection, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ScreenCastActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
