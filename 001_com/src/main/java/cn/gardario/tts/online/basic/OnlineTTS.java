package cn.gardario.tts.online.basic;

import android.content.Context;

import cn.gardario.tts.online.TTSData;
import cn.gardario.tts.online.TtsErrors;
import cn.gardario.tts.online.TTSEventListener;
import cn.gardario.tts.online.OnlinePlayer;
import cn.gardario.tts.online.TTSConfig;

/**
 * Wraps one OnlinePlayer and the config returned by TTSConfig.getInstance(), and forwards the
 * player's events to an optional TTSPlayerListener.
 */
public final class OnlineTTS {

	/** 整型参数，是否启用分块返回 */
	public static final int OPT_SET_CHUNK_ENABLED = 10;

	/** 字符串型参数，设置服务器地址 */
	public static final int OPT_SET_SERVER_ADDRESS = 11;

	private static OnlineTTS instance;
	private TTSConfig engine;
	private OnlinePlayer player;
	private TTSPlayerListener listener;

	/**
	 * 构造函数
	 * @param context 应用的Context
	 * @param appKey AppKey
	 */
	public OnlineTTS(Context context, String appKey) {
		engine = TTSConfig.getInstance();
		player = new OnlinePlayer();
		player.setContext(context);
		// internalListener is a field initializer, so Java has already assigned it before this
		// constructor body runs and the player never receives null here.
		player.setListener(internalListener);
		player.setAppKey(appKey);
		// These flags are set on the object from TTSConfig.getInstance(), so every construction,
		// through the public constructor or getInstance, sets them again.
		engine.basicModeEnabled = true;
		engine.basicPlaybackEnabled = true;
	}
	
	/**
	 * 开始合成语音并播放
	 * @param ttsText 待合成的文本
	 */
	public void play(String ttsText) {
		player.play(ttsText);
	}
	
	/**
	 * 设置调试模式
	 * @param debug true:开启调试  false:关闭调试
	 */
	public void setDebug(boolean debug) {
		player.setDebug(debug);
	}

	/** 
	 * 单例模式
	 * @param context  应用上下文
	 * @param appKey   appKey
	 * @return OnlineTTS实例
	 */
	public static OnlineTTS getInstance(Context context, String appKey) {
		// Only the first call's context and appKey are used. Later calls return the existing
		// instance and ignore their arguments.
		if (instance == null)
			instance = new OnlineTTS(context, appKey);
		return instance;
	}
	
	/**
	 * 设置TTS本地调试文件的存放路径
	 * @param dir 存放目录
	 */
	public void setDebugDir(String dir){
		player.setDebugDir(dir);
	}

	/**
	 * 返回SDK版本号
	 */
	public static String getVersion() {
		return "1.0.18";
	}

	/**
	 * 设置相关选项
	 * @param optionType 支持以下选项，OPT_SET_CHUNK_ENABLED， OPT_SET_SERVER_ADDRESS
	 * @param value 根据optionType赋值
	 * @return 设置成功返回true， 否则返回false
	 */
	public boolean setOption(int optionType, Object value) {
		boolean result;
		// A server address must be passed as a String, or the cast throws ClassCastException.
		// Every other option type, including OPT_SET_CHUNK_ENABLED, goes to engine.setOption
		// unchanged.
		if (optionType == OPT_SET_SERVER_ADDRESS) {
			result = engine.setServerAddress((String) value);
		} else {
			result = engine.setOption(optionType, value);
		}
		return result;
	}

	/**
	 * 设置当缓存的音频达到这个数目时，开始播放音频
	 * @param bufferTime 缓存的数据时间大小
	 */
	public void setPlayStartBufferTime(int bufferTime) {
		player.setPlayStartBufferTime(bufferTime);
	}

	/**
	 * 设置语音流类型
	 * @param streamType 播放语音的streamType
	 */
	public void setStreamType(int streamType) {
		player.setStreamType(streamType);
	}

	/**
	 * 设置用于播放的语音库（播音员）
	 * @param voiceName 语音库名称
	 */
	public void setVoiceName(String voiceName) {
		engine.setVoiceName(voiceName);
	}

	/**
	 * 设置TTSPlayer的监听器
	 * @param listener TTSPlayer的监听器
	 */
	public void setTTSListener(TTSPlayerListener listener) {
		// Callbacks read this field each time they fire, so it can be replaced at any point. While
		// it is null, events are dropped.
		this.listener = listener;
	}

	/**
	 * 终止当前的合成和播放
	 */
	public void stop() {
		player.stop();
	}

	private TTSEventListener internalListener = new TTSEventListener() {

		@Override
		public void onBuffer() {
			if (listener != null) {
				listener.onBuffer();
			}
		}

		@Override
		public void onEnd(int errorCode) {
			if (listener != null) {
				// The raw error code is converted through TtsErrors.toException before it reaches
				// the caller.
				listener.onEnd(TtsErrors.toException(errorCode));
			}
		}

		@Override
		public void onTtsData(TTSData ttsData) {
			// Synthesized audio data is not forwarded, and TTSPlayerListener gets no data
			// callback.
		}

		@Override
		public void onPlayBegin() {
			if (listener != null) {
				listener.onPlayBegin();
			}
		}

		@Override
		public void onPlayEnd() {
			if (listener != null) {
				listener.onPlayEnd();
			}
		}

	};

}
