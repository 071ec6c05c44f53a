/*
 * Package-private contract for MP3MediaPlayer: playing a URL or raw resource id with optional
 * looping, pause, resume and stop controls, and completion-listener management.
 */
package com.renvenix.x431pro.activity.TTSPlayer.face;

interface OnPalyWebMp3 {
	void play(String url);
	void play(String url,boolean isLoop);
	void play(int id);
	void play(int id,boolean isLoop);
	void setLooping(boolean isLoop);
	boolean isLooping();
	boolean isPlaying();
	void goOnPlayMp3();
	void pauseMp3();
	void stopPlayMp3();
	void addMediaPlayCompletListener(OnMediaPlayCompletListener mediaComplet);
	public boolean hasMediaPlayCompletListener(OnMediaPlayCompletListener mediaComplet);
	public void removeMediaPlayCompletListener(OnMediaPlayCompletListener mediaComplet);
}
