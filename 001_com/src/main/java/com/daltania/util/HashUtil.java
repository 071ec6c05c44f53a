/*
 * Computes message digests of byte arrays, UTF-8 strings and file contents, returning either the
 * raw digest bytes or their hex text from ByteAndHexUtil. The hashRaw overloads do the digesting
 * with a MessageDigest looked up by algorithm name. The hash overloads turn that result into text,
 * and the md5, sha1 and sha256 shortcuts fix the algorithm. Failures are logged as warnings rather
 * than thrown, so callers get null back instead of an exception.
 */
package com.daltania.util;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * HashUtil: MD5/SHA 摘要工具
 */
public final class HashUtil {


    /**
     * These are algorithm names for MessageDigest.getInstance; since hashType is a plain String,
     * callers may pass other names too.
     */
    public static final String MD5 = "MD5";
    public static final String SHA1 = "SHA-1";
    public static final String SHA256 = "SHA-256";
    public static final String SHA384 = "SHA-384";
    public static final String SHA512 = "SHA-512";
    public static final String SHA224 = "SHA-224";
    public static final String MD4 = "MD4";
    /**
     * This is the read chunk size for file hashing; a file larger than this reaches the digest
     * through several updates.
     */
    private static final int BUFFER_SIZE = 8192;
    private static Log LOG = LogFactory.getLogger(HashUtil.class);

    private HashUtil() {
    }

    /**
     * hash 字符串
     */
    public static String hash(byte[] in, String hashType) {
        // Unlike the File overload, the hex conversion is not inside a try block, and it receives
        // whatever hashRaw returns, null included.
        String s = ByteAndHexUtil.bytesToHexs(hashRaw(in, hashType));
        return s;
    }

    /**
     * hash 原始计算
     */
    public static byte[] hashRaw(byte[] in, String hashType) {
        // Null input returns before any algorithm lookup, so a bad algorithm name goes unreported
        // when the input is null.
        if (in == null) {
            return null;
        }
        byte[] out = null;
        try {
            // A fresh MessageDigest is created on each call, so no digest state is shared between
            // calls; an unknown algorithm name lands in the catch and yields null.
            MessageDigest md = MessageDigest.getInstance(hashType);
            md.update(in, 0, in.length);
            out = md.digest();
        } catch (Exception e) {
            LOG.warn(e.getMessage(), e);
        }
        return out;
    }

    /**
     * hash 字符串
     */
    public static String hash(File f, String hashType) {
        String out = null;
        try {
            out = ByteAndHexUtil.bytesToHexs(hashRaw(f, hashType));
        } catch (Exception e) {
            LOG.warn(e.getMessage(), e);
        }
        return out;
    }

    /**
     * hash 原始计算
     */
    public static byte[] hashRaw(File f, String hashType) {
        byte[] buff = new byte[BUFFER_SIZE];
        byte[] out = null;
        FileInputStream fis = null;
        try {
            MessageDigest md = MessageDigest.getInstance(hashType);
            fis = new FileInputStream(f);
            int readCount = 0;
            // Only readCount bytes are hashed on each pass because the last read usually fills the
            // buffer only partly; a 10000-byte file gives updates of 8192 and then 1808 bytes.
            while ((readCount = fis.read(buff, 0, BUFFER_SIZE)) != -1) {
                md.update(buff, 0, readCount);
            }
            // The digest is taken only after the stream reports end of file; a missing or
            // unreadable file jumps to the catch and leaves out as null.
            out = md.digest();
        } catch (Exception e) {
            LOG.warn(e.getMessage(), e);
        } finally {
            // The stream is closed on every path, and a close error is swallowed so it cannot
            // displace a digest already computed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return out;
    }

    /**
     * getting the MD5 of a byte array
     *
     * @param bytes byte array
     * @return MD5 string
     */
    public static String md5(byte[] bytes) {
        return hash(bytes, MD5);
    }

    /**
     * getting the MD5 of a String (UTF-8)
     *
     * @param str String
     * @return MD5 string
     */
    public static String md5(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Encoding as UTF-8 rather than the platform default makes the same text hash to the
            // same bytes on any machine.
            byte[] argbytes = str.getBytes("UTF-8");
            return hash(argbytes, MD5);
        } catch (Exception ex) {
            LOG.warn(ex.getMessage(), ex);
        }
        return null;
    }

    /**
     * getting the file's MD5 by file
     */
    public static String md5(File fin) {
        return hash(fin, MD5);
    }

    /**
     * getting the SHA1 of a String (UTF-8)
     *
     * @param str String
     * @return SHA1 string
     */
    public static String sha1(String str) {
        if (str == null) {
            return null;
        }
        String sha1 = null;
        try {
            byte[] argbytes = str.getBytes("UTF-8");
            sha1 = hash(argbytes, SHA1);
        } catch (Exception ex) {
            LOG.warn(ex.getMessage(), ex);
        }
        return sha1;
    }

    /**
     * Null bytes go straight through, and hashRaw returns null for them.
     */
    public static String sha1(byte[] bytes) {
        String sha1 = hash(bytes, SHA1);
        return sha1;
    }

    public static String sha1(File f) {
        String sha1 = hash(f, SHA1);
        return sha1;
    }

    public static String sha256(String str) {
        if (str == null) {
            return null;
        }
        String sha256 = null;
        try {
            byte[] argbytes = str.getBytes("UTF-8");
            sha256 = hash(argbytes, SHA256);
        } catch (Exception ex) {
            LOG.warn(ex.getMessage(), ex);
        }
        return sha256;
    }

    public static String sha256(byte[] bytes) {
        String sha256 = hash(bytes, SHA256);
        return sha256;
    }

    public static String sha256(File f) {
        String sha256 = hash(f, SHA256);
        return sha256;
    }
}
