package com.zenredor.transport;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Raw Bluetooth SPP byte link to a TopScan VCI: no framing, bytes go out as written and come back
 * as read. One session at a time; every callback runs on the link's own threads.
 */
public final class TopScanRawLink implements AutoCloseable {
    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    private static final long CONNECT_TIMEOUT_MS = 20_000L;

    /** Why a session ended. */
    public enum End { CONNECT_FAILED, CONNECT_TIMEOUT, REMOTE_CLOSED, READ_FAILED, WRITE_FAILED, LOCAL_CLOSE }

    public interface Listener {
        void onConnected(Session session);
        void onBytes(Session session, byte[] bytes);
        void onWritten(Session session, long token, int length);
        /** Called exactly once per session; cause is null for a local close. */
        void onDisconnected(Session session, End origin, IOException cause);
    }

    private final Listener listener;
    private Session current;

    public TopScanRawLink(Listener listener) {
        if (listener == null) throw new NullPointerException("listener");
        this.listener = listener;
    }

    /** Starts connecting to device and returns its session at once; onConnected follows. */
    public synchronized Session connect(BluetoothDevice device) throws IOException {
        if (current != null && !current.ended.get()) throw new IOException("Raw link already in use");
        BluetoothSocket socket;
        try {
            socket = device.createInsecureRfcommSocketToServiceRecord(SPP);
        } catch (SecurityException denied) {
            throw new IOException("Bluetooth permission missing", denied);
        }
        Session session = new Session(device.getAddress(), socket);
        current = session;
        session.start();
        return session;
    }

    /** Ends the current session, if any, as LOCAL_CLOSE. */
    @Override public synchronized void close() {
        if (current != null) current.end(End.LOCAL_CLOSE, null);
    }

    public final class Session {
        public final String address;
        private final BluetoothSocket socket;
        private final ExecutorService writer = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "zenredor-raw-writer");
            thread.setDaemon(true);
            return thread;
        });
        private final AtomicLong tokens = new AtomicLong();
        private final AtomicBoolean ended = new AtomicBoolean();
        private final CountDownLatch closed = new CountDownLatch(1);
        private volatile boolean connected;

        private Session(String address, BluetoothSocket socket) {
            this.address = address == null ? "" : address;
            this.socket = socket;
        }

        private void start() {
            Thread reader = new Thread(this::run, "zenredor-raw-reader");
            reader.setDaemon(true);
            reader.start();
        }

        private void run() {
            Thread watchdog = new Thread(() -> {
                try {
                    Thread.sleep(CONNECT_TIMEOUT_MS);
                    if (!connected) end(End.CONNECT_TIMEOUT, new IOException("SPP connect timeout"));
                } catch (InterruptedException ignored) { }
            }, "zenredor-raw-timeout");
            watchdog.setDaemon(true);
            watchdog.start();
            try {
                socket.connect();
            } catch (IOException | SecurityException failure) {
                watchdog.interrupt();
                end(End.CONNECT_FAILED, failure instanceof IOException ? (IOException) failure
                        : new IOException("Bluetooth permission missing", failure));
                return;
            }
            watchdog.interrupt();
            if (ended.get()) return;
            connected = true;
            listener.onConnected(this);
            byte[] buffer = new byte[4096];
            try {
                InputStream in = socket.getInputStream();
                while (!ended.get()) {
                    int read = in.read(buffer);
                    if (read < 0) { end(End.REMOTE_CLOSED, new IOException("VCI closed the link")); return; }
                    if (read > 0) listener.onBytes(this, Arrays.copyOf(buffer, read));
                }
            } catch (IOException failure) {
                end(End.READ_FAILED, failure);
            }
        }

        public boolean isConnected() {
            return connected && !ended.get();
        }

        /** Queues bytes for sending; the returned token comes back in onWritten. */
        public long write(byte[] bytes) throws IOException {
            if (!isConnected()) throw new IOException("SPP link not connected");
            long token = tokens.incrementAndGet();
            byte[] copy = bytes.clone();
            try {
                writer.execute(() -> {
                    if (ended.get()) return;
                    try {
                        OutputStream out = socket.getOutputStream();
                        out.write(copy);
                        out.flush();
                        listener.onWritten(this, token, copy.length);
                    } catch (IOException failure) {
                        end(End.WRITE_FAILED, failure);
                    }
                });
            } catch (RejectedExecutionException stopped) {
                throw new IOException("SPP link closed", stopped);
            }
            return token;
        }

        /** True once the socket is closed and onDisconnected has returned. */
        public boolean awaitClosed(long timeout, TimeUnit unit) throws InterruptedException {
            return closed.await(timeout, unit);
        }

        private void end(End origin, IOException cause) {
            if (!ended.compareAndSet(false, true)) return;
            connected = false;
            writer.shutdownNow();
            try { socket.close(); } catch (IOException ignored) { }
            try {
                listener.onDisconnected(this, origin, cause);
            } finally {
                closed.countDown();
            }
        }
    }
}
