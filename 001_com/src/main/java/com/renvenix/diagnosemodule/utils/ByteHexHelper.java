package com.renvenix.diagnosemodule.utils;

import java.util.Locale;

/**
 * Conversions between numbers, bytes and the hex strings the engine and the connector exchange.
 * Hex strings are upper case, two characters a byte, big-endian.
 */
public class ByteHexHelper {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return bytesToHexStringWithSearchTable(bytes, 0, bytes.length);
    }

    /** Hex of length bytes of data from offset. */
    public static String bytesToHexStringWithSearchTable(byte[] data, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length && i < data.length; i++) {
            sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
        }
        return sb.toString();
    }

    public static String byteToHexString(byte b) {
        return new String(new char[]{HEX[(b >> 4) & 0x0F], HEX[b & 0x0F]});
    }

    public static String byte2hex(byte[] bytes) {
        return bytesToHexString(bytes);
    }

    /** Bytes of a hex string; an odd last digit is dropped, spaces are ignored. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        hex = hex.replace(" ", "");
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    public static byte hexStringToByte(String hex) {
        return (byte) Integer.parseInt(hex.trim(), 16);
    }

    /** A decimal number as two bytes of hex, e.g. "10" gives "000A". */
    public static String intToHexBytes(String decimal) {
        return String.format(Locale.US, "%04X", Integer.parseInt(decimal.trim()) & 0xFFFF);
    }

    /** A decimal number as four bytes of hex, e.g. "10" gives "0000000A". */
    public static String intToFourHexBytes(String decimal) {
        return String.format(Locale.US, "%08X", Long.parseLong(decimal.trim()) & 0xFFFFFFFFL);
    }

    /** A number as one byte of hex, e.g. 10 gives "0A". */
    public static String intToTwoHexString(int value) {
        return String.format(Locale.US, "%02X", value & 0xFF);
    }

    /** A number as two bytes. */
    public static byte[] intToHexBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** A number as one byte. */
    public static byte[] intToTwoHexBytes(int value) {
        return new byte[]{(byte) value};
    }

    public static byte intToHexByte(int value) {
        return (byte) value;
    }

    public static byte[] appendByteArray(byte[] first, byte[] second) {
        byte[] out = new byte[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    /** The byte length of a hex string as two bytes of hex, put in front of a frame. */
    public static String packLength(String hexData) {
        return String.format(Locale.US, "%04X", (hexData.length() / 2) & 0xFFFF);
    }

    /** Bytes read as characters (one byte each). */
    public static String byteToWord(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            sb.append((char) (b & 0xFF));
        }
        return sb.toString();
    }

    /** The characters of a text as hex bytes, e.g. "AB" gives "4142". */
    public static String parseAscii(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(intToTwoHexString(c));
        }
        return sb.toString();
    }

    /** Each hex digit as four bits, e.g. "A3" gives "10100011". */
    public static String hexString2binaryString(String hex) {
        if (hex == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : hex.trim().toCharArray()) {
            String bits = Integer.toBinaryString(Character.digit(c, 16));
            sb.append("0000".substring(bits.length())).append(bits);
        }
        return sb.toString();
    }

    public static String hexToBinaryStr(String hex) {
        return hexString2binaryString(hex);
    }

    /** A decimal number in binary, padded to whole bytes, e.g. "5" gives "00000101". */
    public static String tenToBinaryStr(String decimal) {
        String bits = Long.toBinaryString(Long.parseLong(decimal.trim()));
        int pad = (8 - bits.length() % 8) % 8;
        return "00000000".substring(0, pad) + bits;
    }
}
