package com.renvenix.remotediag;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.renvenix.diagnosemodule.service.DiagnoseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A technician's special commands reach the diagnosis screen's client: a click (54) and a page scroll (56). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TechDataAdapterTest {
    @Test
    public void specialCommandsOfTheTechnicianReachTheDiagnosisClient() throws Exception {
        DiagnoseService service = Robolectric.setupService(DiagnoseService.class);
        IBinder binder = service.onBind(null);
        final List<Message> received = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = Message.obtain(msg);
                copy.setData(msg.getData());
                received.add(copy);
            }
        });
        Message register = Message.obtain(null, 0);
        register.replyTo = client;
        new Messenger(binder).send(register);
        ShadowLooper.idleMainLooper();

        TechDataAdapter adapter = new TechDataAdapter(RuntimeEnvironment.getApplication());
        adapter.onReceiveData("{\"type\":\"special_cmd\",\"cmd\":\"graph_combine\"}");
        adapter.onReceiveData("{\"type\":\"special_cmd\",\"cmd\":\"scroll_page\",\"data\":3}");
        ShadowLooper.idleMainLooper();

        assertEquals(2, received.size());
        assertEquals(54, received.get(0).what);
        assertEquals(RemoteDiagCMD.Key_Graph_Combine, received.get(0).getData().getString("cmd"));
        assertEquals(56, received.get(1).what);
        assertEquals(3, received.get(1).getData().getInt("position"));
    }
}
