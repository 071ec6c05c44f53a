/*
 * Static helpers shared by the diagnostic component: string cleanup and parsing (trim, blank and
 * "null" checks, int and boolean conversion), hex encoding and decoding of bytes,
 * AES/CBC/PKCS5Padding encryption and decryption, and loading UTF-8 properties from the classpath.
 * The helpers build on each other: toInt runs isBlank and then parseArgFormat before parsing,
 * bytesToHexs calls byteToHex once per byte, and hexsToBytes calls hexToByte once per character
 * pair. Each byte-array AES overload wraps the key in a SecretKeySpec and delegates to its Key
 * overload. The only shared state is static final fields and the logger used by getProperties, and
 * no method depends on another having been called first.
 */
package diagnostic.online.util;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 通用的小静态函数
 *
 */
public class DiagnosticOnlineConfigUtil {
    // 日志标识
    private static final String TAG = DiagnosticOnlineConfigUtil.class.getName(); // 日志标识
    /**
     * Used only by getProperties, to log a failed load together with the path that was asked for.
     */
    private static final Log LOG = LogFactory.getLogger(TAG); // 日志

    // 组件版本号
    public static final String DIAGNOSTIC_ONLINE_COMPONENT_VERSION =
            "1.00."
                    + "007";
    // 请求端标识及版本号
    public static final String DOS_AGENT_AND_VERSION =
            "DosAgent-V" + DIAGNOSTIC_ONLINE_COMPONENT_VERSION;

    public static final String BENZ_SGW_LOCAL_SERVICE_CODE = "BenzSgwLocalService"; // 奔驰Sgw 本地认证
    public static final String START_ACTIVITY_SERVICE_CODE = "StartActivityService"; // 启动Activity
    public static final String OPEN_UI_SERVICE_CODE = "OpenUiService"; // 弹出ui

    /**
     * CHAR_SET_NAME feeds UTF_8, so Charset.forName runs once at class load; every Java platform
     * must support UTF-8, so this lookup cannot fail.
     */
    public static final String CHAR_SET_NAME = "UTF-8";
    public static final Charset UTF_8 = Charset.forName(CHAR_SET_NAME);

    /** 16个byte, 共128bit */
    public static final byte[] AES_KEY_0_16 = {
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00
    };

    /** 16个byte，共128bit */
    public static final byte[] AES_KEY_IV = {
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00
    };

    /**
     * Built once at class load from AES_KEY_0_16, for callers of the Key overloads of encryptAes
     * and decryptAes; 16 key bytes give AES-128.
     */
    public static final Key AES_KEY = new SecretKeySpec(AES_KEY_0_16, "AES");

    /**
     * 工具类不可实例化
     */
    private DiagnosticOnlineConfigUtil() {}

    /**
     * 安全的trim
     *
     * @param str
     * @return
     */
    public static String trim(String str) {
        // Null becomes "" so callers can chain string calls without a null check; e.g. "  ab "
        // gives "ab".
        return str == null ? "" : str.trim();
    }

    /**
     * 安全的trim
     * 如果是字符串"null"不区分大小写的返回空字符串""
     *
     * @param str
     * @return
     */
    public static String nullStrTrim(String str) {
        // For example, " NULL " gives "" while "nullx" stays "nullx"; isBlankOrNullStr, by
        // contrast, matches only lowercase null.
        if (str == null) {
            return "";
        }

        String trimStr = str.trim();
        if ("null".equalsIgnoreCase(trimStr)) {
            return "";
        }

        return trimStr;
    }

    /**
     * 判断字符串是否是null或者空字符串（含有大量空格也是空）
     *
     * @param str
     * @return
     */
    public static boolean isBlank(String str) {
        // Whitespace is judged by Character.isWhitespace, so tabs and line breaks count as blank
        // but a non-breaking space does not.
        if (str == null || str.length() == 0) {
            return true;
        }

        int len = str.length();
        // The loop returns at the first non-whitespace character, so only an all-whitespace string
        // reaches the final true.
        for (int i = 0; i < len; i++) {
            if (Character.isWhitespace(str.charAt(i)) == false) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断字符串是否是null或者空字符串（含有大量空格也是空），或者验证是否是"null"字符串(全部是"null"也)
     *
     * @param str
     * @return
     */
    public static boolean isBlankOrNullStr(String str) {
        // This is safe on null because isBlank short-circuits before str.trim(). The null-word
        // check is case-sensitive, so " null " gives true but "NULL" gives false.
        return isBlank(str) || "null".equals(str.trim());
    }

    /**
     * 判断是否是十六进制的字符串
     *
     * @param hexs
     * @return
     */
    public static boolean isHexs(String hexs) {
        // Null must be caught before matches is called. Spaces or a 0x prefix fail the pattern,
        // while an odd count such as "abc" passes even though hexsToBytes rejects it.
        if (hexs == null || "".equals(hexs)) {
            return false;
        }

        boolean ret = hexs.matches("^[0-9A-Fa-f]+$");
        return ret;
    }

    /**
     * 输入参数格式化。
     * 这里规定，参数超过30个字符的，都截断掉了。
     *
     * @param originalArgStr
     * @return
     */
    public static String parseArgFormat(String originalArgStr) {
        // Null passes through unchanged rather than becoming "", so callers must still handle
        // null.
        if (originalArgStr == null) {
            return originalArgStr;
        }

        originalArgStr = originalArgStr.trim();
        if (originalArgStr.length() <= 30) {
            return originalArgStr;
        }

        // Keeps characters 0 to 29 of the trimmed text; e.g. 35 characters come back as their
        // first 30.
        originalArgStr = originalArgStr.substring(0, 30);

        return originalArgStr;
    }

    /**
     * 转换成整数，失败就返回默认值
     *
     * @param string
     * @param radix
     * @param defValue
     * @return
     */
    public static int toInt(String string, int radix, int defValue) {
        // Blank input goes straight to defValue. Anything else is trimmed and cut to 30 characters
        // by parseArgFormat, so only the first 30 characters are ever parsed.
        if (isBlank(string)) {
            return defValue;
        }

        string = parseArgFormat(string);

        try {
            // defValue is overwritten only when parsing succeeds. For example, (" 1f ", 16, -1)
            // gives 31, while ("1f", 10, -1) throws NumberFormatException inside and returns -1.
            defValue = Integer.parseInt(string.trim(), radix);
        } catch (Exception e) {
            // 如果解析失败，这个值就会变成默认值
        }

        return defValue;
    }

    /**
     * 解析得到boolean型，如果不能解析则返回defVal
     *
     * @param value        字符串
     * @param defVal       默认值
     * @return
     */
    public static boolean toBoolean(String value, boolean defVal) {
        if (isBlank(value)) {
            return defVal;
        }

        // value is non-null here, so trim only strips spaces. The word checks ignore case, but the
        // digits must match exactly.
        String valStr = trim(value);

        if ("false".equalsIgnoreCase(valStr)
                || "no".equalsIgnoreCase(valStr)
                || "0".equals(valStr)) {
            return false;
        } else if ("true".equalsIgnoreCase(valStr)
                || "yes".equalsIgnoreCase(valStr)
                || "y".equalsIgnoreCase(valStr)
                || "1".equals(valStr)) {
            return true;
        } else {
            // Anything else falls back to defVal, including "n" or "2": "y" counts as true, but no
            // single letter counts as false.
            return defVal;
        }
    }

    /**
     * byte转换成2位的16进制字符串，不足为前面补0
     *
     * @param oneByte
     * @return
     */
    public static String byteToHex(byte oneByte) {
        StringBuilder bitsb = new StringBuilder();

        // 0-255之间
        int value = oneByte & 0xFF;
        // Masking with 0xFF turns a negative byte into 0-255 before formatting. Values below 16
        // would print as one digit, so a 0 is padded in front: (byte) 5 gives "05" and (byte) -1
        // gives "ff". Letters come out lowercase from Integer.toHexString.
        if (value < 16) {
            bitsb.append("0");
        }

        String bit = Integer.toHexString(value);
        bitsb.append(bit);
        return bitsb.toString();
    }

    /**
     * byte型数组转换成16进制字符串
     *
     * @param byteArr
     * @return
     */
    public static String bytesToHexs(byte[] byteArr) {
        // Null and empty both give "". Otherwise each byte becomes two lowercase hex characters,
        // in array order; e.g. {0x0A, (byte) 0xFF} gives "0aff".
        if (byteArr == null || byteArr.length < 1) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int idx = 0; idx < byteArr.length; idx++) {
            String bit = byteToHex(byteArr[idx]);
            sb.append(bit);
        }

        String hex = sb.toString();
        return hex;
    }

    /**
     * 16进制字符串一次读取两个字符作一个byte返回出来
     *
     * @param hexHigh
     * @param hexLow
     * @return
     */
    public static byte hexToByte(char hexHigh, char hexLow) {
        int high = 0;
        int low = 0;

        // Each character maps to 0-15 by its offset from the start of its range, so either letter
        // case is accepted.
        if (hexHigh >= '0' && hexHigh <= '9') { // 如果是0-9
            high = hexHigh - '0';
        } else if (hexHigh >= 'a' && hexHigh <= 'f') { // 如果是a-f
            high = hexHigh - 'a' + 10;
        } else if (hexHigh >= 'A' && hexHigh <= 'F') { // 如果是A-F
            high = hexHigh - 'A' + 10;
        } else { // 其他的认为非法了
            throw new IllegalArgumentException(
                    "Wrong hex digit: " + hexHigh);
        }

        // The high nibble moves to bits 4-7, so adding the low nibble never carries. For example,
        // ('a', '3') gives 160 + 3 = 163, which is cast to (byte) 0xA3 and reads as -93.
        high = high << 4; // 左移4位，得到高位
        if (hexLow >= '0' && hexLow <= '9') { // 如果是0-9
            low = hexLow - '0';
        } else if (hexLow >= 'a' && hexLow <= 'f') { // 如果是a-f
            low = hexLow - 'a' + 10;
        } else if (hexLow >= 'A' && hexLow <= 'F') { // 如果是A-F
            low = hexLow - 'A' + 10;
        } else {
            throw new IllegalArgumentException(
                    "Wrong hex digit: " + hexLow);
        }

        byte oneB = (byte) ((high + low) & 0xFF);
        return oneB;
    }

    /**
     * 16进制字符串转换成byte数组
     *
     * @param hexs
     * @return
     */
    public static byte[] hexsToBytes(String hexs) {
        // A null string throws NullPointerException here. An odd length is rejected before any
        // byte is decoded.
        int hexsLength = hexs.length();
        if (hexsLength % 2 != 0) {
            throw new IllegalArgumentException(
                    "length % 2 != 0. hexsLength="
                            + hexsLength
                            + " hexs="
                            + hexs);
        }

        byte[] byteArr = new byte[hexsLength / 2];
        int byteIdx = 0;
        // Walks character pairs left to right, each pair filling the next byte, so "0aFF" gives
        // {0x0A, (byte) 0xFF}. The first non-hex character ends the whole call with hexToByte's
        // IllegalArgumentException, so no partial array is returned.
        for (int idx = 0; idx < hexs.length() - 1; idx += 2) {
            byte oneB = hexToByte(hexs.charAt(idx), hexs.charAt(idx + 1));
            byteArr[byteIdx] = oneB;
            byteIdx++;
        }

        return byteArr;
    }

    /**
     * AES加密
     *
     * @param plaintextByteArr
     * @param keyByteArr
     * @param iv
     * @return
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws IOException
     */
    public static byte[] encryptAes(byte[] plaintextByteArr, byte[] keyByteArr, byte[] iv)
            throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
                    InvalidKeyException, InvalidAlgorithmParameterException,
                    IllegalBlockSizeException, BadPaddingException, IOException {
        // AES needs keyByteArr to be 16, 24 or 32 bytes, or the init in the Key overload throws
        // InvalidKeyException. A null array is rejected by the SecretKeySpec constructor itself.
        Key secretKey = new SecretKeySpec(keyByteArr, "AES");
        byte[] ciphertext = encryptAes(plaintextByteArr, secretKey, iv);
        return ciphertext;
    }

    /**
     * AES加密
     *
     * @param plaintextByteArr
     * @param secretKey
     * @param iv
     * @return
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws IOException
     */
    public static byte[] encryptAes(byte[] plaintextByteArr, Key secretKey, byte[] iv)
            throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
                    InvalidKeyException, InvalidAlgorithmParameterException,
                    IllegalBlockSizeException, BadPaddingException, IOException {
        // 密钥
        if (secretKey == null) {
            throw new NullPointerException("secretKey == null");
        }

        // 明文
        if (plaintextByteArr == null || plaintextByteArr.length < 1) {
            // An empty array is refused with NullPointerException too, so zero bytes cannot be
            // encrypted through this method.
            throw new NullPointerException(
                    "plaintextByteArr == null || plaintextByteArr.length < 1");
        }

        // PKCS5 padding always adds 1 to 16 bytes, so the output is the input length rounded up to
        // the next multiple of 16; e.g. 16 bytes of plaintext give 32 bytes of ciphertext.
        Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Encryption requires an IV. For CBC it must be exactly 16 bytes, or init throws
        // InvalidAlgorithmParameterException.
        if (iv != null && iv.length > 0) {
            // 初始向量
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            aesCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        } else {
            throw new InvalidAlgorithmParameterException("iv == null || iv.length < 1");
        }

        // The same key and IV must be passed to decryptAes to recover the plaintext.
        byte[] ciphertextByteArr = aesCipher.doFinal(plaintextByteArr);
        return ciphertextByteArr;
    }

    /**
     * AES解密
     *
     * @param ciphertextByteArr
     * @param keyByteArr
     * @param iv
     * @return
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws IOException
     */
    public static byte[] decryptAes(byte[] ciphertextByteArr, byte[] keyByteArr, byte[] iv)
            throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
                    InvalidKeyException, InvalidAlgorithmParameterException,
                    IllegalBlockSizeException, BadPaddingException, IOException {
        // Mirrors the encrypt wrapper: the same key-length rules apply, and the Key overload does
        // the work.
        Key secretKey = new SecretKeySpec(keyByteArr, "AES");
        byte[] binaryCopiedData = decryptAes(ciphertextByteArr, secretKey, iv);
        return binaryCopiedData;
    }

    /**
     * AES解密
     *
     * @param ciphertextByteArr
     * @param secretKey
     * @param iv
     * @return
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws IOException
     */
    public static byte[] decryptAes(byte[] ciphertextByteArr, Key secretKey, byte[] iv)
            throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
                    InvalidKeyException, InvalidAlgorithmParameterException,
                    IllegalBlockSizeException, BadPaddingException, IOException {
        // 密钥
        if (secretKey == null) {
            throw new NullPointerException("secretKey == null");
        }

        // 密文
        if (ciphertextByteArr == null || ciphertextByteArr.length < 1) {
            // Empty ciphertext is refused with NullPointerException, the same way encryptAes
            // refuses empty plaintext.
            throw new NullPointerException(
                    "ciphertextByteArr == null || ciphertextByteArr.length < 1");
        }

        Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Unlike encryptAes, a missing or empty IV is not rejected here; in that case the cipher
        // is initialized with the key alone.
        if (iv != null && iv.length > 0) {
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            aesCipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        } else {
            aesCipher.init(Cipher.DECRYPT_MODE, secretKey);
        }

        // The ciphertext length must be a multiple of 16, or doFinal throws
        // IllegalBlockSizeException. A wrong key or IV typically surfaces as BadPaddingException
        // when the padding check fails.
        byte[] plaintextByteArr = aesCipher.doFinal(ciphertextByteArr);
        return plaintextByteArr;
    }

    /**
     * Looks up the path relative to this class's package, or from the classpath root when it
     * starts with "/", and reads the file as UTF-8 rather than the ISO-8859-1 that
     * Properties.load(InputStream) assumes. A missing resource or a load error gives back an empty
     * or partly filled Properties, never null, and errors are only logged.
     */
    public static Properties getProperties(String pathToPropertiesFile) {
        InputStream is = null;
        Properties properties = new Properties();
        try {
            is = DiagnosticOnlineConfigUtil.class.getResourceAsStream(pathToPropertiesFile);
            if (is != null) {
                InputStreamReader reader = new InputStreamReader(is, "UTF-8");
                properties.load(reader);

                reader.close();
            }
        } catch (Exception e) {
            LOG.e(
                    "DiagnosticOnlineConfigUtil.getProperties: propertiesPath="
                            + pathToPropertiesFile,
                    e);
        } finally {
            // Closing here covers the case where load throws before reader.close() is reached.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ee) {
                    // 关闭失败忽略
                }
            }
        }

        return properties;
    }
}
