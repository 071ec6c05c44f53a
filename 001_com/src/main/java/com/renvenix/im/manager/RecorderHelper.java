/*
 * Records microphone audio into an AMR-NB file and tracks the recording as a small state machine,
 * reporting state changes and error codes to one optional listener. startRecording stops any
 * active recorder, creates a file named from the current time through MediaProvider, prepares and
 * starts a MediaRecorder, and stores the start time; stopRecording releases the recorder and turns
 * the elapsed time into a length in whole seconds. delete, deleteFile and clear reset the sample
 * to different degrees, and saveState and restoreState carry the file path and length through a
 * Bundle.
 */
package com.renvenix.im.manager;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.widget.Toast;

import com.renvenix.x431.diag.R;

import java.io.File;
import java.io.IOException;

import message.provider.MediaProvider;
import message.tools.LogUtilMsg;

public class RecorderHelper {

	public static final String TAG = "RecorderHelper";

	public static final int IDLE_STATE = 0;
	public static final int RECORDING_STATE = 1;
	public static final int PLAYING_STATE = 2;

	/**
	 * Changed only through setState, which notifies the listener only when the value really
	 * changes.
	 */
	int mState = IDLE_STATE;

	public static final int NO_ERROR = 0;
	public static final int SDCARD_ACCESS_ERROR = 1;
	public static final int INTERNAL_ERROR = 2;
	public static final int IN_CALL_RECORD_ERROR = 3;


	/**
	 * Interface called when the recorder state changes.
	 */
	public interface OnStateChangedListener {
		public void onStateChanged(int state);
		public void onError(int error);
	}

	OnStateChangedListener mOnStateChangedListener = null;
	long mSampleStart = 0;       // time at which latest record operation started
	/**
	 * Measured in whole seconds, since stopRecording divides elapsed milliseconds by 1000.
	 */
	int mSampleLength = 0;      // length of current sample
	File mSampleFile = null;

	MediaRecorder mRecorder = null;

	private AudioRecord audioRecord;
	private boolean mRunning = false;// 是否启动的标识
	private int SAMPLE_RATE = 8000;// 音频采样率
	private int channelConfig = AudioFormat.CHANNEL_IN_STEREO;// 双声道
	private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;// 16位
	private int buffersize = 1024;// 最小的缓冲流 ，,此处不选择最小缓冲流而是采用手动定义的1024

	AudioRecord audioRecorder = null;// 录音对象

	static final String SAMPLE_PATH_KEY = "sample_path";
	static final String SAMPLE_LENGTH_KEY = "sample_length";

	/**
	 * mSampleFile must be non-null here, or getPath throws.
	 */
	public void saveState(Bundle recorderState) {
		recorderState.putString(SAMPLE_PATH_KEY, mSampleFile.getPath());
		recorderState.putInt(SAMPLE_LENGTH_KEY, mSampleLength);
	}

	/**
	 * Returns 0 outside the recording state.
	 */
	public int getMaxAmplitude() {
		if (mState != RECORDING_STATE) {
			return 0;
		}
		return mRecorder.getMaxAmplitude();
	}

	/**
	 * Bundles lacking the path or the length (default -1) are ignored. A missing file, or the same
	 * file already held, leaves state untouched; otherwise delete() drops the current sample
	 * before the restored one is adopted, so the listener hears IDLE_STATE twice.
	 */
	public void restoreState(Bundle recorderState) {
		String samplePath = recorderState.getString(SAMPLE_PATH_KEY);
		if (samplePath == null) {
			return;
		}
		int sampleLength = recorderState.getInt(SAMPLE_LENGTH_KEY, -1);
		if (sampleLength == -1) {
			return;
		}
		File file = new File(samplePath);
		if (!file.exists()) {
		} else if (mSampleFile != null && mSampleFile.getAbsolutePath().compareTo(file.getPath()) == 0) {
		} else {
			delete();
			mSampleFile = file;
			mSampleLength = sampleLength;

			signalStateChanged(IDLE_STATE);
		}
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		mOnStateChangedListener = listener;
	}

	public int state() {
		return mState;
	}

	public int sampleLength() {
		return mSampleLength;
	}

	public File sampleFile() {
		return mSampleFile;
	}

	/**
	 * Resets the recorder state. If a sample was recorded, the file is deleted.
	 */
	public void delete() {
		// stopRecording may itself call deleteFile when stopping fails.
		stopRecording();

		if (mSampleFile != null)
			mSampleFile.delete();


		mSampleFile = null;
		mSampleLength = 0;

		signalStateChanged(IDLE_STATE);
	}

	/**
	 * Unlike delete, this does not stop a running recorder.
	 */
	public void deleteFile() {
		if (mSampleFile != null)
			mSampleFile.delete();

		mSampleFile = null;
		mSampleLength = 0;

		signalStateChanged(IDLE_STATE);
	}

	/**
	 * Resets the recorder state. If a sample was recorded, the file is left on
	 * disk.
	 */
	public void clear() {
		// mSampleFile is kept; only the length is zeroed.
		stopRecording();

		mSampleLength = 0;
		signalStateChanged(IDLE_STATE);
	}

	public void startRecording(Context mContext) {
		// A recording still running is finished before a new one starts.
		stopRecording();
		String name = String.valueOf(System.currentTimeMillis());
		mSampleFile = MediaProvider.createVoiceFile(name);
		if (mSampleFile == null) {
			// If no file could be created, a toast is shown and the method returns without
			// creating a recorder.
			Toast.makeText(mContext,mContext.getResources().getString(R.string.afternoon), 1000).show();
			return;
		}

		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//从话筒采集声音信息
		//输出格式
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);//输出格式为amr
		//设置采样声音的编码格式
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		//设置输出文件
		mRecorder.setOutputFile(mSampleFile.getPath());

		// Handle IOException
		try {
			// If prepare fails, INTERNAL_ERROR is reported and the recorder is released, but
			// mSampleFile still points at the new file.
			mRecorder.prepare();
		} catch (IOException exception) {
			setError(INTERNAL_ERROR);
			mRecorder.reset();
			mRecorder.release();
			mRecorder = null;
			return;
		}
		// Handle RuntimeException if the recording couldn't start
		try {
			mRecorder.start();
		} catch (RuntimeException exception) {
			AudioManager audioMngr =
					(AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			// A start failure during a call, or while the audio mode is invalid, is reported as
			// IN_CALL_RECORD_ERROR.
			boolean isInCall = (audioMngr.getMode() == AudioManager.MODE_IN_CALL ||
					audioMngr.getMode() == AudioManager.MODE_INVALID);
			if (isInCall) {
				setError(IN_CALL_RECORD_ERROR);
			} else {
				setError(INTERNAL_ERROR);
			}
			mRecorder.reset();
			mRecorder.release();
			mRecorder = null;
			return;
		}
		// The start time is stored only after start succeeds.
		mSampleStart = System.currentTimeMillis();
		setState(RECORDING_STATE);
	}


	/**
	 * Returns null when no recorder exists; otherwise returns mSampleFile, which is null if stop
	 * threw and deleteFile cleared it. Length example: a start at 10000 ms and a stop at 12900 ms
	 * give 2900 / 1000 = 2 seconds after integer division.
	 */
	public File stopRecording() {
		if (mRecorder == null) {
			return null;
		}

		try {
			mRecorder.stop();
		} catch (RuntimeException exception) {
			deleteFile();
		} finally {
			mRecorder.release();
			mRecorder = null;
		}
		mSampleLength = (int) ((System.currentTimeMillis() - mSampleStart) / 1000);
		LogUtilMsg.e("xyz", "RecorderHelper  录制时间 = " + mSampleLength + "\n");

		setState(IDLE_STATE);
		return mSampleFile;
	}

	/**
	 * Matches the MediaPlayer.OnErrorListener signature; returning true tells a MediaPlayer that
	 * the error was handled.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stopRecording();
		setError(SDCARD_ACCESS_ERROR);
		return true;
	}

	private void setState(int state) {
		if (state == mState) {
			return;
		}

		mState = state;
		signalStateChanged(mState);
	}

	/**
	 * Both notifiers do nothing when no listener is set.
	 */
	private void signalStateChanged(int state) {
		if (mOnStateChangedListener != null)
			mOnStateChangedListener.onStateChanged(state);
	}

	private void setError(int error) {
		if (mOnStateChangedListener != null)
			mOnStateChangedListener.onError(error);
	}

	private float[] pointY;
	private int centerY;
	private int step = 0;
	private int cnt = 0;
	private int width;
	private int height;


}
