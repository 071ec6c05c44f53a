package com.evtavo.diagremote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 7 (remote-diagnosis link): the link bound to the external link app (absent here: the test
 * answers in its place) starts the diagnosis with the signed-in user and reports the VIN it reads.
 */
@RunWith(DeviceRunner.class)
public class RemoteConnectTest {
    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void theLinkStartsWithTheUserAndReportsTheVin() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        PreferencesManager.getInstance(app).put("user_id", "1001");
        List<String> started = new ArrayList<>();
        Messenger linkApp = new Messenger(new Handler(Looper.getMainLooper()) {
            private Messenger client;

            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == MsgConstants.CLIENT_INIT) {
                        client = msg.replyTo;
                    } else if (msg.what == MsgConstants.START_DIAGNOSE) {
                        started.add(msg.getData().getString("userId"));
                        Message vin = Message.obtain(null, MsgConstants.VIN_VALUE);
                        Bundle data = new Bundle();
                        data.putString("vin_code", "LSVAA4182E2000003");
                        vin.setData(data);
                        client.send(vin);
                        client.send(Message.obtain(null, MsgConstants.UPDATE_STATUS_ICON, 1, 0));
                    }
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        ComponentName service = new ComponentName(RemoteConnect.REMOTE_PACKGE_NAME, "com.renvenix.link.client.LinkClientService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(service), service, linkApp.getBinder());
        List<String> states = new ArrayList<>();
        RemoteConnect link = new RemoteConnect(app, new RemoteConnectInterface() {
            public void connectSucess() { states.add("connected"); }
            public void networkSpeed(int speed) { }
            public void reconnectRemoteState(int status) { }
            public void destoryRemote(int value) { }
            public void connectRemoteState(int status, int id, String vin, String serviceName) { states.add(status + ":" + vin); }
            public void diagnoseState(int state, int value, String t1, String t2, String lip, String rip, String lsn, String rsn) { }
        });

        link.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1001]", started.toString());
        assertEquals("[connected, " + RemoteConnectInterface.REMOTE_STEP_READ_VIN_FINISH + ":LSVAA4182E2000003]", states.toString());
    }
}
