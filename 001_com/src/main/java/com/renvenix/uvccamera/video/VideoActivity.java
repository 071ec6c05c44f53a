/*
 * Plays the video whose Uri arrives in the intent extra "Uri", with standard MediaController
 * controls. Leaving the activity saves the playback position and pauses, and returning seeks back
 * and resumes. Destroying it suspends the VideoView.
 */
package com.renvenix.uvccamera.video;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenix.uvccamera.R;

public class VideoActivity extends AppCompatActivity {
    VideoView mVvVideoView;
    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        mVvVideoView = findViewById(R.id.vv_videoView);
        MediaController mediaController = new MediaController(this);
        mVvVideoView.setMediaController(mediaController);
        // The controller is linked to the view both ways, so its buttons drive this VideoView.
        mediaController.setMediaPlayer(mVvVideoView);
        try {
            Uri uri = getIntent().getParcelableExtra("Uri");
            mVvVideoView.setVideoURI(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Playback starts as soon as the activity is created, without waiting for a user action.
        mVvVideoView.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mVvVideoView != null && !mVvVideoView.isPlaying()) {
            // Continues playback from the saved position when returning, but only when nothing is already playing.
            mVvVideoView.seekTo(mPosition);
            mVvVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVvVideoView != null) {
            // The position is read before pausing so that onResume can seek back to the same
            // point.
            mPosition = mVvVideoView.getCurrentPosition();
        }
        if (mVvVideoView != null && mVvVideoView.isPlaying()) {
            mVvVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVvVideoView != null) {
            // suspend releases the underlying media player when the activity goes away.
            mVvVideoView.suspend();
        }
    }
}
