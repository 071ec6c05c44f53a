package com.renvenix.x431pro.activity.TTSPlayer;

import java.util.Locale;

/**
 * Implementations ignore null or empty text; closePlayer releases the engine.
 */
public interface TTSPlayer {
    /**
     *播放文本
     * @param word
     */
    void playWord(String word);

    /**
     * 停止播放
     */
    void stop();

    /**
     *关闭播放引擎
     */
    void closePlayer();

    /**
     *获取播放引擎的语言
     * @return
     */
    Locale getLanguage();
}
