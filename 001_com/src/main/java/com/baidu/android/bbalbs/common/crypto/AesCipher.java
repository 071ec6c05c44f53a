package com.baidu.android.bbalbs.common.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS5 padding. Key and IV are the strings' bytes in the platform default
 * charset.
 */
public final class AesCipher {

    /**
     * Aes PKCS5Padding 加密算法.
     * 
     * @param ivKey iv Key (16个字符)
     * @param src 加密的源
     *            
     * @return 加密后的字节
     * @throws Exception 异常
     */
    public static byte[] encrypt(String ivKey, String key, byte[] src) throws Exception {
        // Key bytes must be 16, 24 or 32 long, and the IV must be 16 bytes, otherwise init throws.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ivKey.getBytes()));
        // Output is padded up to the next multiple of 16, so 20 input bytes give 32.
        return cipher.doFinal(src);
    }

    /**
     * Aes PKCS5Padding 解密算法.
     * @param ivKey iv Key(16个字符)
     * @param src 源字节
     *            
     * @return 解密后的码
     * @throws Exception 异常
     */
    public static byte[] decrypt(String ivKey, String key, byte[] src) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ivKey.getBytes()));
        // Throws if src is not a multiple of 16 bytes or the padding does not check out.
        return cipher.doFinal(src);
    }

}
