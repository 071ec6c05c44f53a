package com.renvenix.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renvenix.socket.model.BaseReportBusinessPackage;
import com.renvenix.socket.utils.ReportConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;

/** Job 4: the report socket connects to a report host on loopback and logs in with the device's serial number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportSocketControlerTest {

    @Test
    public void connectSendsLoginPackage() throws Exception {
        try (ServerSocket host = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            host.setSoTimeout(10000);
            ReportConfig config = new ReportConfig();
            config.setIp("127.0.0.1");
            config.setPort(host.getLocalPort());
            config.setSn("985990001234");
            config.setDeviceKey("KEY1");
            config.setIccid("8986001234");
            config.setToken("0123456789abcdef0123456789abcdef");
            ReportSocketControler controler = ReportSocketControler.getInstance();
            controler.setContext(RuntimeEnvironment.getApplication());
            controler.setConfig(config);
            controler.connectSocket();

            try (Socket client = host.accept()) {
                client.setSoTimeout(10000);
                DataInputStream in = new DataInputStream(client.getInputStream());
                byte[] head = new byte[4];
                in.readFully(head);
                int length = (head[0] & 0xFF) | (head[1] & 0xFF) << 8 | (head[2] & 0xFF) << 16 | (head[3] & 0xFF) << 24;
                byte[] whole = new byte[length];
                System.arraycopy(head, 0, whole, 0, 4);
                in.readFully(whole, 4, length - 4);
                BaseReportBusinessPackage login = BaseReportBusinessPackage.fromData(whole);
                assertEquals(BaseReportBusinessPackage.LOGIN_ID, login.getBusinessId());
                String body = new String(login.getData(), "ISO-8859-1");
                assertTrue(body, body.startsWith("985990001234KEY1"));
                assertEquals(12 + 32 + 20, body.length());
            }
            controler.closeConnect();
        }
    }
}
