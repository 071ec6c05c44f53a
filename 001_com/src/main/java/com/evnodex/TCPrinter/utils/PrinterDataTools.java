package com.evnodex.TCPrinter.utils;

/**
 * 打印机指令数据工具
 */
public class PrinterDataTools {

    /**
     * 指令中的单字节参数（取低 8 位）
     */
    public static byte intToHexByte(int value) {
        return (byte) (value & 0xFF);
    }

    /**
     * 拼接两个字节数组
     */
    public static byte[] byteMerger(byte[] first, byte[] second) {
        if (first == null) {
            first = new byte[0];
        }
        if (second == null) {
            second = new byte[0];
        }
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * 前 length 个字节转十六进制字符串（大写），空数据返回 null
     */
    public static String bytesToHexString(byte[] src, int length) {
        if (src == null || length <= 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length && i < src.length; i++) {
            builder.append(String.format("%02X", src[i] & 0xFF));
        }
        return builder.toString();
    }
}
