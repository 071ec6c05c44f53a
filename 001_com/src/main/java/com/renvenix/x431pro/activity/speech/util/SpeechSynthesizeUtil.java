/*
 * Speaks text aloud through an offline iFlytek SpeechSynthesizer held in a lazily created shared
 * instance. initSpeechSynthesize must run first: it stores the context, creates the synthesizer,
 * captures the recognition dialog and applies the local voice settings. Until it has run, mTts is
 * null and both startSpeaking overloads return early. Each speak request first stops the dictation
 * and wake-up helpers. The completion listener then either restarts dictation with a prompt in the
 * dialog or dismisses the dialog.
 */
package com.renvenix.x431pro.activity.speech.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.logic.SpeechRecognitionLogic;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.SpeechRecognitionDialog;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

public class SpeechSynthesizeUtil {
    private Context mContext;
    private SpeechSynthesizer mTts;
    private String TAG = "SpeechModel:" + SpeechSynthesizeUtil.class.getSimpleName();
    private static SpeechSynthesizeUtil instance;

    private SpeechRecognitionDialog speechRecognitionDialog;

    public SpeechSynthesizeUtil() {
    }


    public static SpeechSynthesizeUtil getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizeUtil();
        }
        return instance;
    }

    /**
     * Read only by setParameter and getResourcePath, which run during initSpeechSynthesize, so a
     * new voice takes effect only on the next initialisation.
     */
    public static String voicerLocal = "xiaoyan";

    public void initSpeechSynthesize(Context mContext) {
        this.mContext = mContext;
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
        // The dialog is captured once here and used by the completion listener, so a later change
        // to the logic's dialog is not seen until the next init.
        speechRecognitionDialog = SpeechRecognitionLogic.getInstance().getSpeechRecognitionDialog(-2);
        // 设置参数
        setParameter();
    }

    /**
     * 参数设置
     */
    private void setParameter() {
        // If creation yielded no synthesizer, configuration is skipped and every later
        // startSpeaking call also returns early.
        if (mTts == null)
            return;
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "local");
        // 设置本地合成资源路径
        mTts.setParameter("tts_res_path", getResourcePath());
        // 设置发音人
        mTts.setParameter("voice_name", voicerLocal);

        // 设置合成语速
        mTts.setParameter("speed", "50");
        // 设置合成音调
        mTts.setParameter("pitch", "50");
        // 设置合成音量
        mTts.setParameter("volume", "100");
        // 设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        // 设置音频保存格式
        mTts.setParameter("audio_format", "wav");
        // 设置音频保存路径
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Log.d(TAG, "开始播放");
        }

        @Override
        public void onSpeakPaused() {
            Log.d(TAG, "暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            Log.d(TAG, "继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        // Runs after synthesis ends; an error is only logged and leaves the dialog untouched.
        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {
                Log.d(TAG, "播放完成.");
                // Dictation restarts only while the dialog is visible and not in its error state;
                // in every other case the voice line is reset and the dialog closes.
                if (speechRecognitionDialog.isShowing() && !speechRecognitionDialog.getIsErrCode()) {
                    SpeechDictateUtil.getInstance().startSpeechDictate();
                    speechRecognitionDialog.showVoiceLine(true);
                    speechRecognitionDialog.setContent(mContext.getString(R.string.what_can_i_help_you));
                } else {
                    speechRecognitionDialog.showVoiceLine(true);
                    speechRecognitionDialog.dismiss();
                }
            } else {
                Log.d(TAG, error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "InitListener init() code = " + code);
            if (code != 0) {
                Log.d(TAG, "初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * 获取发音人资源路径
     */
    private String getResourcePath() {
        // Builds two asset paths joined by ';', the common resource first and then the voice file,
        // for example "tts/xiaoyan.jet" for the default voice. It relies on mContext, which
        // initSpeechSynthesize assigns before setParameter runs.
        StringBuffer tempBuffer = new StringBuffer();
        //合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(mContext, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        //发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(mContext, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + voicerLocal + ".jet"));
        return tempBuffer.toString();
    }

    /**
     * 语音合成
     * @param content
     */
    public void startSpeaking(String content) {
        // The other helpers are stopped before the null check, so this call stops them even if the
        // synthesizer was never created.
        SpeechDictateUtil.getInstance().onFinish();
        VoiceWakeupUtil.getInstance().onFinish();
        if (null == mTts) {
            return;
        }
        // Speech is also skipped when Tools.isSupportSpeech rejects the context, with nothing
        // logged.
        if (mContext != null && Tools.isSupportSpeech(mContext)) {
            mTts.startSpeaking(content, mTtsListener);
        }
    }

    /**
     * 语音合成
     * @param resId
     */
    public void startSpeaking(int resId) {
        SpeechDictateUtil.getInstance().onFinish();
        VoiceWakeupUtil.getInstance().onFinish();
        if (null == mTts) {
            return;
        }
        if (mContext != null && Tools.isSupportSpeech(mContext)) {
            // The start code is only logged, and a failure is not reported to the caller.
            int code = mTts.startSpeaking(mContext.getString(resId), mTtsListener);
            Log.d(TAG, "startSpeaking:" + code);
        }
    }

    /**
     * Stops any synthesis in progress and does nothing before init.
     */
    public void onFinish() {
        if (mTts != null) {
            mTts.stopSpeaking();
        }
    }

}
