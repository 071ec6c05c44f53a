/*
 * Validates inbound maintenance requests in two layers. decode checks the 0x55aa 0xf0f8 outer
 * envelope and its XOR checksum through body, then passes the inner bytes to decodeRaw. decodeRaw
 * recognises three wrapper shapes, reassembles their ISO-TP frames into one service payload and
 * admits it only if validateService accepts the service byte and length. The resulting Request is
 * immutable, and it feeds both topScanPacket, which lays it out as a little-endian packet closed
 * by a CRC, and classify or classifyRawReply, which match a reply against its service and
 * identifier bytes. Request rejections throw IllegalArgumentException with a short code, while the
 * reply checks return MALFORMED instead of throwing.
 */
package com.elvatro.connection;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Decodes and validates native maintenance requests that carry an ISO-TP diagnostic service,
 * classifies the replies to them and builds the TopScan packet that sends them.
 */
public final class PhoenixMaintenanceContract {
    /**
     * Magic word that opens the packet built by topScanPacket and is also added into its header
     * sum word.
     */
    private static final int TOP_SCAN_SEND = 0xaaaa5555;

    private PhoenixMaintenanceContract() {
    }

    /** Decodes a 0x55aa 0xf0f8 native envelope; the sequence is taken from its byte 6. */
    public static Request decode(byte[] raw) {
        byte[] canIsoTp = body(raw);
        Request rawRequest = decodeRaw(canIsoTp);
        // Rebuilds the Request from the inner result, replacing its -1 sequence and raw flag with
        // the envelope's values while keeping command, CAN identifier and payload.
        return new Request(Byte.toUnsignedInt(raw[6]), false, rawRequest.nativeCommand,
                rawRequest.canId, rawRequest.payload);
    }

    /**
     * Reads the first two bytes as a big-endian command word that selects the shape: 0x6404
     * carries either the repeated-record or the multi-frame form, while 0x6203, 0x6400 and 0x6403
     * carry one 19-byte single frame; any other word is rejected.
     */
    public static Request decodeRaw(byte[] canIsoTp) {
        if (canIsoTp == null || canIsoTp.length < 2 || canIsoTp.length > 0x1fff) {
            throw new IllegalArgumentException("raw_native_command_missing");
        }
        int native4 = unsignedShort(canIsoTp, 0);
        byte[] payload;
        int can;
        if (native4 == 0x6404) {
            if (canIsoTp.length < 4) {
                throw new IllegalArgumentException("unverified_6404_maintenance_shape");
            }
            // A 0xff at byte 3 selects the repeated-record form, which must be exactly 33 bytes
            // with the value 2 at bytes 2 and 4.
            if (unsignedByte(canIsoTp, 3) == 0xff) {
                if (canIsoTp.length != 33 || unsignedByte(canIsoTp, 2) != 2
                        || unsignedByte(canIsoTp, 4) != 2) {
                    throw new IllegalArgumentException("unverified_ff_repeated_maintenance_shape");
                }
                can = canId(canIsoTp, 9);
                payload = reassembleRepeatedHeader(canIsoTp, can);
                // Only an eight-byte service beginning 0x31 0x01 is accepted in this form.
                if (payload.length != 8 || unsignedByte(payload, 0) != 0x31
                        || unsignedByte(payload, 1) != 0x01) {
                    throw new IllegalArgumentException("unverified_ff_repeated_maintenance_service");
                }
            } else {
                if (canIsoTp.length < 11) {
                    throw new IllegalArgumentException("unverified_f0_maintenance_shape");
                }
                // Byte 3 must lie in 0xf0..0xf2 because its low bits become the high part of the
                // frame count below.
                if (unsignedByte(canIsoTp, 3) < 0xf0 || unsignedByte(canIsoTp, 3) > 0xf2
                        || unsignedByte(canIsoTp, 4) != 2
                        || unsignedByte(canIsoTp, 5) != 13
                        || unsignedByte(canIsoTp, 6) != 0x61
                        || unsignedByte(canIsoTp, 7) != 1
                        || unsignedByte(canIsoTp, 8) != 8) {
                    throw new IllegalArgumentException("unverified_f0_maintenance_shape");
                }
                // For example, byte 2 = 0x02 with byte 3 = 0xf0 gives 2 frames, and 0x05 with 0xf1
                // gives 261.
                int dataBytes = unsignedByte(canIsoTp, 2) + ((unsignedByte(canIsoTp, 3) - 0xf0) << 8);
                // Frames are eight bytes each from offset 11, so two frames need exactly 27 bytes;
                // 586 is 1 + 4095 / 7, the frame count of a 0xfff-byte message.
                if (dataBytes < 1 || dataBytes > 586 || canIsoTp.length != 11 + dataBytes * 8) {
                    throw new IllegalArgumentException("invalid_f0_frame_count");
                }
                can = canId(canIsoTp, 9);
                payload = reassemble(canIsoTp, dataBytes);
            }
        } else if (native4 == 0x6203 || native4 == 0x6400 || native4 == 0x6403) {
            // The single-frame shape holds one eight-byte frame at offset 11 behind the same fixed
            // header bytes as the multi-frame form, with a frame count of 1 at byte 2.
            if (canIsoTp.length != 19 || unsignedByte(canIsoTp, 2) != 1
                    || unsignedByte(canIsoTp, 3) != 0xff || unsignedByte(canIsoTp, 4) != 2
                    || unsignedByte(canIsoTp, 5) != 13
                    || unsignedByte(canIsoTp, 6) != 0x61
                    || unsignedByte(canIsoTp, 7) != 1
                    || unsignedByte(canIsoTp, 8) != 8) {
                throw new IllegalArgumentException("unverified_ff_maintenance_shape");
            }
            can = canId(canIsoTp, 9);
            // The single-frame length byte allows 1 to 7 service bytes, all read from offset 12.
            int serviceBytes = unsignedByte(canIsoTp, 11);
            if (serviceBytes < 1 || serviceBytes > 7) {
                throw new IllegalArgumentException("invalid_single_frame_length");
            }
            payload = Arrays.copyOfRange(canIsoTp, 12, 12 + serviceBytes);
        } else {
            throw new IllegalArgumentException("unverified_native_maintenance_wrapper");
        }
        // Every branch reaches this check, so a well-formed frame is still rejected if its service
        // byte or length is not allowed.
        validateService(payload);
        // Sequence -1 and raw = true mark a request that arrived without the outer envelope.
        return new Request(-1, true, native4, can, payload);
    }

    /**
     * Writes five header words (magic, total length, command, their sum, block length), then fixed
     * little-endian words, the CAN record and a trailing CRC; the timeout must be 1 to 60000 ms.
     */
    public static byte[] topScanPacket(Request request, int command, int generation,
                                       int diagnosticTimeoutMs) {
        if (request == null || diagnosticTimeoutMs < 1 || diagnosticTimeoutMs > 60_000) {
            throw new IllegalArgumentException("write_parameters");
        }
        int payloadLength = request.payload.length;
        int recordDataLength = payloadLength + 4;
        // The record is the four-byte CAN identifier plus the payload, rounded up to a multiple of
        // four: a 3-byte payload gives 7, padded to 8, and a 5-byte payload gives 9, padded to 12.
        int recordLength = (recordDataLength + 3) & ~3;
        // The block starts at offset 16 with its own length word and has 13 more words before the
        // record, 56 bytes in all.
        int blockLength = 56 + recordLength;
        // Adds the 16 bytes ahead of the block and the 4-byte CRC; a 4-byte payload gives record
        // 8, block 64 and total 84.
        int total = blockLength + 20;
        byte[] packet = new byte[total];
        ByteBuffer buffer = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        // The fourth word is magic + total + command with ordinary int wraparound; the CAN
        // identifier is byte-reversed so it lands big-endian in this little-endian buffer.
        buffer.putInt(TOP_SCAN_SEND)
                .putInt(total)
                .putInt(command)
                .putInt(TOP_SCAN_SEND + total + command)
                .putInt(blockLength)
                .putInt(command).putInt(generation).putInt(0).putInt(5)
                .putInt(1).putInt(diagnosticTimeoutMs).putInt(recordLength + 28)
                .putInt(6).putInt(0).putInt(64).putInt(0)
                .putInt(recordDataLength).putInt(0)
                .putInt(Integer.reverseBytes(request.canId))
                .put(request.payload);
        // Absolute write, leaving the position alone, of the CRC over offsets 16 to total - 5 into
        // the last four bytes; record padding stays zero from the fresh array and is covered by
        // the CRC.
        buffer.putInt(total - 4, crc(packet, 16, blockLength));
        return packet;
    }

    /**
     * Compares a de-framed reply with the request's first service byte: null or empty input is
     * MALFORMED, and a reply for another service or identifier is UNRELATED.
     */
    public static ResponseKind classify(Request request, byte[] response) {
        if (request == null || response == null || response.length == 0) {
            return ResponseKind.MALFORMED;
        }
        int service = request.payload[0] & 0xff;
        // A negative reply is exactly 0x7f, the echoed service and a code; code 0x78 gives PENDING
        // and any other code NEGATIVE.
        if ((response[0] & 0xff) == 0x7f) {
            if (response.length != 3) return ResponseKind.MALFORMED;
            if ((response[1] & 0xff) != service) return ResponseKind.UNRELATED;
            return (response[2] & 0xff) == 0x78 ? ResponseKind.PENDING : ResponseKind.NEGATIVE;
        }
        // A positive reply starts with service + 0x40, for example 0x71 for service 0x31.
        if ((response[0] & 0xff) != service + 0x40) return ResponseKind.UNRELATED;
        if (service == 0x14) {
            return response.length == 1 ? ResponseKind.POSITIVE : ResponseKind.MALFORMED;
        }
        if (service == 0x31) {
            // Bytes 1 to 3 must echo the request's subfunction and two identifier bytes; trailing
            // bytes are allowed.
            if (response.length < 4) return ResponseKind.MALFORMED;
            return response[1] == request.payload[1] && response[2] == request.payload[2]
                    && response[3] == request.payload[3] ? ResponseKind.POSITIVE : ResponseKind.UNRELATED;
        }
        if (service == 0x27) {
            if (response.length < 2) {
                return ResponseKind.MALFORMED;
            }
            if (response[1] != request.payload[1]) {
                return ResponseKind.UNRELATED;
            }
            // An odd subfunction expects data after the echo, so at least three bytes; an even one
            // expects the bare two-byte echo.
            if ((unsignedByte(request.payload, 1) & 1) == 1) {
                return response.length >= 3 ? ResponseKind.POSITIVE : ResponseKind.MALFORMED;
            }
            return response.length == 2 ? ResponseKind.POSITIVE : ResponseKind.MALFORMED;
        }
        // Remaining services echo the two identifier bytes in a fixed three-byte reply.
        if (response.length != 3) return ResponseKind.MALFORMED;
        return response[1] == request.payload[1] && response[2] == request.payload[2]
                ? ResponseKind.POSITIVE : ResponseKind.UNRELATED;
    }

    /**
     * Accepts a reply frame with byte 0 zero, a big-endian frame count at bytes 1-2, then 0x55
     * 0xaa 11 8 and a CAN identifier at bytes 7-8 whose low five bits are zero, and classifies the
     * extracted service bytes.
     */
    public static ResponseKind classifyRawReply(Request request, byte[] raw) {
        if (raw == null || raw.length < 13 || unsignedByte(raw, 0) != 0
                || unsignedByte(raw, 3) != 0x55 || unsignedByte(raw, 4) != 0xaa
                || unsignedByte(raw, 5) != 11 || unsignedByte(raw, 6) != 8
                || (unsignedShort(raw, 7) & 0x1f) != 0) {
            return ResponseKind.MALFORMED;
        }
        int envelope = unsignedShort(raw, 1);
        byte[] canIsoTp;
        // A count of 1 means one 19-byte frame with 1 to 7 service bytes after the length at byte
        // 9.
        if (envelope == 1) {
            if (raw.length != 19) {
                return ResponseKind.MALFORMED;
            }
            int serviceBytes = unsignedByte(raw, 9);
            if (serviceBytes < 1 || serviceBytes > 7) {
                return ResponseKind.MALFORMED;
            }
            canIsoTp = Arrays.copyOfRange(raw, 10, 10 + serviceBytes);
        } else if (envelope >= 2 && raw.length >= 21 && (unsignedByte(raw, 9) & 0xf0) == 0x10) {
            int serviceBytes = ((unsignedByte(raw, 9) & 0x0f) << 8) | unsignedByte(raw, 10);
            // The count must equal 1 + length / 7 and the frame must be the message plus 13 bytes:
            // a 10-byte message needs count 2 and 23 bytes.
            if (serviceBytes < 8 || serviceBytes > 0x0fff
                    || envelope != 1 + ((serviceBytes - 6 + 6) / 7)
                    || raw.length != 13 + serviceBytes) {
                return ResponseKind.MALFORMED;
            }
            canIsoTp = Arrays.copyOfRange(raw, 11, 11 + serviceBytes);
        } else {
            return ResponseKind.MALFORMED;
        }
        return classify(request, canIsoTp);
    }

    /**
     * Reassembles an ISO-TP message from eight-byte frames starting at offset 11: one frame is a
     * single frame, otherwise a first frame is followed by consecutive frames.
     */
    private static byte[] reassemble(byte[] raw, int dataBytes) {
        int pci = unsignedByte(raw, 11);
        int messageBytes;
        int copied;
        int cursor;
        if (dataBytes == 1) {
            if (pci < 1 || pci > 7) {
                throw new IllegalArgumentException("invalid_single_frame_length");
            }
            messageBytes = pci;
            cursor = 12;
            copied = pci;
        } else {
            if ((pci & 0xf0) != 0x10) {
                throw new IllegalArgumentException("invalid_first_frame_pci");
            }
            // A first frame carries a 12-bit length, its high four bits in the PCI nibble and the
            // rest in the next byte, then six data bytes.
            messageBytes = ((pci & 0x0f) << 8) | unsignedByte(raw, 12);
            // The frame count must equal 1 + messageBytes / 7: 8 or 13 bytes need 2 frames, 14
            // bytes need 3.
            if (messageBytes < 8 || messageBytes > 0x0fff || dataBytes != (messageBytes + 7) / 7) {
                throw new IllegalArgumentException("invalid_first_frame_length");
            }
            cursor = 13;
            copied = 6;
        }
        byte[] payload = new byte[messageBytes];
        System.arraycopy(raw, cursor, payload, 0, copied);
        for (int frame = 1; frame < dataBytes; frame++) {
            int frameOffset = 11 + frame * 8;
            // Consecutive frames must be numbered 0x21, 0x22 and so on, wrapping from 0x2f back to
            // 0x20 at frame 16.
            if (unsignedByte(raw, frameOffset) != (0x20 | (frame & 0x0f))) {
                throw new IllegalArgumentException("invalid_consecutive_frame_sequence");
            }
            // Each consecutive frame adds up to seven bytes; the last takes only what remains,
            // e.g. 2 bytes for an 8-byte message.
            int count = Math.min(7, messageBytes - copied);
            System.arraycopy(raw, frameOffset + 1, payload, copied, count);
            copied += count;
        }
        if (copied != messageBytes) throw new IllegalArgumentException("truncated_isotp_payload");
        return payload;
    }

    /**
     * Decodes the 33-byte form: two 14-byte records at offsets 5 and 19, each a fixed four-byte
     * header, a CAN identifier and one eight-byte frame, followed by five padding bytes.
     */
    private static byte[] reassembleRepeatedHeader(byte[] raw, int can) {
        int messageBytes = 8;
        byte[] payload = new byte[messageBytes];
        // Both repeated records must carry the same header and CAN identifier.
        for (int channel = 0; channel < 2; channel++) {
            int record = 5 + channel * 14;
            if (unsignedByte(raw, record) != 13 || unsignedByte(raw, record + 1) != 0x61
                    || unsignedByte(raw, record + 2) != 1 || unsignedByte(raw, record + 3) != 8
                    || canId(raw, record + 4) != can) {
                throw new IllegalArgumentException("invalid_ff_repeated_record");
            }
        }
        if ((unsignedByte(raw, 11) & 0xf0) != 0x10) {
            throw new IllegalArgumentException("invalid_ff_repeated_first_frame");
        }
        // The first frame at offset 11 must declare exactly eight bytes, and the consecutive frame
        // at offset 25 must be numbered 0x21.
        if (messageBytes != (((unsignedByte(raw, 11) & 0x0f) << 8) | unsignedByte(raw, 12))
                || unsignedByte(raw, 25) != 0x21) {
            throw new IllegalArgumentException("invalid_ff_repeated_isotp");
        }
        // Six bytes come from the first frame and the last two from the consecutive frame.
        System.arraycopy(raw, 13, payload, 0, 6);
        System.arraycopy(raw, 26, payload, 6, 2);
        for (int padding = 28; padding < 33; padding++) {
            if (unsignedByte(raw, padding) != 0xaa) {
                throw new IllegalArgumentException("invalid_ff_repeated_padding");
            }
        }
        return payload;
    }

    /**
     * Accepts four services: 0x14 with exactly four bytes, 0x31 with at least four and subfunction
     * 1 to 3, 0x2e with at least four, and 0x27 with subfunction 1 to 0x7e; any other service
     * throws.
     */
    private static void validateService(byte[] service) {
        if (service.length < 1) throw new IllegalArgumentException("empty_service");
        int id = unsignedByte(service, 0);
        if (id == 0x14) {
            if (service.length != 4) throw new IllegalArgumentException("clear_dtc_shape");
            return;
        }
        if (id == 0x31) {
            if (service.length < 4 || unsignedByte(service, 1) < 1
                    || unsignedByte(service, 1) > 3) {
                throw new IllegalArgumentException("routine_control_shape");
            }
            return;
        }
        // A 0x2e request shorter than four bytes falls through to the rejection below.
        if (id == 0x2e && service.length >= 4) {
            return;
        }
        if (id != 0x27) {
            throw new IllegalArgumentException("unreviewed_service");
        }
        if (service.length < 2 || unsignedByte(service, 1) < 1
                || unsignedByte(service, 1) > 0x7e) {
            throw new IllegalArgumentException("security_access_subfunction_shape");
        }
        // An odd 0x27 subfunction carries no data, so it must be exactly two bytes; an even one
        // needs at least one data byte.
        if ((unsignedByte(service, 1) & 1) == 1) {
            if (service.length != 2) throw new IllegalArgumentException("security_access_payload_shape");
            return;
        }
        if (service.length < 3) throw new IllegalArgumentException("security_access_payload_shape");
    }

    private static byte[] body(byte[] raw) {
        // The length field at bytes 4-5 is seven less than the frame length, so a field of 10
        // means a 17-byte frame; bytes 7-8 must be 0x2701.
        if (raw == null || raw.length < 10 || raw.length > 0x2000
                || unsignedByte(raw, 0) != 0x55 || unsignedByte(raw, 1) != 0xaa
                || unsignedByte(raw, 2) != 0xf0 || unsignedByte(raw, 3) != 0xf8
                || unsignedShort(raw, 4) + 7 != raw.length || unsignedShort(raw, 7) != 0x2701) {
            throw new IllegalArgumentException("native_envelope");
        }
        int checksum = 0;
        // XOR of every byte from offset 2 through the trailing checksum byte must be zero.
        for (int i = 2; i < raw.length; i++) checksum ^= unsignedByte(raw, i);
        if (checksum != 0) throw new IllegalArgumentException("native_checksum");
        // The inner bytes follow the nine header bytes and exclude the trailing checksum byte.
        return Arrays.copyOfRange(raw, 9, raw.length - 1);
    }

    /**
     * Reads an 11-bit identifier stored left-aligned in a big-endian 16-bit field, so 0xfc00
     * yields 0x7e0; any set low bit is rejected.
     */
    private static int canId(byte[] raw, int offset) {
        int declaration = unsignedShort(raw, offset);
        if ((declaration & 0x1f) != 0) throw new IllegalArgumentException("nonstandard_can_identifier");
        return declaration >>> 5;
    }

    private static int unsignedByte(byte[] value, int offset) { return value[offset] & 0xff; }

    private static int unsignedShort(byte[] value, int offset) {
        return (unsignedByte(value, offset) << 8) | unsignedByte(value, offset + 1);
    }

    /**
     * Bitwise reflected CRC with polynomial 0x82f63b78, starting from zero and with no final
     * inversion.
     */
    private static int crc(byte[] value, int offset, int length) {
        int crc = 0;
        for (int i = offset; i < offset + length; i++) {
            crc ^= unsignedByte(value, i);
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x82f63b78 : crc >>> 1;
            }
        }
        return crc;
    }

    /**
     * Built only through the private constructor inside this class, so each instance has passed
     * validateService.
     */
    public static final class Request {
        public final int nativeSequence;
        public final boolean raw;
        public final int nativeCommand;
        public final int canId;
        private final byte[] payload;

        private Request(int nativeSequence, boolean raw, int nativeCommand, int canId, byte[] payload) {
            this.nativeSequence = nativeSequence;
            this.raw = raw;
            this.nativeCommand = nativeCommand;
            this.canId = canId;
            // The payload is cloned here and in payload(), so callers cannot change a request's
            // bytes.
            this.payload = payload.clone();
        }

        public byte[] payload() {
            return payload.clone();
        }

        public byte[] topScanPacket(int command, int generation, int diagnosticTimeoutMs) {
            return PhoenixMaintenanceContract.topScanPacket(this, command, generation,
                    diagnosticTimeoutMs);
        }
    }

    public enum ResponseKind {
        POSITIVE,
        NEGATIVE,
        PENDING,
        UNRELATED,
        MALFORMED
    }
}
