/*
 * Callback MP3MediaPlayer invokes on each registered listener when playback completes.
 */
package com.renvenix.x431pro.activity.TTSPlayer.face;

/**
 * 媒体播放完成监听
 */
public interface OnMediaPlayCompletListener {
	public void onComplete();
}
