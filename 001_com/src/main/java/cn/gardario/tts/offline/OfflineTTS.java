/*
 * Drives offline text-to-speech around the shared YzsTts engine. init hands initEngine to a task
 * runner, which prepares the model files and then starts the engine. play stops any current
 * speech, waits for the old threads, and then starts a play thread and a synthesize thread. The
 * synthesizer listener copies each audio chunk into the play thread. Play and engine events are
 * posted through messageHandler, and handlerListener turns each message code back into a call on
 * playerListener.
 */
package cn.gardario.tts.offline;

import android.content.Context;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.gardario.tts.offline.common.USCError;
import cn.gardario.tts.offline.factory.ITTSControl2;
import cn.gardario.tts.offline.lib.YzsTts;
import cn.gardario.tts.offline.task.AsyncTaskRunner;
import cn.gardario.tts.offline.task.TaskCallback;

public class OfflineTTS implements ITTSControl2 {

	public static final String TAG = "OfflineTTS";

	/**
	 * This is the only key setOption accepts. Its value must be an Integer, which is passed to the
	 * engine's buffer time.
	 */
	public static final int TTS_BUFFER_TIME_OPTION = 1000;

	/**
	 * Codes posted to messageHandler. handlerListener maps each one back to the matching
	 * playerListener callback.
	 */
	private static final int MSG_PLAY_BEGIN = 1;
	private static final int MSG_BUFFER = 2;
	private static final int MSG_PLAY_END = 3;
	private static final int MSG_CANCEL = 4;
	private static final int MSG_ERROR = 5;
	private static final int MSG_INIT_FINISH = 6;
	private static final int MSG_RESERVED = 7;

	/**
	 * Static, so every OfflineTTS instance shares the same model data.
	 */
	private static ModelData modelData = new ModelData();

	private Context context;

	private MainMessageHandler messageHandler;

	/**
	 * The engine comes from getInstance, so isInit and unInit act on whatever that call returns,
	 * not on per-instance state.
	 */
	private YzsTts engine = YzsTts.getInstance();

	private int ttsType = 2;

	private boolean debugEnabled = false;

	private int streamType = AudioManager.STREAM_MUSIC;

	/**
	 * Copied into each new play thread in play(), so a change takes effect on the next play call.
	 */
	private int playStartBufferTime = 500;

	private TTSSynthesizeThread synthesizeThread;
	private TTSPlayThread playThread;
	private TTSPlayerListener playerListener;
	private YzsTts.TTSSynthesizerListener synthesizerListener;
	private TTSPlayerListener playListener;
	private MainMessageHandler.HandlerMessageListener handlerListener;
	private String debugDir;

	/**
	 * Copied into each new synthesize thread, so a change applies from the next play call.
	 */
	private float voiceSpeed = 1.0f;
	private float voicePitch = 1.0f;
	private float voiceVolume = 1.0f;

	public OfflineTTS(Context context) {
		synthesizerListener = new YzsTts.TTSSynthesizerListener() {

			@Override
			public void onSynthesizeBegin() {
				messageHandler.sendMessage(MSG_BUFFER);
			}

			@Override
			public void onSynthesizeEnd() {
				if (playThread != null) {
					playThread.dataOver();
				}
			}

			@Override
			public void onSynthesizeProcess(byte[] ttsAudio, int size) {
				// Only the first size bytes are copied. For example, a size of 640 gives
				// playThread an array of exactly 640 bytes.
				byte[] audio = new byte[size];
				System.arraycopy(ttsAudio, 0, audio, 0, size);
				if (playThread != null) {
					playThread.addData(audio);
				}
				if (playerListener != null) {

				}
			}
		};

		// Play events are relayed through messageHandler, so playerListener is called from the
		// handler's looper. onCancel and onInitFinish do nothing here because cancel() and
		// init/initEngine post those messages themselves.
		playListener = new TTSPlayerListener() {

			@Override
			public void onBuffer() {
				messageHandler.sendMessage(MSG_BUFFER);
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(USCError error) {
				messageHandler.sendMessage(MSG_ERROR, error);
			}

			@Override
			public void onInitFinish() {
			}

			@Override
			public void onPlayBegin() {
				messageHandler.sendMessage(MSG_PLAY_BEGIN);
			}

			@Override
			public void onPlayEnd() {
				messageHandler.sendMessage(MSG_PLAY_END);
			}
		};
		handlerListener = new MainMessageHandler.HandlerMessageListener() {

			@Override
			public void onHandleMessage(Message msg) {
				// Messages that arrive while no player listener is set are dropped.
				if (playerListener == null) {
					return;
				}
				switch (msg.what) {
				case MSG_BUFFER:
					playerListener.onBuffer();
					break;
				case MSG_CANCEL:
					playerListener.onCancel();
					break;
				case MSG_ERROR:
					// MSG_ERROR always carries a USCError in obj, whether it comes from onError or
					// from sendErrorMessage.
					playerListener.onError((USCError) msg.obj);
					break;
				case MSG_INIT_FINISH:
					playerListener.onInitFinish();
					break;
				case MSG_PLAY_BEGIN:
					playerListener.onPlayBegin();
					break;
				case MSG_PLAY_END:
					playerListener.onPlayEnd();
					break;
				}
			}
		};
		// onEnd only logs because initEngine already posts its own finish or error message.
		taskRunner = new AsyncTaskRunner(new TaskCallback() {

			@Override
			public Object onRun(Object... params) {
				return initEngine(params);
			}

			@Override
			public void onEnd(Object result) {
				LogUtil.d(TAG, "onEnd");
			}
		});

		// The listeners above use messageHandler only when they are invoked, so creating it last
		// is enough.
		this.context = context;
		messageHandler = new MainMessageHandler(handlerListener);
	}

	AsyncTaskRunner taskRunner;

	@Override
	public void cancel() {
		// Unlike stop(), cancel() leaves the engine alone and posts MSG_CANCEL, which reaches
		// playerListener.onCancel.
		if (synthesizeThread != null) {
			synthesizeThread.cancel();
		}

		if (playThread != null) {
			playThread.cancel();
		}

		messageHandler.sendMessage(MSG_CANCEL);
	}

	@Override
	public int getTTSType() {
		return ttsType;
	}

	@Override
	public void init() {
		// The default model root is the application's files directory.
		init(context, context.getApplicationContext().getFilesDir().getPath());
	}

	@Override
	public void init(Context context, String dominPath) {
		if (isDebug()) {
			Log.d(TAG, "initTTSEngine: modelPath " + dominPath);
		}
		// A new init runs only when no task is running and the engine is not initialised. If the
		// engine is already initialised, the finish message is sent again. If a task is still
		// running, nothing happens here and that task reports its own result.
		if (!taskRunner.isRunning() && !engine.isInit()) {
			Object[] params = { dominPath, context };

			taskRunner.setParams(params);
			taskRunner.execute();
		} else if (engine.isInit()) {
			messageHandler.sendMessage(MSG_INIT_FINISH);
		}
	}

	private Object initEngine(Object... params) {
		// The parameters come in the order built in init: the path first, then the context.
		String model = (String) params[0];
		// For example, a root of X becomes X/GardaRio/offline/tts/models/.
		model = model + "/GardaRio/offline/tts/models/";
		// The state stays -90001 when initModel fails and becomes -90002 when engine.init fails.
		// Either way it reaches the listener as MSG_ERROR.
		int state = -90001;
		if (modelData.initModel((Context) params[1], model)) {
			if (engine.init(model, "")) {
				messageHandler.sendMessage(MSG_INIT_FINISH);
				return true;
			} else {
				state = -90002;
			}
		}
		sendErrorMessage(state);
		return false;
	}

	@Override
	public boolean isDebug() {
		return debugEnabled;
	}

	@Override
	public void pause() {

	}

	@Override
	public void play(String text) {
		// Stopping comes before the empty check, so play with null or "" still silences the
		// current speech.
		stop();
		if (TextUtils.isEmpty(text)) {
			return;
		}

		// The previous threads get up to 10000 each to finish before the new ones replace them.
		if (synthesizeThread != null) {
			synthesizeThread.waitEnd(10000);
		}
		if (playThread != null) {
			playThread.waitEnd(10000);
		}

		// ttsType and the debug flag are fixed when the thread is created.
		synthesizeThread = new TTSSynthesizeThread(text, ttsType, isDebug());
		synthesizeThread.setSynthesizerListener(synthesizerListener);
		synthesizeThread.setVoiceSpeed(voiceSpeed);
		synthesizeThread.setVoicePitch(voicePitch);
		synthesizeThread.setVoiceVolume(voiceVolume);

		playThread = new TTSPlayThread(isDebug(), streamType);
		playThread.init(debugDir);
		playThread.setPlayBufferTime(playStartBufferTime);
		playThread.setPlayerListener(playListener);
		playThread.start();
		// Started once the play thread exists: the synthesizer hands its audio to playThread.
		synthesizeThread.start();
	}

	@Override
	public void release() {
		// Both threads are cancelled before either is awaited, so they wind down together. unInit
		// runs only after the waits.
		if (synthesizeThread != null) {
			synthesizeThread.cancel();
		}

		if (playThread != null) {
			playThread.cancel();
		}

		if (synthesizeThread != null) {
			synthesizeThread.waitEnd(10000);
		}
		if (playThread != null) {
			playThread.waitEnd(10000);
		}
		engine.unInit();
	}
	public void sendErrorMessage(int state) {
		messageHandler.sendMessage(MSG_ERROR, ErrorCode.toError(state));
	}

	@Override
	public void setDebug(boolean isDebug) {
		debugEnabled = isDebug;
	}

	@Override
	public void setDebugDir(String debugDir) {
		this.debugDir = debugDir;
	}

	@Override
	public boolean setOption(int option, Object value) {
		boolean result = false;
		// Any other option returns false and changes nothing. A null value fails when it is
		// unboxed, and a non-Integer value fails the cast.
		if (TTS_BUFFER_TIME_OPTION == option) {
			engine.setBufferTime((Integer) value);
			result = true;
		}
		return result;
	}

	@Override
	public void setPlayStartBufferTime(int ms) {
		playStartBufferTime = ms;
	}

	public void setPlayerListener(TTSPlayerListener listener) {
		playerListener = listener;
	}

	@Override
	public void setStreamType(int type) {
		streamType = type;
	}

	/**
	 * This sets the same field as setPlayerListener.
	 */
	@Override
	public void setTTSListener(TTSPlayerListener listener) {
		playerListener = listener;
	}

	@Override
	public void setType(int type) {
		ttsType = type;
	}

	@Override
	public void setVoicePitch(float pitch) {
		voicePitch = pitch;
	}

	@Override
	public void setVoiceSpeed(float speed) {
		voiceSpeed = speed;
	}

	@Override
	public void setVoiceVolume(float volume) {
		voiceVolume = volume;
	}

	@Override
	public void stop() {
		// The engine is cancelled first, then both threads are asked to stop. No MSG_CANCEL is
		// posted, unlike in cancel().
		engine.cancel();
		if (synthesizeThread != null) {
			synthesizeThread.reqStop();
		}
		if (playThread != null) {
			playThread.reqStop();
		}
	}

}
