package com.renvenix.diagnosemodule.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The engine link of a diagnosis session: launch, menu, fault codes, live data, back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DiagnoseServiceTest {
    private Messenger service;
    private final List<Message> replies = new ArrayList<>();
    private Messenger client;

    @Before
    public void bind() {
        DiagnoseService s = Robolectric.setupService(DiagnoseService.class);
        service = new Messenger(s.onBind(null));
        client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        });
    }

    private void send(int what, Bundle data) throws RemoteException {
        Message msg = Message.obtain(null, what);
        msg.replyTo = client;
        if (data != null) {
            msg.setData(data);
        }
        service.send(msg);
        ShadowLooper.idleMainLooper();
    }

    private JSONObject lastPage() throws Exception {
        for (int i = replies.size() - 1; i >= 0; i--) {
            if (replies.get(i).what == 50) {
                return new JSONObject(replies.get(i).getData().getString("data")).getJSONObject("data");
            }
        }
        throw new AssertionError("no page");
    }

    private static Bundle feedback(String pack, String value) {
        Bundle b = new Bundle();
        b.putString("pack", pack);
        b.putString("value", value);
        return b;
    }

    @Test
    public void launchShowsTheMenuAndSelectionsLeadToFaultCodesAndLiveData() throws Exception {
        send(0, null);
        Bundle launch = new Bundle();
        launch.putString("Lib_path", "/sdcard/vehicles/DEMO/V1.00/");
        launch.putString("Lib_language", "EN");
        send(1, launch);
        assertEquals("300", lastPage().getString("ui_type"));

        send(17, feedback("300", "0"));
        JSONObject codes = lastPage();
        assertEquals("700", codes.getString("ui_type"));
        assertEquals("P0301", codes.getJSONArray("menudata").getJSONObject(0).getString("title"));

        send(5, null);
        assertEquals("300", lastPage().getString("ui_type"));
        send(3, feedback("300", "00020000"));
        assertEquals("500", lastPage().getString("ui_type"));
        send(3, feedback("500", "0,1"));
        JSONObject live = lastPage();
        assertEquals("800", live.getString("ui_type"));
        String first = live.getJSONArray("menudata").getJSONObject(1).getString("value");
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        String later = lastPage().getJSONArray("menudata").getJSONObject(1).getString("value");
        assertTrue("coolant warms up: " + first + " -> " + later, Double.parseDouble(later) > Double.parseDouble(first));
    }

    @Test
    public void clearingFaultCodesAsksFirstAndAVinReadAnswersTheVin() throws Exception {
        Bundle launch = new Bundle();
        launch.putString("Lib_path", "/x/");
        send(6, launch);
        send(17, feedback("300", "1"));
        assertEquals("130", lastPage().getString("ui_type"));
        send(3, feedback("130", "0"));
        assertEquals("100", lastPage().getString("ui_type"));
        send(3, feedback("100", "0"));
        send(17, feedback("300", "0"));
        assertEquals(0, lastPage().getJSONArray("menudata").length());

        send(0x1A, null);
        assertEquals(0x1A, replies.get(replies.size() - 1).what);
        assertEquals(17, replies.get(replies.size() - 1).getData().getString("VIN").length());
    }

    @Test
    public void aRemoteStatusReachesTheScreenAndTheSessionLogIsNamedForTheConnectorAndSoftware() throws Exception {
        Bundle launch = new Bundle();
        launch.putString("Lib_path", "/sdcard/EvtaVo/ElvatroDiagnose/98927001/DIAGNOSTIC/VEHICLES/DEMO/V1.00/");
        send(1, launch);
        com.renvenix.diagnosemodule.DiagnoseBusiness.getInstance(null).sendRemoteDiagStatus(4);
        ShadowLooper.idleMainLooper();
        assertEquals(51, replies.get(replies.size() - 1).what);
        assertEquals(4, replies.get(replies.size() - 1).arg1);

        send(16, null);
        java.io.File dir = new java.io.File(replies.get(replies.size() - 1).getData().getString("data"));
        String[] logs = dir.list();
        assertEquals(1, logs.length);
        assertTrue(logs[0], logs[0].matches("98927001_DEMO_\\d{14}\\.dat"));
    }
}
