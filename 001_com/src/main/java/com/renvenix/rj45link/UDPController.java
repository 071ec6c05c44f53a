package com.renvenix.rj45link;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * UDP broadcast to find the vehicle interface on the network and talk to it: a bound socket per
 * link, plus one-shot send/receive. The sender of the last answer is remembered (GetServerIP/Port).
 */
public class UDPController {

    private static String serverIP = "";
    private static int serverPort;

    private DatagramSocket socket;

    public boolean isValid() {
        return socket != null && !socket.isClosed();
    }

    /** Binds the link to a local port (0 any); 0 on success, -1 on failure. */
    public int bind(int port) {
        try {
            socket = new DatagramSocket(port);
            socket.setBroadcast(true);
            return 0;
        } catch (IOException e) {
            socket = null;
            return -1;
        }
    }

    public int close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        return 0;
    }

    private static String orDefault(String broadcastAddress) {
        return broadcastAddress == null || broadcastAddress.isEmpty() ? "255.255.255.255" : broadcastAddress;
    }

    /** The broadcast addresses to send to: every network's when asked for all, else the given one. */
    private static List<InetAddress> targets(boolean isAllNetwork, String broadcastAddress) throws IOException {
        List<InetAddress> targets = new ArrayList<>();
        if (isAllNetwork) {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InterfaceAddress address : nif.getInterfaceAddresses()) {
                    if (address.getBroadcast() != null) {
                        targets.add(address.getBroadcast());
                    }
                }
            }
        }
        if (targets.isEmpty()) {
            targets.add(InetAddress.getByName(orDefault(broadcastAddress)));
        }
        return targets;
    }

    /** Broadcasts the bytes; the count sent, -1 when the link is closed or sending failed. */
    public int sendData(boolean isAllNetwork, int port, String broadcastAddress, String localIP, byte[] data, int offset, int length) {
        if (!isValid()) {
            return -1;
        }
        try {
            for (InetAddress target : targets(isAllNetwork, broadcastAddress)) {
                socket.send(new DatagramPacket(data, offset, length, target, port));
            }
            return length;
        } catch (IOException e) {
            return -1;
        }
    }

    private static boolean inSubnet(InetAddress sender, String broadcastAddress, String subNetMask) {
        if (subNetMask == null || subNetMask.isEmpty() || broadcastAddress == null || broadcastAddress.isEmpty()) {
            return true;
        }
        try {
            byte[] from = sender.getAddress();
            byte[] net = InetAddress.getByName(broadcastAddress).getAddress();
            byte[] mask = InetAddress.getByName(subNetMask).getAddress();
            for (int i = 0; i < from.length && i < mask.length; i++) {
                if ((from[i] & mask[i]) != (net[i] & mask[i])) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Waits for an answer from the subnet; null on timeout. */
    private static DatagramPacket receive(DatagramSocket socket, byte[] buffer, int offset, int length, int timeout,
                                          String broadcastAddress, String subNetMask) throws IOException {
        socket.setSoTimeout(Math.max(timeout, 1));
        long deadline = System.currentTimeMillis() + Math.max(timeout, 1);
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, offset, length);
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                return null;
            }
            if (inSubnet(packet.getAddress(), broadcastAddress, subNetMask)) {
                serverIP = packet.getAddress().getHostAddress();
                serverPort = packet.getPort();
                return packet;
            }
            int left = (int) (deadline - System.currentTimeMillis());
            if (left <= 0) {
                return null;
            }
            socket.setSoTimeout(left);
        }
    }

    /** Receives into the buffer; JSON {"ip","port","state","length"}: state 1 received, 0 timed out, -1 closed. */
    public String receiveDataByUdpWithStatus(int broadCastType, String broadcastAddress, String subNetMask, String localIP,
                                             byte[] receiveBuffer, int offset, int receiveBufferLength, int iMaxWaitTime) {
        String ip = "";
        int port = 0;
        int state = -1;
        int length = 0;
        if (isValid()) {
            try {
                DatagramPacket packet = receive(socket, receiveBuffer, offset, receiveBufferLength, iMaxWaitTime,
                        broadCastType == 0 ? null : broadcastAddress, subNetMask);
                state = packet == null ? 0 : 1;
                if (packet != null) {
                    ip = packet.getAddress().getHostAddress();
                    port = packet.getPort();
                    length = packet.getLength();
                }
            } catch (IOException e) {
                state = -1;
            }
        }
        return String.format(Locale.US, "{\"ip\":\"%s\",\"port\":\"%d\",\"state\":\"%d\",\"length\":\"%d\"}", ip, port, state, length);
    }

    private static byte[] copy(DatagramPacket packet) {
        byte[] data = new byte[packet.getLength()];
        System.arraycopy(packet.getData(), packet.getOffset(), data, 0, packet.getLength());
        return data;
    }

    /** Broadcasts the bytes to the port and returns the first answer, or null after the timeout. */
    public static byte[] sendAndReceiveUDPData(int timeout, boolean isAllNetwork, int port, String broadcastAddress,
                                               String subNetMask, String localIP, byte[] data, int offset, int length) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            for (InetAddress target : targets(isAllNetwork, broadcastAddress)) {
                socket.send(new DatagramPacket(data, offset, length, target, port));
            }
            DatagramPacket answer = receive(socket, new byte[2048], 0, 2048, timeout, broadcastAddress, subNetMask);
            return answer == null ? null : copy(answer);
        }
    }

    /** Listens on the port for one datagram; null after the timeout. */
    public static byte[] receiveUDPData(int timeout, int port) throws IOException {
        return receiveUDPData(timeout, port, null, null);
    }

    public static byte[] receiveUDPData(int timeout, int port, String broadcastAddress, String subNetMask) throws IOException {
        try (DatagramSocket socket = new DatagramSocket(port)) {
            DatagramPacket packet = receive(socket, new byte[2048], 0, 2048, timeout, broadcastAddress, subNetMask);
            return packet == null ? null : copy(packet);
        }
    }

    public static String GetServerIP() {
        return serverIP;
    }

    public static int GetServerPort() {
        return serverPort;
    }
}
