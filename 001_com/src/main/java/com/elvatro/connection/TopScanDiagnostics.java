/*
 * Runs one read-only engine scan over a Bluetooth RFCOMM link to the adapter. It checks the
 * adapter serial, opens a CAN route, reads the VIN, stored OBD DTCs and UDS DTCs, closes the route
 * and reports a Result to the Listener on the main thread. Each start captures the generation
 * counter as a token; close() increments it, so timeouts and callbacks from older runs are
 * dropped. A private Session matches each reply to its request by sequence number and channel id.
 */
package com.elvatro.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.List;
import java.util.UUID;

/** Read-only diagnostic workflow. Emissions-related DTCs use OBD service 03;
 *  manufacturer DTCs use UDS service 19 over a CAN channel. No clear, test, or
 *  control command is sent from this class. */
public final class TopScanDiagnostics {
    public interface Listener {
        void progress(String step);
        void completed(Result result);
        void failed(String reason);
    }

    /**
     * A field stays null when the vehicle gave no matching answer to that request; udsFormat stays
     * -1 when the format reply is missing, and time is epoch milliseconds set only on success.
     */
    public static final class Result {
        public String serial;
        public String vin;
        public List<String> emissions;
        public List<TopScanProtocol.Fault> faults;
        public int udsFormat = -1;
        public long time;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothSocket socket;
    /**
     * Volatile because the worker thread reads it while close() increments it on the caller's
     * thread.
     */
    private volatile long generation;
    private Runnable timeout;

    public void start(BluetoothDevice device, String expectedSerial, Listener listener) {
        // Closing first cancels any earlier run, and the token is captured only after close() has
        // incremented the generation.
        close();
        long token = generation;
        BluetoothSocket current;
        try {
            // The UUID is the standard Serial Port Profile UUID.
            current = socket = device.createInsecureRfcommSocketToServiceRecord(
                    UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        } catch (IOException | SecurityException e) {
            listener.failed("connection");
            return;
        }
        // The timeout acts only if no newer start or close has happened; its close() increments
        // the generation, so any later posts from the worker are dropped.
        timeout = () -> {
            if (generation != token) return;
            close();
            listener.failed("timeout");
        };
        main.postDelayed(timeout, 25_000);
        new Thread(() -> {
            Result result = new Result();
            Session session = new Session(current);
            boolean channelOpen = false;
            try {
                // connect() blocks, and close() may run meanwhile, so the generation is checked
                // again afterwards.
                current.connect();
                if (generation != token) return;
                // Adapter-level requests expect channel -1 in their reply, while route requests
                // expect the session's random channel.
                if (!session.ask(TopScanProtocol.openSession(++session.sequence), -1)
                        .isOpenAck()) throw new IOException("adapter");
                result.serial = session.ask(TopScanProtocol.readSerialNumber(
                        ++session.sequence), -1).serialNumber();
                if (!AdapterIdentity.matches(expectedSerial, result.serial))
                    throw new IOException("identity_mismatch");
                post(token, () -> listener.progress("vin"));
                session.ask(TopScanProtocol.connectObdCan(++session.sequence,
                        session.channel), session.channel);
                // Set only after the connect acknowledgment, so the finally block sends a
                // disconnect only for a route that exists.
                channelOpen = true;
                session.ask(TopScanProtocol.engineFlowFilter(++session.sequence,
                        session.channel), session.channel);

                session.ask(TopScanProtocol.readObdVin(++session.sequence,
                        session.channel), session.channel);
                TopScanProtocol.ObdMessage vin = session.response(0x49, 0x02);
                if (vin != null) result.vin = vin.vin();

                post(token, () -> listener.progress("dtc"));
                session.ask(TopScanProtocol.readObdStoredDtcs(++session.sequence,
                        session.channel), session.channel);
                TopScanProtocol.ObdMessage stored = session.response(0x43, -1);
                if (stored != null) result.emissions = stored.storedDtcs();

                // The DTC format is read first because udsDtcs needs it to decode the fault list.
                session.ask(TopScanProtocol.readUdsDtcFormat(++session.sequence,
                        session.channel), session.channel);
                TopScanProtocol.ObdMessage format = session.response(0x59, 0x01);
                if (format != null) result.udsFormat = format.dtcFormat();
                session.ask(TopScanProtocol.readUdsDtcs(++session.sequence,
                        session.channel), session.channel);
                TopScanProtocol.ObdMessage specific = session.response(0x59, 0x02);
                if (specific != null) result.faults =
                        specific.udsDtcs(result.udsFormat);
                // Leave no adapter route open after listing DTCs.
                session.ask(TopScanProtocol.disconnectChannel(++session.sequence,
                        session.channel), session.channel);
                // Cleared so the finally block does not disconnect a second time; if this
                // disconnect fails, the flag stays true and the finally block tries again.
                channelOpen = false;
                // udsFormat alone does not count as a vehicle response.
                if (result.vin == null && result.emissions == null && result.faults == null)
                    throw new IOException("no_vehicle_response");
                result.time = System.currentTimeMillis();
                android.util.Log.i("ELVATRO-VCI", "Engine read completed; VIN="
                        + result.vin + "; OBD=" + result.emissions + "; UDS format="
                        + result.udsFormat + "; faults=" + (result.faults == null
                        ? "unavailable" : result.faults.size()) + "; channel closed");
                if (result.faults != null) for (TopScanProtocol.Fault f : result.faults)
                    android.util.Log.i("ELVATRO-VCI", "UDS DTC=" + f.raw + "; status="
                            + Integer.toHexString(f.status));
                // The timeout is removed inside the guarded post, so it is cancelled only while
                // this run is still current.
                post(token, () -> { main.removeCallbacks(timeout); listener.completed(result); });
            } catch (IOException | SecurityException | IllegalArgumentException e) {
                android.util.Log.w("ELVATRO-VCI", "Engine read failed: " + e);
                // The reason is the exception message, such as "identity_mismatch",
                // "adapter_status_3" or "disconnected".
                post(token, () -> { main.removeCallbacks(timeout); listener.failed(e.getMessage()); });
            } finally {
                // The disconnect is written without waiting for a reply, and its errors are
                // ignored so the socket still gets closed.
                if (channelOpen) try {
                    current.getOutputStream().write(TopScanProtocol.disconnectChannel(
                            ++session.sequence, session.channel));
                } catch (IOException ignored) {}
                try { current.close(); } catch (IOException ignored) {}
            }
        }, "elvatro-topscan-engine-read").start();
    }

    /**
     * The generation is checked when the task runs on the main thread, because close() may happen
     * after posting.
     */
    private void post(long token, Runnable task) {
        main.post(() -> { if (generation == token) task.run(); });
    }

    /**
     * Closing the socket makes a blocked connect or read on the worker throw, which ends that
     * thread; its failure post is then dropped because the generation changed.
     */
    public void close() {
        generation++;
        if (timeout != null) main.removeCallbacks(timeout);
        if (socket != null) {
            try { socket.close(); } catch (IOException ignored) {}
            socket = null;
        }
    }

    private static final class Session {
        final BluetoothSocket socket;
        /**
         * Clearing the sign bit makes the id non-negative, so it never equals the -1 used for
         * adapter-level replies.
         */
        final int channel = new SecureRandom().nextInt() & Integer.MAX_VALUE;
        /**
         * Each request pre-increments the counter, so only a frame carrying the current value is
         * accepted.
         */
        int sequence = new SecureRandom().nextInt();
        final TopScanProtocol.Decoder decoder = new TopScanProtocol.Decoder();
        /**
         * Holds frames decoded from one read so the next call can use them.
         */
        final ArrayDeque<TopScanProtocol.Frame> frames = new ArrayDeque<>();
        Session(BluetoothSocket socket) { this.socket = socket; }

        /**
         * Buffered frames are tried before reading more; frames with a stale sequence or another
         * channel are discarded. There is no read timeout here, only the 25-second timer that
         * closes the socket.
         */
        TopScanProtocol.Frame exchange(byte[] request, int expectedChannel) throws IOException {
            socket.getOutputStream().write(request);
            byte[] in = new byte[2048];
            while (true) {
                if (!frames.isEmpty()) {
                    TopScanProtocol.Frame frame = frames.remove();
                    if (frame.sequence != sequence || frame.channel != expectedChannel) continue;
                    return frame;
                }
                int read = socket.getInputStream().read(in);
                if (read < 0) throw new IOException("disconnected");
                frames.addAll(decoder.accept(in, read));
            }
        }

        TopScanProtocol.Frame ask(byte[] request, int expectedChannel) throws IOException {
            TopScanProtocol.Frame frame = exchange(request, expectedChannel);
            if (frame.status != 0) throw new IOException("adapter_status_" + frame.status);
            return frame;
        }

        /**
         * Polls for a reply up to four times, each poll using a new sequence. data[4] is the
         * service byte, and expectedSubService -1 accepts any sub-service. A negative reply (0x7f)
         * for the request service, for example 0x7f 0x19 when waiting for 0x59, returns null
         * unless its code is 0x78; in that case the loop moves to the next message and then the
         * next poll.
         */
        TopScanProtocol.ObdMessage response(int responseService, int expectedSubService)
                throws IOException {
            for (int i = 0; i < 4; i++) {
                TopScanProtocol.Frame frame = exchange(
                        TopScanProtocol.receiveObd(++sequence, channel), channel);
                for (TopScanProtocol.ObdMessage message : frame.obdMessages()) {
                    if (!message.engineResponse()) continue;
                    if ((message.data[4] & 0xff) == responseService &&
                            (expectedSubService < 0 || (message.data.length > 5 &&
                            (message.data[5] & 0xff) == expectedSubService))) return message;
                    if (message.data.length >= 7 && message.data[4] == 0x7f &&
                            (message.data[5] & 0xff) == responseService - 0x40) {
                        // 0x78: response pending, keep polling
                        if ((message.data[6] & 0xff) == 0x78) continue;
                        return null;
                    }
                }
            }
            return null;
        }
    }
}
