package com.renvenix.x431pro.socket;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.orhanobut.hawk.Hawk;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * Shop socket: the service connects to the shop socket (a stand-in on 127.0.0.1, the
 * renvenix.shopsocket.url setting) and, once open, joins the signed-in user's event group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebSocketServiceTest {
    @Test
    public void joinsTheUsersEventGroupOnceConnected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BlockingQueue<String> received = new ArrayBlockingQueue<>(4);
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread peer = new Thread(() -> serveOneMessage(server, received));
        peer.start();
        System.setProperty("renvenix.shopsocket.url", "ws://127.0.0.1:" + server.getLocalPort() + "/ws");
        Hawk.init(app).build();
        UserInfoBean user = new UserInfoBean();
        user.setUser_id(4711L);
        Hawk.put("user_info", user);
        PreferencesManager.getInstance(app).put("serialNo", "986490000001");

        ServiceController<WebSocketService> controller = Robolectric.buildService(WebSocketService.class).create();
        WebSocketService service = ((WebSocketService.LocalBinder) controller.get().onBind(null)).getService();
        service.connect();
        String message = null;
        for (int i = 0; i < 100 && message == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            message = received.poll(50, TimeUnit.MILLISECONDS);
        }
        controller.destroy();
        server.close();
        System.clearProperty("renvenix.shopsocket.url");
        Hawk.delete("user_info");

        assertNotNull("no message reached the socket", message);
        assertTrue(message, message.contains("\"type\":\"eventGroupInit\"") && message.contains("\"uid\":\"tc_4711\"")
                && message.contains("\"device_id\":\"986490000001\""));
    }

    /** The socket's side: the WebSocket handshake (RFC 6455), then the first text frame the client sends. */
    private static void serveOneMessage(ServerSocket server, BlockingQueue<String> received) {
        try (Socket socket = server.accept()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String key = null;
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            byte[] sha1 = MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + Base64.getEncoder().encodeToString(sha1) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            in.readUnsignedByte();
            int length = in.readUnsignedByte() & 0x7f;
            if (length == 126) length = in.readUnsignedShort();
            else if (length == 127) length = (int) in.readLong();
            byte[] mask = new byte[4];
            in.readFully(mask);
            byte[] payload = new byte[length];
            in.readFully(payload);
            for (int i = 0; i < length; i++) payload[i] ^= mask[i % 4];
            received.add(new String(payload, StandardCharsets.UTF_8));
        } catch (Exception ignored) {
            // the test reports the missing message
        }
    }
}
