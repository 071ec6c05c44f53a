/*
 * Drives cloud speech dictation for voice commands. initSpeechDictate must run first: it creates
 * the recognizer, sets its parameters and uploads car hot words. startSpeechDictate then shows the
 * recognition dialog, starts listening and starts a once-per-second timeout loop on mHandler. The
 * recognizer listener turns each result into text, dispatches it as a diagnosis order or a free
 * command, and either dismisses the dialog or speaks and shows an error or guidance message. The
 * dialog, checkedTime and ret are shared state between these callbacks, the handler and the public
 * methods.
 */
package com.renvenix.x431pro.activity.speech.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.speech.SpeechDiagManager;
import com.renvenix.x431pro.activity.speech.model.SpeechCMDResult;
import com.renvenix.x431pro.logic.SpeechRecognitionLogic;
import com.renvenix.x431pro.widget.SpeechRecognitionDialog;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * @ClassName: SpeechDictateUtil
 * @Description:语音听写工具类
 */

public class SpeechDictateUtil {
    private static String TAG = "SpeechModel:" + SpeechDictateUtil
            .class.getSimpleName();

    private static SpeechDictateUtil instance = null;

    /**
     * Lazily creates one shared instance on first call; the constructor stays public, so callers
     * can still build separate instances.
     */
    public static SpeechDictateUtil getInstance() {
        if (instance == null) {
            instance = new SpeechDictateUtil();
        }
        return instance;
    }

    public SpeechDictateUtil() {
    }

    private Context mContext;

    /**
     * Call this before startSpeechDictate, which uses mIat without a null check.
     */
    public void initSpeechDictate(Context context) {
        mContext = context;
        mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
        setParameters();
        uploadCarLexicon();
    }

    private SpeechRecognizer mIat;
    private boolean mTranslateEnable = false;

    //识别对话框
    private SpeechRecognitionDialog speechRecognitionDialog;

    private final int MESSAGE_CHECK_SPEENCH_DIALOG_CODE_TIMEOUT = 1;// 超时关闭语音转换对话框标识


    /**
     * Resets the counter, drops any pending tick and posts one immediately with arg1 = 1, so only
     * one tick chain runs at a time.
     */
    private void startCtrSpeenchDialogDismissOntime() {
        checkedTime = 0;
        if (mHandler.hasMessages(MESSAGE_CHECK_SPEENCH_DIALOG_CODE_TIMEOUT)) {
            mHandler.removeMessages(MESSAGE_CHECK_SPEENCH_DIALOG_CODE_TIMEOUT);
        }
        Message message = mHandler.obtainMessage(
                MESSAGE_CHECK_SPEENCH_DIALOG_CODE_TIMEOUT, 1, 0);
        mHandler.sendMessage(message);
    }

    /**
     * 初始化监听器
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                Log.d(TAG, "初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * 识别对话框最长等待次数（每秒检查一次）
     */
    private final int maxWaitTimeForSpeech = 30;
    private int checkedTime = 0;

    /**
     * Each tick with arg1 = 1 bumps checkedTime; the first tick is immediate and later ones come
     * every 1000 ms while the dialog shows. Example: with no results, checkedTime reaches 31 about
     * 30 s after start, exceeds maxWaitTimeForSpeech and the dialog is dismissed. onResult resets
     * checkedTime to 0, which restarts this window. Once the dialog is hidden, no new tick is
     * scheduled and the chain stops.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_CHECK_SPEENCH_DIALOG_CODE_TIMEOUT:
                    if (msg.arg1 == 1) {
                        checkedTime++;
                        if (checkedTime > maxWaitTimeForSpeech) {
                            initVoiceForWakeUp();
                            if (mHandler.hasMessages(MESSAGE_CHECK_SPEENCH_DIALOG_CODE_TIMEOUT)) {
                                mHandler.removeMessages(MESSAGE_CHECK_SPEENCH_DIALOG_CODE_TIMEOUT);
                            }
                        } else {
                            if (speechRecognitionDialog.isShowing()) {
                                Message message = mHandler.obtainMessage(MESSAGE_CHECK_SPEENCH_DIALOG_CODE_TIMEOUT, 1, 0);
                                mHandler.sendMessageDelayed(message, 1000);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 上传热词监听器。
     */
    private LexiconListener mLexiconListener = new LexiconListener() {
        @Override
        public void onLexiconUpdated(String lexiconId, SpeechError error) {
            if (error != null) {
                Log.d(TAG, "上传热词失败：" + error.toString());

            } else {
                Log.d(TAG, "上传热词成功：");

            }
        }
    };

    /**
     * When isNeedCheckListen is true, a session already listening is left alone; passing false
     * restarts listening even if one is active.
     */
    private void realStartSpeechDictate(boolean isNeedCheckListen) {

        if (mIat.isListening() && isNeedCheckListen) {
            return;
        }
        try {
            ret = mIat.startListening(mRecognizerListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ret != ErrorCode.SUCCESS) {
            Log.d(TAG, "听写失败,错误码：" + ret);
        } else {
            Log.d(TAG, "开始听写");
        }
    }

    /**
     * 开始语音识别
     */
    public void startSpeechDictate() {
        // Status 2 means the user interrupted a spoken answer, so queued command content is
        // cleared first.
        if (SpeechDiagManager.getInstance().getStatus() == 1) {

        } else if (SpeechDiagManager.getInstance().getStatus() == 2) {
            //在回答的时候，就是用户打断播音的时候，需要将map中的指令内容清空
            SpeechDiagUtil.getInstance().clearMapCMD();
        }

        //停止唤醒监听
        VoiceWakeupUtil.getInstance().onFinish();
        //弹出语音识别框
        speechRecognitionDialog = SpeechRecognitionLogic.getInstance().getSpeechRecognitionDialog(-2);
        // Without a dialog nothing is started: no listening and no timeout loop.
        if (speechRecognitionDialog == null) {
            return;
        }
        speechRecognitionDialog.show();
        realStartSpeechDictate(true);
        startCtrSpeenchDialogDismissOntime();

    }


    /**
     * 上传汽车相关的热词到听写服务器
     */
    private void uploadCarLexicon() {
        // Builds the hot word text from the full lexicon and sends it under the "userword" name;
        // the result arrives in mLexiconListener.
        String contents = JsonParser.getCarLexiconWords(SpeechRecognizeUtil.getInstance().getAllLexiconText());
        try {
            ret = mIat.updateLexicon("userword", contents, mLexiconListener);
        } catch (Exception e) {
            Log.d(TAG, "上传热词异常：" + e.getMessage());
        }
        if (ret != ErrorCode.SUCCESS) {
            Log.d(TAG, "上传热词失败,错误码：" + ret);
        }

    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            Log.d(TAG, "开始说话");
        }

        // Only code 10118 has a known meaning here (no speech detected). When it occurs,
        // showErrorMsgAndCloseDialog gets an empty message, which does nothing. Any code not
        // matched below goes to the generic recognition error message.
        @Override
        public void onError(SpeechError error) {
            // Tips：
            // 错误码：10118(您没有说话)，可能是录音机权限被禁，需要提示用户打开应用的录音权限。
            // 如果使用本地功能（语音+）需要提示用户开启语音+的录音权限。
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                Log.d(TAG, "onError:" + error.getErrorDescription() + ";ErrorCode:" + error.getErrorCode());
                showErrorMsgAndCloseDialog("请确认是否已开通翻译功能");
            } else if (error.getErrorCode() == 20001) {
                Log.d(TAG, "onError:" + error.getErrorDescription() + ";ErrorCode:" + error.getErrorCode());
                showErrorMsgAndCloseDialog(mContext.getString(R.string.speech_recognize_err_msg3));

            } else if (error.getErrorCode() == 10118) {
                Log.d(TAG, "onError:" + error.getErrorDescription() + ";ErrorCode:" + error.getErrorCode());
                if (speechRecognitionDialog.isManualClose()) {
                    showErrorMsgAndCloseDialog("");
                }
            } else {
                Log.d(TAG, error.getPlainDescription(true));
                showRecognizeErrorMsg("", null);
            }

        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Log.d(TAG, "结束说话");
            // Restarts listening without the isListening check, so dictation keeps going while the
            // dialog stays open.
            if (speechRecognitionDialog.isShowing()) {
                realStartSpeechDictate(false);
            }

        }


        // Flow: empty text or a lone "。" is ignored. If the parsed bean has no order, a
        // recognition error is shown. An order id of Integer.MIN_VALUE means no fixed order
        // matched, so the text is tried as a free command. Any other id goes to SpeechDiagManager.
        // A true result dismisses the dialog; false shows the error message.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            checkedTime = 0;
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                String text = JsonParser.parseIatResult(results.getResultString());
                if (TextUtils.isEmpty(text) || "。".equals(text)) {
                    Log.d("speechdebug", "录音结束，不需要解析" + results.getResultString());
                    return;
                }

                Log.d("speechdebug", "onResult:" + text);
                speechRecognitionDialog.setContent(text);

                Log.d(TAG, "RecognizerResult:" + text);
                SpeechDiagUtil.SpeakerCmdParseBean speakerCmdParseBean = SpeechDiagUtil.getInstance().parseSpeechJson2Bean(results.getResultString());
                Log.d(TAG, "SpeakerCmdParseBean:" + speakerCmdParseBean.toString());

                boolean isOKorFail = false;

                Log.d("speechdebug", "SpeakerCmdParseBean:" + speakerCmdParseBean.toString());
                if (speakerCmdParseBean.getCmdSpeakOrderBean() != null) {
                    Log.d("speechdebug", "id:" + speakerCmdParseBean.getCmdSpeakOrderBean().getOrderId());
                    if (speakerCmdParseBean.getCmdSpeakOrderBean().getOrderId() == Integer.MIN_VALUE) {
                        // True means the command helper already handled the dialog. False leaves
                        // isOKorFail false, so the generic error below is shown.
                        boolean isCMD = isDealCmdSuccess(text);
                        if (isCMD) {
                            return;
                        }
                    } else {
                        isOKorFail = SpeechDiagManager.getInstance().OnSpeechCmd(speakerCmdParseBean.getCmdSpeakOrderBean().getOrderId(), speakerCmdParseBean);
                    }

                    if (isOKorFail) {
                        initVoiceForWakeUp();
                    } else {
                        showRecognizeErrorMsg(text, null);

                    }
                } else {
                    showRecognizeErrorMsg(text, null);
                }
            }

            if (isLast) {
                // 最后的结果
                Log.d(TAG, "isLast：" + isLast);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Forwards the recognizer's input volume to the dialog, which draws its level.
            speechRecognitionDialog.setVolume(volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 设置听写参数
     */
    public void setParameters() {
        // Returns early before initSpeechDictate has created the recognizer.
        if (mIat == null) {
            return;
        }
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        mIat.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");

        this.mTranslateEnable = false;
        if (this.mTranslateEnable) {
            Log.i(TAG, "translate enable");
            mIat.setParameter(SpeechConstant.ASR_SCH, "1");
            mIat.setParameter(SpeechConstant.ADD_CAP, "translate");
            mIat.setParameter(SpeechConstant.TRS_SRC, "its");
        }

        String lag = "zh_cn"; // default is mandarin
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, lag);
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "zh_cn");

        if (mTranslateEnable) {
            mIat.setParameter(SpeechConstant.ORI_LANG, "cn");
            mIat.setParameter(SpeechConstant.TRANS_LANG, "en");
        }

        // 设置语音前端点
        mIat.setParameter(SpeechConstant.VAD_BOS, "10000");
        // 设置语音后端点
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频保存格式和路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The recording of each session is written to the msc folder on external storage.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * Holds the last return code from startListening or updateLexicon. If either call throws, it
     * keeps the earlier value.
     */
    int ret = 0;// 函数调用返回值

    /**
     * 中英文翻译结果显示
     */
    private void printTransResult(RecognizerResult results) {
        String trans = JsonParser.parseTransResult(results.getResultString(), "dst");
        String oris = JsonParser.parseTransResult(results.getResultString(), "src");

        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(oris)) {
            Log.d(TAG, "解析结果失败，请确认是否已开通翻译功能。");
        } else {
            Log.d(TAG, "原始语言:\n" + oris + "\n目标语言:\n" + trans);
        }
    }


    private void initVoiceForWakeUp() {
        //取消弹出框
        speechRecognitionDialog.dismiss();
    }


    /**
     * 判断是否是命令
     */
    private boolean isDealCmdSuccess(String cmdStr) {
        SpeechCMDResult speechCMDResult = SpeechCmdController.getInstance().dealCMDWords(cmdStr);
        if (speechCMDResult != null) {
            switch (speechCMDResult.getResult()) {
                case -1:
                case 2:
                    showRecognizeErrorMsg(cmdStr, speechCMDResult);
                    break;


                case 0:
                    SpeechSynthesizeUtil.getInstance().startSpeaking(mContext.getString(R.string.speech_deal_cmd_success, cmdStr));
                    initVoiceForWakeUp();
                    return true;
                case 1:
                    initVoiceForWakeUp();
                    return true;
                default:
                    return false;
            }
            return true;
        }
        return false;
    }


    /**
     * 展示错误信息，并且关闭Dialog
     */
    private void showErrorMsgAndCloseDialog(String msg) {
        // An empty msg does nothing: no speech, no content change and no close flag.
        if (!TextUtils.isEmpty(msg)) {
            speechRecognitionDialog.showVoiceLine(false);//暂停动画
            SpeechSynthesizeUtil.getInstance().startSpeaking(msg);
            speechRecognitionDialog.setContent(msg);
            speechRecognitionDialog.setIsErrCode(true);//执行关闭操作
        }
    }

    /**
     * 展示语音识别的错误信息
     */
    private void showRecognizeErrorMsg(String msg, SpeechCMDResult speechCMDResult) {
        // The animation is paused even when the dialog is already hidden; only the rest is
        // skipped.
        speechRecognitionDialog.showVoiceLine(false);//暂停动画
        if (!speechRecognitionDialog.isShowing()) {
            return;
        }
        String translateMsg;
        // Empty text gives the fixed msg2 string; otherwise msg is placed into the msg string. A
        // command result with content replaces that: -1 joins msg1 with a guide line built from
        // the content, and 2 uses the content alone.
        if (TextUtils.isEmpty(msg)) {
            translateMsg = mContext.getString(R.string.speech_recognize_err_msg2);
        } else {
            translateMsg = mContext.getString(R.string.speech_recognize_err_msg, msg);
            if (speechCMDResult != null && !TextUtils.isEmpty(speechCMDResult.getContent())) {
                switch (speechCMDResult.getResult()) {
                    case -1:
                        translateMsg = mContext.getString(R.string.speech_recognize_err_msg1, msg) + "," +
                                "\n" + mContext.getString(R.string.speech_recognize_guide_msg, speechCMDResult.getContent());
                        break;
                    case 2:
                        translateMsg = speechCMDResult.getContent();//引导
                        break;
                }
            }

        }

        SpeechSynthesizeUtil.getInstance().startSpeaking(translateMsg);
        speechRecognitionDialog.setContent(translateMsg);
        // Passes false here, unlike showErrorMsgAndCloseDialog, which passes true.
        speechRecognitionDialog.setIsErrCode(false);
    }


    /**
     * Only stops a session that is actively listening; the recognizer stays usable until
     * onDestroy.
     */
    public void onFinish() {
        if (mIat != null)
            if (mIat.isListening()) {
                mIat.stopListening();
            }
    }

    public void onDestroy() {
        if (mIat != null) {
            mIat.destroy();
        }
    }


}
