/*
 * Hash helpers that produce hex text. toHex() writes each byte as two hex digits followed by a
 * separator, and md5Hex() passes an MD5 digest through it.
 */
package com.baidu.android.bbalbs.common.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *MD5加密工具
 */
public final class Md5Utils {

    public static String toHex(byte[] buf, String patten, boolean isUpperCase) {
        StringBuilder ret = new StringBuilder();
        for (byte b : buf) {
            String hex = Integer.toHexString(b & 0xff);
            if (isUpperCase) {
                hex = hex.toUpperCase();
            }
            // Integer.toHexString drops the leading zero, so a byte such as 0x0a would otherwise
            // come out as a single digit.
            if (hex.length() == 1) {
                ret.append("0");
            }
            ret.append(hex);
            // The separator follows every byte, the last one included.
            ret.append(patten);
        }
        return ret.toString();
    }

    public static String md5Hex(byte[] buf, boolean isUpperCase) {
        String resultString = null;
        try {
            MessageDigest privateMd5 = MessageDigest.getInstance("MD5");
            privateMd5.reset();
            privateMd5.update(buf);
            resultString = toHex(privateMd5.digest(), "", isUpperCase);
        } catch (NoSuchAlgorithmException e) {
            // Missing MD5 support surfaces as an unchecked exception rather than a null result.
            throw new RuntimeException(e);
        }
        return resultString;
    }

}
