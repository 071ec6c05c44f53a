/*
 * Shared constants for the voice player. They cover the numeric message codes that client and
 * service exchange, the keys for values carried in those messages, the play-state codes, the
 * broadcast action strings for play events and the discard levels.
 */
package com.renvenix.x431pro.activity.TTSPlayer.content;

public class VoiceConstant {
    // 消息
    public static final int SERVICE_VOICE_ACTION_HANDLE = 0X65;
    // 状态
    public static final int SERVICE_VOICE_PLAY_STATE = 0X1e;
    /**
     * These error codes sit next to SERVICE_VOICE_ACTION_HANDLE (0X65) and must stay distinct from
     * it and from each other.
     */
    public static final int SERVICE_VOICE_ERROR_SPEECH_SYNTHESIS_ERROR = 0X66;
    public static final int SERVICE_VOICE_ERROR_LANG_NOT_SUPPORTED = 0X67;

    /**
     * Key for the TTSParameter carried in a message; its value is Serializable, so it can travel
     * in message data.
     */
    public static final String VOICE_MESSAGE_TTS_PARAMETER_KEY = "TTSParameter";
    public static final String VOICE_MESSAGE_LOCALE_KEY = "locale";
    // 初始化消息
    public static final int CLIENT_VOICE_INIT_MESSAGE = 0X00;
    // 今后发送的消息
    public static final int CLIENT_VOICE_ACTION_HANDLE = 0X01;
    public static final int CLIENT_VOICE_ACTION_CHANGE_LANGUAGE = 0X02;

    /**
     * Finishing is 0 and both failure states are negative, so a state below zero means playback
     * did not complete normally.
     */
    public static final int PLAY_STATE_FINISH = 0X00;
    public static final int PLAY_STATE_ERROR = -0X01;
    public static final int PLAY_STATE_CANCLE = -0X02;

    public static final String RECEIVER_FILTER_TTS_PLAY = "tts_play";
    /**
     * 播放完成
     */
    public static final String RECEIVER_FILTER_TTS_PLAY_OVER = "tts_play_over";
    /**
     * 播放开始
     */
    public static final String RECEIVER_FILTER_TTS_PLAY_START = "tts_play_start";

    /**
     * 准备开始播放
     */
    public static final String RECEIVER_FILTER_TTS_PLAY_STARTED = "tts_play_started";
    /**
     * 播放暂停
     */
    public static final String RECEIVER_FILTER_TTS_PLAY_STOP = "tts_play_stop";
    /**
     * 恢复语音播放
     */
    public static final String RECEIVER_FILTER_TTS_PLAY_RESUME = "tts_play_resume";
    /**
     * 播放停止并且清空列表,调用语音播放一个语句
     */
    public static final String RECEIVER_FILTER_TTS_TOPLAY_MEDIA = "tts_to_play_media";

    /**
     * 语音播放超时
     */
    public static final String RECEIVER_FILTER_TTS_PLAY_TIMEOUT = "tts_play_timeout";

    /**
     * Has the same string as RECEIVER_FILTER_CLEAR_TTS_BY_LEAVE, so a receiver filtering on either
     * constant receives both broadcasts.
     */
    public static final String RECEIVER_FILTER_TTS_LIST_CLEAR = "tts_play_clear";

    public static final String RECEIVER_FILTER_CLEAR_TTS_BY_LEAVE = "tts_play_clear";

    /**
     * 丢弃标记:丢弃不重要的提醒
     */
    public static final int LEAVE_UNIMPORTANCE_TIP = 0X00;
    /**
     * Default discard level, distinct from LEAVE_UNIMPORTANCE_TIP (0).
     */
    public static final int LEAVE_DEFAULT = 0X07;

    public static final String RECEIVER_FILTER_TTS_PLAY_CANCEL = "tts_play_cancel";

}
