/*
 * A process-wide singleton that passes speech commands on to registered listeners and holds shared
 * speech state: a status value (recognize or dictate) and a set of open dialog objects.
 * OnSpeechCmd offers each command to the listeners in the order they registered, skips
 * BaseFragment listeners that are not visible, and reports whether any of them claimed it.
 * initSpeechSDKUtility first creates the iFlytek SpeechUtility and then initializes the dictation,
 * wakeup and synthesis helpers. startLaunchSpeech and endLaunchSpeech switch the wakeup helper's
 * need-launch flag and start or finish wakeup.
 */
package com.renvenix.x431pro.activity.speech;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.speech.util.SpeechDictateUtil;
import com.renvenix.x431pro.activity.speech.util.SpeechSynthesizeUtil;
import com.renvenix.x431pro.activity.speech.util.VoiceWakeupUtil;
import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;

public class SpeechDiagManager {

    /**
     * 不在诊断状态,用来识别语音指令
     */
    public static final int STATUS_NOT_DIAGNOSE_RECOGNIZE = 1;
    /**
     * 是在诊断状态,用来识别语音指令
     */
    public static final int STATUS_IS_DIAGNOSE_DICTATE = 2;
    private String TAG = "SpeechModel:" + SpeechDiagManager.class.getSimpleName();

    /**
     * volatile makes sure the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile SpeechDiagManager instance;

    /**
     * The value is not checked in this class, so callers may store any int, not only the two
     * constants.
     */
    private int status = STATUS_NOT_DIAGNOSE_RECOGNIZE;//初始化为不在诊断状态
    private ArrayList<OnSpeechDataListener> arrListeners;
    //弹框容器
    private boolean isDialogShowing = false;
    private ArrayList<Object> arrDialogObject = new ArrayList<Object>();//存储Dialog实例(可以是弹框界面或者其他)

    /**
     * The contains check uses equals, so adding an equal object again has no effect.
     */
    public void addDialogShowing(Object object) {
        if (!arrDialogObject.contains(object)) {
            arrDialogObject.add(object);
        }
    }

    public void removeDialogObject(Object object) {
        if (arrDialogObject.contains(object)) {
            arrDialogObject.remove(object);
        }
    }

    /**
     * Reports true while at least one dialog object is registered, working it out from the list
     * contents.
     */
    public boolean getIsDialogShowing() {
        return (arrDialogObject.isEmpty() ? false : true);
    }

    /**
     * 单例获取
     */
    public static SpeechDiagManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (null == instance) {
            synchronized (SpeechDiagManager.class) {
                if (null == instance) {
                    instance = new SpeechDiagManager();
                }
            }
        }
        return instance;
    }

    private SpeechDiagManager() {
        arrListeners = new ArrayList<>();
    }


    /**
     * A listener that is already registered is not added again, so it is not called twice per
     * command.
     */
    public void addSpeechDataListener(OnSpeechDataListener listener) {
        if (!arrListeners.contains(listener)) {
            arrListeners.add(listener);
        }
    }

    /**
     * The loop does not stop when a listener returns true, so every visible listener sees the
     * command. For example, if the first of two listeners returns true, the second is still called
     * and the result is true.
     */
    public boolean OnSpeechCmd(int cmd, Object data) {
        boolean isMateCmd = false;
        OnSpeechDataListener listener = null;

        for (int i = 0; i < arrListeners.size(); i++) {
            listener = arrListeners.get(i);
            if (listener != null) {
                if (listener instanceof BaseFragment){
                    BaseFragment fragment = (BaseFragment) listener;
                    //如果是Fragment，不可见，就跳过
                    if (!fragment.isVisible()){
                        continue;
                    }
                }
                //如果有一个将语音指令拦截，则return true
                if (listener.onSpeechDataSuccess(cmd, data)) {
                    isMateCmd = true;
                }
            }
        }
        return isMateCmd;
    }

    public void removeSpeechListener(OnSpeechDataListener listener) {
        if (arrListeners.contains(listener)) {
            arrListeners.remove(listener);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void initSpeechSDKUtility(Context context) {
        //初始化讯飞语音SDK
        StringBuffer param = new StringBuffer();
        // The SDK parameter string is comma-separated key=value pairs, giving
        // "appid=<app_id>,engine_mode=msc".
        param.append("appid=" + context.getString(R.string.app_id));
        param.append(",");
        param.append("engine_mode=msc");
        SpeechUtility.createUtility(context, param.toString());
        //初始化语音听写，语音合成，语音唤醒，Util
        SpeechDictateUtil.getInstance().initSpeechDictate(context);
        VoiceWakeupUtil.getInstance().initVoiceWakeuper(context);
        SpeechSynthesizeUtil.getInstance().initSpeechSynthesize(context);
    }
    //调用VoiceWakeUpUtil的 结束唤醒状态
    public void endLaunchSpeech() {
        // The flag is cleared before onFinish so that a later startLaunchSpeech will start wakeup
        // again.
        VoiceWakeupUtil.getInstance().setNeedLaunchSpeech(false);
        VoiceWakeupUtil.getInstance().onFinish();
    }

    public void startLaunchSpeech() {
        // Wakeup starts only when the flag is false, so repeated calls do not restart it.
        if (!VoiceWakeupUtil.getInstance().isNeedLaunchSpeech()) {
            VoiceWakeupUtil.getInstance().setNeedLaunchSpeech(true);
            //开启唤醒
            VoiceWakeupUtil.getInstance().startVoiceWakeup();
        }
    }
}
