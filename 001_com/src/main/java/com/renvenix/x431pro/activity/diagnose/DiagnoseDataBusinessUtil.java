package com.renvenix.x431pro.activity.diagnose;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.renvenix.diagnosemodule.DiagnoseUIDataBusiness;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.MessagerInfo;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.OnDiagnoseDataUpdateListenter;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;

import java.util.ArrayList;

/**
 * The diagnose screen's link to the diagnose service: binds it, keeps its Messenger, sends the
 * fragments' feedback to it, and holds the session's running info and the screen dispatcher
 * (DiagnoseUIDataBusiness) that turns the service's pages into fragments.
 */
public class DiagnoseDataBusinessUtil {

    /** True from the moment the service is bound for a session until the session is unbound. */
    public static boolean isEnterDiagnose = false;

    /** Running info of the current session; shared, because report and copy logic read it statically. */
    public static DiagnoseRunningInfo diagnoseRunningInfo = new DiagnoseRunningInfo();

    private final DiagnoseActivity activity;
    private final DiagnoseUIDataBusiness diagnoseUIDataBusiness;
    private Messenger serviceMessenger;
    private ServiceConnection connection;
    private OnDiagnoseDataUpdateListenter onDataUpdateListener;
    private OnDiagnoseDataUpdateListenter onDataUpdateListenerEx;

    public DiagnoseDataBusinessUtil(DiagnoseActivity activity) {
        this.activity = activity;
        this.diagnoseUIDataBusiness = new DiagnoseUIDataBusiness(activity);
    }

    public DiagnoseUIDataBusiness getDiagnoseUIDataBusiness() {
        return diagnoseUIDataBusiness;
    }

    public Messenger getServiceMessenger() {
        return serviceMessenger;
    }

    public DiagnoseRunningInfo getDiagnoseRunningInfo() {
        return diagnoseRunningInfo;
    }

    public void setDiagnoseRunningInfo(DiagnoseRunningInfo info) {
        diagnoseRunningInfo = info;
    }

    public void clearDiagnoseRunningInfo() {
        diagnoseRunningInfo = new DiagnoseRunningInfo();
    }

    public void setOnDataUpdateListener(OnDiagnoseDataUpdateListenter listener) {
        this.onDataUpdateListener = listener;
        diagnoseUIDataBusiness.setOnDataUpdateListener(listener);
    }

    public void setOnDataUpdateListenerEx(OnDiagnoseDataUpdateListenter listener) {
        this.onDataUpdateListenerEx = listener;
        diagnoseUIDataBusiness.setOnDataUpdateListenerEx(listener);
    }

    public void removeOnDataUpdatekListener() {
        setOnDataUpdateListener(null);
        setOnDataUpdateListenerEx(null);
    }

    /**
     * Local session: binds the service; once bound, the screen's Messenger is registered (id 0)
     * and the screen's diag() sends the launch (id 1 or 6) with the software path and language.
     */
    public void onBindDiagnoseServer(final String filePath, final String language) {
        bind(new Runnable() {
            @Override
            public void run() {
                activity.diag(filePath, language);
            }
        });
    }

    /**
     * Remote session (1: technician's host address, 2: peer found by serial number): binds the
     * service and registers the screen's Messenger; the remote handler drives the launch.
     */
    public void bindDiagnoseServer(int type) {
        diagnoseRunningInfo.setBinding(true);
        bind(null);
    }

    private void bind(final Runnable afterBind) {
        if (serviceMessenger != null) {
            diagnoseRunningInfo.setBinding(false);
            registerClient();
            if (afterBind != null) {
                afterBind.run();
            }
            return;
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                serviceMessenger = new Messenger(service);
                diagnoseRunningInfo.setBinding(false);
                isEnterDiagnose = true;
                MainActivity.setDiagFlag(true);
                registerClient();
                if (afterBind != null) {
                    afterBind.run();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                serviceMessenger = null;
            }
        };
        Context app = activity.getApplicationContext();
        if (!app.bindService(new Intent(app, DiagnoseService.class), connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            diagnoseRunningInfo.setBinding(false);
            activity.onBindServiceFailure();
        }
    }

    private void registerClient() {
        Message msg = Message.obtain(null, MessagerInfo.CLIENT_InitMessager);
        msg.replyTo = activity.getDiagnoseActivityMsg();
        send(msg);
    }

    /** The screen's page listener (DiagnoseDataLister, made once in onCreate) stays for the screen's next session. */
    public void onUnbindDiagnoseServer() {
        dissmissDiagnoseAllDialog();
        if (connection != null) {
            try {
                activity.getApplicationContext().unbindService(connection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            connection = null;
        }
        serviceMessenger = null;
        isEnterDiagnose = false;
    }

    public void SendFeedbackMessage(String pack, String value, int type) {
        SendFeedbackMessage(pack, value, type, activity.getDiagnoseActivityMsg());
    }

    /** type is the message id (3 normal feedback, 5 back, 17 menu index, 18 special command). */
    public void SendFeedbackMessage(String pack, String value, int type, Messenger replyTo) {
        Bundle bundle = new Bundle();
        bundle.putString("pack", pack);
        bundle.putString("value", value);
        sendWithData(type, bundle, replyTo);
    }

    public void SendByteDataFeedbackMessage(String pack, byte[] data) {
        SendByteDataFeedbackMessage(pack, data, activity.getDiagnoseActivityMsg());
    }

    public void SendByteDataFeedbackMessage(String pack, byte[] data, Messenger replyTo) {
        Bundle bundle = new Bundle();
        bundle.putString("pack", pack);
        bundle.putByteArray("data", data);
        sendWithData(MessagerInfo.CLIENT_FeedbackCmd_BYTEDATA, bundle, replyTo);
    }

    public void SendFeedbackMaskMessage(String pack, ArrayList<String> masks, int type, Messenger replyTo) {
        Bundle bundle = new Bundle();
        bundle.putString("pack", pack);
        bundle.putStringArrayList("masks", masks);
        bundle.putInt("type", type);
        sendWithData(MessagerInfo.CLIENT_FeedbackCmd_Mask, bundle, replyTo);
    }

    public void SendFeedbackPageStreamMessage(String streamVersion, String streamSavepath, int feedbackDatastreamVersion, int curPage, Messenger replyTo) {
        Bundle bundle = new Bundle();
        bundle.putString("pack", streamVersion);
        bundle.putString("value", streamSavepath);
        bundle.putInt("version", feedbackDatastreamVersion);
        bundle.putInt("page", curPage);
        sendWithData(MessagerInfo.CLIENT_FeedbackCmd_PageDataStream, bundle, replyTo);
    }

    private void sendWithData(int what, Bundle data, Messenger replyTo) {
        Message msg = Message.obtain(null, what);
        msg.replyTo = replyTo;
        msg.setData(data);
        send(msg);
    }

    private void send(Message msg) {
        activity.sendServerMessage(msg);
    }

    /** A spoken button word closes the open engine dialog the same way a tap on that button does. */
    public boolean onSpeechDiaglogByBtnText(String text) {
        return diagnoseUIDataBusiness.onSpeakDialogBtnText(text);
    }

    public void dissmissPayDialog() {
        diagnoseUIDataBusiness.closePayDialog();
    }

    public void dissmissDiagnoseAllDialog() {
        diagnoseUIDataBusiness.closeAllDialog();
    }
}
