// Stand-in for DKPlayer's VideoView (com.dueeeke.videoplayer, not served): a player view on the platform's
// VideoView with its media controller.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView player;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        MediaController controller = new MediaController(context);
        controller.setAnchorView(player);
        player.setMediaController(controller);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        player.setVideoURI(Uri.parse(url));
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void release() {
        player.stopPlayback();
    }

    /** True when the view handled the back key (never: there is no full-screen mode). */
    public boolean onBackPressed() {
        return false;
    }
}
