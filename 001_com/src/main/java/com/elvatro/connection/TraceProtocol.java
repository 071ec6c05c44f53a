/*
 * Turns captured byte traffic into one-line trace records, printing hex only for payloads it can
 * classify and a redaction label otherwise. The static nativeFrame and vehicle methods classify a
 * single frame or message by its opcode or first service byte. Streams reassembles fragmented tx
 * and rx byte streams into length-delimited frames, checks each header and trailing checksum, and
 * hands valid frames to Stream.frame. Outgoing frames are remembered under a sequence and channel
 * key, so a later incoming frame with the same key can print only if the request it answers could.
 * Streams reports runtime failures as records instead of throwing.
 */
package com.elvatro.connection;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public final class TraceProtocol {
    /**
     * Receives each record as an event name plus a space-separated key=value detail string;
     * exceptions it throws are dropped by Streams.emit.
     */
    public interface Sink { void record(String event, String detail); }

    private TraceProtocol() { }

    /**
     * Little-endian read of four bytes; the top byte is not masked, but the shift clears the
     * sign-extended bits, so bytes 01 00 00 80 give 0x80000001, a negative int.
     */
    private static int readIntLe(byte[] bytes, int offset) {
        return (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8)
                | ((bytes[offset + 2] & 255) << 16) | (bytes[offset + 3] << 24);
    }

    /**
     * Two lowercase hex digits per byte with no separators, e.g. {0x0a, 0xff} becomes "0aff".
     */
    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length << 1);
        char[] digits = "0123456789abcdef".toCharArray();
        for (byte value : bytes) {
            int ubyte = value & 255;
            builder.append(digits[ubyte >>> 4]).append(digits[ubyte & 15]);
        }
        return builder.toString();
    }

    /**
     * Zero-padded four-digit lowercase hex, e.g. service 0x22 prints as "0022"; Locale.ROOT keeps
     * the output independent of the default locale.
     */
    private static String formatOpcode(int opcode) {
        return String.format(Locale.ROOT, "%04x", opcode);
    }

    /**
     * Byte 6 is printed as a sequence number and bytes 7-8 form a big-endian opcode that selects
     * between hex output and a redaction label. Any runtime exception, including one from
     * PhoenixCanContract, becomes a malformed_native_frame result.
     */
    public static String nativeFrame(byte[] frame) {
        try {
        // Frames under 10 bytes can't hold the header bytes read below; null is reported as length
        // 0.
        if (frame == null || frame.length < 10) {
            return "length=" + (frame == null ? 0 : frame.length) + " redacted=invalid_native_frame";
        }
        int opcode = ((frame[7] & 255) << 8) | (frame[8] & 255);
        String base = "length=" + frame.length + " native_sequence=" + (frame[6] & 255)
                + " opcode=" + formatOpcode(opcode);
        if (opcode == 0x2117 || opcode == 0x6117) {
            return base + " redacted=protected_payload";
        }
        if (opcode == 0x2505 || opcode == 0x6505) {
            return base + " hex=" + hex(frame);
        }
        // Past this point the opcode is 0x2701 or 0x6701.
        if (opcode != 0x2701 && opcode != 0x6701) {
            return base + " redacted=unknown_native_payload";
        }
        if (opcode == 0x6701) {
            // The loop stops three bytes before the end so the check at index + 2 stays in bounds;
            // a two-byte match in the last two bytes is therefore not seen.
            for (int index = 9; index < frame.length - 2; ++index) {
                if ((frame[index] == 0x49 && frame[index + 1] == 0x02)
                    || (frame[index] == 0x62 && (frame[index + 1] & 255) == 0xf1
                        && (frame[index + 2] & 255) == 0x90)) {
                    return base + " redacted=vehicle_identity";
                }
            }
            return base + " hex=" + hex(frame);
        }
        // Only opcode 0x2701 reaches here; the body's first two bytes are read as a big-endian
        // adapter opcode.
        byte[] body = PhoenixCanContract.body(frame, false);
        if (body.length < 2) return base + " redacted=short_native_payload";
        int adapterOpcode = ((body[0] & 255) << 8) | (body[1] & 255);
        String adapter = base + " adapter_opcode=" + formatOpcode(adapterOpcode);
        if (adapterOpcode == 0x6028) return adapter + " redacted=adapter_extension";
        if (adapterOpcode == 0x6022) {
            // Subtype is -1 when the body holds only the two opcode bytes.
            int subtype = body.length > 2 ? body[2] & 255 : -1;
            String classification = adapter + " subtype=" + subtype + " body_length=" + body.length;
            // Only a 7-byte body with subtype 5 or 6 is decoded: two opcode bytes, the subtype,
            // then a 4-byte value.
            if (body.length != 7 || (subtype != 5 && subtype != 6)) {
                return classification + " redacted=unclassified_adapter_timing_variant";
            }
            // Big-endian unsigned read into a long, so bytes ff ff ff ff give 4294967295 rather
            // than -1.
            long requestedValue = 0;
            for (int index = 3; index < 7; ++index) {
                requestedValue = (requestedValue << 8) | (body[index] & 255);
            }
            return classification + " builder="
                + (subtype == 5 ? "SetPakDelayTime" : "Set7F78Ctrl")
                + " requested_u32=" + requestedValue;
        }
        if (adapterOpcode == 0x6203 || adapterOpcode == 0x6400 || adapterOpcode == 0x6403
            || adapterOpcode == 0x6404) {
            // decodeRead serves only as a validity check; its result is discarded, and an
            // IllegalArgumentException redacts the frame.
            try {
                PhoenixCanContract.decodeRead(frame);
            } catch (IllegalArgumentException ignored) {
                return adapter + " redacted=unclassified_service";
            }
            return adapter + " hex=" + hex(frame);
        }
        if (adapterOpcode == 0x6001 || adapterOpcode == 0x6105 || adapterOpcode == 0x6018
            || adapterOpcode == 0x600d || adapterOpcode == 0x6027 || adapterOpcode == 0x6021
            || adapterOpcode == 0x602a) {
            return adapter + " hex=" + hex(frame);
        }
        return adapter + " redacted=unclassified_operation";
        } catch (RuntimeException ignored) {
            return "length=" + (frame == null ? 0 : frame.length) + " redacted=malformed_native_frame";
        }
    }

    /**
     * Null and empty input both report length=0.
     */
    public static String vehicle(byte[] data) {
        if (data == null || data.length == 0) return "length=0";
        int service = data[0] & 255;
        String base = "length=" + data.length + " service=" + formatOpcode(service);
        // The deny-list wins: 62 f1 90 starts with the allowed 0x62 but is redacted, while 62 f1
        // 91 prints as hex.
        if (!sensitiveService(data) && knownVehicleService(data)) return base + " hex=" + hex(data);
        return base + " redacted=unclassified_security_firmware_or_identity";
    }

    /**
     * Allow-list of first bytes; 0x7f counts only when the message is exactly three bytes long.
     */
    private static boolean knownVehicleService(byte[] data) {
        if (data.length == 0) return false;
        int service = data[0] & 255;
        return service == 0x01 || service == 0x03 || service == 0x09
            || service == 0x10 || service == 0x19 || service == 0x22
            || service == 0x3e || service == 0x41 || service == 0x43
            || service == 0x50 || service == 0x59
            || service == 0x62 || service == 0x7e
            || (service == 0x7f && data.length == 3);
    }

    /**
     * Empty input counts as sensitive. Because && binds tighter than ||, the length and f1 90
     * checks apply only to the 0x62 case.
     */
    private static boolean sensitiveService(byte[] data) {
        if (data.length == 0) return true;
        int service = data[0] & 255;
        return service == 0x27 || service == 0x67 || (service >= 0x34 && service <= 0x38)
            || (service >= 0x74 && service <= 0x78)
            || service == 0x29 || service == 0x69 || service == 0x49
            || service == 0x62 && data.length >= 3
                && (data[1] & 255) == 0xf1 && (data[2] & 255) == 0x90;
    }

    /**
     * Every public method is synchronized, so the request map and both buffers are only touched
     * under this object's lock.
     */
    public static final class Streams {
        private final Sink sink;
        /**
         * Maps "sequence:channel" to {group, command, 1 if the request was printable else 0};
         * insertion order lets the oldest entry be evicted first.
         */
        private final LinkedHashMap<String, int[]> requests = new LinkedHashMap<>();
        private final Stream transmitStream = new Stream(true);
        private final Stream receiveStream = new Stream(false);

        public Streams(Sink sink) {
            this.sink = sink;
        }

        /**
         * A direction starting with "tx" feeds the transmit buffer and any other string feeds the
         * receive buffer; a runtime failure, including a null direction, becomes a capture_error
         * record.
         */
        public synchronized void accept(String direction, byte[] data, int offset, int length) {
            try {
                (direction.startsWith("tx") ? transmitStream : receiveStream).accept(data, offset, length);
            } catch (RuntimeException ignored) {
                emit("capture_error", "length=" + length);
            }
        }

        /**
         * The buffers are not cleared, so a later call reports the same bytes again unless more
         * data completes them.
         */
        public synchronized void finish() {
            if (transmitStream.used > 0) {
                emit("incomplete_frame", "direction=tx pending_bytes=" + transmitStream.used);
            }
            if (receiveStream.used > 0) {
                emit("incomplete_frame", "direction=rx pending_bytes=" + receiveStream.used);
            }
        }

        /**
         * A runtime exception from the sink is dropped, so accept and finish do not fail because
         * of it.
         */
        private void emit(String event, String detail) {
            try {
                sink.record(event, detail);
            } catch (RuntimeException ignored) {
            }
        }

        private final class Stream {
            private final boolean outgoing;
            /**
             * Fixed 8192-byte buffer that also caps the declared frame length; when full, its
             * oldest byte is dropped before a new one is taken.
             */
            private final byte[] pending = new byte[8192];
            private int used;

            Stream(boolean outgoing) {
                this.outgoing = outgoing;
            }

            void accept(byte[] data, int offset, int length) {
                // Comparing offset against data.length - length avoids the int overflow that
                // offset + length could hit.
                if (data == null || offset < 0 || length < 0
                    || offset > data.length - length) {
                    emit("invalid_fragment", "length=" + length);
                    return;
                }
                emit(outgoing ? "tx_fragment" : "rx_fragment",
                    "length=" + length + " pending_before=" + used);
                int discarded = 0;
                for (int index = offset; index < offset + length; ++index) {
                    if (used == pending.length) {
                        discard(1);
                        ++discarded;
                    }
                    pending[used++] = data[index];
                    // After each appended byte, extracts as many complete frames as the buffer
                    // holds.
                    while (used >= 16) {
                        int declaredLength = readIntLe(pending, 4);
                        int sequence = readIntLe(pending, 8);
                        // Header: magic, length, sequence, then a checksum of the three.
                        if (readIntLe(pending, 0) != 0xaaaa5555 || declaredLength < 40
                            || declaredLength > pending.length
                            || readIntLe(pending, 12) != 0xaaaa5555 + declaredLength + sequence) {
                            // Only one byte is dropped, so a real header starting inside the
                            // rejected 16 bytes is still found; the header checksum is int
                            // addition that wraps on overflow.
                            discard(1);
                            ++discarded;
                            continue;
                        }
                        // A valid header whose frame isn't fully buffered waits; checking resumes
                        // after the next appended byte.
                        if (used < declaredLength) break;
                        // The copy must happen before discard shifts later bytes over the frame.
                        byte[] frame = Arrays.copyOf(pending, declaredLength);
                        discard(declaredLength);
                        // Bytes 16-19 must equal declaredLength - 20, bytes 20-23 must repeat the
                        // sequence, and the last four bytes must match TopScanProtocol.crc; e.g.
                        // declaredLength 40 requires payloadLength 20 and the checksum in bytes
                        // 36-39.
                        int payloadLength = readIntLe(frame, 16);
                        if (payloadLength == declaredLength - 20
                            && readIntLe(frame, 20) == sequence
                            && readIntLe(frame, declaredLength - 4)
                                == TopScanProtocol.crc(frame, 16, payloadLength)) {
                            frame(frame);
                        } else {
                            // The bad frame is already removed from the buffer, so it is reported
                            // and skipped rather than resynced byte by byte.
                            emit("invalid_frame", "length=" + declaredLength
                                + " sequence=" + Integer.toUnsignedString(sequence));
                        }
                    }
                }
                // One resync record per call sums the bytes dropped for a full buffer and for bad
                // headers.
                if (discarded > 0) {
                    emit("stream_resync", "direction=" + (outgoing ? "tx" : "rx")
                        + " discarded_bytes=" + discarded + " pending_bytes=" + used);
                }
            }

            void discard(int count) {
                // Shifts the remaining bytes to the front; count must not exceed used.
                System.arraycopy(pending, count, pending, 0, used - count);
                used -= count;
            }

            /**
             * Reads sequence, channel, group and command from offsets 8, 24, 28 and 32, decides
             * whether the frame may print as hex, and emits exactly one tx_frame or rx_frame
             * record.
             */
            void frame(byte[] frame) {
                int sequence = readIntLe(frame, 8);
                int channel = readIntLe(frame, 24);
                int group = readIntLe(frame, 28);
                int command = readIntLe(frame, 32);
                // The key uses signed decimal while the record prints unsigned, so channel -1 is
                // keyed as "-1" but shown as 4294967295.
                String key = sequence + ":" + channel;
                String base = "length=" + frame.length
                    + " sequence=" + Integer.toUnsignedString(sequence)
                    + " channel=" + Integer.toUnsignedString(channel);
                boolean write = false;
                if (outgoing) {
                    write = (group == 0 && (command == 0 || command == 1
                            || command == 2 || command == 3 || command == 4
                            || command == 7 || command == 8 || command == 11))
                        || (group == 1 && (command == 0x00010001 || command == 0x00008007
                            || command == 0x0000800c || command == 1 || command == 2));
                    // Command 6 fields sit 4 bytes earlier than command 5, and flag bit 0x80 adds
                    // one byte before the request. E.g. command 5, flag clear, physicalLength 7:
                    // the request is bytes 76-78, and 79 must not exceed frame.length - 4.
                    if (group == 0 && (command == 5 || command == 6) && frame.length >= 80) {
                        int adjustment = command == 6 ? -4 : 0;
                        int physicalLength = readIntLe(frame, 64 + adjustment);
                        boolean cancellable = (readIntLe(frame, 56 + adjustment) & 0x80) != 0;
                        int offset = 76 + adjustment + (cancellable ? 1 : 0);
                        write = physicalLength >= (cancellable ? 6 : 5)
                            && offset + physicalLength - 4 - (cancellable ? 1 : 0)
                                <= frame.length - 4;
                        if (write) {
                            byte[] physicalRequest = Arrays.copyOfRange(frame, offset,
                                offset + physicalLength - 4 - (cancellable ? 1 : 0));
                            // The embedded request is judged by the same allow and deny lists as
                            // vehicle().
                            write = !sensitiveService(physicalRequest)
                                && knownVehicleService(physicalRequest);
                        }
                    }
                    // Stored even when write is false, so the response inherits the redaction; a
                    // repeated key overwrites its entry without changing its eviction order.
                    requests.put(key, new int[] { group, command, write ? 1 : 0 });
                    // Keep only the most recent requests.
                    while (requests.size() > 256) requests.remove(requests.keySet().iterator().next());
                    base += " group=" + group + " command="
                        + Integer.toHexString(command) + " write_attempt=true";
                } else {
                    // An unmatched response keeps write false and is redacted; matched entries are
                    // not removed, so a repeated response matches again.
                    int[] request = requests.get(key);
                    base += " status=" + group;
                    if (request != null) {
                        boolean readResponse = request[2] == 1;
                        base += " request_group=" + request[0]
                            + " request_command=" + Integer.toHexString(request[1]);
                        // Only responses to a printable group 0, command 4 request are parsed
                        // further, and every contained message must pass or the whole frame is
                        // redacted.
                        if (request[0] == 0 && request[1] == 4 && readResponse) {
                            try {
                                List<TopScanProtocol.Frame> responses
                                    = new TopScanProtocol.Decoder().accept(frame, frame.length);
                                // Anything other than exactly one decoded frame redacts the
                                // response.
                                if (responses.size() != 1) {
                                    readResponse = false;
                                } else {
                                    for (TopScanProtocol.ObdMessage message
                                            : responses.get(0).obdMessages()) {
                                        // The service byte starts at offset 4, or 5 when rxStatus
                                        // bit 0x80 is set; a message no longer than that offset
                                        // has no payload.
                                        int rxOffset = (message.rxStatus & 0x80) != 0 ? 5 : 4;
                                        if (message.data.length <= rxOffset) {
                                            readResponse = false;
                                            continue;
                                        }
                                        byte[] payload = Arrays.copyOfRange(message.data,
                                            rxOffset, message.data.length);
                                        if (sensitiveService(payload)
                                                || !knownVehicleService(payload)) {
                                            readResponse = false;
                                        }
                                        // With offset 4 the bytes from offset 5 are also checked
                                        // against the deny-list, so either reading of the message
                                        // can redact the frame.
                                        if (rxOffset == 4 && message.data.length > 5
                                                && sensitiveService(Arrays.copyOfRange(
                                                    message.data, 5, message.data.length))) {
                                            readResponse = false;
                                        }
                                    }
                                }
                            } catch (RuntimeException ignored) {
                                readResponse = false;
                            }
                        }
                        // Responses to this request on channel -1 are always redacted.
                        boolean nonTopHeartBeat = request[0] == 1
                            && request[1] == 0x00008007
                            && channel == -1;
                        if (!nonTopHeartBeat) write = readResponse;
                    }
                }
                // The hex output covers the whole frame, header included.
                emit(outgoing ? "tx_frame" : "rx_frame", base
                    + (write ? " hex=" + hex(frame)
                        : " redacted=unclassified_security_or_identity"));
            }
        }
    }
}
