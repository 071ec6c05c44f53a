/*
 * Records transport bytes and session events into one of three sinks fixed at construction: a file
 * of JSON lines, a bounded log store, or ElvatroTrace. input and output wrap streams so that each
 * chunk read or written, each EOF and each write result is recorded. Recording methods are
 * synchronized, so both directions share one sequence counter and records never interleave. close
 * closes the file writer or flushes the Bluetooth reassembler in trace mode.
 */
package com.elvatro.connection;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Records transport bytes and events as JSON lines or as trace records. */
public final class ProtocolCapture implements Closeable {
    private final Writer writer;
    /**
     * Used only when there is no writer and no store; Bluetooth bytes are reassembled and the text
     * goes to ElvatroTrace.
     */
    private final TraceProtocol.Streams streams = new TraceProtocol.Streams(
            (direction, text) -> ElvatroTrace.record("bluetooth", direction, text));
    /**
     * Incremented before each JSON line, so the first record has sequence 1.
     */
    private long sequence;
    /** Bounded log store; when set, records go here instead of the writer. */
    private ElvatroLogStore bounded;
    /**
     * With no writer and no store, records go to ElvatroTrace.
     */
    public ProtocolCapture() {
        this.writer = null; this.bounded = null;
    }

    public ProtocolCapture(ElvatroLogStore store) {
        this.writer = null; this.bounded = store;
    }

    /**
     * bounded stays null here; FileOutputStream without append truncates an existing file.
     */
    public ProtocolCapture(File file) throws IOException {
        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
    }

    public synchronized void bytes(String layer, String direction, byte[] data, int offset, int length)
            throws IOException {
        // Written as a subtraction so that offset + length cannot overflow int.
        if (offset < 0 || length < 0 || offset > data.length - length) {
            throw new IndexOutOfBoundsException();
        }
        if (writer != null || bounded != null) {
            // Each byte becomes two lowercase digits; 0xa5 gives "a5", and the payload looks like
            // "length":2,"hex":"7e08".
            StringBuilder hex = new StringBuilder(length * 2);
            char[] digits = "0123456789abcdef".toCharArray();
            for (int i = offset; i < offset + length; i++) {
                int value = data[i] & 0xff;
                hex.append(digits[value >>> 4]).append(digits[value & 0x0f]);
            }
            line(layer, direction, "\"length\":" + length + ",\"hex\":\"" + hex + "\"");
            return;
        }
        if (layer.equals("bluetooth")) {
            // Bluetooth bytes go through the stream reassembler in receive order.
            streams.accept(direction, data, offset, length);
        } else {
            ElvatroTrace.record(layer, direction,
                    TraceProtocol.nativeFrame(Arrays.copyOfRange(data, offset, offset + length)));
        }
    }

    public synchronized void event(String message) throws IOException {
        if (writer != null || bounded != null) line("session", "event", "\"message\":\""
                + escape(message) + "\"");
        else ElvatroTrace.record("vci", "event", message);
    }

    private void line(String layer, String direction, String payload) throws IOException {
        // Strings are escaped, but payload is inserted as given, so callers must pass a valid JSON
        // fragment.
        String record = "{\"sequence\":" + (++sequence)
                + ",\"wall_ms\":" + System.currentTimeMillis()
                + ",\"monotonic_ns\":" + System.nanoTime()
                + ",\"thread\":\"" + escape(Thread.currentThread().getName())
                + "\",\"layer\":\"" + escape(layer)
                + "\",\"direction\":\"" + escape(direction) + "\"," + payload + "}\n";
        // Store failures are swallowed, while writer failures reach the caller.
        if (bounded != null) {
            try {
                bounded.append(record, System.currentTimeMillis());
            } catch (IOException ignored) { /* diagnostics failures never break the adapter path */ }
            return;
        }
        writer.write(record);
        writer.flush();
    }

    private static String escape(String value) {
        // Backslashes are escaped first so that the backslashes added by the later replacements
        // are not doubled.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

    /**
     * Successful reads are recorded as rx and end of stream as an event; zero-byte reads record
     * nothing.
     */
    public InputStream input(InputStream source) {
        return new InputStream() {
            @Override public int available() throws IOException {
                return source.available();
            }
            @Override public int read() throws IOException {
                byte[] one = new byte[1];
                // The single-byte path goes through the array read so that it is recorded too.
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }
            @Override public int read(byte[] buffer, int offset, int length) throws IOException {
                int actual = source.read(buffer, offset, length);
                if (actual > 0) bytes("bluetooth", "rx", buffer, offset, actual);
                else if (actual < 0) event("BLUETOOTH_EOF");
                return actual;
            }
            @Override public void close() throws IOException { source.close(); }
        };
    }

    public OutputStream output(OutputStream target) {
        return new OutputStream() {
            @Override public void write(int one) throws IOException { write(new byte[]{(byte) one}, 0, 1); }
            @Override public void write(byte[] buffer, int offset, int length) throws IOException {
                // Record the attempt, then whether the target accepted it.
                bytes("bluetooth", "tx_attempt", buffer, offset, length);
                try {
                    target.write(buffer, offset, length);
                    // Acceptance is logged only after the target returns; a failure is logged and
                    // rethrown unchanged.
                    event("BLUETOOTH_TX_ACCEPTED bytes=" + length);
                } catch (IOException writeFailure) {
                    event("BLUETOOTH_TX_FAILED " + writeFailure);
                    throw writeFailure;
                }
            }
            // Flush and close pass straight through and are not recorded.
            @Override public void flush() throws IOException { target.flush(); }
            @Override public void close() throws IOException { target.close(); }
        };
    }

    /**
     * With a writer it is closed; in trace mode the reassembler is finished; in store mode nothing
     * is released.
     */
    @Override public synchronized void close() throws IOException {
        if (writer != null) writer.close();
        else if (bounded == null) streams.finish();
    }
}
