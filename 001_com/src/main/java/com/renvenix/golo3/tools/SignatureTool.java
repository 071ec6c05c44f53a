/*
 * Provides an MD5 hex digest and DES encryption and decryption of strings, using lowercase hex
 * text for both output and input. The DES key is built from the first eight bytes of the password
 * string, with zeros added when the password is shorter. encryptString and decryptString register
 * the SunJCE provider, derive the key and run the cipher in the same way. Their hex helpers are
 * inverses, so the output of encryptString can be passed to decryptString with the same password.
 */
package com.renvenix.golo3.tools;

import com.sun.crypto.provider.SunJCE;

import java.security.Key;
import java.security.MessageDigest;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SignatureTool {

    /**
     * @Description:md5签名
     */
    public static String signByMD5(String str) throws Exception {
        MessageDigest instance = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset, so the digest depends on it for non-ASCII
        // input.
        instance.update(str.getBytes());
        return toHexString(instance.digest());
    }

    public static String encryptString(String keyString, String target) throws Exception {
        // Runs on every call, and Security.addProvider has no effect once that provider is
        // installed.
        Security.addProvider(new SunJCE());
        Key k = createKey(keyString);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, k);
        return toHexString(cipher.doFinal(target.getBytes()));
    }

    public static String decryptString(String keyString, String target) throws Exception {
        Security.addProvider(new SunJCE());
        Key k = createKey(keyString);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, k);
        return new String(cipher.doFinal(toByteArray(target)));
    }

    private static Key createKey(String password) {
        byte[] data = password.getBytes();
        byte[] data1 = new byte[8];
        // Copies at most eight bytes: "abc" fills the first three slots and leaves the rest zero,
        // while longer passwords are cut after their eighth byte.
        for(int i = 0; i < data.length && i < data1.length; ++i) {
            data1[i] = data[i];
        }

        return new SecretKeySpec(data1, "DES");
    }

    private static String toHexString(byte[] b) {
        char[] chs = new char[b.length * 2];
        char[] crs = "0123456789abcdef".toCharArray();
        int i = 0;

        int bit;
        for(int j = 0; j < b.length; ++j) {
            bit = b[j];
            // The byte is sign-extended into an int, but masking with 15 keeps only one nibble. So
            // byte -1 gives 15 and 15, written as "ff".
            chs[i++] = crs[bit >>> 4 & 15];
            chs[i++] = crs[bit & 15];
        }

        return new String(chs);
    }

    private static byte[] toByteArray(String str) {
        byte[] data = str.getBytes();
        byte[] data1 = new byte[data.length / 2];

        // Reads two characters per byte and expects an even-length hex string. For example, "ff"
        // parses to 255, which the cast turns into byte -1.
        for(int i = 0; i < data.length; i += 2) {
            String str1 = new String(data, i, 2);
            data1[i / 2] = (byte)Integer.parseInt(str1, 16);
        }

        return data1;
    }
}
