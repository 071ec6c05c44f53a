package com.renvenix.x431pro.tools.screencast.cast;

import android.media.projection.MediaProjection;

/** What ScreencastService does: record the screen of a granted projection, and tell watchers. */
public interface IScreencaster {
    interface ICastWatcher {
        void onStart();

        void onStop();
    }

    boolean start(MediaProjection projection, boolean enableAudio);

    void setProjection(MediaProjection projection);

    void stop();

    boolean isCasting();

    void watch(ICastWatcher watcher);

    void unWatch(ICastWatcher watcher);
}
