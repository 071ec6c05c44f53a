/*
 * Plays one sound, from a file path or a resource id, with a new MediaPlayer for each play call.
 * Setting either source clears the other, and preparePlayer uses the path if one is set, else a
 * non-zero resource id. play first stops and releases any earlier player, then prepares, attaches
 * the completion listener and starts. stop releases the player and drops the reference. Errors
 * during play are printed, not thrown.
 */
package cn.gardario.asr.common;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayer {
	private Context context;
	private String audioPath;
	private int resourceId = 0;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer player;

	public AudioPlayer(Context context) {
		super();
		this.context = context;

	}

	/**
	 * With no path and a resource id of 0, no player is created, so player is still null in play
	 * and the resulting exception is caught there.
	 */
	private void preparePlayer() throws IOException {

		if (audioPath != null) {
			player = new MediaPlayer();
			FileInputStream fis = new FileInputStream(new File(audioPath));
			try {
				FileDescriptor fileDescriptor = fis.getFD();
				player.setDataSource(fileDescriptor);
			} finally {
				fis.close();
			}
			player.prepare();
		} else if (getResourceId() != 0) {
			player = MediaPlayer.create(context, getResourceId());
		}

	}

	public String getAudioPath() {
		return audioPath;
	}

	public void setResourceId(int resourceId) {
		audioPath = null;
		this.resourceId = resourceId;
	}

	public void setCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	public void setAudioPath(String audioPath) {
		resourceId = 0;
		this.audioPath = audioPath;
	}

	public int getResourceId() {
		return resourceId;
	}

	public MediaPlayer.OnCompletionListener getCompletionListener() {
		return completionListener;
	}

	public void play() {

		stop();

		try {
			preparePlayer();
			player.setOnCompletionListener(getCompletionListener());
			player.start();
			player.setLooping(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void stop() {

		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}

	}

	public boolean isPlaying() {

		boolean isPlaying = false;
		if (player != null) {
			isPlaying = player.isPlaying();
		}

		return isPlaying;
	}

}
