/*
 * Builds request packets for a diagnostic interface and parses its replies. Each public builder
 * lays out a little-endian data block and hands it to request, which wraps it in a 40-byte
 * envelope of outer header, check word, inner header and CRC. Incoming bytes go through Decoder,
 * which keeps partial packets between calls, resynchronizes on the magic word and returns verified
 * Frame objects. Frame accessors check the status word and the exact body length before reading
 * values, and obdMessages splits a read reply into ObdMessage entries whose helpers interpret OBD
 * and UDS responses. The caller chooses sequence numbers and can match them against
 * Frame.sequence.
 */
package com.elvatro.connection;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** ArtiDiag binary protocol bounded to ISO 15765 powertrain diagnostics. */
public final class TopScanProtocol {
    /**
     * Starts every packet; its int sum with packet length and sequence forms the check word at
     * offset 12, so overflow wraps the same way in request and Decoder.
     */
    private static final int MAGIC = 0xAAAA5555;
    /**
     * Size of the Decoder buffer and the largest length its header check accepts; request itself
     * does not enforce this limit.
     */
    private static final int MAX_PACKET = 8192;

    public static byte[] readVersion(int sequence) { return request(sequence, 0, 11, new byte[0]); }
    public static byte[] openSession(int sequence) {
        // Arrays.copyOf pads the 20-byte ASCII identifier with zero bytes to a fixed 24-byte
        // field.
        return request(sequence, 0, 0, Arrays.copyOf("J2534-1:ArtiDiag VCI".getBytes(StandardCharsets.US_ASCII), 24));
    }
    public static byte[] closeSession(int sequence) { return request(sequence, 0, 1, new byte[0]); }
    public static byte[] readSerialNumber(int sequence) {
        // Data block is a count of 4, then four (id, 0) pairs for ids 0x10000 to 0x10003, so 4 + 4
        // * 8 = 36 bytes; serialNumber expects the same ids echoed back.
        ByteBuffer b = ByteBuffer.allocate(36).order(ByteOrder.LITTLE_ENDIAN); b.putInt(4);
        for (int i = 0; i < 4; i++) {
            b.putInt(0x10000 + i).putInt(0);
        }
        return request(sequence, 1, 0x8007, b.array());
    }
    public static byte[] readHardwareType(int sequence) {
        // Count 1, id 0x49 and two zero words; hardwareType checks that the id and the trailing
        // word come back as 0x49 and 1.
        return request(sequence, 1, 0x800C, words(1, 0x49, 0, 0));
    }
    public static byte[] readPin16Voltage(int sequence) {
        return request(sequence, 1, 0x10001, words(0x10));
    }

    /**
     * Requests without a channel send -1 in the channel slot, which pin16VoltageRaw and
     * channelConfigValue test in replies.
     */
    private static byte[] request(int sequence, int command, int messageType, byte[] data) {
        return request(sequence, -1, command, messageType, data);
    }
    private static byte[] request(int sequence, int channel, int command, int messageType, byte[] data) {
        // Total size is 16 outer header bytes, 20 inner header bytes, the data and a 4-byte CRC.
        byte[] p = new byte[data.length + 40];
        ByteBuffer b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
        // Outer header: magic, total length, sequence and the wrapping sum check word.
        b.putInt(MAGIC).putInt(p.length).putInt(sequence).putInt(MAGIC + p.length + sequence);
        // Inner header: its own length (data plus 20), the sequence again, channel, command and
        // message type.
        b.putInt(data.length + 20).putInt(sequence).putInt(channel).putInt(command).putInt(messageType);
        // CRC runs from offset 16 through the end of the data; for empty data the packet is 40
        // bytes and the CRC covers bytes 16 to 35.
        b.put(data).putInt(crc(p, 16, data.length + 20)); return p;
    }

    public static byte[] connectObdCan(int sequence, int channel) {
        // Data words are protocol 6, the protocol ObdMessage helpers require in replies, a zero
        // word and a rate of 500000 bit/s.
        return request(sequence, channel, 0, 2, words(6, 0, 500000));
    }
    public static byte[] disconnectChannel(int sequence, int channel) {
        return request(sequence, channel, 0, 3, new byte[0]);
    }
    /** Engine route: request id 0x7E0, response id 0x7E8. */
    public static byte[] engineFlowFilter(int sequence, int channel) {
        return obdFlowFilter(sequence, channel, 0x7E0);
    }

    /** Accepts physical request ids 0x7E0..0x7E7; the response id is the request id plus 8. */
    public static byte[] obdFlowFilter(int sequence, int channel, int requestId) {
        // Only the eight physical engine-range ids pass; for example 0x7E3 yields a response id of
        // 0x7EB.
        if (requestId < 0x7E0 || requestId > 0x7E7) throw new IllegalArgumentException("OBD request address");
        return iso15765FlowFilter(sequence, channel, requestId, requestId + 8);
    }

    public static byte[] iso15765FlowFilter(int sequence, int channel, int requestId, int responseId) {
        // Both ids must fit in eleven bits, 0 to 0x7FF.
        if (requestId < 0 || requestId > 0x7FF || responseId < 0 || responseId > 0x7FF) {
            throw new IllegalArgumentException("eleven-bit CAN route required");
        }
        // 124 bytes hold a count word plus three 40-byte entries.
        ByteBuffer b = ByteBuffer.allocate(124).order(ByteOrder.LITTLE_ENDIAN);
        // Entries go out in this order: an all-ones word, then the response id, then the request
        // id.
        b.putInt(3); int[] ids = {0xFFFFFFFF, responseId, requestId};
        // Each entry is 8 words plus 8 zero bytes, making 40; data size 4 covers only the id, and
        // reverseBytes stores it big-endian inside the little-endian buffer.
        for (int id : ids) b.putInt(40).putInt(6).putInt(0).putInt(0x40).putInt(0)
                .putInt(4).putInt(0).putInt(Integer.reverseBytes(id)).putLong(0);
        return request(sequence, channel, 0, 8, b.array());
    }

    /** Eleven-bit CAN with a required explicit extended-address byte; 29-bit IDs are forbidden. */
    public static byte[] iso15765ExtendedFlowFilter(int sequence, int channel,
            int requestId, int requestAddress, int responseId, int responseAddress, boolean functionalRequest) {
        // Both routes are validated before any bytes are written.
        extendedAddress(requestId, requestAddress); extendedAddress(responseId, responseAddress);
        ByteBuffer b = ByteBuffer.allocate(124).order(ByteOrder.LITTLE_ENDIAN); b.putInt(3);
        // The first entry uses 0x7FF and 0xFF, an eleven-bit id and a full address byte, instead
        // of all ones.
        int[] ids = {0x7FF, responseId, requestId}; int[] addresses = {0xFF, responseAddress, requestAddress};
        for (int i = 0; i < 3; i++) {
            // Data size 5 counts the four id bytes plus the address byte; flag word 0xC0 is used
            // for functional requests and 0x80 otherwise.
            b.putInt(40).putInt(6).putInt(0).putInt(functionalRequest ? 0xC0 : 0x80).putInt(0)
                    .putInt(5).putInt(0).putInt(Integer.reverseBytes(ids[i])).put((byte) addresses[i]);
            // Seven zero bytes fill the entry out to 40 bytes: 32 bytes of words, 1 address byte,
            // 7 padding.
            for (int p = 0; p < 7; p++) {
                b.put((byte) 0);
            }
        }
        return request(sequence, channel, 0, 8, b.array());
    }
    private static void extendedAddress(int id, int address) {
        if (id < 0 || id > 0x7FF || address < 0 || address > 0xFF) {
            throw new IllegalArgumentException("eleven-bit CAN and explicit extended address required");
        }
    }
    public static byte[] readObdVin(int sequence, int channel) {
        return sendObdRead(sequence, channel, new byte[] {});
    }
    public static byte[] readObdStoredDtcs(int sequence, int channel) {
        return sendObdRead(sequence, channel, new byte[] {});
    }
    public static byte[] readUdsDtcs(int sequence, int channel) {
        return sendObdRead(sequence, channel, new byte[] {});
    }
    public static byte[] readUdsDtcFormat(int sequence, int channel) {
        return sendObdRead(sequence, channel, new byte[] {});
    }
    private static byte[] sendObdRead(int sequence, int channel, byte[] payload) {
        // These reads all go to request id 0x7E0, the engine route whose replies come from 0x7E8.
        return readIso15765(sequence, channel, 0x7E0, payload);
    }

    /** Builds an ISO 15765 read request; only a fixed set of read services is accepted. */
    public static byte[] readIso15765(int sequence, int channel, int requestId, byte[] payload) {
        if (requestId < 0 || requestId > 0x7FF || payload == null || payload.length == 0)
            throw new IllegalArgumentException("ISO15765 read parameters");
        int s = payload[0] & 0xFF;
        // Accepted: services 1 or 9 with one parameter byte, 3 alone, 0x10 with sub-function 1, 3
        // or 0x4F, 0x3E with 0, 0x22 with two identifier bytes, and 0x19 with sub-function 1 or 2
        // plus one more byte.
        boolean allowed = (((s == 1 || s == 9) && payload.length == 2)
                || (s == 3 && payload.length == 1)
                || (s == 0x10 && payload.length == 2 && ((payload[1]&0xFF)==1 || (payload[1]&0xFF)==3 || (payload[1]&0xFF)==0x4F))
                || (s == 0x3E && payload.length == 2 && payload[1] == 0)
                || (s == 0x22 && payload.length == 3)
                || (s == 0x19 && payload.length == 3 && (payload[1] == 1 || payload[1] == 2)));
        if (!allowed) throw new IllegalArgumentException("unsupported read service");
        // send counts the id bytes plus the payload, rounded up to a multiple of 4; for payload
        // 0x22 with two bytes, send is 7 and padded is 8, giving a 44-byte block.
        int send = payload.length + 4, padded = (send + 3) & ~3;
        ByteBuffer b = ByteBuffer.allocate(padded + 36).order(ByteOrder.LITTLE_ENDIAN);
        // Count 1 and timeout 1000, then one message: length padded+28, protocol 6, rx status 0,
        // flags 0x40, timestamp 0, data size send, index 0, id, payload; allocate zero-fills the
        // padding.
        b.putInt(1).putInt(1000).putInt(padded+28).putInt(6).putInt(0).putInt(0x40).putInt(0)
                .putInt(send).putInt(0).putInt(Integer.reverseBytes(requestId)).put(payload);
        return request(sequence, channel, 0, 5, b.array());
    }

    /** UDS service 0x22 read to an eleven-bit id with an explicit extended-address byte. */
    public static byte[] readIso15765Extended(int sequence, int channel, int requestId, int requestAddress,
                                              byte[] payload, boolean functionalRequest) {
        extendedAddress(requestId, requestAddress);
        if (payload == null || payload.length != 3 || payload[0] != 0x22) {
            throw new IllegalArgumentException("extended-address read service");
        }
        // Here send also counts the address byte: 4 id bytes + 1 address byte + 3 payload bytes =
        // 8, already a multiple of 4.
        int send = payload.length + 5, padded = (send + 3) & ~3;
        ByteBuffer b = ByteBuffer.allocate(padded + 36).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(1).putInt(1000).putInt(padded+28).putInt(6).putInt(0)
                .putInt(functionalRequest ? 0xC0 : 0x80).putInt(0).putInt(send).putInt(0)
                .putInt(Integer.reverseBytes(requestId)).put((byte) requestAddress).put(payload);
        return request(sequence, channel, 0, 5, b.array());
    }

    /** Explicit 100..2550 ms heartbeat interval. */
    public static byte[] startTesterPresent(int sequence, int channel, int targetId, int intervalMs) {
        if (intervalMs < 100 || intervalMs > 2550) throw new IllegalArgumentException("periodic interval");
        byte[] built = readIso15765(0, channel, targetId, new byte[] {});
        // Offset 44 skips the 36 header bytes and the count and timeout words, and the last 4
        // bytes drop the CRC, leaving just the message from its length word.
        byte[] padded = Arrays.copyOfRange(built, 44, built.length - 4);
        ByteBuffer b = ByteBuffer.allocate(padded.length + 4).order(ByteOrder.LITTLE_ENDIAN);
        // The interval is prepended to that message and sent as type 6; periodicMessageId reads
        // the returned id, which stopPeriodic takes.
        b.putInt(intervalMs).put(padded); return request(sequence, channel, 0, 6, b.array());
    }

    public static byte[] stopPeriodic(int sequence, int channel, int periodicId) {
        return request(sequence, channel, 0, 7, words(periodicId));
    }

    public static byte[] receiveObd(int sequence, int channel) {
        // The first word, 8, equals the largest message count obdMessages accepts.
        return request(sequence, channel, 0, 4, words(8, 500));
    }

    private static byte[] words(int... values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int value : values) {
            b.putInt(value);
        }
        return b.array();
    }

    /**
     * Reflected CRC using the CRC-32C polynomial, starting from zero with no final inversion,
     * shared by request and Decoder.
     */
    static int crc(byte[] d, int offset, int length) {
        int c = 0; for (int i = offset; i < offset + length; i++) {
            c ^= d[i] & 0xFF; for (int j = 0; j < 8; j++) {
                // Shifts one bit per step, XORing in the polynomial whenever the dropped low bit
                // was set.
                c = (c & 1) == 0 ? c >>> 1 : (c >>> 1) ^ 0x82F63B78;
            }
        } return c;
    }

    /**
     * Reads a little-endian int; offsets past the array throw ArrayIndexOutOfBoundsException.
     */
    private static int integer(byte[] b, int o) {
        return (b[o] & 0xFF) | ((b[o+1] & 0xFF) << 8) | ((b[o+2] & 0xFF) << 16) | ((b[o+3] & 0xFF) << 24);
    }
    private static String dtcCode(byte raw0, byte raw1) {
        // The top two bits of the first byte index the family character; bits 4-5, the low nibble
        // and the second byte are the format arguments.
        int first = raw0 & 0xFF; char family = "".charAt(first >>> 6);
        return family + String.format(Locale.ROOT, "", (first >>> 4) & 3, first & 15, raw1 & 0xFF);
    }

    public static final class Fault {
        public final String code, raw;
        public final int status;
        private Fault(String code,String raw,int status){this.code=code;this.raw=raw;this.status=status;}
    }
    public static final class ObdMessage {
        /**
         * protocol and rxStatus come from the message header and data is the raw message with its
         * four-byte CAN id first.
         */
        public final int protocol, rxStatus; public final byte[] data;
        private ObdMessage(int protocol,int rxStatus,byte[] data){this.protocol=protocol;this.rxStatus=rxStatus;this.data=data;}
        public boolean engineResponse(){return responseFrom(0x7E8);}
        /**
         * Big-endian id from the first four bytes, or -1 when fewer exist.
         */
        public int canId(){return data.length < 4 ? -1 : ((data[0]&0xFF)<<24)|((data[1]&0xFF)<<16)
                |((data[2]&0xFF)<<8)|(data[3]&0xFF);}
        /**
         * At least five bytes ensures one byte follows the id.
         */
        public boolean responseFrom(int id){return protocol==6&&rxStatus==0&&data.length>=5&&canId()==id;}
        public boolean extendedResponseFrom(int id,int address) {
            extendedAddress(id,address);
            // Arguments are checked first and throw if out of range; rx status 0x80 is also
            // accepted here, and data[4] must match the address byte.
            return protocol==6&&(rxStatus==0||rxStatus==0x80)&&data.length>=6&&canId()==id&&(data[4]&0xFF)==address;
        }
        /**
         * Any reply id in the OBD response range 0x7E8 to 0x7EF counts.
         */
        private boolean obdResponse(){return protocol==6&&rxStatus==0&&data.length>=5
                &&canId()>=0x7E8&&canId()<=0x7EF;}
        public String vin(){
            // 24 bytes are the 4-byte id, 0x49 02 01 (positive reply to service 9, item 2) and 17
            // characters.
            if(obdResponse()&&data.length==24&&data[4]==0x49&&data[5]==2&&data[6]==1){
                String v=new String(data,7,17,StandardCharsets.US_ASCII)
                        ;return v.matches("")?v:null;
            }
            return null;
        }
        public List<String> storedDtcs(){
            // Not a positive reply to service 3 (0x43) yields null rather than an exception.
            if(!obdResponse()||data[4]!=0x43)return null;
            // data[5] is the code count and each code takes two bytes, so length must be exactly 6
            // + 2n.
            if(data.length<6||data.length!=6+(data[5]&0xFF)*2)throw new IllegalArgumentException("");
            ArrayList<String>out=new ArrayList<>();for(int i=6;i<data.length;i+=2)out.add(dtcCode(data[i],data[i+1]));return out;
        }
        public int dtcFormat(){
            // Positive 0x19 sub-function 1 reply in exactly 10 bytes; the format byte sits at
            // data[7], and -1 means no match.
            return obdResponse()&&data.length==10&&data[4]==0x59&&data[5]==1?(data[7]&0xFF):-1;
        }
        public List<Fault> udsDtcs(int format){
            if(!obdResponse()||data[4]!=0x59)return null;
            // Only sub-function 2 replies with an availability mask at data[6] are parsed.
            if(data.length<7||data[5]!=2)return null;
            if((data.length-7)%4!=0)throw new IllegalArgumentException("");
            ArrayList<Fault>out=new ArrayList<>();
            // Each 4-byte record is three code bytes and a status byte, ANDed with the
            // availability mask; for example status 0x2F with mask 0xFF stays 0x2F.
            for(int i=7;i<data.length;i+=4){int status=data[i+3]&data[6]&0xFF;
                // Kept only if status bit 0, 2 or 3 is set; 0x2F passes, 0x10 is dropped.
                if((status&0b1101)!=0){String raw=String.format(Locale.ROOT,"",
                        data[i]&0xFF,data[i+1]&0xFF,data[i+2]&0xFF);String display=format==0||format==4?
                        dtcCode(data[i],data[i+1])+raw.substring(4):raw;out.add(new Fault(display,raw,status));}
            }return out;
        }
    }

    public static final class Frame {
        public final int sequence, status, channel; private final byte[] body;
        private Frame(byte[] p) {
            // body drops the 16-byte outer header and the CRC; its fields are inner length,
            // sequence, channel, status, then data from offset 20.
            sequence = integer(p,8); body = Arrays.copyOfRange(p,16,p.length-4);
            status = integer(body,12); channel=integer(body,8);
        }
        public int periodicMessageId(){
            // Acknowledgement body is the 20-byte inner header, one word, and the periodic id.
            if(status!=0||body.length!=24)throw new IllegalArgumentException("periodic acknowledgement");
            return integer(body, 20);
        }

        public List<ObdMessage> obdMessages() {
            // Status 0, 9 and 0x10 are all accepted for reads.
            if((status!=0&&status!=9&&status!=0x10)||body.length<24)throw new IllegalArgumentException("invalid read response");
            // Messages start at body offset 24 after the count word, capped at 8.
            int count=integer(body,20); if(count<0||count>8)throw new IllegalArgumentException("message count");
            ArrayList<ObdMessage>out=new ArrayList<>(); int offset=24;
            for(int i=0;i<count;i++){
                // Each message needs at least 12 bytes to read its length and protocol words.
                if(offset>body.length-12)throw new IllegalArgumentException("truncated message");
                int length=integer(body,offset),protocol=integer(body,offset+4);
                if(length<12||length>body.length-offset)throw new IllegalArgumentException("message length");
                // High bit set marks a compact 12-byte header packing rx (bit 30), data length
                // (bits 24-29) and protocol (low 24 bits); 0x85000006 gives rx 0, length 5,
                // protocol 6.
                int rx,data,head; if((protocol&0x80000000)!=0){rx=((protocol&0x40000000)!=0)?1:0;data=(protocol>>>24)&0x3F;protocol&=0xFFFFFF;head=12;}
                else{if(length<28)throw new IllegalArgumentException("message header");rx=integer(body,offset+8);data=integer(body,offset+20);head=28;}
                // Data length must fit inside the message after its header.
                if(data<0||data>length-head)throw new IllegalArgumentException("data length");
                out.add(new ObdMessage(protocol,rx,Arrays.copyOfRange(body,offset+head,offset+head+data)));
                // Advancing by the declared length skips any padding after the data.
                offset+=length;
            }
            // The listed messages must consume the body exactly.
            if(offset!=body.length)throw new IllegalArgumentException("trailing message bytes");return out;
        }
        public String version() {
            if (status != 0 || body.length < 84) return null;
            // Reads up to 64 bytes from offset 20 until a zero byte; any non-printable ASCII byte
            // voids the result.
            int e = 20; while (e < 84 && body[e] != 0) {
                if (body[e] < 32 || body[e] > 126) {
                    return null;
                }
                e++;
            }
            return e == 20 ? null : new String(body,20,e-20,StandardCharsets.US_ASCII).trim();
        }

        public boolean isOpenAck() { byte[] exact = "".getBytes(StandardCharsets.US_ASCII);
            if (status != 0 || body.length < 35) return false;
            for(int i=0;i<exact.length;i++){if(body[i+20]!=exact[i])return false;}
            return body[20+exact.length] == 0;
        }

        public String serialNumber() {
            // Body must be the inner header, a count of 4 and four 8-byte (id, value) pairs.
            if (status != 0 || body.length < 56 || integer(body,20) != 4) return null;
            byte[] raw = new byte[16];
            for (int i = 0; i < 4; i++) {
                if (integer(body,24 + i * 8) != 0x10000 + i) return null;
                System.arraycopy(body, 28 + i * 8, raw, i * 4, 4);
            }
            // Leading and trailing zero bytes are trimmed, then only digits and uppercase letters
            // may remain.
            int start = 0, end = raw.length; while (start < end && raw[start]==0) start++;
            while (end > start && raw[end-1]==0) end--;
            for (int i = start; i < end; i++) if (!((raw[i] >= '0' && raw[i] <= '9') || (raw[i] >= 'A' && raw[i] <= 'Z'))) return null;
            return new String(raw, start, end - start, StandardCharsets.US_ASCII);
        }

        /** Hardware type must be 73; returns the reply's value word as unsigned. */
        public long hardwareType() {
            // Exact 36-byte body: count 1, id 0x49, value, then a trailing word of 1.
            if (status != 0 || body.length != 36 || integer(body,20) != 1
                    || integer(body,24) != 0x49 || integer(body,32) != 1) {
                throw new IllegalArgumentException("invalid hardware information");
            }
            return integer(body, 28) & 0xFFFFFFFFL;
        }
        /** Returns the value of the given channel config parameter from a single-entry reply. */
        public int channelConfigValue(int typeInfoId) {
            // Reply must carry a real channel, not -1, with a zero word at offset 16 and a single
            // entry for the requested id.
            if (status != 0 || channel == -1 || body.length != 32 || integer(body,16) != 0
                    || integer(body,20) != 1 || integer(body,24) != typeInfoId) {
                throw new IllegalArgumentException("invalid channel config response");
            }
            return integer(body, 28);
        }
        public int pin16VoltageRaw() {
            // Channel must be -1, matching the session-level request.
            if (status != 0 || channel != -1 || body.length != 24 || integer(body,16) != 0) {
                throw new IllegalArgumentException("invalid pin voltage reply");
            }
            return integer(body, 20);
        }
    }

    public static final class Decoder {
        /**
         * Bytes carry over between accept calls, so each input stream needs its own Decoder.
         */
        private final byte[] pending = new byte[MAX_PACKET]; private int used;
        public List<Frame> accept(byte[] chunk,int count) {
            if(count<0||count>chunk.length)throw new IllegalArgumentException("count");
            ArrayList<Frame>out=new ArrayList<>();
            for(int i=0;i<count;i++){
                // When the buffer is full the oldest byte is dropped to make room.
                if(used==pending.length)discard(1); pending[used++]=chunk[i];
                while(used>=16){
                    int len=integer(pending,4),seq=integer(pending,8);
                    // A bad magic word, length or check word slides the window by one byte to
                    // resynchronize.
                    if(integer(pending,0)!=MAGIC||len<40||len>MAX_PACKET||integer(pending,12)!=MAGIC+len+seq){discard(1);continue;}
                    // Header is valid but the packet is incomplete; wait for more bytes.
                    if(used<len)break;
                    // A packet whose inner length, repeated sequence or CRC disagrees is dropped
                    // whole without producing a Frame.
                    int data=len-20; if(integer(pending,16)==data&&integer(pending,20)==seq
                            &&integer(pending,len-4)==crc(pending,16,data))out.add(new Frame(Arrays.copyOf(pending,len)));
                    discard(len);
                }
            } return out;
        }
        /**
         * Shifts the remaining bytes to the front; n must not exceed used.
         */
        private void discard(int n){System.arraycopy(pending,n,pending,0,used-n);used-=n;}
    }
}
