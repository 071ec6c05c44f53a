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

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 语音理解：先进行语音识别，再对识别结果进行语义理解
 */
public class SpeechUnderstander extends BaseRecognizer {

	/**
	 * These values must match the literals 100 and 101 that NluResultForwarder passes to
	 * sendMessage.
	 */
	private static final int RESULT_WHAT = 100;
	private static final int ERROR_WHAT = 101;

	private USCNluParams nluParams;
	private USCNluListener nluListener;
	private USCNluThread nluThread;
	/**
	 * Collects ASR text across onResult calls until startNluThread hands it to NLU and clears it.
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
		AppMethodBeat.i(21509);
		// NLU callbacks come back through sendMessage and are delivered in handleMessage, not on
		// the NLU thread directly.
		nluListener = new NluResultForwarder(this);
		nluParams = new USCNluParams(appKey, userId);
		AppMethodBeat.o(21509);
	}

	/** ASR返回结果回调 */
	@Override
	protected void onResult(String resultString, boolean isLast) {
		AppMethodBeat.i(21525);
		super.onResult(resultString, isLast);

		if (listener != null) {
			listener.onRecognizerResult(resultString, isLast);
		}

		// Segments are joined with no separator. For example, "今天" then "天气" becomes "今天天气".
		resultBuffer.append(resultString);
		AppMethodBeat.o(21525);
	}

	@Override
	public void start() {
		AppMethodBeat.i(21537);
		super.start();
		AppMethodBeat.o(21537);
	}

	@Override
	public void cancel() {
		AppMethodBeat.i(21538);
		super.cancel();
		if (nluThread != null) {
			nluThread.cancel();
		}
		AppMethodBeat.o(21538);
	}
	
	@Override
	protected void stop() {
		AppMethodBeat.i(21539);
		super.stop();
		// Only the reference is dropped. A running NLU thread is not cancelled here and keeps its
		// listener.
		nluThread = null;
		AppMethodBeat.o(21539);
	}

	/** 录音停止回调 */
	@Override
	protected void onRecordingStop() {
		AppMethodBeat.i(21531);
		super.onRecordingStop();

		if (listener != null) {
			listener.onRecordingStop();
		}
		AppMethodBeat.o(21531);
	}

	@Override
	protected void onRecordingPrepared() {
		AppMethodBeat.i(21530);
		super.onRecordingPrepared();

		if (listener != null) {
			listener.onRecordingStart();
		}
		AppMethodBeat.o(21530);
	}

	/** 开始录音回调 */
	@Override
	protected void onRecordingStart() {
		AppMethodBeat.i(21534);
		super.onRecordingStart();

		if (listener != null) {
			listener.onRecordingStart();
		}
		AppMethodBeat.o(21534);
	}

	/** 录音音量的更新回调 */
	@Override
	protected void onUpdateVolume(int volume) {
		AppMethodBeat.i(21533);
		super.onUpdateVolume(volume);

		if (listener != null) {
			listener.onUpdateVolume(volume);
		}
		AppMethodBeat.o(21533);
	}

	/** 录音超时回调 */
	@Override
	protected void onVADTimeout() {
		AppMethodBeat.i(21535);
		super.onVADTimeout();

		if (listener != null) {
			listener.onVADTimeout();
		}
		AppMethodBeat.o(21535);
	}

	@Override
	protected void onCancel() {
		AppMethodBeat.i(21536);
		super.onCancel();
		clearBuffer();
		AppMethodBeat.o(21536);
	}

	/**
	 * ASR结束回调，无错误且有识别结果时开始语义理解，否则通知错误
	 */
	@Override
	protected void onEnd(int errorCode) {
		AppMethodBeat.i(21527);
		super.onEnd(errorCode);

		USCError error = errorCreator.createBasicError(errorCode);
		// If there is no error but no text was recognized, NLU is skipped and listener.onEnd
		// receives a null error.
		if (error != null || resultBuffer.length() <= 0) {
			clearBuffer();
			notifyError(error);
		} else {
			startNluThread();
		}
		AppMethodBeat.o(21527);
	}

	/** 通知调用者错误信息 */
	private void notifyError(USCError error) {
		AppMethodBeat.i(21528);
		if (listener != null) {
			listener.onEnd(error);
		}
		AppMethodBeat.o(21528);
	}

	/** 接收handler传过来的消息 */
	@Override
	public void handleMessage(Message msg) {
		AppMethodBeat.i(21524);
		int what = msg.what;

		switch (what) {
		case RESULT_WHAT:
			String result = (String) msg.obj;
			if (listener != null) {
				listener.onUnderstanderResult(new USCUnderstanderResult(result));
			}
			break;

		case ERROR_WHAT:
			// ERROR_WHAT must carry an Integer and RESULT_WHAT a String, or these casts fail.
			int code = (Integer) msg.obj;
			if (listener != null) {
				listener.onEnd(errorCreator.createProfessionError(code));
			}
			break;

		default:
			break;
		}
		AppMethodBeat.o(21524);
	}

	/** 启动语义处理线程 */
	private void startNluThread() {
		AppMethodBeat.i(21541);
		// A previous NLU request is cancelled before it is replaced, and only the new thread keeps
		// the reference.
		if (nluThread != null) {
			nluThread.cancel();
		}
		nluThread = new USCNluThread(nluParams);
		// The text is copied to a String before clearBuffer runs. Clearing first would send empty
		// text.
		nluThread.setData(resultBuffer.toString());
		clearBuffer();
		nluThread.setNluListener(nluListener);
		// The viewid must be in nluParams before start(), because the thread was built with that
		// same params object.
		applySceneViewId();
		nluThread.start();
		AppMethodBeat.o(21541);
	}

	/** 启用的起始场景只作为viewid使用一次 */
	private void applySceneViewId() {
		AppMethodBeat.i(21516);
		if (nluParams != null) {
			Scene scene = ErrorCodeException.getStartScene();
			if (scene.isEnabled()) {
				nluParams.setViewid(String.valueOf(scene.getSceneId()));
				// The start scene is applied once. Later calls leave the viewid already in
				// nluParams unchanged.
				scene.setEnabled(false);
			}
		}
		AppMethodBeat.o(21516);
	}

	/** 清空ASR识别的buffer */
	private void clearBuffer() {
		AppMethodBeat.i(21542);
		resultBuffer.delete(0, resultBuffer.length());
		AppMethodBeat.o(21542);
	}

	/** 设置语音理解监听器 */
	public void setListener(USCSpeechUnderstanderListener listener) {
		this.listener = listener;
	}

	/** 纯文本语义理解 */
	public void textUnderstander(String text) {
		AppMethodBeat.i(21522);
		// Discards any ASR text still pending so that only this text is sent to NLU.
		clearBuffer();
		resultBuffer.append(text);
		startNluThread();
		AppMethodBeat.o(21522);
	}

	@Override
	public boolean setOption(int key, Object value) {
		AppMethodBeat.i(21540);
		boolean ret = super.setOption(key, value);
		AppMethodBeat.o(21540);
		return ret;
	}

	/** 设置NLU的应用场景 */
	public void setNluScenario(String scenario) {
		AppMethodBeat.i(21513);
		if (this.nluParams != null) {
			this.nluParams.setScenario(scenario);
		}
		AppMethodBeat.o(21513);
	}

	/**
	 * 设置NLU的历史记录
	 */
	public void setNluHistory(String history) {
		AppMethodBeat.i(21514);
		if (this.nluParams != null) {
			this.nluParams.setHistory(history);
		}
		AppMethodBeat.o(21514);
	}

	/**
	 * 设置当前所在城市
	 */
	public void setNluCity(String city) {
		AppMethodBeat.i(21518);
		if (nluParams != null) {
			nluParams.setCity(city);
		}
		AppMethodBeat.o(21518);
	}

	/**
	 * 设置GPS信息
	 */
	public void setNluGps(String gps) {
		AppMethodBeat.i(21519);
		if (nluParams != null) {
			nluParams.setGps(gps);
		}
		AppMethodBeat.o(21519);
	}

	/**
	 * 设置NLU的voiceId
	 */
	public void setNluVoiceId(String voiceId) {
		AppMethodBeat.i(21521);
		if (nluParams != null) {
			nluParams.setVoiceId(voiceId);
		}
		AppMethodBeat.o(21521);
	}

	/** 设置NLU服务器地址 */
	public void setNluServer(String address, int port) {
		AppMethodBeat.i(21511);
		if (nluParams != null){
			nluParams.setNluServer(address, port);
		}
		AppMethodBeat.o(21511);
	}

	/** 
	 * 设置udid
	 */
	public void setNluUdid(String udid) {
		AppMethodBeat.i(21517);
		if (nluParams != null) {
			nluParams.setUdid(udid);
		}
		AppMethodBeat.o(21517);
	}

}
