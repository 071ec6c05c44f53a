/*
 * Static helpers for an Android module: appending to, reading and writing files; formatting and
 * parsing dates and building XMLGregorianCalendar values; Base64 and hex conversion between bytes
 * and text; sending one POST or GET request over HttpURLConnection; and pulling element text out
 * of an XML string by path. Every file and HTTP reader ends in readByByte(InputStream, int), which
 * turns a stream into a byte array. The input guards isBlank, isEmpty and trim are used
 * throughout. Most failures are logged through LogUtil and become null, "" or a caller-given
 * default, while appendToFile, readByByte(InputStream), httpSend and extractValuesFromXml let
 * exceptions reach the caller.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 工具类
 */
public class JavaHkUtil {
    /**
     * Log tag that the methods below pass to LogUtil; it holds the fully qualified class name.
     */
    public static String TAG = JavaHkUtil.class.getName();


    /**
     * Private so the class cannot be instantiated; all members are reached statically.
     */
    private JavaHkUtil() {
    }


    /**
     * Encoding bytes in hexadecimal characters
     */
    private static final char[] HEX_CHAR_ARR = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * UTC时区, 相对于GMT时间, 区别在于UTC是原子时间, GMT是天文时间.
     */
    public static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");

    /**
     * 向一个文件尾添加日志。注意：如果文件不存在，本方法会创建该文件。
     *
     * @param filePath 添加日志的文件完全路径
     * @param content  要添加的日志
     * @param charset  string转byte[]的字符集编码
     */
    public static void appendToLogFile(String filePath, String content, String charset) throws Exception {

        // Null or "" content leaves contentBytes null, so the byte[] overload only makes sure the
        // file exists and writes nothing. An unsupported charset name throws
        // UnsupportedEncodingException to the caller.
        byte[] contentBytes = null;
        if (content != null && !"".equals(content)) {
            contentBytes = content.getBytes(charset);
        }

        appendToFile(filePath, contentBytes);

    }

    /**
     * 向一个文件尾添加日志。注意：如果文件不存在，本方法会创建该文件。
     *
     * @param filePath 添加日志的文件完全路径
     * @param content  要添加的日志
     * @param charset  string转byte[]的字符集编码
     */
    public static void appendToFile(String filePath, String content, String charset) throws Exception {

        // Same conversion as appendToLogFile; for example content "ab" with "UTF-8" becomes two
        // bytes appended at the end of the file.
        byte[] contentBytes = null;
        if (content != null && !"".equals(content)) {
            contentBytes = content.getBytes(charset);
        }

        appendToFile(filePath, contentBytes);
    }

    /**
     * 向一个文件尾添加日志。注意：如果文件不存在，本方法会创建该文件。
     *
     * @param filePath 添加日志的文件完全路径
     * @param content  要添加的日志
     */
    public static void appendToFile(String filePath, byte[] content) throws Exception {

        File file = new File(filePath);

        // For null content a file is created empty when no regular file exists at the path, and
        // nothing is written; an existing file is left unchanged. An empty array passes this check
        // and goes on to open the file and append zero bytes.
        if (null == content || "".equals(content)) {
            if (!file.isFile()) {
                new File(filePath).createNewFile();
            }

            return;
        }

        //没有父文件夹就创建
        if (file.getParentFile().exists() == false) {
            // Parent directories are created before opening, because RandomAccessFile in "rw" mode
            // creates the file but not missing directories.
            file.getParentFile().mkdirs();
        }

        /*
         * 获取读写对象,"rw"表示读写。不能单独写成"w"
        *  "r":应以只读方式打开指定文件。如果试图写入RandomAccessFile ，则抛出IOException。
        *  "rw":应以读取和写入方式打开指定文件。如果该文件尚不存在，则尝试创建该文件。
        *  "rws":应以读取和写入方式打开指定文件。相对于 "rw"，"rws" 还要求对“文件的内容”或“元数据”的每个更新都同步写入到基础存储设备。
        *  "rwd" :应以读取和写入方式打开指定文件。相对于 "rw"，"rwd" 还要求对“文件的内容”的每个更新都同步写入到基础存储设备。
        */
        RandomAccessFile randomAccessFile = null;
        try {
            // Opening in "rw" creates the file if it does not exist yet.
            randomAccessFile = new RandomAccessFile(filePath, "rw");

            /*
             * 将记录指针移动到该类中
             * RandomAccessFile.length()该文件长度（以字节为单位），由此可得到文件的最后一个字节的位置
             * 该行代码意思为：将指针偏移到文件末尾，既保留了原始文件，又在文件尾追加新的内容
             */
            randomAccessFile.seek(randomAccessFile.length());
            // Because the pointer was moved to the current length, this appends: a 10-byte file
            // given 3 bytes ends up 13 bytes long, with the new bytes at offsets 10 to 12.
            // Exceptions from opening, seeking or writing reach the caller after the finally block
            // closes the file.
            randomAccessFile.write(content, 0, content.length);

        } finally {
            if (randomAccessFile != null) {
                try {
                    // A failed close is logged, not rethrown, so it cannot replace an exception
                    // already thrown by the write.
                    randomAccessFile.close();
                } catch (Exception e) {
                    LogUtil.e(TAG, "appendToFile", e);
                }
            }
        }
    }

    /**
     * 根据文件路径获得文件的InputStream对象
     * @param filePath 文件完全路径
     * @return InputStream对象
     */
    public static InputStream getInputStream(String filePath) throws FileNotFoundException {

        InputStream result = null;

        try {
            // Any failure to open, including a missing file, is logged and yields null, so callers
            // must check for null; a returned stream belongs to the caller, who must close it.
            result = new FileInputStream(filePath);
        } catch (Exception e) {
            LogUtil.e(TAG, "getInputStream", e);
        }

        return result;
    }

    /**
     * 读文件为String工具方法
     *
     * @param filePath 文件路径
     * @param charset  byte[]转字符串时使用的charset。可以为null, 系统默认值.
     * @return 文件对应的字符串, 读取失败返回空字符串
     */
    public static String readFile(String filePath, String charset) {

        String ext;

        // readByByte returns null for a missing, unreadable or empty file, and all three cases
        // give "".
        byte[] bytes = readByByte(filePath);

        if (isEmpty(bytes)) {
            ext = "";
        } else {
            if (isBlank(charset)) {
                // A null or blank charset decodes with the platform default charset.
                ext = new String(bytes);
            } else {
                try {
                    // An unknown charset name is logged and also gives "".
                    ext = new String(bytes, charset);
                } catch (Exception e) {
                    LogUtil.e(TAG, "readFile", e);
                    ext = "";
                }
            }
        }

        return ext;
    }

    /**
     * 按字节读文件内容
     *
     * @param filePath 文件路径
     *
     * @return 文件字节数据, 读取失败返回null
     */
    public static byte[] readByByte(String filePath) {

        InputStream input = null;
        File file = new File(filePath);
        byte[] file_byte = null;

        try {
            input = new FileInputStream(file);
            // -1 asks for the whole file. On any failure file_byte stays null, and an empty file
            // also gives null because the stream overload returns null when no bytes were read.
            file_byte = readByByte(input, -1);
        } catch (Exception e) {
            LogUtil.e(TAG, "readByByte", e);

        } finally {
            if (input != null) {
                try {
                    // The stream is closed in every case, including after a read failure.
                    input.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "readByByte", e);
                }
            }

        }

        return file_byte;
    }

    /**
     * 按字节读文件内容，全部读取
     *
     * @param inputStream 文件 输入流
     * @return 文件字节数据
     */
    public static byte[] readByByte(InputStream inputStream) throws Exception {
        // Same as passing a negative maxLength: the whole stream is read.
        return readByByte(inputStream, -1);
    }

    /**
     * 按字节读文件内容
     *
     * @param inputStream 文件 输入流
     * @param maxLength   读取字节的最大长度.
     *                    当大于0时, 获取最大指定长度返回；
     *                    当小于0时, 全部读取。
     * @return 文件字节数据
     */
    public static byte[] readByByte(InputStream inputStream, int maxLength) throws Exception {

        byte[] bs = null;
        List<Byte> byteList = new ArrayList<Byte>();

        byte[] b = new byte[4096];
        int len;
        int count = 0;

        // Bytes are read in 4096-byte chunks into a List<Byte>. When maxLength is positive, the
        // break leaves only the inner loop, so later chunks are still read to the end of the
        // stream but none is kept. Example: maxLength 5 on a 10000-byte stream reads 4096, 4096
        // and 1808 bytes and returns just the first 5. A maxLength of zero or below keeps
        // everything.
        while ((len = inputStream.read(b)) != -1) {
            for (int i = 0; i < len; i++) {
                if (maxLength > 0) {
                    if (count >= maxLength) {
                        break;
                    }

                    count++;
                }

                byteList.add(Byte.valueOf(b[i]));
            }

        }

        // No bytes gives null rather than an empty array; callers such as readFile test with
        // isEmpty, which treats both alike.
        if (byteList.isEmpty()) {
            return null;
        }

        // Copies the boxed bytes into a primitive array of exactly the collected size.
        bs = new byte[byteList.size()];
        for (int i = 0, len2 = byteList.size(); i < len2; i++) {
            bs[i] = byteList.get(i).byteValue();
        }

        return bs;
    }

    //*******************日期处理部分***************************
    /**
     * 使用当前日期时间和日历默认格式（yyyy-MM-dd HH:mm:ss.SSS）,返回格式化后的日期时间字符串.
     *
     * @return 日期时间字符串
     */
    public static String formatDate() {
        // Uses the current time with the default pattern and time zone.
        return formatDate(new Date());
    }

    /**
     * 使用日历默认格式（yyyy-MM-dd HH:mm:ss.SSS）,返回格式化后的日期时间字符串.
     *
     * @param date 给定的日期
     * @return 日期时间字符串
     */
    public static String formatDate(Date date) {
        // Uses the default time zone at the moment of the call; output looks like "2013-02-25
        // 12:04:05.333".
        return formatDate(date, "yyyy-MM-dd HH:mm:ss.SSS", TimeZone.getDefault());
    }

    /**
     * 使用给定的日期和时区，以及给定的格式，返回格式化后的日期时间字符串。
     *
     * @param date     给定的日期
     * @param pattern  格式
     * @param timeZone 时区
     * @return 日期时间字符串
     */
    public static String formatDate(Date date, String pattern, TimeZone timeZone) {
        if (isBlank(pattern)) {
            // A blank pattern fails fast with NullPointerException before the try block, so it is
            // not turned into "".
            throw new NullPointerException("StringUtil.isBlank(pattern) pattern=" + pattern);
        }

        SimpleDateFormat sdf = null;
        try {
            // A new SimpleDateFormat per call, because SimpleDateFormat instances are not
            // thread-safe; sharing one across threads could corrupt results.
            sdf = new SimpleDateFormat(pattern);
            if (null != timeZone) {
                // With a null timeZone the formatter keeps the default zone.
                sdf.setTimeZone(timeZone);
            }

            return sdf.format(date);
        } catch (Exception e) {
            LogUtil.e(TAG, "formatDate", e);
            // Any exception here, such as an invalid pattern letter, is logged and gives "".
            return "";
        }
    }

    /**
     * @param dateStr     需要转换的字符串
     * @param pattern     日期格式
     * @param timeZone    时间对应时区
     * @param dateDefault 转换错误时的默认日期
     * @return 转换后的日期类型
     */
    public static Date toDate(String dateStr, String pattern, TimeZone timeZone, Date dateDefault) {

        if (isBlank(dateStr)) {
            // Blank input returns dateDefault without parsing; dateDefault may itself be null.
            return dateDefault;
        }

        if (isBlank(pattern)) {
            // With the default pattern a value such as "2013-02-25 12:04:05" parses.
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat format = null;
        try {
            format = new SimpleDateFormat(pattern);
            if (null != timeZone) {
                format.setTimeZone(timeZone);
            }

            // parse(String) reads from the start of the string and does not require all of it to
            // be consumed; a ParseException or other failure is logged at debug level and
            // dateDefault is returned.
            return format.parse(dateStr);

        } catch (Exception e) {
            LogUtil.d(TAG, "toDate", e);
            return dateDefault;
        }
    }

    /**
     * 日期时间 字符串，转 XMLGregorianCalendar对象
     * 支持日期时间格式示例：
     * 2013-02-25T12:04:05+08:00
     * 2013-02-25T12:04:05.333+08:00
     * ...
     *
     * @param dateStr     日期时间 字符串
     * @param timeZone    时区
     * @param dateDefault 默认时间
     *
     * @return 转换后的XMLGregorianCalendar或默认XMLGregorianCalendar
     */
    public static XMLGregorianCalendar toXMLGregorianCalendar(String dateStr, TimeZone timeZone, Date dateDefault) {

        XMLGregorianCalendar xmlGregorianCalendar = null;

        try {
            // If building from the string or the time zone step throws, the catch block falls back
            // to a calendar built from dateDefault.
            xmlGregorianCalendar = new XMLGregorianCalendarImpl(dateStr);
            LogUtil.d(TAG, "toXMLGregorianCalendar(String dateStr, TimeZone timeZone, Date dateDefault): 1 dateStr=" + dateStr + " timeZone=" + timeZone + " dateDefault=" + dateDefault + " xmlGregorianCalendar.toXMLFormat()=" + xmlGregorianCalendar.toXMLFormat());

            //设置时区
            if (null != timeZone && timeZone.getRawOffset() / (60 * 1000) != xmlGregorianCalendar.getTimezone()) {
                // getRawOffset is in milliseconds and ignores daylight saving; dividing by 60000
                // gives minutes, the unit XMLGregorianCalendar uses for its offset. For UTC+8,
                // 28800000 / 60000 = 480: a string ending in "+08:00" already has 480 and is
                // untouched, while one ending in "Z" (0) or with no offset gets 480. Only the
                // offset field is replaced; the date and time fields keep their parsed values.
                xmlGregorianCalendar.setTimezone(timeZone.getRawOffset() / (60 * 1000));
            }

        } catch (Exception e) {
            LogUtil.d(TAG, "toXMLGregorianCalendar e ", e);

            try {
                GregorianCalendar calendar;
                if (null == timeZone) {
                    // Fallback calendar: current time in the given zone, or in the default zone
                    // when timeZone is null.
                    calendar = new GregorianCalendar();
                } else {
                    calendar = new GregorianCalendar(timeZone);
                }
                if (null != dateDefault) {
                    // With a null dateDefault the fallback keeps the current time.
                    calendar.setTime(dateDefault);
                }
                xmlGregorianCalendar = new XMLGregorianCalendarImpl(calendar);
                LogUtil.d(TAG, "toXMLGregorianCalendar(String dateStr, TimeZone timeZone, Date dateDefault): 2 dateStr=" + dateStr + " timeZone=" + timeZone + " dateDefault=" + dateDefault + " xmlGregorianCalendar.toXMLFormat()=" + xmlGregorianCalendar.toXMLFormat());
            } catch (Exception e2) {
                // If the fallback also throws, the result stays null.
                LogUtil.d(TAG, "toXMLGregorianCalendar e2", e2);
            }
        }

        // Null only when both the parse and the fallback failed.
        return xmlGregorianCalendar;
    }

    /**
     * 创建XMLGregorianCalendar对象.
     * 参考 javax.xml.datatype.DatatypeFactory.newXMLGregorianCalendarDate(...)
     *
     * @param timeZone    时区
     * @param dateDefault 默认时间
     *
     * @return 转换后的XMLGregorianCalendar或默认XMLGregorianCalendar
     */
    public static XMLGregorianCalendar newXMLGregorianCalendar(TimeZone timeZone, Date dateDefault) {

        XMLGregorianCalendar xmlGregorianCalendar = null;

        try {
            GregorianCalendar calendar;
            if (null == timeZone) {
                // Same construction as the fallback in toXMLGregorianCalendar, without any string
                // parsing; a null dateDefault means now.
                calendar = new GregorianCalendar();
            } else {
                calendar = new GregorianCalendar(timeZone);
            }
            if (null != dateDefault) {
                calendar.setTime(dateDefault);
            }

            xmlGregorianCalendar = new XMLGregorianCalendarImpl(calendar);
            LogUtil.d(TAG, "newXMLGregorianCalendar(TimeZone timeZone, Date dateDefault): timeZone=" + timeZone + " dateDefault=" + dateDefault + " xmlGregorianCalendar.toXMLFormat()=" + xmlGregorianCalendar.toXMLFormat());

        } catch (Exception e) {
            LogUtil.d(TAG, "newXMLGregorianCalendar Date", e);
        }

        // Null when the conversion threw; the error is only logged at debug level.
        return xmlGregorianCalendar;
    }

    /**
     * 创建XMLGregorianCalendar对象.
     * 参考 javax.xml.datatype.DatatypeFactory.newXMLGregorianCalendarC14N(...)
     *
     * @param gregorianCalendar
     * @return 转换后的XMLGregorianCalendar或默认XMLGregorianCalendar
     */
    public static XMLGregorianCalendar newXMLGregorianCalendar(GregorianCalendar gregorianCalendar) {

        XMLGregorianCalendar xmlGregorianCalendar = null;

        try {
            // Any exception from the conversion is logged and leaves the result null.
            xmlGregorianCalendar = new XMLGregorianCalendarImpl(gregorianCalendar);
            LogUtil.d(TAG, "newXMLGregorianCalendar(GregorianCalendar gregorianCalendar): gregorianCalendar=" + gregorianCalendar + " xmlGregorianCalendar.toXMLFormat()=" + xmlGregorianCalendar.toXMLFormat());

        } catch (Exception e) {
            LogUtil.d(TAG, "newXMLGregorianCalendar GregorianCalendar", e);
        }

        return xmlGregorianCalendar;
    }

    /**
     * Reads the file through a UTF-8 reader, so non-Latin text in values is decoded as UTF-8
     * rather than by Properties.load(InputStream)'s ISO-8859-1. On any failure, such as a missing
     * file, the error is logged and the Properties object is still returned, possibly empty.
     */
    public static Properties getProperties(String filePath) {

        Properties properties = new Properties();

        InputStreamReader inStream = null;
        try {
            inStream = new InputStreamReader(new FileInputStream(filePath), "UTF-8");
            properties.load(inStream);
        } catch (Exception e) {
            LogUtil.e(TAG, "getProperties", e);
        } finally {
            if (null != inStream) {
                try {
                    inStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, "getProperties", e);
                }
            }
        }

        return properties;
    }

    /**
     * Writes bytes to a file, replacing existing content, or creates an empty file when bytes is
     * null or empty. Every failure, including the RuntimeExceptions thrown inside, is caught and
     * logged, so the caller gets no signal that the file was not written.
     */
    public static void createFile(String filePath, byte[] bytes) {

        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs()) {
                    // Thrown into the catch below, which logs it; nothing else is done for this
                    // file.
                    throw new RuntimeException("createFile: Can not mkdirs. filePath=" + filePath);
                }
            }

            if (null != bytes && bytes.length > 0) {
                // FileOutputStream truncates an existing file, so previous content is replaced,
                // not appended to.
                fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.flush();

                if (!new File(filePath).isFile()) {
                    throw new RuntimeException("createFile: Can not create file. filePath=" + filePath);
                }
            } else {
                // createNewFile leaves an existing file untouched, so null or empty bytes never
                // clear a file.
                file.createNewFile();
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "createFile error. filePath=" + filePath, e);

        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, "createFile error. fos.close() filePath=" + filePath, e);
                }
            }
        }
    }

    public static String base64EncodeToString(byte[] binaryData) {

        if (isEmpty(binaryData)) {
            return null;
        }

        // NO_WRAP gives one line with no line breaks; null or empty input gives null rather than
        // "".
        return Base64.encodeToString(binaryData, Base64.NO_WRAP);
    }

    /**
     * base64 (RFC2045(MIME)) 编码
     *
     * @param binaryData 原始数据
     * @return BASE64编码数据
     */
    public static byte[] base64Encode(byte[] binaryData) {

        if (isEmpty(binaryData)) {
            return null;
        }

        // Same as base64EncodeToString but returns the encoded ASCII bytes.
        return Base64.encode(binaryData, Base64.NO_WRAP);
    }

    /**
     * base64 (RFC2045(MIME)) 解码
     *
     * @param base64Str BASE64编码字符串
     * @return 解码后的原始数据
     */
    public static byte[] base64Dencode(String base64Str) {

        if (isBlank(base64Str)) {
            return null;
        }

        // Surrounding whitespace is trimmed before decoding; Android's Base64.decode throws
        // IllegalArgumentException on bad Base64 and that reaches the caller.
        return Base64.decode(trim(base64Str), Base64.NO_WRAP);
    }

    /**
     * base64 (RFC2045(MIME)) 解码
     *
     * @param base64ByteArr BASE64编码码流
     * @return 解码后的原始数据
     */
    public static byte[] base64Dencode(byte[] base64ByteArr) {

        if (isEmpty(base64ByteArr)) {
            return null;
        }

        // Null or empty input gives null; the bytes are decoded as they are, without trimming.
        return Base64.decode(base64ByteArr, Base64.NO_WRAP);
    }

    public static boolean isBlank(String str) {
        // Whitespace-only counts as blank, so "  " gives true.
        return (null == str || str.trim().length() == 0);
    }

    public static boolean isEmpty(byte[] bytes) {
        // True for null or a zero-length array.
        return (null == bytes || bytes.length == 0);
    }

    /**
     * 去除字符串两端的空格
     *
     * @param str 待处理的字符串
     * @return 去除空白后的字符串
     */
    public static String trim(String str) {
        if (null == str) {
            // Null becomes "", so callers can chain string calls without a null check.
            return "";
        }

        return str.trim();
    }

    /**
     * 字节数组转字符串
     *
     * @param bytes   字节数组
     * @param charset 编码
     * @return 转换后的字符串
     */
    public static String byteArrToStr(byte[] bytes, String charset) {

        // Null input gives null, an empty array gives "", and an unsupported charset is logged and
        // gives null.
        String ext = null;

        if (bytes != null) {
            if (bytes.length <= 0) {
                ext = "";
            } else {
                try {
                    ext = new String(bytes, charset);
                } catch (Exception e) {
                    LogUtil.e(TAG, "byteArrToStr", e);
                }
            }
        }

        return ext;
    }

    /**
     * byte[] 转  hex字符串
     *
     * @param bytes     Byte数组
     * @param delimiter hex拼接字符串之间的分隔符
     * @return hex字符串
     */
    public static String byteArrToHexStrWithDelimiter(byte[] bytes, String delimiter) {

        if (null == bytes) {
            // A null array gives this marker text instead of throwing, so the output can go
            // straight into a log line.
            return "[null-array]";
        }
        if (null == delimiter) {
            delimiter = "";
        }

        // Two characters per byte as the initial capacity; the brackets and delimiters make the
        // builder grow beyond it.
        int hexCache = 2;
        StringBuilder hex = new StringBuilder(bytes.length * hexCache);
        hex.append("[");
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble then the low nibble index HEX_CHAR_ARR. For (byte) 0xFF, & 0xF0
            // works on the int value and masks off the sign bits, so >>> 4 yields 15 and the
            // output is "FF". With bytes {0x1A, (byte) 0xFF} and ":" the result is "[1A:FF]".
            hex.append(HEX_CHAR_ARR[(bytes[i] & 0xF0) >>> 4]).append(HEX_CHAR_ARR[bytes[i] & 0x0F]);
            // No delimiter after the last byte; an empty array gives "[]".
            if (i != bytes.length - 1) {
                hex.append(delimiter);
            }
        }

        hex.append("]");
        return hex.toString();
    }

    /**
     * Get the byte according to the hex character.
     * x (0 through 9, a through f, A through F)
     *
     * @param c The hex character.
     * @return The byte value of parameter.
     */
    public static byte hexToByte(char c) {

        int b = 0;

        if (c >= '0' && c <= '9') {
            // For example 'b' gives 11 through the lowercase branch and 'B' the same through the
            // uppercase branch.
            b = c - '0';
        } else if ((c >= 'a') && (c <= 'f')) {
            b = c - 'a' + 10;
        } else if ((c >= 'A') && (c <= 'F')) {
            b = c - 'A' + 10;
        } else {
            // Any other character is logged and counts as 0, for example 'g' gives 0.
            LogUtil.e(TAG, "Wrong hex digit!");
        }

        return (byte) (b & 0xff);
    }

    public static byte hexToByte(char c1, char c2) {

        // 非法的hex字符按0处理, 不输出日志
        int b = 0;
        // Invalid characters count as 0 here without logging.
        if (c1 >= '0' && c1 <= '9') {
            b = c1 - '0';
        } else if ((c1 >= 'a') && (c1 <= 'f')) {
            b = c1 - 'a' + 10;
        } else if ((c1 >= 'A') && (c1 <= 'F')) {
            b = c1 - 'A' + 10;
        }

        // The first character becomes the high nibble, for example '3' gives 3 << 4 = 48 (0x30).
        b = b << 4;

        int low = 0;
        if (c2 >= '0' && c2 <= '9') {
            low = c2 - '0';
        } else if ((c2 >= 'a') && (c2 <= 'f')) {
            low = c2 - 'a' + 10;
        } else if ((c2 >= 'A') && (c2 <= 'F')) {
            low = c2 - 'A' + 10;
        }

        // For '3','F' the result is 48 + 15 = 63 (0x3F); for 'F','F' it is 255, which the cast
        // turns into the byte -1.
        b = b + low;  //将c2的后四个bit拼接到结果的后四个bit, 即得到最终的结果

        return (byte) (b & 0xff);
    }

    /**
     * 将字符串转化为16进制字符串
     *
     * @param s       字符串
     * @param charset 字符编码
     * @return 16进制字符串
     */
    public static String bytesToHexs(String s, String charset) {

        if (null == s || "".equals(s)) {
            return "";
        }

        try {
            // For example "AB" in UTF-8 gives {0x41, 0x42} and then "4142"; an unsupported charset
            // is logged and gives "".
            return bytesToHexs(s.getBytes(charset));
        } catch (Exception e) {
            LogUtil.e(TAG, "bytesToHexs", e);
            return "";
        }
    }

    /**
     * byte数组变成16进制字符串
     *
     * @param bytes 需要转换的byte数组
     * @return 16进制字符串
     */
    public static String bytesToHexs(byte[] bytes) {
        if (null == bytes || bytes.length < 1) {
            return "";
        }

        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < bytes.length; i++) {
            sb.append(byteToHex(bytes[i]));
        }

        // byteToHex returns lowercase digits, so the result is uppercased: {0x0A, (byte) 0xB3}
        // gives "0ab3" and then "0AB3". No brackets or delimiters are added.
        return sb.toString().toUpperCase();
    }

    /**
     * 字符数据变成16进制字符串
     *
     * @param b 需要转换的byte数据
     * @return 16进制字符串
     */
    public static String byteToHex(byte b) {
        StringBuffer sb = new StringBuffer("");
        // & 0xFF maps a negative byte to 0..255, so (byte) -1 becomes 255 and then "ff".
        int i = b & 0xFF;
        if (i < 0x10) {
            // Pads values below 16, for example 5 gives "05", so each byte always takes exactly
            // two characters.
            sb.append("0");
        }

        sb.append(Integer.toHexString(i));

        return sb.toString();
    }

    /**
     * 将16进制字符串转化为byte数组
     *
     * @param str 16进制字符串
     * @return byte数组, 字符串为空或长度为奇数时返回null
     */
    public static byte[] hexsToBytes(String str) {

        if (null == str || "".equals(str.trim())) {
            // Null or whitespace-only input gives null.
            return null;
        }

        if (str != null) {
            // Odd length gives null, for example "ABC". The length is that of the untrimmed
            // string, so surrounding spaces count and decode as 0 nibbles: " AB " gives {0x0A,
            // (byte) 0xB0}.
            if (str.length() % 2 != 0) {
                LogUtil.e(TAG, "The hexadecimal string length is " + str.length() + ",Not a even number!");
                return null;
            }
        }

        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0, n = 0; i < str.length() - 1; i += 2, n++) {
            // Each character pair becomes one byte, so "0AB3" gives {0x0A, (byte) 0xB3}.
            bytes[n] = hexToByte(str.charAt(i), str.charAt(i + 1));
        }

        return bytes;
    }

    public static boolean toBoolean(String s) {

        boolean result = false;
        if (!isBlank(s)) {
            s = s.trim();
            // After trimming, "true", "yes", "y" and "1" in any case give true; anything else,
            // including null, "false" and "2", gives false.
            if ("true".equalsIgnoreCase(s) || "yes".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s) || "1".equalsIgnoreCase(s)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 判断数组是否都是同样的值
     */
    public static boolean isAllEqual(byte[] vin, byte check) {

        if (null == vin || vin.length <= 0) {
            // Null or empty gives false, so an empty array never counts as all equal.
            return false;
        }

        for (byte b : vin) {
            // Stops at the first different byte: {0, 0, 0} with check 0 gives true, and {0, 1}
            // gives false at the second element.
            if (b != check) {
                return false;
            }
        }

        return true;
    }

    public static HttpResponse httpSend(String urlString, String requestMethod, int connectTimeoutMillis, int readTimeoutMillis, byte[] requestContent,
                                        Map<String, String> requestPropertyMap) throws Exception {
        // Passes a null factory, so an https request keeps the connection's default socket
        // factory.
        return httpSend(urlString, requestMethod, connectTimeoutMillis, readTimeoutMillis, requestContent, requestPropertyMap, null);
    }

    /**
     * <br/>发送http或https请求的通用方法
     *
     * @param urlString                   请求地址
     * @param requestMethod               http请求方法. 只支持:[POST, GET]
     * @param connectTimeoutMillis        连接超时时间
     * @param readTimeoutMillis           读取超时时间
     * @param requestContent              请求数据
     * @param requestPropertyMap          请求头属性
     * @param sslSocketFactory 只有在https的时候才使用.
     *
     * @return HttpResponse对象
     */
    public static HttpResponse httpSend(String urlString, String requestMethod, int connectTimeoutMillis, int readTimeoutMillis, byte[] requestContent,
                                        Map<String, String> requestPropertyMap, SSLSocketFactory sslSocketFactory) throws Exception {

        // Start time for the elapsed-time log at the end, which includes validation.
        long s = System.currentTimeMillis();

        HttpResponse httpResponse = new HttpResponse();

        // A blank URL or method is rejected with IllegalArgumentException before any connection is
        // made.
        if (isBlank(urlString)) {
            String error = "url == null";
            LogUtil.e(error);
            throw new IllegalArgumentException("url=" + urlString);
        }

        if (isBlank(requestMethod)) {
            String error = "requestMethod == null";
            LogUtil.e(error);
            throw new IllegalArgumentException("requestMethod=" + requestMethod);
        }
        // Normalized before the check, so " post " becomes "POST"; only POST and GET pass.
        requestMethod = requestMethod.trim().toUpperCase();
        if (!"POST".equals(requestMethod) && !"GET".equals(requestMethod)) {
            String error = "Must In [POST, GET]";
            LogUtil.e(error);
            throw new IllegalArgumentException("requestMethod=" + requestMethod + " . " + error);
        }

        // An unparseable URL throws MalformedURLException here, before the try block, so there is
        // no connection to clean up.
        URL url = new URL(urlString);

        HttpURLConnection httpUrlConnection = null;
        try {
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            // Values below 1 leave the connection's default timeouts in place.
            if (connectTimeoutMillis >= 1) {
                httpUrlConnection.setConnectTimeout(connectTimeoutMillis);
            }
            if (readTimeoutMillis >= 1) {
                httpUrlConnection.setReadTimeout(readTimeoutMillis);
            }

            httpUrlConnection.setDefaultUseCaches(false);
            // Output is enabled only for POST.
            httpUrlConnection.setDoOutput("POST".equals(requestMethod));
            httpUrlConnection.setRequestMethod(requestMethod);

            int requestPropertySize = 0;
            if (requestPropertyMap != null) {
                requestPropertySize = requestPropertyMap.size();
            }
            // Each entry goes through setRequestProperty, which replaces any earlier value for the
            // same key; a null or empty map adds no headers.
            if (requestPropertySize > 0) {
                Iterator<Map.Entry<String, String>> iter = requestPropertyMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    httpUrlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // The factory is used only when it is non-null and the URL scheme is https, so the
            // cast is only made on https connections.
            if (null != sslSocketFactory && "https".equalsIgnoreCase(url.getProtocol())) {
                ((HttpsURLConnection) httpUrlConnection).setSSLSocketFactory(sslSocketFactory);
            }

            //请求内容

            if (requestContent != null && requestContent.length >= 1) {
                // The body is sent only when it has at least one byte, and the stream is closed
                // before the response code is read.
                OutputStream out = httpUrlConnection.getOutputStream();
                out.write(requestContent);
                out.close();
            }

            // Sends the request if it has not been sent yet and waits for the status line.
            int responseCode = httpUrlConnection.getResponseCode();
            LogUtil.i("httpSend: http return code: " + responseCode);
            byte[] responseBytes;
            // Only 200 and 400 return normally; a 400 body comes from the error stream and may be
            // null.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                //SUCCESS, 正常200
                responseBytes = readByByte(httpUrlConnection.getInputStream());
            } else if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                //400, 继续读取错误流, 以便之后处理错误信息
                LogUtil.e(TAG, "httpSend: Got error code " + responseCode + ". Continuing with error so the error message can be processed later.");
                responseBytes = readErrorStream(httpUrlConnection);
            } else {
                // Any other status reads the error body into the message and throws IOException,
                // so no HttpResponse is returned for codes such as 404 or 500.
                byte[] errorBytes = readErrorStream(httpUrlConnection);
                // The error body is decoded with the platform default charset; a null body becomes
                // "".
                String content = null == errorBytes ? "" : new String(errorBytes);
                String error = "httpSend: Got error code " + responseCode + " with '" + content + "'";
                LogUtil.i("http 请求失败: " + error);
                throw new IOException(error);
            }

            // Code and content are set only on the 200 and 400 paths.
            httpResponse.setHttpCode(responseCode);
            httpResponse.setResponseContent(responseBytes);
        } finally {
            if (null != httpUrlConnection) {
                try {
                    // Disconnects on every path, including thrown exceptions; a failure here is
                    // only logged.
                    httpUrlConnection.disconnect();
                } catch (Exception e) {
                    LogUtil.d(TAG, "httpSend httpUrlConnection.disconnect()", e);
                }
            }
        }

        // Elapsed milliseconds, logged only when the call returns normally.
        LogUtil.i("httpSend: 请求耗费时间:" + (System.currentTimeMillis() - s));

        return httpResponse;

    }

    private static byte[] readErrorStream(HttpURLConnection httpUrlConnection) throws Exception {
        // getErrorStream returns null when the server sent no error data; readByByte also gives
        // null for an empty body.
        InputStream errorStream = httpUrlConnection.getErrorStream();
        return null == errorStream ? null : readByByte(errorStream);
    }

    /**
     * 从xml文件中提取某节点的值
     *
     * @param xmlStr              xml文件中的字符串形式
     * @param targetNodeName      未使用
     * @param tagNameAndXpathMap  字段和xpath对应关系对象Map<String, String>. key=字段, 比如MajorVersion; value=字段对应的xpath, 比如="/DiagInfo/MajorVersion"
     *
     * @return 返回值<br>
     *         String--返回对应节点的String类型值
     *         List--多个相同元素的值放在List对象中。key仍然是基础元素的节点名称
     */
    public static Map<String, Object> extractValuesFromXml(String xmlStr, String targetNodeName, Map<String, String> tagNameAndXpathMap) throws Exception{

        // The string must begin directly with '<', so leading whitespace or a byte order mark is
        // rejected. targetNodeName is never read.
        if (isBlank(xmlStr) || !xmlStr.startsWith("<")) {
            String msg = "xml format error.";
            LogUtil.e(msg);
            throw new IllegalArgumentException(msg);
        }

        // An empty path map throws, because no value could ever be extracted.
        if (tagNameAndXpathMap == null || tagNameAndXpathMap.isEmpty()) {
            String msg = "tagNameAndXpathMap is empty.";
            LogUtil.e(msg);
            throw new IllegalArgumentException(msg);
        }

        // The first match for a tag is stored as a String; once the same tag matches again the
        // entry becomes a List<String> in document order.
        Map<String, Object> valueMap = new HashMap<String, Object>();  //存放提取的值. key=元素的节点名称,
        //value=元素对应的值(String或List<String>).

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // Namespace-aware parsing makes getName return the local name without prefix, so map keys
        // and paths must use local names.
        factory.setNamespaceAware(true);
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlStr));

        int eventType = xmlPullParser.getEventType();

        // Mirrors the open elements from the root down, giving the element path at each text
        // event.
        Stack<String> nodeStack = new Stack<String>(); //节点栈

        // Holds the name of the most recent start or end tag; each text event is attributed to it.
        String tagName = "";

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    tagName = xmlPullParser.getName();

                    nodeStack.push(tagName);
                    break;
                case XmlPullParser.TEXT:

                    // Text is trimmed, so "  3 " is stored as "3".
                    String text = trim(xmlPullParser.getText());

                    // Text under an element whose name is not a key in the map is skipped without
                    // building a path.
                    String xpath = tagNameAndXpathMap.get(tagName);

                    if (!isBlank(xpath)) {

                        // For the stack [DiagInfo, MajorVersion], toString gives "[DiagInfo,
                        // MajorVersion]"; removing spaces and turning commas into "/" gives
                        // "[DiagInfo/MajorVersion]", and replacing the "[" with "/" gives
                        // "/DiagInfo/MajorVersion]".
                        String xmlXpath = nodeStack.toString().replaceAll(" ", "").replaceAll(",", "/");
                        xmlXpath = "/" + xmlXpath.substring(1);
                        // Cutting off the trailing "]" gives "/DiagInfo/MajorVersion" for an exact
                        // comparison. Whitespace text after a closing tag still carries that tag's
                        // name, but the stack no longer holds the element, so the path fails to
                        // match and it is ignored.
                        if (xpath.equals(xmlXpath.substring(0, xmlXpath.length() - 1))) {

                            Object oldValueObj = valueMap.get(tagName);
                            // A third or later match appends to the existing list.
                            if (valueMap.containsKey(tagName) && null != oldValueObj && !(oldValueObj instanceof String)) {

                                @SuppressWarnings("unchecked")
                                List<String> valueList = (List<String>) oldValueObj;
                                valueList.add(text);

                            } else if (valueMap.containsKey(tagName)) {

                                // A second match replaces the String with a list [first, second].
                                List<String> valueList = new ArrayList<String>();
                                valueList.add((String) oldValueObj);
                                valueList.add(text);

                                valueMap.put(tagName, valueList);

                            } else {

                                // A first match is stored as a plain String.
                                valueMap.put(tagName, text);
                            }

                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tagName = xmlPullParser.getName();
                    // Popping on each end tag keeps the stack in step with the currently open
                    // elements.
                    String n = nodeStack.pop();

                    if (!n.equals(tagName)) {
                        break;
                    }

                    break;
                case XmlPullParser.END_DOCUMENT:
                    break;
            }

            // Advances to the next event; malformed XML throws XmlPullParserException out of this
            // method.
            eventType = xmlPullParser.next();
        }

        // Paths with no matching text are absent from the map; empty elements such as <A/> produce
        // no text event, so they are absent too.
        return valueMap;
    }

}
