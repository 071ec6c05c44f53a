package com.renvenix.physics.utils;

import android.net.LocalServerSocket;
import android.net.LocalSocket;

import com.renvenix.physics.DeviceFactoryManager;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The local socket between the diagnosis engine and the connector: the engine connects to
 * SOCKET_NAME and writes its orders, which go to the connector through DeviceFactoryManager.write;
 * the connector's answers come back through send (hex) to the engine. One engine at a time.
 */
public class LocalServerSocketThread extends Thread {

    public static final String SOCKET_NAME = "com.renvenix.physics.dpu";

    private final DeviceFactoryManager factory;
    private LocalServerSocket localServerSocket;
    private volatile LocalSocket activeSocket;
    private volatile boolean running = true;

    public LocalServerSocketThread(DeviceFactoryManager factory) {
        super("LocalServerSocketThread");
        this.factory = factory;
        try {
            localServerSocket = new LocalServerSocket(SOCKET_NAME);
        } catch (Throwable e) {
            MLog.e("LocalServerSocketThread", "no local server socket: " + e);
        }
    }

    public LocalServerSocket getLocalServerSocket() {
        return localServerSocket;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        while (running && localServerSocket != null) {
            try {
                LocalSocket socket = localServerSocket.accept();
                stopActiveSocketThread();
                activeSocket = socket;
                InputStream in = socket.getInputStream();
                int n;
                while (running && (n = in.read(buffer)) > 0) {
                    factory.write(buffer, 0, n);
                }
            } catch (Exception e) {
                if (running) {
                    MLog.e("LocalServerSocketThread", "engine link ended: " + e);
                }
            }
        }
    }

    /** Hands a connector answer (hex) to the engine; dropped when no engine is connected. */
    public void send(String hex) {
        LocalSocket socket = activeSocket;
        if (socket == null) {
            return;
        }
        try {
            OutputStream out = socket.getOutputStream();
            out.write(ByteHexHelper.hexStringToBytes(hex));
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Drops the engine's connection; the thread waits for the next one. */
    public void stopActiveSocketThread() {
        LocalSocket socket = activeSocket;
        activeSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopThread() {
        running = false;
        stopActiveSocketThread();
        try {
            if (localServerSocket != null) {
                localServerSocket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
