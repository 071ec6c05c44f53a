/*
 * Callback receiving a voice action name with its numeric play state.
 */
package com.renvenix.x431pro.activity.TTSPlayer.face;

public interface VoicePlayListener {

    /**
     * 监听语音服务的运行状态
     */
    void playState(String action, int state);
}
