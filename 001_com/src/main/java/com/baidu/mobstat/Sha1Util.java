/*
 * Returns the 20-byte SHA-1 digest of the input and rethrows a missing algorithm as an unchecked
 * RuntimeException.
 */
package com.baidu.mobstat;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha1Util {

    public static byte[] sha1(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

}
