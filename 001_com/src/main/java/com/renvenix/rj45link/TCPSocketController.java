package com.renvenix.rj45link;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One TCP link to the vehicle interface over the network: a reader thread collects what arrives
 * (or hands it to the TCPHandler); reads wait up to the given time for data.
 */
public class TCPSocketController {

    private static final int CONNECT_TIMEOUT_MS = 5000;

    private Socket socket;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile boolean valid;
    /** Read wait in ms: above 0 waits that long, 0 waits until data comes, below 0 does not wait. */
    private int maxWaitTime;

    public boolean isValid() {
        return valid;
    }

    public void setMaxWaitTime(int maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }

    public boolean connectEx(String ip, int port, final TCPHandler handler) {
        close();
        try {
            final Socket s = new Socket();
            s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            socket = s;
            valid = true;
            Thread reader = new Thread(() -> readLoop(s, handler), "rj45-tcp-" + port);
            reader.setDaemon(true);
            reader.start();
            return true;
        } catch (IOException e) {
            valid = false;
            return false;
        }
    }

    private void readLoop(Socket s, TCPHandler handler) {
        byte[] buffer = new byte[4096];
        try {
            InputStream in = s.getInputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                byte[] data = new byte[n];
                System.arraycopy(buffer, 0, data, 0, n);
                if (handler != null) {
                    handler.onReceive(data);
                } else {
                    synchronized (received) {
                        received.write(data, 0, n);
                        received.notifyAll();
                    }
                }
            }
        } catch (IOException e) {
            // the link is closed
        }
        if (s == socket) {
            valid = false;
        }
        synchronized (received) {
            received.notifyAll();
        }
    }

    /** Sends the bytes; the count sent, or 0 when the link is down. */
    public int send(byte[] data, int offset, int length) {
        Socket s = socket;
        if (!valid || s == null) {
            return 0;
        }
        try {
            s.getOutputStream().write(data, offset, length);
            s.getOutputStream().flush();
            return length;
        } catch (IOException e) {
            valid = false;
            return 0;
        }
    }

    public void clearReceiveData() {
        synchronized (received) {
            received.reset();
        }
    }

    /** The bytes received so far, waiting for some as the wait time says; empty when none came. */
    public byte[] getReceiveData(int iMaxWaitTime) {
        int wait = iMaxWaitTime != 0 ? iMaxWaitTime : maxWaitTime;
        long deadline = System.currentTimeMillis() + wait;
        synchronized (received) {
            try {
                while (received.size() == 0 && valid && wait >= 0) {
                    long left = wait == 0 ? 0 : deadline - System.currentTimeMillis();
                    if (wait > 0 && left <= 0) {
                        break;
                    }
                    received.wait(left);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] data = received.toByteArray();
            received.reset();
            return data;
        }
    }

    public void close() {
        valid = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
            socket = null;
        }
    }
}
