package com.renvenix.x431pro.activity.shareMaintenance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.login.LoginBindActivity;
import com.renvenix.x431pro.activity.shareMaintenance.logic.IotConfig;
import com.renvenix.x431pro.activity.shareMaintenance.logic.ShareSocketLogic;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Account job 16 (shared maintenance, remaining time): the page asks for the sign-in first. The
 * remaining time itself comes from the vendor's pay-per-use service, which answers -1 here
 * (ShareMaintenanceAction, as in the first commit). The shared-maintenance link to its server reads
 * each message whole.
 */
@RunWith(DeviceRunner.class)
public class QueryRemainingTimeActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void asksForTheSignInFirst() {
        // a signed-out tablet (the preferences outlive a test in this JVM)
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).put("login_state", "0");
        QueryRemainingTimeActivity screen = Robolectric.buildActivity(QueryRemainingTimeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginBindActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServerMessageOfMoreThan127BytesIsReadWhole() throws Exception {
        // 7e, id 8100, body length 389 (01 85), serial, send count; body: server number, result 0, a code of 386
        // bytes; check byte, 7e
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(new byte[]{0x7e, (byte) 0x81, 0x00, 0x01, (byte) 0x85,
                (byte) 0x98, 0x76, 0x54, 0x32, 0x10, (byte) 0x90, 0x00, 0x01, 0x00, 0x01, 0x00});
        for (int i = 0; i < 386; i++) {
            frame.write('A' + i % 26);
        }
        frame.write(new byte[]{0x00, 0x7e});
        List<byte[]> bodies = new ArrayList<>();

        String ip = IotConfig.IP;
        int port = IotConfig.PORT;
        Object before = ReflectionHelpers.getStaticField(ShareSocketLogic.class, "shareSocketLogic");
        ReflectionHelpers.setStaticField(ShareSocketLogic.class, "shareSocketLogic", null);
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            IotConfig.IP = "127.0.0.1";
            IotConfig.PORT = server.getLocalPort();
            ShareSocketLogic logic = ShareSocketLogic.getInstance();
            logic.connectSocket(Robolectric.buildActivity(Activity.class).setup().get());
            IConnectionManager manager = ReflectionHelpers.getField(logic, "mManager");
            try {
                manager.registerReceiver(new SocketActionAdapter() {
                    @Override
                    public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                        bodies.add(data.getBodyBytes());
                    }
                });
                try (Socket link = server.accept()) {
                    OutputStream out = link.getOutputStream();
                    out.write(frame.toByteArray());
                    out.flush();
                    for (int i = 0; i < 250 && bodies.isEmpty(); i++) {
                        shadowOf(Looper.getMainLooper()).idle();
                        Thread.sleep(20);
                    }
                }
            } finally {
                ((Timer) ReflectionHelpers.getField(logic, "timer")).cancel();
                manager.disconnect();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            ReflectionHelpers.setStaticField(ShareSocketLogic.class, "shareSocketLogic", before);
            IotConfig.IP = ip;
            IotConfig.PORT = port;
        }
        // the body, its check byte and the closing 7e
        assertEquals(391, bodies.get(0).length);
        assertEquals(0x7e, bodies.get(0)[390]);
    }
}
