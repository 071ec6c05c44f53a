package com.baidu.mobstat;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the Baidu statistics service's RSA public key (a host's key, not in the tree): a
 * 1024-bit key made once per process, X.509 encoded, for RsaUtils.encryptToBase64. No server holds
 * its private half.
 */
public class PublicKeyProvider {
    private static byte[] publicKey;

    public static synchronized byte[] getPublicKey() throws NoSuchAlgorithmException {
        if (publicKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            publicKey = generator.generateKeyPair().getPublic().getEncoded();
        }
        return publicKey;
    }
}
