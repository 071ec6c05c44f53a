/*
 * Runs speech understanding in two stages: ASR callbacks from the base recognizer are passed to
 * the listener while their text collects in resultBuffer, then onEnd either reports an error or
 * hands the text to a new USCNluThread. That thread answers through NluResultForwarder, whose
 * messages reach handleMessage. textUnderstander skips ASR and feeds text into the same NLU path,
 * and resultBuffer is emptied whenever a request is sent, cancelled or fails.
 */
package cn.gardario.understander;

import android.content.Context;
import android.os.Message;

import cn.gardario.asr.BaseRecognizer;
import cn.gardario.asr.ErrorCreator;
import cn.gardario.common.Scene;
import cn.gardario.tts.offline.common.USCError;
import cn.gardario.nlu.USCNluListener;
import cn.gardario.nlu.USCNluParams;
import cn.gardario.nlu.USCNluThread;

/**
 * 语音理解：先进行语音识别，再对识别结果进行语义理解
 */
public class SpeechUnderstander extends BaseRecognizer {

	/**
	 * Must match the codes NluResultForwarder passes to sendMessage.
	 */
	private static final int RESULT_WHAT = 100;
	private static final int ERROR_WHAT = 101;

	private USCNluParams nluParams;
	private USCNluListener nluListener;
	private USCNluThread nluThread;
	/**
	 * Joins every ASR fragment of one session; fragments "今天" then "天气" give the NLU text "今天天气".
	 */
	private StringBuilder resultBuffer = new StringBuilder();
	private ErrorCreator errorCreator = new ErrorCreator();
	private USCSpeechUnderstanderListener listener;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文Context
	 * @param appKey
	 *            AppKey
	 * @param userId
	 *            用户ID
	 */
	public SpeechUnderstander(Context context, String appKey, String userId) {
		super(context, appKey);
		nluListener = new NluResultForwarder(this);
		nluParams = new USCNluParams(appKey, userId);
	}

	/** ASR返回结果回调 */
	@Override
	protected void onResult(String resultString, boolean isLast) {
		super.onResult(resultString, isLast);

		if (listener != null) {
			listener.onRecognizerResult(resultString, isLast);
		}

		resultBuffer.append(resultString);
	}

	@Override
	public void start() {
		super.start();
	}

	@Override
	public void cancel() {
		super.cancel();
		// Also cancels a semantic request still running, not only recognition.
		if (nluThread != null) {
			nluThread.cancel();
		}
	}
	
	@Override
	protected void stop() {
		super.stop();
		// Drops the thread reference without cancelling it, so later cancel() or startNluThread()
		// calls no longer reach that thread.
		nluThread = null;
	}

	/** 录音停止回调 */
	@Override
	protected void onRecordingStop() {
		super.onRecordingStop();

		if (listener != null) {
			listener.onRecordingStop();
		}
	}

	@Override
	protected void onRecordingPrepared() {
		super.onRecordingPrepared();

		// The listener's onRecordingStart is called from both this and onRecordingStart().
		if (listener != null) {
			listener.onRecordingStart();
		}
	}

	/** 开始录音回调 */
	@Override
	protected void onRecordingStart() {
		super.onRecordingStart();

		if (listener != null) {
			listener.onRecordingStart();
		}
	}

	/** 录音音量的更新回调 */
	@Override
	protected void onUpdateVolume(int volume) {
		super.onUpdateVolume(volume);

		if (listener != null) {
			listener.onUpdateVolume(volume);
		}
	}

	/** 录音超时回调 */
	@Override
	protected void onVADTimeout() {
		super.onVADTimeout();

		if (listener != null) {
			listener.onVADTimeout();
		}
	}

	@Override
	protected void onCancel() {
		super.onCancel();
		// Discards the cancelled session's text so it is not merged into the next request.
		clearBuffer();
	}

	/**
	 * ASR结束回调，无错误且有识别结果时开始语义理解，否则通知错误
	 */
	@Override
	protected void onEnd(int errorCode) {
		super.onEnd(errorCode);

		USCError error = errorCreator.createBasicError(errorCode);
		// With no error but an empty buffer, error is null and the listener's onEnd receives null;
		// NLU runs only when recognition succeeded and produced text.
		if (error != null || resultBuffer.length() <= 0) {
			clearBuffer();
			notifyError(error);
		} else {
			startNluThread();
		}
	}

	/** 通知调用者错误信息 */
	private void notifyError(USCError error) {
		if (listener != null) {
			listener.onEnd(error);
		}
	}

	/** 接收handler传过来的消息 */
	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;

		switch (what) {
		case RESULT_WHAT:
			String result = (String) msg.obj;
			if (listener != null) {
				listener.onUnderstanderResult(new USCUnderstanderResult(result));
			}
			break;

		case ERROR_WHAT:
			// Unboxing relies on NluResultForwarder always sending an Integer here; NLU errors use
			// createProfessionError, while ASR errors in onEnd use createBasicError.
			int code = (Integer) msg.obj;
			if (listener != null) {
				listener.onEnd(errorCreator.createProfessionError(code));
			}
			break;

		default:
			break;
		}
	}

	/** 启动语义处理线程 */
	private void startNluThread() {
		if (nluThread != null) {
			// Only one NLU request is tracked; starting a new one cancels the previous.
			nluThread.cancel();
		}
		nluThread = new USCNluThread(nluParams);
		// The text is copied into the thread before the buffer is cleared, so the next ASR session
		// starts empty without changing this request.
		nluThread.setData(resultBuffer.toString());
		clearBuffer();
		nluThread.setNluListener(nluListener);
		// Runs before start() so a pending scene id is already in nluParams.
		applySceneViewId();
		nluThread.start();
	}

	/** 启用的起始场景只作为viewid使用一次 */
	private void applySceneViewId() {
		if (nluParams != null) {
			Scene scene = ErrorCodeException.getStartScene();
			// A scene id of 7, for example, becomes viewid "7"; disabling the scene keeps later
			// requests from setting it again.
			if (scene.isEnabled()) {
				nluParams.setViewid(String.valueOf(scene.getSceneId()));
				scene.setEnabled(false);
			}
		}
	}

	/** 清空ASR识别的buffer */
	private void clearBuffer() {
		resultBuffer.delete(0, resultBuffer.length());
	}

	/** 设置语音理解监听器 */
	public void setListener(USCSpeechUnderstanderListener listener) {
		this.listener = listener;
	}

	/** 纯文本语义理解 */
	public void textUnderstander(String text) {
		// Clears leftover recognition text so the request carries only the given text.
		clearBuffer();
		resultBuffer.append(text);
		startNluThread();
	}

	@Override
	public boolean setOption(int key, Object value) {
		return super.setOption(key, value);
	}

	/** 设置NLU的应用场景 */
	public void setNluScenario(String scenario) {
		// nluParams is assigned once in the constructor, so these checks pass after construction.
		if (this.nluParams != null) {
			this.nluParams.setScenario(scenario);
		}
	}

	/**
	 * 设置NLU的历史记录
	 */
	public void setNluHistory(String history) {
		if (this.nluParams != null) {
			this.nluParams.setHistory(history);
		}
	}

	/**
	 * 设置当前所在城市
	 */
	public void setNluCity(String city) {
		if (nluParams != null) {
			nluParams.setCity(city);
		}
	}

	/**
	 * 设置GPS信息
	 */
	public void setNluGps(String gps) {
		if (nluParams != null) {
			nluParams.setGps(gps);
		}
	}

	/**
	 * 设置NLU的voiceId
	 */
	public void setNluVoiceId(String voiceId) {
		if (nluParams != null) {
			nluParams.setVoiceId(voiceId);
		}
	}

	/** 设置NLU服务器地址 */
	public void setNluServer(String address, int port) {
		if (nluParams != null){
			nluParams.setNluServer(address, port);
		}
	}

	/** 
	 * 设置udid
	 */
	public void setNluUdid(String udid) {
		if (nluParams != null) {
			nluParams.setUdid(udid);
		}
	}

}
