package com.renvenix.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.socket.model.BaseRemoteBusinessPackage;
import com.renvenix.socket.model.FeedbackDiagControler;
import com.renvenix.socket.utils.RemoteConfig;
import com.renvenix.socket.utils.RemoteConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Job 3: the device joins the remote diagnosis server and the technician's actions reach the diagnosis side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteSocketControlerTest {

    private static byte[] readPackage(DataInputStream in) throws Exception {
        byte[] head = new byte[3];
        in.readFully(head);
        int rest = (head[1] & 0xFF) | (head[2] & 0xFF) << 8;
        byte[] whole = new byte[rest + 3];
        System.arraycopy(head, 0, whole, 0, 3);
        in.readFully(whole, 3, rest);
        return whole;
    }

    @Test
    public void technicianActionReachesDiagnosis() throws Exception {
        final List<Message> notices = new ArrayList<>();
        Handler main = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                notices.add(Message.obtain(msg));
            }
        };
        FeedbackDiagControler.getInstance().setHandler(main);
        try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            host.setSoTimeout(10000);
            RemoteSocketControler controler = RemoteSocketControler.getInstance();
            controler.setMainServiceHandle(main);
            controler.setRemoteConfig(new RemoteConfig("127.0.0.1", host.getLocalPort(), "985990001234", "K9"));
            controler.connectSocket();
            try (Socket client = host.accept()) {
                client.setSoTimeout(10000);
                BaseRemoteBusinessPackage login = BaseRemoteBusinessPackage.fromData(readPackage(new DataInputStream(client.getInputStream())));
                assertEquals(BaseRemoteBusinessPackage.BUSINESS_CILENT_CONNECT_ID, login.getBusinessId());
                assertEquals("985990001234K9", new String(login.getData(), StandardCharsets.UTF_8));

                final byte[] action = "{\"cmd\":\"click\",\"id\":3}".getBytes(StandardCharsets.UTF_8);
                BaseRemoteBusinessPackage fromTech = new BaseRemoteBusinessPackage() {
                    {
                        data = action;
                        setBusinessId(BUSINESS_REMOTE_DATA_SEND_ID);
                    }
                };
                OutputStream out = client.getOutputStream();
                out.write(fromTech.getBytes(1));
                out.flush();
                for (int i = 0; i < 200 && notices.size() < 2; i++) {
                    Thread.sleep(25);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            controler.closeConnect();
        }
        assertEquals(RemoteConstants.MESSAGE_SOCKET_CONNECT_REMOTE_SERVICE_SUCCESS, notices.get(0).what);
        assertEquals(RemoteConstants.MESSAGE_FEED_BACK_TO_DIAGNOSE, notices.get(1).what);
        assertTrue(String.valueOf(notices.get(1).obj).contains("\"cmd\":\"click\""));
    }
}
