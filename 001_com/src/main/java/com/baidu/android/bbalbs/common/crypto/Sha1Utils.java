/*
 * Computes the SHA-1 digest of a byte array and returns the raw 20-byte hash.
 */
package com.baidu.android.bbalbs.common.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ShA1加密
 */
public final class Sha1Utils {

    /**
     * Sha1加密.
     * @param buf buf
     * @return byte[]
     */
    public static byte[] sha1(byte[] buf) {
        byte[] result;
        try {
            MessageDigest alg = MessageDigest.getInstance("SHA-1");
            result = alg.digest(buf);
        } catch (NoSuchAlgorithmException e) {
            // An unavailable SHA-1 algorithm is rethrown unchecked, so callers never receive null.
            throw new RuntimeException(e);
        }
        return result;
    }

}
