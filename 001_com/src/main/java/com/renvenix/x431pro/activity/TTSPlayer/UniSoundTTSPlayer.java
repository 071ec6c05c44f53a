/*
 * Speaks text through an ITTSControl obtained from TTSFactory with appKey, and relays its events
 * to a TTSPlayListener. Construction sets pitch, speed, volume and audio stream, calls init, then
 * attaches a listener that maps each library callback onto the matching TTSPlayListener method,
 * with onBuffer only logged. Playback, cancel and release go straight to the control, and
 * getLanguage always reports simplified Chinese.
 */
package com.renvenix.x431pro.activity.TTSPlayer;

import android.content.Context;
import android.media.AudioManager;

import cn.gardario.tts.offline.TTSPlayerListener;
import cn.gardario.tts.offline.basic.ITTSControl;
import cn.gardario.tts.offline.basic.TTSFactory;
import cn.gardario.tts.offline.common.USCError;

import com.renvenix.physics.utils.MLog;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.Locale;

public class UniSoundTTSPlayer implements TTSPlayer {
    private TTSPlayListener mListener;
    /**
     * Assigned once in initPlayer; the null checks in the other methods guard every call on it.
     */
    private ITTSControl mTTSPlayer;
    private Context mContext;
    public static final String TAG = "VoiceLog";

    public UniSoundTTSPlayer(Context context, TTSPlayListener listener) {
        mContext = context;
        mListener = listener;
        initPlayer();
    }

    private void initPlayer() {
        MLog.d(TAG, "initTTs()");
        // 初始化文本转语音
        mTTSPlayer = TTSFactory.createTTSControl(mContext, appKey);

        // 声调，语速语音合成器的重要属性
        mTTSPlayer.setVoicePitch(1.1f);// 声调
        mTTSPlayer.setVoiceSpeed(2.0f);// 语速
        mTTSPlayer.setVoiceVolume(2.0f);// 声音
        // STREAM_MUSIC plays speech on the media stream, so the media volume controls its
        // loudness.
        mTTSPlayer.setStreamType(AudioManager.STREAM_MUSIC);
        // 初始化
        mTTSPlayer.init();

        // 设置监听器来处理各种语音合成状态
        mTTSPlayer.setTTSListener(new TTSPlayerListener() {
            @Override
            public void onPlayEnd() {
                MLog.d(TAG, "onPlayEnd()");
                if (mListener != null) {
                    mListener.onPlayEnd();
                }
            }
            @Override
            public void onPlayBegin() {
                MLog.d(TAG, "onPlayBegin()");
                if (mListener != null) {
                    mListener.onPlayBegin();
                }
            }

            @Override
            public void onInitFinish() {
                MLog.d(TAG, "onInitFinish()");
                if (mListener != null) {
                    mListener.onInitFinish();
                }
            }

            @Override
            public void onError(final USCError error) {
                MLog.d(TAG, "onError()");
                if (mListener != null) {
                    mListener.onPlayError();
                }
            }

            @Override
            public void onCancel() {
                MLog.d(TAG, "onCancel()");
                if (mListener != null) {
                    // Only this player forwards cancellation; GoogleTTSPlayer never calls
                    // onPlayCancle.
                    mListener.onPlayCancle();
                }
            }

            @Override
            public void onBuffer() {
                MLog.d(TAG, "onBuffer()");
            }
        });
    }

    @Override
    public void playWord(String word) {
        if (mTTSPlayer != null && !StringUtils.isEmpty(word)) {
            MLog.d(TAG, "mTTSPlayer  playWord");
            // 把文本转换为语音并朗读出来
            mTTSPlayer.play(word);
        }
    }

    @Override
    public void stop() {
        if (mTTSPlayer != null) {
            // Halts speech with cancel but keeps the control, unlike closePlayer, which calls
            // release.
            mTTSPlayer.cancel();
        }
    }

    @Override
    public void closePlayer() {
        if (mTTSPlayer != null) {
            mTTSPlayer.release();
        }
    }

    @Override
    public Locale getLanguage() {
        // A fixed value that matches the factory's reason for choosing this class; the engine is
        // not queried.
        return Locale.SIMPLIFIED_CHINESE;
    }


    public static final String appKey = "YOUR_APP_KEY";// API
    public static final String secret = "YOUR_APP_SECRET";// API
}
