package com.renvenix.socket.httModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renvenix.socket.listener.IdleSocketMessageListener;

import org.apache.mina.core.service.IoAcceptor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 4: the HTT client connects to the HTT server on loopback and its messages reach the server's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttSocketTest {

    static class Listener implements IdleSocketMessageListener {
        final List<String> received = new CopyOnWriteArrayList<>();
        final List<Integer> status = new CopyOnWriteArrayList<>();

        @Override
        public void receiveMessage(String msg) {
            received.add(msg);
        }

        @Override
        public void statusMessage(int actionCode, Object obj) {
            status.add(actionCode);
        }

        @Override
        public String getSendInfo(int type) {
            return type == GET_TYPE_CLIENT_BROADCAST_PORT_INFO ? "8000" : "{\"type\":" + type + "}";
        }
    }

    private static void waitFor(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 200 && list.size() < size; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void awaitBound(int port) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(25);
            }
        }
    }

    @After
    public void stopServer() throws InterruptedException {
        // the server is a JVM-wide singleton whose acceptor keeps port 9090 (and its threads) until disposed;
        // the client's close reaches the server first: a server that closes first leaves 9090 in TIME_WAIT
        // for 60 s, and the acceptor binds without SO_REUSEADDR, so the next bind on this machine would fail
        IoAcceptor acceptor = ReflectionHelpers.getField(HttSocketServerControler.getInstance(), "acceptor");
        for (int i = 0; i < 200 && acceptor != null && acceptor.getManagedSessionCount() > 0; i++) Thread.sleep(25);
        if (acceptor != null) acceptor.dispose();
        ReflectionHelpers.setStaticField(HttSocketServerControler.class, "instance", null);
    }

    @Test
    public void clientMessageReachesServer() throws Exception {
        Listener serverListener = new Listener();
        HttSocketServerControler server = HttSocketServerControler.getInstance();
        server.setIdleSocketMessageListener(serverListener);
        server.startServerAcceptor();

        Listener clientListener = new Listener();
        HttSocketControler client = new HttSocketControler();
        client.setIdleSocketMessageListener(clientListener);
        awaitBound(9090);
        client.startConnnectSocket("127.0.0.1", 9090, 1);
        waitFor(clientListener.status, 1);
        assertEquals(MESSAGE_CONNECTED, clientListener.status.get(0));

        client.send("{\"type\":5,\"vin\":\"LTEST000000000001\"}");
        waitFor(serverListener.received, 1);
        assertEquals("{\"type\":5,\"vin\":\"LTEST000000000001\"}", serverListener.received.get(0));
        client.closeConnect();
    }

    @Test
    public void discoveryReplyIsNotFollowedByTimeout() throws Exception {
        Listener clientListener = new Listener() {
            @Override
            public String getSendInfo(int type) {
                // any free port for the client's discovery socket
                return type == GET_TYPE_CLIENT_BROADCAST_PORT_INFO ? "0" : super.getSendInfo(type);
            }
        };
        HttSocketControler client = new HttSocketControler();
        client.setIdleSocketMessageListener(clientListener);
        // the discovery broadcast goes to this machine
        System.setProperty("httsocket.discovery.host", "127.0.0.1");
        client.conectServerSocket();
        MulticastSocket discovery = ReflectionHelpers.getField(client, "multicastSocket");
        // the server answers with its address well within the three-second discovery timeout
        byte[] reply = "{\"type\":10001,\"ip\":\"127.0.0.1\",\"port\":9090}".getBytes("UTF-8");
        try (DatagramSocket server = new DatagramSocket()) {
            server.send(new DatagramPacket(reply, reply.length, InetAddress.getLoopbackAddress(), discovery.getLocalPort()));
        }
        waitFor(clientListener.status, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        discovery.close();
        System.clearProperty("httsocket.discovery.host");
        assertEquals(Collections.singletonList(IdleSocketMessageListener.MESSAGE_CONNECT_ITEM), clientListener.status);
    }

    @Test
    public void framesSplitOrJoinedOnTheWayArriveOneByOne() throws Exception {
        Listener clientListener = new Listener();
        HttSocketControler2 client = new HttSocketControler2();
        client.setIdleSocketMessageListener(clientListener);
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            client.startConnnectSocket("127.0.0.1", server.getLocalPort(), 2);
            try (Socket peer = server.accept()) {
                // each frame: six digits giving its whole length, then the text; the first frame's header comes in
                // two writes, the second frame right after the first one's rest
                OutputStream out = peer.getOutputStream();
                out.write("0000".getBytes("UTF-8"));
                out.flush();
                Thread.sleep(300);
                out.write("13{\"a\":1}000013{\"b\":2}".getBytes("UTF-8"));
                out.flush();
                waitFor(clientListener.received, 2);
                client.closeConnect();
            }
        }
        assertEquals(Arrays.asList("000013{\"a\":1}", "000013{\"b\":2}"), clientListener.received);
    }

    private static final Integer MESSAGE_CONNECTED = IdleSocketMessageListener.MESSAGE_CONNECT_SUCCESS;
}
