/*
 * Converts between bytes and standard Base64 text using two lookup tables built once in the static
 * initializer. encode splits the input into chunks of 54 bytes, writes each chunk as 72 characters
 * through a reusable buffer, and pads only in the last chunk. decode skips spaces, tabs and line
 * breaks anywhere in the text. It decodes every full block except the last through a 54-byte
 * buffer, then passes the final four significant characters to decodeLastBlock, which handles '='
 * padding.
 */
package com.daltania.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64CoreUtil {
    private static final byte PADDING = 61;
    private static final byte[] BASE64_ENCODE_CHAR_BYTE_ARR = new byte[]{65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
    /**
     * Indexed by character code, so only codes 0 to 127 can be looked up.
     */
    private static final byte[] BASE64_DECODE_CHAR_BYTE_ARR = new byte[128];

    // Reverse lookup table: -1 for characters outside the alphabet
    static {
        int i;
        for(i = 0; i < BASE64_DECODE_CHAR_BYTE_ARR.length; ++i) {
            BASE64_DECODE_CHAR_BYTE_ARR[i] = -1;
        }

        // After this loop, a decode lookup on an alphabet character gives its 6-bit value, 0 to
        // 63.
        for(i = 0; i < BASE64_ENCODE_CHAR_BYTE_ARR.length; ++i) {
            BASE64_DECODE_CHAR_BYTE_ARR[BASE64_ENCODE_CHAR_BYTE_ARR[i]] = (byte)i;
        }

    }

    /**
     * Maps each byte to the char with code 0 to 255. Both branches give data[i] & 255; for
     * example, byte -1 becomes char 255.
     */
    public static char[] asCharArray(byte[] data) {
        int len = data.length;
        char[] out = new char[len];
        int i = 0;

        while(true) {
            while(i == len) {
                return out;
            }

            if (data[i] >= 0) {
                out[i] = (char)(data[i] & 255);
                ++i;
            } else {
                out[i] = (char)(data[i] + 256);
                ++i;
            }
        }
    }

    /**
     * Writes the Base64 characters for in[inOff..inOff+length) into out at outOff and returns how
     * many were written. The caller must supply at least (length+2)/3*4 bytes of room.
     */
    private static int encode(byte[] in, int inOff, int length, byte[] out, int outOff) throws IOException {
        // The loop runs only while a full group of 3 bytes remains. For length 5, end is 3, so one
        // group is encoded and 2 bytes are left for the switch. For length 6, two groups are
        // encoded and none are left.
        int end = inOff + length - 2;
        int outStart = outOff;

        int ioff;
        for(ioff = inOff; ioff < end; ++outOff) {
            int i1 = in[ioff] & 255;
            ++ioff;
            int i2 = in[ioff] & 255;
            ++ioff;
            int i3 = in[ioff] & 255;
            ++ioff;
            // The four characters take the top 6 bits of i1, then the low 2 bits of i1 with the
            // top 4 bits of i2, then the low 4 bits of i2 with the top 2 bits of i3, then the low
            // 6 bits of i3.
            out[outOff] = BASE64_ENCODE_CHAR_BYTE_ARR[i1 >>> 2 & 63];
            ++outOff;
            out[outOff] = BASE64_ENCODE_CHAR_BYTE_ARR[(i1 << 4 | i2 >>> 4) & 63];
            ++outOff;
            out[outOff] = BASE64_ENCODE_CHAR_BYTE_ARR[(i2 << 2 | i3 >>> 6) & 63];
            ++outOff;
            out[outOff] = BASE64_ENCODE_CHAR_BYTE_ARR[i3 & 63];
        }

        // Remaining one or two bytes are padded with '='
        switch(length - (ioff - inOff)) {
            // One leftover byte gives two data characters followed by two padding bytes.
            case 1:
                int i1 = in[ioff] & 255;
                out[outOff++] = BASE64_ENCODE_CHAR_BYTE_ARR[i1 >>> 2 & 63];
                out[outOff++] = BASE64_ENCODE_CHAR_BYTE_ARR[i1 << 4 & 63];
                out[outOff++] = 61;
                out[outOff++] = 61;
                break;
            // Two leftover bytes give three data characters followed by one padding byte.
            case 2:
                i1 = in[ioff] & 255;
                ++ioff;
                int i2 = in[ioff] & 255;
                out[outOff++] = BASE64_ENCODE_CHAR_BYTE_ARR[i1 >>> 2 & 63];
                out[outOff++] = BASE64_ENCODE_CHAR_BYTE_ARR[(i1 << 4 | i2 >>> 4) & 63];
                out[outOff++] = BASE64_ENCODE_CHAR_BYTE_ARR[i2 << 2 & 63];
                out[outOff++] = 61;
        }

        return outOff - outStart;
    }

    public static String encode(byte[] data) throws IOException {
        int len = data.length;
        // Exact output length. For example, 5 bytes give (5+2)/3*4, which is 8 characters.
        int bLen = (len + 2) / 3 * 4;
        ByteArrayOutputStream bOut = new ByteArrayOutputStream(bLen);
        encode(data, 0, len, bOut);
        return new String(asCharArray(bOut.toByteArray()));
    }

    /**
     * Each chunk of 54 bytes encodes to exactly 72 characters, which fills buf.
     */
    private static int encode(byte[] data, int off, int length, OutputStream out) throws IOException {
        byte[] buf = new byte[72];

        int count;
        int lLen = length;
        for(; lLen > 0; lLen -= count) {
            // 54 is a multiple of 3, so every chunk except the last is padding-free, and the
            // concatenated output matches encoding the whole input at once.
            count = Math.min(54, lLen);
            int len = encode(data, off, count, buf, 0);
            out.write(buf, 0, len);
            off += count;
        }

        return (lLen + 2) / 3 * 4;
    }

    public static byte[] decode(String data) throws IOException {
        String str = data.trim();
        int byteCount = str == null ? -1 : str.length();
        // Estimates the output size: 8 characters give 8/4*3+1, which is 7.
        int bLen = (int)((double)byteCount / 4.0D * 3.0D + 1.0D);
        ByteArrayOutputStream bOut = new ByteArrayOutputStream(bLen);
        decode(str, bOut);
        return bOut.toByteArray();
    }

    /**
     * Writes the decoded bytes to out and returns how many were written. The result is 0 if the
     * text holds only whitespace.
     */
    private static int decode(String data, OutputStream out) throws IOException {
        byte[] outBuf = new byte[54];
        int lLen = data.length();

        // Trailing whitespace is dropped, so the last four significant characters form the padded
        // final block.
        while(lLen > 0 && ignore(data.charAt(lLen - 1))) {
            --lLen;
        }

        if (lLen == 0) {
            return 0;
        }

        // Keep the last four significant characters for the final block
        int tLen = lLen;

        int blockCount;
        // Walks backwards until four significant characters are counted. tLen ends at the first of
        // them, so the main loop stops before the final block.
        for(blockCount = 0; tLen > 0 && blockCount != 4; --tLen) {
            if (!ignore(data.charAt(tLen - 1))) {
                ++blockCount;
            }
        }

        int i = nextI(data, 0, tLen);
        int outLen = 0;
        int decodedCount = 0;

        while(i < tLen) {
            byte b1 = BASE64_DECODE_CHAR_BYTE_ARR[data.charAt(i)];
            i = nextI(data, i + 1, tLen);
            byte b2 = BASE64_DECODE_CHAR_BYTE_ARR[data.charAt(i)];
            i = nextI(data, i + 1, tLen);
            byte b3 = BASE64_DECODE_CHAR_BYTE_ARR[data.charAt(i)];
            i = nextI(data, i + 1, tLen);
            byte b4 = BASE64_DECODE_CHAR_BYTE_ARR[data.charAt(i)];
            // Lookup bytes are sign-extended when OR-ed together, so any -1 from an invalid
            // character makes the result negative.
            if ((b1 | b2 | b3 | b4) < 0) {
                throw new IOException("invalid characters encountered in base64 data");
            }

            // Reassembles 3 bytes from four 6-bit values. The casts keep only the low 8 bits of
            // each shifted result.
            outBuf[outLen++] = (byte)(b1 << 2 | b2 >> 4);
            outBuf[outLen++] = (byte)(b2 << 4 | b3 >> 2);
            outBuf[outLen++] = (byte)(b3 << 6 | b4);
            decodedCount += 3;
            // The 54-byte buffer holds 18 decoded blocks, so it is written out whenever it fills.
            if (outLen == outBuf.length) {
                out.write(outBuf);
                outLen = 0;
            }

            i = nextI(data, i + 1, tLen);
        }

        if (outLen > 0) {
            out.write(outBuf, 0, outLen);
        }

        // Collects the indexes of the four remaining significant characters, skipping whitespace
        // up to lLen.
        i = nextI(data, i, lLen);
        int i1 = nextI(data, i + 1, lLen);
        int i2 = nextI(data, i1 + 1, lLen);
        int i3 = nextI(data, i2 + 1, lLen);
        decodedCount += decodeLastBlock(out, data.charAt(i), data.charAt(i1), data.charAt(i2), data.charAt(i3));
        return decodedCount;
    }

    /**
     * Decodes the final block and returns 1, 2 or 3 bytes. "xx==" gives 1 byte and "xxx=" gives 2.
     * An '=' in third place without a second '=' after it, or any character outside the alphabet,
     * throws IOException. out.write keeps only the low 8 bits of each int.
     */
    private static int decodeLastBlock(OutputStream out, char c1, char c2, char c3, char c4) throws IOException {
        byte b4;
        byte b1;
        byte b2;
        if (c3 == '=') {
            if (c4 != '=') {
                IOException ioException = new IOException("invalid characters encountered at end of base64 data");
                throw ioException;
            } else {
                b1 = BASE64_DECODE_CHAR_BYTE_ARR[c1];
                b2 = BASE64_DECODE_CHAR_BYTE_ARR[c2];
                if ((b1 | b2) < 0) {
                    throw new IOException("invalid characters encountered at end of base64 data");
                } else {
                    out.write(b1 << 2 | b2 >> 4);
                    return 1;
                }
            }
        } else if (c4 == '=') {
            b1 = BASE64_DECODE_CHAR_BYTE_ARR[c1];
            b2 = BASE64_DECODE_CHAR_BYTE_ARR[c2];
            byte b3 = BASE64_DECODE_CHAR_BYTE_ARR[c3];
            if ((b1 | b2 | b3) < 0) {
                throw new IOException("invalid characters encountered at end of base64 data");
            } else {
                out.write(b1 << 2 | b2 >> 4);
                out.write(b2 << 4 | b3 >> 2);
                return 2;
            }
        } else {
            b1 = BASE64_DECODE_CHAR_BYTE_ARR[c1];
            b2 = BASE64_DECODE_CHAR_BYTE_ARR[c2];
            byte b3 = BASE64_DECODE_CHAR_BYTE_ARR[c3];
            b4 = BASE64_DECODE_CHAR_BYTE_ARR[c4];
            if ((b1 | b2 | b3 | b4) < 0) {
                throw new IOException("invalid characters encountered at end of base64 data");
            } else {
                out.write(b1 << 2 | b2 >> 4);
                out.write(b2 << 4 | b3 >> 2);
                out.write(b3 << 6 | b4);
                return 3;
            }
        }
    }

    /**
     * Returns the index of the next non-whitespace character at or after i, or finish if there is
     * none.
     */
    private static int nextI(String data, int i, int finish) {
        while(i < finish && ignore(data.charAt(i))) {
            ++i;
        }

        return i;
    }

    /**
     * These are the only characters skipped. Any other character that is not in the alphabet makes
     * decoding fail.
     */
    private static boolean ignore(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }
}
