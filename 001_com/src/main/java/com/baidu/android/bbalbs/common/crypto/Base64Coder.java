/*
 * Converts bytes to and from Base64 text. encode() packs each 3 input bytes into 4 alphabet
 * characters, adds '=' padding and puts a newline after every 76 characters. decodeBytes() skips
 * whitespace, rebuilds 3 bytes from each 4 characters and restores the tail from the padding
 * count.
 */
package com.baidu.android.bbalbs.common.crypto;

import java.io.UnsupportedEncodingException;

public final class Base64Coder {

    private static final byte[] alphabet = {  
        65, 66, 67, 68, 69, 70, 71, 72, // A - H  
        73, 74, 75, 76, 77, 78, 79, 80, // I - P  
        81, 82, 83, 84, 85, 86, 87, 88, // Q - X  
        89, 90, 97, 98, 99, 100, 101, 102, // Y, Z, a, b, c, d, e, f  
        103, 104, 105, 106, 107, 108, 109, 110, // g - n  
        111, 112, 113, 114, 115, 116, 117, 118, // o - v  
        119, 120, 121, 122, 48, 49, 50, 51, // w - z, 0, 1, 2, 3  
        52, 53, 54, 55, 56, 57, 43, 47, // 4, 5, 6, 7, 8, 9, +, /  
    }; 
    
    public static String encode(byte[] src, String charsetName) throws UnsupportedEncodingException {
        int outlen = 4 * src.length / 3;
        // The buffer holds the characters, one newline per 76 and 3 spare slots for the
        // rounded-down tail; for 5 input bytes that is 6 + 0 + 3 = 9 slots, of which 8 are used.
        byte[] outbytes = new byte[outlen + (outlen / 76) + 3];
        int src_lth = 3 * (src.length / 3);
        int bits = 0;
        int p = 0;
        int line = 0;

        for (int i = 0; i < src_lth; i += 3) {
            int b0 = src[i] & 0xff;
            int b1 = src[i + 1] & 0xff;
            int b2 = src[i + 2] & 0xff;
            // The 24-bit group is split into four 6-bit indices, starting from the high end.
            int n = (b0 << 16) | (b1 << 8) | (b2);
            int c0 = (n & 0xfc0000) >> 18;
            int c1 = (n & 0x3f000) >> 12;
            int c2 = (n & 0xfc0) >> 6;
            int c3 = (n & 0x3f);
            outbytes[p++] = alphabet[c0];
            outbytes[p++] = alphabet[c1];
            outbytes[p++] = alphabet[c2];
            outbytes[p++] = alphabet[c3];
            // line break after every 76 output characters
            if ((p - line) % 76 == 0 && p != 0) {
               outbytes[p++] = (byte) '\n';
                line++;
            }
        }

        // A leftover of 1 byte yields two characters plus "==", and a leftover of 2 yields three
        // characters plus "="; a leftover of 0 adds nothing.
        switch (src.length % 3) {
        case 1:
            bits = (src[src_lth] & 0xfc) >> 2;
            outbytes[p++] = alphabet[bits];
            bits = (src[src_lth] & 0x03) << 4;
            outbytes[p++] = alphabet[bits];
            outbytes[p++] = '=';
            outbytes[p++] = '=';
            break;
        case 2:
            bits = (src[src_lth] & 0xfc) >> 2;
            outbytes[p++] = alphabet[bits];
            bits = ((src[src_lth] & 0x03) << 4) | ((src[src_lth + 1] & 0xf0) >> 4);
            outbytes[p++] = alphabet[bits];
            bits = (src[src_lth + 1] & 0x0F) << 2;
            outbytes[p++] = alphabet[bits];
            outbytes[p++] = '=';
            break;
        }
        return new String(outbytes, 0, p, charsetName);
    }
    
    public static byte[] decode(byte[] src) {
        return decodeBytes(src, src.length);
    }

    public static byte[] decodeBytes(byte[] src, int srclen) {
        int dstlen = srclen / 4 * 3;

        // Input shorter than 4 bytes returns an empty array before any character is examined.
        if (dstlen == 0) {
            return new byte[] {};
        }

        // strip trailing whitespace and count the padding characters ('=')
        int padding = 0;
        for (;;) {
            byte c = src[srclen - 1];
            if ((c == '\n') || (c == '\r') || (c == ' ') || (c == '\t')) {
                srclen--;
            } else if (c == '=') {
                // Only trailing '=' are counted; srclen ends up at the last data character.
                padding++;
                srclen--;
            } else {
                break;
            }
        }

        int cnt = 0;
        int bits = 0;
        byte[] raw = new byte[dstlen];
        int dp = 0;

        for (int sp = 0; sp < srclen; sp++) {
            byte b = src[sp];
            int bt = 0;
            if ((b == '\n') || (b == '\r') || (b == ' ') || (b == '\t')) {
                continue;
            } else if ((b >= 65) && (b <= 90)) // 'A'-'Z'
                bt = b - 65;
            else if ((b >= 97) && (b <= 122)) // 'a'-'z'
                bt = b - 71;
            else if ((b >= 48) && (b <= 57)) // '0'-'9'
                bt = b + 4;
            else if (b == 43) // '+'
                bt = 62;
            else if (b == 47) // '/'
                bt = 63;
            else {
                // Any byte outside the alphabet and the four whitespace characters makes the whole
                // decode return null.
                return null;
            }
            // Older bits move above bit 23 and are dropped by the masks below, so each flush uses
            // only the last four characters.
            bits = bits << 6 | (byte) bt;

            cnt++;
            if ((cnt % (4)) == 0) {
                raw[dp++] = (byte) ((bits & 0xff0000) >> 16);
                raw[dp++] = (byte) ((bits & 0xff00) >> 8);
                raw[dp++] = (byte) (bits & 0xff);
            }
        }
        if (padding > 0) {
            // Shifting in six zero bits per '=' realigns a partial group: two '=' leave one byte
            // and one '=' leaves two.
            bits = bits << 6 * padding;
            raw[dp++] = (byte) ((bits & 0xff0000) >> 16);
            if (padding == 1)
                raw[dp++] = (byte) ((bits & 0xff00) >> 8);
        }
        // raw was sized from the padded length, so the result is trimmed to the bytes actually
        // written.
        byte[] result = new byte[dp];
        System.arraycopy(raw, 0, result, 0, dp);
        return result;
    }
}
