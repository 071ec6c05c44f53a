package com.baidu.mobstat;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha1Util {

    /**
     * Returns the 20-byte digest. A missing SHA-1 provider is rethrown unchecked instead of
     * declared.
     */
    public static byte[] sha1(byte[] bytes) {
        AppMethodBeat.i(137427);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
            AppMethodBeat.o(137427);
            return digest;
        } catch (NoSuchAlgorithmException e) {
            RuntimeException runtimeException = new RuntimeException(e);
            AppMethodBeat.o(137427);
            throw runtimeException;
        }
    }

}
