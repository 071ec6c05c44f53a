package com.renvenix.x431pro.tools.screencast.cast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ScreenCapActivity;
import com.renvenix.x431pro.tools.screencast.provider.SettingsProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Records the screen of a granted MediaProjection into an mp4 in the recordings' folder
 * (SettingsProvider.storageRootPath(), named by the preference "fileName"), in the foreground. When the
 * recording stops, ScreenCapActivity asks for its final name (or deletes it).
 */
public class ScreencastService extends Service {
    private static final String TAG = "ScreencastService";
    private static final String CHANNEL_ID = "screencast";
    private static final int NOTIFICATION_ID = 0x5c5;

    private final ServiceBinder binder = new ServiceBinder();
    private final List<IScreencaster.ICastWatcher> watchers = new ArrayList<>();
    private MediaProjection projection;
    private MediaRecorder recorder;
    private VirtualDisplay display;

    public class ServiceBinder extends Binder implements IScreencaster {
        @Override
        public boolean start(MediaProjection projection, boolean enableAudio) {
            return startCast(projection, enableAudio);
        }

        @Override
        public void setProjection(MediaProjection projection) {
            ScreencastService.this.projection = projection;
        }

        @Override
        public void stop() {
            stopCast();
        }

        @Override
        public boolean isCasting() {
            return recorder != null;
        }

        @Override
        public void watch(ICastWatcher watcher) {
            synchronized (watchers) {
                if (!watchers.contains(watcher)) watchers.add(watcher);
            }
        }

        @Override
        public void unWatch(ICastWatcher watcher) {
            synchronized (watchers) {
                watchers.remove(watcher);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    synchronized boolean startCast(MediaProjection mediaProjection, boolean enableAudio) {
        if (recorder != null) {
            return false;
        }
        if (mediaProjection != null) {
            projection = mediaProjection;
        }
        if (projection == null) {
            return false;
        }
        goForeground();
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        PreferencesManager.getInstance(this).put("fileName", fileName);
        File out = new File(SettingsProvider.get().storageRootPath(), getString(R.string.recorder_file_prefix) + fileName + ".mp4");
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels / 2 * 2;
        int height = metrics.heightPixels / 2 * 2;
        MediaRecorder mr = new MediaRecorder();
        try {
            if (enableAudio) mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mr.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (enableAudio) mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mr.setVideoSize(width, height);
            mr.setVideoFrameRate(30);
            mr.setVideoEncodingBitRate(4 * 1024 * 1024);
            mr.setOutputFile(out.getAbsolutePath());
            mr.prepare();
            display = projection.createVirtualDisplay("screencast", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mr.getSurface(), null, null);
            mr.start();
        } catch (Exception e) {
            Log.e(TAG, "cannot record", e);
            mr.release();
            releaseDisplay();
            stopForeground(true);
            return false;
        }
        recorder = mr;
        for (IScreencaster.ICastWatcher w : copyWatchers()) w.onStart();
        return true;
    }

    synchronized void stopCast() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop", e);
        }
        recorder.release();
        recorder = null;
        releaseDisplay();
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        stopForeground(true);
        for (IScreencaster.ICastWatcher w : copyWatchers()) w.onStop();
        startActivity(new Intent(this, ScreenCapActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void releaseDisplay() {
        if (display != null) {
            display.release();
            display = null;
        }
    }

    private List<IScreencaster.ICastWatcher> copyWatchers() {
        synchronized (watchers) {
            return new ArrayList<>(watchers);
        }
    }

    private void goForeground() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.save_to_settings_screen_recording),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(getString(R.string.save_to_settings_screen_recording)).build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public void onDestroy() {
        stopCast();
        super.onDestroy();
    }
}
