package com.mibevik.expedition.ndk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A VCI frame that carries the voltage: the voltage goes to the diagnosis client as message 108. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommunicationCOMTest {
    @Test
    public void voltageOfAFrameReachesTheDiagnosisClient() throws Exception {
        DiagnoseService service = Robolectric.setupService(DiagnoseService.class);
        IBinder binder = service.onBind(null);
        final List<Message> received = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(Message.obtain(msg));
            }
        });
        Message register = Message.obtain(null, 0);
        register.replyTo = client;
        new Messenger(binder).send(register);
        ShadowLooper.idleMainLooper();

        boolean before = DiagnoseConstants.isVoltageShow;
        DiagnoseConstants.isVoltageShow = true;
        try {
            // 55 AA F8 F0, length 4, data 61 01, voltage 0x3039, check byte
            CommunicationCOM.comReceiveData(RuntimeEnvironment.getApplication(), "55AAF8F00004610130390A");
        } finally {
            DiagnoseConstants.isVoltageShow = before;
        }
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertEquals(108, received.get(0).what);
        assertEquals(0x3039, received.get(0).arg1);
    }
}
