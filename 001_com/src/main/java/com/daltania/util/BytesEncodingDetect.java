package com.daltania.util;

import org.mozilla.universalchardet.Constants;
import org.mozilla.universalchardet.UniversalDetector;

import java.io.File;
import java.io.IOException;

/**
 * Detects the charset of a file's bytes (juniversalchardet). detectEncoding gives the index of the
 * charset in javaname; the last entry, ISO-8859-1, stands for a file whose charset is not found.
 */
public class BytesEncodingDetect {
    public static final String[] javaname = {
            Constants.CHARSET_UTF_8, Constants.CHARSET_UTF_16BE, Constants.CHARSET_UTF_16LE,
            Constants.CHARSET_UTF_32BE, Constants.CHARSET_UTF_32LE, Constants.CHARSET_US_ASCII,
            Constants.CHARSET_GB18030, Constants.CHARSET_BIG5, Constants.CHARSET_EUC_TW,
            Constants.CHARSET_HZ_GB_2312, Constants.CHARSET_ISO_2022_CN, Constants.CHARSET_SHIFT_JIS,
            Constants.CHARSET_EUC_JP, Constants.CHARSET_ISO_2022_JP, Constants.CHARSET_EUC_KR,
            Constants.CHARSET_ISO_2022_KR, Constants.CHARSET_KOI8_R, Constants.CHARSET_WINDOWS_1251,
            Constants.CHARSET_WINDOWS_1252, Constants.CHARSET_ISO_8859_5, Constants.CHARSET_ISO_8859_7,
            Constants.CHARSET_ISO_8859_8, Constants.CHARSET_IBM855, Constants.CHARSET_IBM866,
            Constants.CHARSET_MACCYRILLIC, Constants.CHARSET_WINDOWS_1253, Constants.CHARSET_WINDOWS_1255,
            "ISO-8859-1"};

    public int detectEncoding(File file) {
        String charset = null;
        try {
            charset = UniversalDetector.detectCharset(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < javaname.length - 1; i++) {
            if (javaname[i].equalsIgnoreCase(charset)) {
                return i;
            }
        }
        return javaname.length - 1;
    }
}
