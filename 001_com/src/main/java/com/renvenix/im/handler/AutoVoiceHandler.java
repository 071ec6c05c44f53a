/*
 * Plays queued voice chat messages one after another through a single MediaPlayer. addVoice
 * appends to voiceList and posts AUTO_VOICE, and the handler starts the head of the queue only
 * when nothing is playing; the completion listener then starts the next entry, so the list is
 * consumed front to back. Each started message is marked played, saved through ChatManager,
 * removed from the queue and announced to the optional GoloHandler with code 10000. stopVoice
 * empties the queue and halts playback.
 */
package com.renvenix.im.handler;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.renvenix.im.manager.ChatManager;

import java.io.IOException;
import java.util.ArrayList;

import message.model.ChatMessage;

public class AutoVoiceHandler extends Handler {

    private Context mContext;

    private static AutoVoiceHandler install;

    private static final int AUTO_VOICE = 102;

    public MediaPlayer mPlayer = new MediaPlayer();
    public static boolean isAutoPlay = false;

    public ArrayList<ChatMessage> voiceList = new ArrayList<>();

    /**
     * Lazily creates one shared instance under a class lock. The context from the first call is
     * kept, and contexts passed on later calls are ignored.
     */
    public static AutoVoiceHandler getInstall(Context context) {
        synchronized (AutoVoiceHandler.class) {
            if (install == null) {
                install = new AutoVoiceHandler(context);
            }
            return install;
        }
    }

    public AutoVoiceHandler(Context context) {
        mContext = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AUTO_VOICE:
                // If audio is already playing, the message is dropped and the queued item waits
                // for the completion listener. For example, adding A then B quickly posts two
                // messages: the first starts A, the second finds A playing and does nothing, and B
                // starts when A completes.
                if (!mPlayer.isPlaying()) {
                    startPlayVoice();
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    public void addVoice(ChatMessage chatMessage) {
        voiceList.add(chatMessage);
        obtainMessage(AUTO_VOICE).sendToTarget();
    }

    private void startPlayVoice() {
        // the queue may have been cleared by stopVoice() before this message was handled
        if (voiceList.isEmpty()) {
            return;
        }
        try {
            mPlayer.reset();
            mPlayer.setDataSource(voiceList.get(0).getPath());
            mPlayer.setOnCompletionListener(playListener);
            mPlayer.prepare();
            mPlayer.start();
            // The message is marked and saved as played as soon as playback starts, not when it
            // ends.
            voiceList.get(0).setHasPlayed(true);
            ChatManager.getInstance(mContext).updateDB(voiceList.get(0));
            voiceList.remove(0);
            if (goloHandler != null) {
                goloHandler.obtainMessage(10000).sendToTarget();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A file that fails to load is dropped and the next one is retried through a new
            // message, so one bad path does not stall the queue.
            voiceList.remove(0);
            if (!voiceList.isEmpty()) {
                obtainMessage(AUTO_VOICE).sendToTarget();
            }
        }
    }

    public void stopVoice() {
        voiceList.clear();
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }
    }

    private MediaPlayer.OnCompletionListener playListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // An empty queue at completion ends the chain, and playback resumes only on the next
            // addVoice.
            if (voiceList.size() > 0) {
                try {
                    mPlayer.reset();
                    mPlayer.setDataSource(voiceList.get(0).getPath());
                    mPlayer.setOnCompletionListener(playListener);
                    mPlayer.prepare();
                    mPlayer.start();
                    voiceList.get(0).setHasPlayed(true);
                    ChatManager.getInstance(mContext).updateDB(voiceList.get(0));
                    voiceList.remove(0);
                    if (goloHandler != null) {
                        goloHandler.obtainMessage(10000).sendToTarget();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    voiceList.remove(0);
                    if (!voiceList.isEmpty()) {
                        obtainMessage(AUTO_VOICE).sendToTarget();
                    }
                }
            }
        }
    };

    private GoloHandler goloHandler = null;

    public void setGoloHandler(GoloHandler goloHandler) {
        this.goloHandler = goloHandler;
    }
}
