/*
 * Listens offline for a wake word through an iFlytek VoiceWakeuper kept in a lazily created shared
 * instance. initVoiceWakeuper creates the wakeuper and applies its parameters, and the wake-word
 * resource is chosen by the app_id string. startVoiceWakeup stops dictation and begins listening,
 * but only while isNeedLaunchSpeech is set. A detected wake word hands control to
 * SpeechDictateUtil. onFinish stops listening and onDestroy releases the engine.
 */
package com.renvenix.x431pro.activity.speech.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.renvenix.x431.diag.R;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.VoiceWakeuper;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.WakeuperResult;
import com.iflytek.cloud.util.ResourceUtil;

public class VoiceWakeupUtil {
    private Context mContext;
    // 语音唤醒对象
    private VoiceWakeuper mIvw;
    private String TAG = "SpeechModel:" + VoiceWakeupUtil.class.getSimpleName();
    public int ret = 0;
    // 语音唤醒监听器
    private WakeuperListener mWakeuperListener;

    private static VoiceWakeupUtil instance;
    /**
     * When false, startVoiceWakeup does nothing, so callers can suppress wake-up listening without
     * tearing down the engine.
     */
    private boolean isNeedLaunchSpeech = true;

    public VoiceWakeupUtil() {
        // Built in the constructor, so the listener exists before init. Errors are only logged and
        // listening is not restarted from here.
        mWakeuperListener = new WakeuperListener() {
            @Override
            public void onResult(WakeuperResult result) {
                Log.d(TAG, "唤醒成功");
                SpeechDictateUtil.getInstance().startSpeechDictate();
            }

            @Override
            public void onError(SpeechError error) {
                Log.d(TAG, "onError:" + error.getErrorDescription() + ";errorCode:" + error.getErrorCode());
            }

            @Override
            public void onBeginOfSpeech() {
                Log.d(TAG, "voice:onBeginOfSpeech");
            }

            @Override
            public void onEvent(int eventType, int isLast, int arg2, Bundle obj) {
                Log.d(TAG, "eventType:" + eventType + "arg1:" + isLast + "arg2:" + arg2);
            }

            @Override
            public void onVolumeChanged(int volume) {
            }
        };
    }

    public static VoiceWakeupUtil getInstance() {
        if (instance == null) {
            instance = new VoiceWakeupUtil();
        }
        return instance;
    }

    /**
     * 唤醒初始化
     */
    public void initVoiceWakeuper(Context mContext) {
        this.mContext = mContext;
        // No init listener is passed, so an initialisation failure is not reported by this class.
        mIvw = VoiceWakeuper.createWakeuper(mContext, null);
        // 设置参数
        setParameters();
    }

    /**
     * 设置是否需要启动语音识别
     * @param isNeedLaunchSpeech
     */
    public void setNeedLaunchSpeech(boolean isNeedLaunchSpeech) {
        this.isNeedLaunchSpeech = isNeedLaunchSpeech;
    }

    /**
     * @return 是否需要启动语音识别
     */
    public boolean isNeedLaunchSpeech() {
        return this.isNeedLaunchSpeech;
    }

    /**
     * 开启语音唤醒
     */
    public void startVoiceWakeup() {
        // Calling this before init reaches isListening on a null mIvw; the resulting exception is
        // caught and logged.
        try {
            if (isNeedLaunchSpeech) {
                SpeechDictateUtil.getInstance().onFinish();
                // 如果没在听，开始监听
                if (!mIvw.isListening()) {
                    mIvw.startListening(mWakeuperListener);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "startVoiceWakeup Exception,ex=" + e.getMessage());
        }
    }

    /**
     * 唤醒参数设置
     */
    private void setParameters() {
        // Leaves the engine unconfigured if creation produced nothing.
        if (mIvw == null)
            return;
        // 清空参数
        mIvw.setParameter("params", null);
        // 唤醒门限值，按照“id:门限;id:门限”的格式传入
        mIvw.setParameter("ivw_threshold", "0:10");
        // 设置唤醒模式
        mIvw.setParameter("sst", "wakeup");
        // 设置持续唤醒
        mIvw.setParameter("keep_alive", "1");
        mIvw.setParameter("ivw_net_mode", "0");

        // 设置唤醒资源路径
        mIvw.setParameter("ivw_res_path", getResource());

        // 设置唤醒录音保存路径
        mIvw.setParameter("ivw_audio_path", Environment.getExternalStorageDirectory().getPath() + "/msc/ivw.wav");
        mIvw.setParameter("audio_format", "wav");
    }

    public void onFinish() {
        try {
            // Does nothing before init or when not listening, and any exception from the engine is
            // only logged.
            if (mIvw != null && mIvw.isListening()) {
                mIvw.stopListening();
            }
        } catch (Exception e) {
            Log.e(TAG, "VoiceWakeupUtil  onFinish Exception,ex=" + e.getMessage());
        }
    }
    public void onDestroy() {
        if (mIvw != null) {
            mIvw.destroy();
        }
    }

    /**
     * 获取唤醒资源路径
     */
    private String getResource() {
        // Produces "ivw/<app_id>.jet" from assets. It needs mContext, which initVoiceWakeuper
        // assigns before setParameters calls this.
        return ResourceUtil.generateResourcePath(mContext,
                ResourceUtil.RESOURCE_TYPE.assets,
                "ivw/" + mContext.getString(R.string.app_id) + ".jet");
    }

}
