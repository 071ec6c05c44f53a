/*
 * Callbacks a TTSPlayer uses to report engine setup and playback; ERROR_TTS_ENGINE (0) and
 * ERROR_TTS_DATA_MIS (1) are the codes GoogleTTSPlayer passes to onInitError.
 */
package com.renvenix.x431pro.activity.TTSPlayer;

public interface TTSPlayListener {
    /**
     * 语音引擎初始化出错
     */
    int ERROR_TTS_ENGINE = 0;

    /**
     * 语音数据丢失
     */
    int ERROR_TTS_DATA_MIS =1;

    /**
     * 语音引擎初始化完成
     */
    void onInitFinish();

    /**
     * 语音引擎初始化出错
     * @param errorCode
     */
    void onInitError(int errorCode);

    /**
     * 语音播放开始
     */
    void onPlayBegin();

    /**
     * 语音播放结束
     */
    void onPlayEnd();

    /**
     * 播发发生错误
     */
    void onPlayError();

    /**
     * 播放取消
     */
    void onPlayCancle();
}
