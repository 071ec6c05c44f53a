/*
 * Drives a TopScan adapter over a stream pair so that Phoenix CAN read requests get answers from
 * the engine ECU. open checks the requested route, greets the adapter, checks its serial, connects
 * the channel, saves and overrides three channel config values with readback, and installs the
 * engine filter. read forwards a request, polls for the matching final engine response, adds a
 * pin-16 voltage reading and encodes a Phoenix reply. close restores the saved values and
 * disconnects. Every packet goes through exchange, which pairs replies by sequence and channel, so
 * open must succeed before read, and close ends the session.
 */
package com.elvatro.connection;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Bridges Phoenix CAN read requests to a TopScan adapter channel. */
public final class PhoenixReadBridge implements AutoCloseable {

    /**
     * Receives a text line for each step and for every raw packet sent or received.
     */
    public interface Trace {
        void event(String event);
    }

    private final InputStream input;
    private final OutputStream output;
    private final Trace trace;
    /**
     * One decoder serves every exchange call, so any state it holds carries over between requests.
     */
    private final TopScanProtocol.Decoder decoder = new TopScanProtocol.Decoder();
    private final int channel = 0x4d4f0001;
    /**
     * Indexed in step with the desired array in open (block size, stMin, padding) and with
     * original.
     */
    private final int[] keys = {0x1e, 0x1f, 0x10001};
    /**
     * Values read before each override; only the first restoreCount entries are valid and restored
     * by close.
     */
    private final int[] original = new int[3];
    private volatile boolean cancelled;
    /**
     * Incremented before each packet is built; exchange uses the packet's sequence to pick its
     * reply.
     */
    private int sequence;
    private boolean opened;
    private boolean ready;
    private int restoreCount;

    public PhoenixReadBridge(InputStream input, OutputStream output, int sequence, Trace trace) {
        this.input = input; this.output = output; this.sequence = sequence; this.trace = trace;
    }

    /**
     * Usable once, on a fresh bridge. A failure leaves ready false; if it comes after opened is
     * set, the caller's close still restores the saved keys and disconnects.
     */
    public synchronized void open(String locatorSerial, byte[] flow, byte[] filter) throws Exception {
        if (opened || ready || cancelled) throw new IllegalStateException("bridge state");
        // The route is checked before any byte is written, so a wrong flow-control ID or filter
        // never reaches the adapter.
        PhoenixCanSetup.FlowControl planned = PhoenixCanSetup.flowControl(flow);
        if (planned.canId != 0x7e0
                || PhoenixCanSetup.receiveFilter(filter) != 0x7e8) {
            throw new IllegalArgumentException("unverified CAN route");
        }
        // Adapter-level requests pass frameChannel -1, so only replies tagged with that channel
        // value match.
        if (!exchange(TopScanProtocol.openSession(++sequence), -1, 4000, false).isOpenAck())
            throw new IOException("greeting");
        String serial = exchange(TopScanProtocol.readSerialNumber(++sequence), -1, 2000, false).serialNumber();
        if (!AdapterIdentity.matches(locatorSerial, serial)) throw new IOException("serial mismatch");
        trace.event("IDENTITY " + serial);
        opened = true;  // From here on close() disconnects the channel.
        exchange(TopScanProtocol.connectObdCan(++sequence, channel), channel, 2000, false);
        int[] desired = {planned.blockSize, planned.stMin, planned.padding};
        for (int index = 0; index < keys.length; index++) {
            original[index] = exchange(TopScanChannelConfig.read(++sequence, channel, keys[index]), channel, 2000,
                    false).channelConfigValue(keys[index]);
            // Counted right after the original is read and before the set, so a failing set or
            // readback still gets this key restored by close.
            restoreCount = index + 1;
            exchange(TopScanChannelConfig.set(++sequence, channel, keys[index], desired[index]),
                    channel, 2000, false);
            int after = exchange(TopScanChannelConfig.read(++sequence, channel, keys[index]), channel,
                    2000, false).channelConfigValue(keys[index]);
            if (after != desired[index]) throw new IOException("config readback mismatch");
        }
        exchange(TopScanProtocol.engineFlowFilter(++sequence, channel), channel, 2000, false);
        ready = true;
        trace.event("READY 7E0/7E8; real channel/config/filter acknowledgements");
    }

    /**
     * Needs a completed open; returns the encoded Phoenix reply or throws on route, status, cancel
     * or deadline.
     */
    public synchronized byte[] read(byte[] phoenixRequest) throws Exception {
        if (!ready || cancelled) throw new IOException("bridge not ready");
        PhoenixCanContract.Read planned = PhoenixCanContract.decodeRead(phoenixRequest);
        byte[] service = planned.service();
        // Only services 0x09, 0x01 and 0x03 may use the broadcast ID 0x7df.
        boolean broadcastRead = planned.canId == 0x7df
                && (service[0] == 0x09 || service[0] == 0x01 || service[0] == 0x03);
        if (planned.canId != 0x7e0 && !broadcastRead)
            throw new IllegalArgumentException("unverified CAN route");
        trace.event("PHOENIX_TX " + hex(phoenixRequest));
        exchange(planned.topScanRequest(++sequence, channel), channel, 2000, false);
        // Overall five-second budget for a final response; each receive poll below has its own
        // 1500 ms limit.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (System.nanoTime() < deadline) {
            checkCancelled();
            // allowPending lets status 9 or 16 frames through instead of throwing; an empty
            // message list just polls again.
            for (TopScanProtocol.ObdMessage message : exchange(TopScanProtocol.receiveObd(++sequence, channel),
                    channel, 1500, true).obdMessages()) {
                if (!message.engineResponse()) continue;
                // Drops the first four bytes of each message's data; the rest is matched against
                // the request service bytes.
                byte[] candidate = Arrays.copyOfRange(message.data, 4, message.data.length);
                if (!matches(service, candidate)) continue;
                if (candidate.length == 3 && candidate[0] == 0x7f
                        && (candidate[2] & 0xff) == 0x78) continue; // 0x78 response-pending is not final.
                // Voltage is read only once a final matching response is in hand, as a separate
                // adapter-level exchange.
                int voltageRaw = exchange(TopScanProtocol.readPin16Voltage(++sequence), -1, 1500, false)
                        .pin16VoltageRaw();
                // The Phoenix reply carries the voltage in a sixteen-bit field.
                if (voltageRaw < 0 || voltageRaw > 0xffff) {
                    throw new IOException("voltage metadata outside Phoenix field");
                }
                // The reply is always tagged 0x7e8, including for broadcast 0x7df requests.
                byte[] reply = PhoenixCanReply.encode(planned.sequence, 0x7e8,
                        candidate, voltageRaw, 0);
                trace.event("PHOENIX_RX " + hex(reply));
                trace.event("VOLTAGE_RAW " + voltageRaw);
                return reply;
            }
        }
        // Reached when polling finds no final matching engine response in five seconds.
        throw new IOException("ECU response deadline");
    }

    /**
     * Positive responses carry the service byte plus 0x40: request 22 f1 90 matches 62 f1 90 ...,
     * and request 01 0c matches 41 0c .... A three-byte 7f 22 xx matches request 22 on its service
     * byte alone. Services not listed never match.
     */
    static boolean matches(byte[] request, byte[] response) {
        if (response.length == 3 && response[0] == 0x7f) return response[1] == request[0];
        if (response.length < 1 || (response[0] & 0xff) != ((request[0] & 0xff) + 0x40)) return false;
        if (request[0] == 0x22) return response.length >= 3 && response[1] == request[1] && response[2] == request[2];
        if (request[0] == 0x10 || request[0] == 0x19 || request[0] == 0x3e
                || request[0] == 0x09 || request[0] == 0x01) {
            return response.length >= 2 && response[1] == request[1];
        }
        if (request[0] == 0x03) {
            // Positive service 0x03 responses echo only the service byte.
            return true;
        }
        return false;
    }

    private TopScanProtocol.Frame exchange(byte[] packet, int frameChannel, int timeoutMs,
                                           boolean allowPending) throws Exception {
        checkCancelled();
        // Bytes 8 to 11 of the packet, read little-endian, are compared with each decoded frame's
        // sequence.
        int sent = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN).getInt(8);
        output.write(packet); output.flush(); trace.event("TOPSCAN_TX " + hex(packet));
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        byte[] buffer = new byte[2048];
        while (System.nanoTime() < deadline) {
            checkCancelled();
            // Polling available() instead of blocking in read lets cancellation and the deadline
            // be checked about every 5 ms.
            int available = input.available();
            if (available == 0) { Thread.sleep(5); continue; }
            int read = input.read(buffer, 0, Math.min(buffer.length, available));
            if (read < 0) throw new EOFException();
            trace.event("TOPSCAN_RX " + hex(Arrays.copyOf(buffer, read)));
            for (TopScanProtocol.Frame frame : decoder.accept(buffer, read)) {
                // Frames for other sequences or channels, such as late replies to an exchange that
                // timed out, are discarded.
                if (frame.sequence != sent || frame.channel != frameChannel) continue;
                if (frame.status != 0 && !(allowPending && (frame.status == 9 || frame.status == 16)))
                    throw new IOException("TopScan status " + frame.status);
                return frame;
            }
        }
        throw new IOException("TopScan reply deadline");
    }

    private void checkCancelled() throws IOException {
        if (cancelled || Thread.currentThread().isInterrupted()) throw new IOException("cancelled");
    }

    /**
     * Not synchronized, so it can be called while another thread holds the lock inside open, read
     * or close; that thread sees the volatile flag at its next checkCancelled.
     */
    public void cancel() {
        cancelled = true; ready = false;
    }

    /**
     * Restores the saved keys in order, then disconnects in finally even if restoring failed. The
     * first failure is thrown and a later disconnect failure is added as suppressed. An
     * interrupted thread is treated as cancelled, since exchange would throw for it anyway.
     */
    @Override public synchronized void close() throws Exception {
        ready = false;
        if (Thread.currentThread().isInterrupted()) cancelled = true;
        if (!opened) return;
        opened = false; Exception first = null;
        try {
            for (int index = 0; index < restoreCount; index++) {
                byte[] packet = TopScanChannelConfig.set(++sequence, channel, keys[index], original[index]);
                // When cancelled, exchange would throw at once, so the restore packet is written
                // without waiting for any reply.
                if (cancelled) { output.write(packet); output.flush(); }
                else {
                    exchange(packet, channel, 1000, false);
                    int after = exchange(TopScanChannelConfig.read(++sequence, channel, keys[index]),
                            channel, 1000, false).channelConfigValue(keys[index]);
                    if (after != original[index]) throw new IOException("restore mismatch");
                }
            }
            if (!cancelled) trace.event("CONFIG_RESTORED " + restoreCount);
        } catch (Exception restoreFailure) { first = restoreFailure; } finally {
            try {
                if (cancelled) {
                    // When cancelled, send the disconnect without waiting for its reply.
                    output.write(TopScanProtocol.disconnectChannel(++sequence, channel));
                    output.flush(); trace.event("CHANNEL_CLOSE_SENT_AFTER_CANCEL");
                } else {
                    exchange(TopScanProtocol.disconnectChannel(++sequence, channel), channel, 1500, false);
                    trace.event("CHANNEL_CLOSED");
                }
            } catch (Exception closeFailure) {
                if (first == null) first = closeFailure;
                else first.addSuppressed(closeFailure);
            }
        }
        if (first != null) throw first;
    }

    /**
     * Two lowercase digits per byte; for example {0x7e, 0x08} gives "7e08".
     */
    public static String hex(byte[] data) {
        StringBuilder text = new StringBuilder();
        for (byte item : data) text.append(String.format(Locale.ROOT, "%02x", item & 0xff));
        return text.toString();
    }
}
