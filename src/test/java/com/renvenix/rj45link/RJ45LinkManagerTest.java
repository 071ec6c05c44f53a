package com.renvenix.rj45link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;

/** Job 10 over the network link: a connector on this machine answers over TCP and is found by UDP. */
public class RJ45LinkManagerTest {

    @Test
    public void aTcpChannelSendsReceivesAndClosesAndUnknownChannelsAnswerNothing() throws Exception {
        try (ServerSocket connector = new ServerSocket(0)) {
            Thread echo = new Thread(() -> {
                try (Socket s = connector.accept()) {
                    InputStream in = s.getInputStream();
                    OutputStream out = s.getOutputStream();
                    byte[] b = new byte[64];
                    int n = in.read(b);
                    out.write(b, 0, n);
                    out.write(new byte[]{(byte) 0x55});
                    out.flush();
                    in.read();
                } catch (Exception ignored) {
                }
            });
            echo.start();
            RJ45LinkManager link = RJ45LinkManager.getInstance();
            int channel = link.connectTCPLinkEx("127.0.0.1", connector.getLocalPort());
            assertTrue(channel > 0);
            assertTrue(link.getSocketStateEx(channel));
            assertEquals(3, link.sendEx(new byte[]{9, 1, 2, 3}, 1, 3, channel));
            byte[] got = new byte[0];
            for (int i = 0; i < 20 && got.length < 4; i++) {
                byte[] more = link.receviceEx(200, channel);
                byte[] all = new byte[got.length + more.length];
                System.arraycopy(got, 0, all, 0, got.length);
                System.arraycopy(more, 0, all, got.length, more.length);
                got = all;
            }
            assertArrayEquals(new byte[]{1, 2, 3, 0x55}, got);

            link.breakTCPLinkEx(channel);
            assertFalse(link.getSocketStateEx(channel));
            assertEquals(0, link.sendEx(new byte[]{1}, 0, 1, channel));
            assertEquals(0, link.receviceEx(10, channel).length);
            assertEquals(-1, link.connectTCPLinkEx("127.0.0.1", connector.getLocalPort() == 1 ? 2 : 1));
        }
    }

    @Test
    public void aUdpSearchReturnsTheConnectorsAnswerAndRemembersItsAddress() throws Exception {
        try (DatagramSocket connector = new DatagramSocket(0)) {
            Thread answer = new Thread(() -> {
                try {
                    DatagramPacket ask = new DatagramPacket(new byte[32], 32);
                    connector.receive(ask);
                    byte[] reply = {'V', 'C', 'I', ask.getData()[0]};
                    connector.send(new DatagramPacket(reply, reply.length, ask.getAddress(), ask.getPort()));
                } catch (Exception ignored) {
                }
            });
            answer.start();
            RJ45LinkManager link = RJ45LinkManager.getInstance();
            byte[] reply = link.sendUDPLink(2000, false, connector.getLocalPort(), "127.0.0.1", "255.0.0.0", "",
                    new byte[]{7}, 0, 1);
            assertArrayEquals(new byte[]{'V', 'C', 'I', 7}, reply);
            assertEquals("127.0.0.1", link.GetServerIP());
            assertEquals(connector.getLocalPort(), link.GetServerPort());

            assertNull(link.receiveUDPData(100, 0));
            int channel = link.udpBindEx(0);
            assertTrue(link.getSocketStateByUdpEx(channel));
            assertTrue(link.receiveDataByUdpWithStatusEx(channel, 0, null, null, "", new byte[8], 0, 8, 50).contains("\"state\":\"0\""));
            link.udpCloseEx(channel);
            assertEquals(-1, link.sendDataByUdpEx(channel, 1, "127.0.0.1", new byte[]{1}, 0, 1));
            assertTrue(link.receiveDataByUdpWithStatusEx(channel, 0, null, null, "", new byte[8], 0, 8, 50).contains("\"state\":\"-1\""));
        }
    }
}
