/*
 * Wraps a single Android MediaPlayer to play either a URI or a raw resource id, optionally
 * looping, and passes completion on to registered listeners. Every play call first stops and
 * releases the current player, so the mediaPlayer field holds at most one player at a time. The
 * public play methods go through the private four-argument play. It sends the call to playUrl,
 * which prepares synchronously and then starts, or to playLocal, which uses MediaPlayer.create.
 * Completion reaches myListener, which notifies the listener set; the public three-argument
 * playLocal installs the caller's listener instead.
 */
package com.renvenix.x431pro.activity.TTSPlayer.face;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class MP3MediaPlayer implements OnPalyWebMp3 {
    /**
     * Current player, or null when nothing is loaded; replaced on every play and cleared by
     * stopPlay.
     */
    private MediaPlayer mediaPlayer;
    private Context context;

    public MP3MediaPlayer(Context context) {
        this.context = context;
    }

    /**
     * Only one source is used: local_id is ignored when isWebUrl is true, and webUrl is ignored
     * otherwise.
     */
    private void play(String webUrl, int local_id, boolean isLoop, boolean isWebUrl)
            throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        if (isWebUrl) {
            playUrl(webUrl,isLoop);
        } else {
            playLocal(local_id,isLoop);
        }
    }

    private void playUrl(String webUrl) throws Exception {
        playUrl(webUrl,false);
    }

    /**
     * prepare() is synchronous, so for a network URI the calling thread waits until the stream is
     * ready. The completion listener is set before start so that the end of playback is reported.
     */
    private void playUrl(String webUrl,boolean isLoop) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        stopPlay();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(myListener);
        mediaPlayer.setDataSource(context, Uri.parse(webUrl));
        mediaPlayer.setLooping(isLoop);
        mediaPlayer.prepare();
        mediaPlayer.start();
    }
    /**
     * One listener instance shared by every player this class creates; it forwards completion to
     * the listener set.
     */
    private MediaPlayer.OnCompletionListener myListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            notifyPlayComplet();
        }
    };
    private void playLocal(int local_id) throws Exception {
        playLocal(local_id,false);
    }

    private void playLocal(int local_id,boolean isLoop) {
        stopPlay();
        // MediaPlayer.create returns an already prepared player, or null if the resource cannot be
        // opened. In the null case the next line throws NullPointerException, which the public
        // play methods do not catch.
        mediaPlayer = MediaPlayer.create(context, local_id);
        mediaPlayer.setOnCompletionListener(myListener);
        mediaPlayer.setLooping(isLoop);
        mediaPlayer.start();
    }

    /**
     * The caller's listener replaces myListener, so registered OnMediaPlayCompletListeners are not
     * notified for this track. Passing null leaves no completion callback at all.
     */
    public void playLocal(int local_id,boolean isLoop,MediaPlayer.OnCompletionListener mPlayer) {
        stopPlay();
        mediaPlayer = MediaPlayer.create(context, local_id);
        if (mPlayer != null) {
            mediaPlayer.setOnCompletionListener(mPlayer);
        }
        mediaPlayer.setLooping(isLoop);
        mediaPlayer.start();
    }

    private void setLoop(boolean isLoop) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(isLoop);
        }
    }

    private boolean isLoop() {
        if (mediaPlayer != null) {
            return mediaPlayer.isLooping();
        }
        return false;
    }

    /**
     * isPlaying throws IllegalStateException in the error or released state; that case is reported
     * as not playing.
     */
    private boolean isPlay() {
        if (mediaPlayer != null) {
            try {
                return mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                return false;
            }
        }
        return false;
    }

    private void pausePlay() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void goOnPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Stops and releases in order. If any step throws, release is still attempted, and finally
     * clears the field so the next play builds a fresh player. Calling it with no player loaded
     * does nothing.
     */
    private void stopPlay() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            } catch (Exception e2) {
            }
        } finally {
            mediaPlayer = null;
        }
    }

    @Override
    public void play(int local_id) {
        play(local_id,false);
    }

    @Override
    public void play(int local_id, boolean isLoop){
        try {
            play(null,local_id,isLoop,false);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void play(String webUrl) {
        play(webUrl,false);
    }

    @Override
    public void play(String webUrl,boolean isLoop) {
        // An empty or null URL is rejected before the current playback is stopped, so an existing
        // track keeps playing.
        if (TextUtils.isEmpty(webUrl)) {
            throw new NullPointerException("webUrl is null");
        }

        try {
            // The id 0 is a placeholder that the URL branch ignores.
            play(webUrl,0,isLoop,true);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLooping(boolean isLoop) {
        setLoop(isLoop);
    }

    @Override
    public boolean isLooping() {
        return isLoop();
    }

    @Override
    public boolean isPlaying() {
        return isPlay();
    }

    @Override
    public void goOnPlayMp3() {
        goOnPlay();
    }

    @Override
    public void pauseMp3() {
        pausePlay();
    }

    @Override
    public void stopPlayMp3() {
        stopPlay();
    }

    /**
     * Because this is a HashSet, a listener added twice is held once, and notification order is
     * unspecified.
     */
    private Set<OnMediaPlayCompletListener> OnMediaPlayCompletListeners = new HashSet<OnMediaPlayCompletListener>();

    /**
     * Recreates the set if the field is null, so the listener methods never dereference a null
     * set.
     */
    private void checkList(){
        if (OnMediaPlayCompletListeners == null) {
            OnMediaPlayCompletListeners = new HashSet<OnMediaPlayCompletListener>();
        }
    }

    @Override
    public void addMediaPlayCompletListener(OnMediaPlayCompletListener mediaComplet) {
        checkList();
        if (mediaComplet != null && !hasMediaPlayCompletListener(mediaComplet)) {
            OnMediaPlayCompletListeners.add(mediaComplet);
        }
    }

    @Override
    public boolean hasMediaPlayCompletListener(OnMediaPlayCompletListener mediaComplet) {
        checkList();
        if (mediaComplet != null) {
            return OnMediaPlayCompletListeners.contains(mediaComplet);
        }
        return false;
    }

    @Override
    public void removeMediaPlayCompletListener(OnMediaPlayCompletListener mediaComplet) {
        checkList();
        if (mediaComplet != null && hasMediaPlayCompletListener(mediaComplet)) {
            OnMediaPlayCompletListeners.remove(mediaComplet);
        }
    }

    private void notifyPlayComplet() {
        checkList();
        // Each listener runs inside its own try block, so an exception from one is printed and the
        // rest are still notified.
        for (OnMediaPlayCompletListener mediaComplet : OnMediaPlayCompletListeners) {
            try {
                if (mediaComplet != null) {
                    mediaComplet.onComplete();
                } else {
                    OnMediaPlayCompletListeners.remove(mediaComplet);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
