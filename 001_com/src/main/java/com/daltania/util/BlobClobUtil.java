/*
 * Wraps a string as an in-memory SerialBlob holding its UTF-8 bytes, or as a SerialClob holding
 * its characters. Null or empty input gives null, and any exception thrown during construction is
 * swallowed and also gives null.
 */
package com.daltania.util;

import java.sql.Blob;
import java.sql.Clob;

import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialClob;

/**
 * Blob和Clob转换工具（符合JDBC规范、线程安全）。
 * 
 *
 */
public class BlobClobUtil {

    private BlobClobUtil() { }

    /**
     * String转换为Blob。
     * 
     * @param str 要进行转换的字符串。
     * @return Blob对象。
     */
    public static Blob toBlob(String str){
        if(str==null || "".equals(str)) return null;
        try {
            // The Blob length is the UTF-8 byte count, so non-ASCII text produces more bytes than
            // it has characters.
            return new SerialBlob(str.getBytes("UTF-8"));
        } catch (Exception e) { }
        return null;  //此段代码正常不会进入。
    }

    /**
     * String转换为Clob。
     * 
     * @param str 要进行转换的字符串。
     * @return Clob对象。
     */
    public static Clob toClob(String str){
        if(str==null || "".equals(str)) return null;
        try {
            return new SerialClob(str.toCharArray());
        } catch (Exception e) { }
        return null;  //此段代码正常不会进入。
    }

}
