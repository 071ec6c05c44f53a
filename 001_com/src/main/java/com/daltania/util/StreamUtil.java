/*
 * Moves bytes between streams, byte arrays, strings and files, and wraps gzip compression in
 * memory and on files. The getBytes overloads read a stream into an array, either whole in
 * BUFFER_SIZE chunks or byte by byte up to a cap, and toStr decodes that array; write copies a
 * stream to a file with the same buffer size. The overloads without an isClose flag close the
 * stream they were given and write always closes it, while the gzip file helpers return an open
 * stream the caller must close. The closeStream overloads close quietly, ignoring any exception.
 */
package com.daltania.util;


import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StreamUtil {

    /**
     * Chunk size for every buffered read, the in-memory outputs' starting capacity and the file
     * copy.
     */
    private static final int BUFFER_SIZE = 8192;

    private StreamUtil() {

    }

    /**
     * 读取InputStream的byte数组, 内部会关闭InputStream
     *
     * @param inputStream
     * @param maxLen      读取inputStream的最大字节长度. <= 0表示不限制
     * @return
     * @throws IOException
     */
    public static byte[] getBytes(InputStream inputStream, int maxLen) throws IOException {
        // Delegates with isClose true, so the caller's stream is closed on return.
        return getBytes(inputStream, maxLen, true);
    }


    /**
     * 读取InputStream的byte数组, isClose为true时内部会关闭InputStream
     *
     * @param inputStream
     * @param maxLen      读取inputStream的最大字节长度. <= 0表示不限制
     * @param isClose     是否关闭inputStream
     * @return
     * @throws IOException
     */
    public static byte[] getBytes(InputStream inputStream, int maxLen, boolean isClose) throws IOException {
        if (inputStream == null) {
            return null;
        }

        try {
            // A cap of zero or less switches to the unbounded chunked read.
            if (maxLen <= 0) {
                return getBytes(inputStream, isClose);
            }

            // The output buffer is allocated at maxLen bytes up front, whatever the stream's real
            // length.
            final ByteArrayOutputStream out = new ByteArrayOutputStream(maxLen);
            int b = -1;
            int i = 0;
            // Reads one byte per call until maxLen bytes are taken or read() returns -1; maxLen 3
            // on a 5-byte stream returns its first 3 bytes and, when isClose is false, leaves the
            // other 2 unread.
            for (; i < maxLen && (b = inputStream.read()) >= 0; ++i) {
                out.write(b); // 相当于: out.write(b & 0xFF);
            }

            return out.toByteArray();
        }
        finally {
            // Close errors are swallowed so they never replace the result or the read's own
            // exception.
            if (isClose && inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                    // nothing
                }
            }
        }
    }

    /**
     * 读取InputStream的byte数组, 内部会关闭InputStream
     *
     * @param inputStream
     * @return
     * @throws IOException
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {
        return getBytes(inputStream, true);
    }

    /**
     * 读取InputStream的byte数组, isClose为true时内部会关闭InputStream
     *
     * @param inputStream
     * @param isClose     是否关闭inputStream
     * @return
     * @throws IOException
     */
    public static byte[] getBytes(InputStream inputStream, boolean isClose) throws IOException {
        // Null input gives null, not an empty array, and toStr passes that on as null.
        if (inputStream == null) {
            return null;
        }

        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream(BUFFER_SIZE);
            byte[] b = new byte[BUFFER_SIZE];
            // read may return fewer than BUFFER_SIZE bytes, so only the n bytes actually read are
            // copied each time.
            for (int n; (n = inputStream.read(b, 0, BUFFER_SIZE)) != -1; ) {
                out.write(b, 0, n);
            }

            return out.toByteArray();
        }
        finally {
            if (isClose && inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                    // nothing
                }
            }
        }
    }

    /**
     * 读取InputStream的String数据, 内部会关闭InputStream
     *
     * @param inputStream
     * @return
     * @throws IOException
     */
    public static String toStr(InputStream inputStream) throws IOException {
        return toStr(inputStream, true, StrUtil.CHAR_SET);
    }

    /**
     * 读取InputStream的String数据, 内部会关闭InputStream
     *
     * @param inputStream
     * @param charSet     字符集, null时使用Charset.defaultCharset()
     * @return
     * @throws IOException
     */
    public static String toStr(InputStream inputStream, Charset charSet) throws IOException {
        return toStr(inputStream, true, charSet);
    }

    /**
     * 读取InputStream的String数据, isClose为true时内部会关闭InputStream
     *
     * @param inputStream
     * @param isClose     是否关闭inputStream
     * @param charSet     字符集, null时使用Charset.defaultCharset()
     * @return
     * @throws IOException
     */
    public static String toStr(InputStream inputStream, boolean isClose, Charset charSet) throws IOException {
        byte[] byteAry = getBytes(inputStream, isClose);
        if (byteAry == null) {
            return null;
        }

        // An empty array returns "" without using the charset.
        if (byteAry.length == 0) {
            return "";
        }
        else {
            // A null charset falls back to the platform default, so the decoded text can differ
            // between machines.
            charSet = (charSet == null) ? Charset.defaultCharset() : charSet;
            return new String(byteAry, charSet);
        }
    }

    /**
     * 将InputStream, 写入到File, 内部会关闭InputStream
     * 流的方式, 可以读取大文件
     * <p>
     * 内部有buffer
     *
     * @param inputStream
     * @param file
     * @param isAppend              写入file, 是否追加到file的末尾: true=追加到file, false=覆盖file内容
     * @return 写入的字节长度
     * @throws IOException
     */
    public static long write(InputStream inputStream, File file, boolean isAppend) throws IOException {
        BufferedInputStream is = null;
        FileOutputStream os = null;
        int len = 0;
        long count = 0;
        try {
            // Missing parent directories are created first; if that fails, the FileOutputStream
            // constructor below throws.
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }

            // isAppend true adds to the end of an existing file, false truncates it.
            os = new FileOutputStream(file, isAppend);

            byte[] cbuf = new byte[BUFFER_SIZE];
            is = new BufferedInputStream(inputStream, BUFFER_SIZE);
            // Chunk sizes are summed into a long, so totals past the int range do not wrap.
            while ((len = is.read(cbuf)) != -1) {
                os.write(cbuf, 0, len);
                count = count + len;
            }

            return count;
        }
        finally {
            // The caller's stream is closed here on every path, before its buffered wrapper and
            // the file; close failures are ignored.
            try {
                inputStream.close();
            }
            catch (IOException e) {
                // nothing
            }
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException e) {
                    // nothing
                }
            }
            if (os != null) {
                try {
                    os.close();
                }
                catch (IOException e) {
                    // nothing
                }
            }
        }
    }

    /**
     * gzip压缩, null或空数组原样返回
     *
     * @param data
     * @return
     * @throws IOException
     */
    public static byte[] toGzipByteArr(byte[] data) throws IOException {
        // Null or empty input is returned as the same object rather than compressed into a
        // header-only gzip block.
        if (data == null || data.length <= 0) {
            return data;
        }

        GZIPOutputStream gzipOS = null;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            gzipOS = new GZIPOutputStream(baos);
            gzipOS.write(data);
            // close() writes the gzip trailer, so it must run before toByteArray; reading baos
            // earlier would give incomplete gzip data.
            gzipOS.flush();
            gzipOS.close();
            return baos.toByteArray();
        }
        finally {
            // Closes the stream when write throws before the explicit close; after a normal close
            // the repeat call does nothing.
            if (gzipOS != null) {
                try {
                    gzipOS.close();
                }
                catch (Exception e) {
                    // nothing
                }
            }
        }
    }

    /**
     * gzip解压, null或空数组原样返回
     *
     * @param data
     * @return
     * @throws IOException
     */
    public static byte[] toUngzipByteArr(byte[] data) throws IOException {
        if (data == null || data.length <= 0) {
            return data;
        }

        GZIPInputStream gzipIs = null;

        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            // The constructor reads the gzip header at once, so data that is not gzip fails here
            // with an IOException.
            gzipIs = new GZIPInputStream(bais);

            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[BUFFER_SIZE];
            int n;
            // Same chunked copy as getBytes: only the n decompressed bytes of each read are
            // written.
            while ((n = gzipIs.read(b, 0, BUFFER_SIZE)) != -1) {
                out.write(b, 0, n);
            }

            byte[] result = out.toByteArray();
            return result;
        }
        finally {
            if (gzipIs != null) {
                try {
                    gzipIs.close();
                }
                catch (Exception e) {
                    // nothing
                }
            }
        }
    }

    public static GZIPOutputStream toGZIPOutputStream(File file) throws FileNotFoundException, IOException {
        // The caller owns the returned stream and must close it so the gzip trailer is written and
        // the file released.
        return new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
    }

    public static GZIPInputStream toGZIPInputStream(File file) throws FileNotFoundException, IOException {
        FileInputStream fis = new FileInputStream(file);
        GZIPInputStream gzipIS;
        try {
            // Building the GZIPInputStream reads the header; if that fails the file handle is
            // closed before rethrowing, otherwise the caller owns and must close the returned
            // stream.
            gzipIS = new GZIPInputStream(new BufferedInputStream(fis));
        }
        catch (IOException e) {
            closeStream(fis);
            throw e;
        }
        return gzipIS;
    }

    public static InputStream toInputStream(byte[] data) {
        // ByteArrayInputStream reads straight from the given array, so later changes to it show
        // through; null data throws NullPointerException.
        return new ByteArrayInputStream(data);
    }


    /**
     * 关闭流
     *
     * @param stream
     */
    public static void closeStream(BufferedReader stream) {
        // Null-safe close that ignores any exception, for use in finally blocks; the three
        // overloads differ only in stream type.
        if (stream != null) {
            try {
                stream.close();
            }
            catch (Exception e) {
                // nothing
            }
        }
    }

    /**
     * 关闭流
     *
     * @param stream
     */
    public static void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            }
            catch (Exception e) {
                // nothing
            }
        }
    }

    /**
     * 关闭流
     *
     * @param stream
     */
    public static void closeStream(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            }
            catch (Exception e) {
                // nothing
            }
        }
    }
}
