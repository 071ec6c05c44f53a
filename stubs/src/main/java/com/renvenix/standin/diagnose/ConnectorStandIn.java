package com.renvenix.standin.diagnose;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the VCI (the diagnosis connector) on its network link: a TCP server on this
 * machine that answers the app's connector orders (55 AA F0 F8 frames) the way the connector
 * would, with 55 AA F8 F0 frames carrying the same counter and the command plus 0x4000. It keeps
 * a boot and firmware version, a vehicle voltage and a firmware update (2111, then 2402 blocks in
 * order). It holds no activation or licence: every activation code (2133) is refused (22), so
 * software registration (2131) answers 21 (not activated), and the security element refuses every
 * licence (2118 02 and 04 answer status 01). Point the app's setting
 * "dpu_wifi_address" at 127.0.0.1 and "dpu_wifi_port" at port().
 */
public class ConnectorStandIn implements Runnable {

    private final ServerSocket server;
    private final String bootVersion;
    private final String firmwareVersion;
    private final int voltageMillivolts;
    private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    private int firmwareSize = -1;

    public ConnectorStandIn(int port, String bootVersion, String firmwareVersion, int voltageMillivolts) throws IOException {
        this.server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        this.bootVersion = bootVersion;
        this.firmwareVersion = firmwareVersion;
        this.voltageMillivolts = voltageMillivolts;
        Thread thread = new Thread(this, "ConnectorStandIn");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The firmware written by the last complete update (2111 size, 2402 blocks), or null. */
    public synchronized byte[] firmware() {
        return firmware.size() == firmwareSize ? firmware.toByteArray() : null;
    }

    public void close() throws IOException {
        server.close();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                byte[] head = new byte[6];
                while (readFully(in, head)) {
                    byte[] rest = new byte[(((head[4] & 0xFF) << 8) | (head[5] & 0xFF)) + 1];
                    if (!readFully(in, rest) || head[0] != (byte) 0x55 || head[1] != (byte) 0xAA) {
                        break;
                    }
                    out.write(answer(rest[0], ((rest[1] & 0xFF) << 8) | (rest[2] & 0xFF), data(rest)));
                    out.flush();
                }
            } catch (IOException e) {
                // the link was closed; wait for the next one
            }
        }
    }

    private static byte[] data(byte[] rest) {
        byte[] data = new byte[rest.length - 4];
        System.arraycopy(rest, 3, data, 0, data.length);
        return data;
    }

    private byte[] answer(byte counter, int command, byte[] data) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        switch (command) {
            case 0x2105:
                byte[] versions = (bootVersion + "\0" + firmwareVersion + "\0").getBytes(StandardCharsets.US_ASCII);
                body.write(versions, 0, versions.length);
                break;
            case 0x2110:
                body.write(voltageMillivolts >> 8);
                body.write(voltageMillivolts);
                break;
            case 0x2131:
                body.write(0x21);
                break;
            case 0x2133:
                body.write(0x22);
                break;
            case 0x2118:
                body.write(data.length > 0 && (data[0] == 2 || data[0] == 4) ? 0x01 : 0);
                if (data.length > 0 && data[0] == 3) {
                    body.write(new byte[]{0, 0, 0, 4, 0x5E, 0x01, 0x02, 0x03}, 0, 8);
                }
                break;
            case 0x2111:
                synchronized (this) {
                    firmware.reset();
                    firmwareSize = data.length >= 4 ? ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF) : -1;
                }
                body.write(0);
                break;
            case 0x2402:
                synchronized (this) {
                    int offset = ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
                    body.write(offset == firmware.size() ? 0 : 0x31);
                    if (offset == firmware.size()) {
                        firmware.write(data, 4, data.length - 4);
                    }
                }
                break;
            case 0x2114:
            case 0x2134:
            case 0x2505:
            case 0x2701:
                body.write(0);
                break;
            default:
                body.write(0xFF);
                break;
        }
        byte[] payload = body.toByteArray();
        int length = 3 + payload.length;
        byte[] frame = new byte[7 + length];
        frame[0] = (byte) 0x55;
        frame[1] = (byte) 0xAA;
        frame[2] = (byte) 0xF8;
        frame[3] = (byte) 0xF0;
        frame[4] = (byte) (length >> 8);
        frame[5] = (byte) length;
        frame[6] = counter;
        frame[7] = (byte) ((command >> 8) | 0x40);
        frame[8] = (byte) command;
        System.arraycopy(payload, 0, frame, 9, payload.length);
        int xor = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            xor ^= frame[i];
        }
        frame[frame.length - 1] = (byte) xor;
        return frame;
    }

    private static boolean readFully(InputStream in, byte[] buffer) throws IOException {
        int read = 0;
        while (read < buffer.length) {
            int n = in.read(buffer, read, buffer.length - read);
            if (n < 0) {
                return false;
            }
            read += n;
        }
        return true;
    }
}
