/*
 * Loads a weak-password dictionary once, when the class is first used, and offers several
 * independent rules for judging whether a password is too simple. The static block reads every
 * .txt file under a configured directory into a set that nothing else in the class modifies, so
 * lookups see whatever was loaded then. isPasswordFormatOk chains the pieces: a length range
 * check, then isSimplePassword, then an optional dictionary lookup. isSimplePassword2 and
 * isSimplePassword3 are stand-alone alternative rules with their own character-class requirements.
 */
package com.daltania.util;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p> 弱口令工具类
 */
public class SimplePasswordUtil {
    private static Log LOG = LogFactory.getLogger(SimplePasswordUtil.class);

    /**
     * Floor for the caller's minimum: isSimplePassword treats any requested minimum below 6 as
     * simple for every password.
     */
    private static final int PASSWORD_LENGTH_MIN = 6;

    ////////////////////////////////////////////////////////////////////////////////
    ////以下属性与处理包含密码的字典集相关////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////

    //包含密码的文本文件目录
    private static String passwordDictionaryDirectory = "";

    //包含密码文件加入字典集
    private static final Set<String> PASSWORD_DICTIONARY_SET;

    static {
        // 如果合法,加载弱口令字典
        PASSWORD_DICTIONARY_SET = new HashSet<>();

        // The property value is assigned to the static field inside the condition. If it is blank,
        // the set stays empty and isInPasswordDictionary returns false for every input.
        if (StrUtil.isBlank(passwordDictionaryDirectory = PropertiesUtil.getProperty("passwordDictionaryDirectory", "WEB-INF/classes/PasswordDictionary/"))) {
            // 如果非法,记录日志
            LOG.warn("SimplePasswordUtil static: passwordDictionaryDirectory Not Found");
        } else {
            File passwordDictionaryFile = new File(passwordDictionaryDirectory);
            if (LOG.isInfoEnabled()) {
                LOG.info("SimplePasswordUtil static: passwordDictionaryDirectory=" + passwordDictionaryDirectory + " isDirectory=" + passwordDictionaryFile.isDirectory() + " canRead=" + passwordDictionaryFile.canRead());
                try {
                    // A relative directory such as the default resolves against the working
                    // directory, which the canonical path of an empty File shows.
                    LOG.info("SimplePasswordUtil static: (new File(\"\")).getCanonicalPath()=" + (new File("")).getCanonicalPath());
                    LOG.info("SimplePasswordUtil static: (new File(\"/\")).getCanonicalPath()=" + (new File("/")).getCanonicalPath());
                } catch (Exception ex) {
                    // 捕获异常,记录日志
                    LOG.info("SimplePasswordUtil static: ", ex);
                }
            }
            // A missing or unreadable directory also leaves the dictionary empty, with no warning
            // beyond the info log above.
            if (passwordDictionaryFile.isDirectory() && passwordDictionaryFile.canRead()) {
                List<String> passwordDictionaryFilePaths = FileUtil.getFilePathList(passwordDictionaryFile, new String[]{".txt"});
                // A null file list becomes -1, so the loop below runs zero times.
                int passwordDictionaryFilePathsSize = null == passwordDictionaryFilePaths ? -1 : passwordDictionaryFilePaths.size();
                if (LOG.isInfoEnabled()) {
                    LOG.info("SimplePasswordUtil static: passwordDictionaryDirectory=" + passwordDictionaryDirectory + " passwordDictionaryFilePathsSize=" + passwordDictionaryFilePathsSize);
                }
                for (int i = 0; i < passwordDictionaryFilePathsSize; i++) {
                    String passwordDictionaryFilePath = passwordDictionaryFilePaths.get(i);
                    if (LOG.isInfoEnabled()) {
                        // 如果合法,记录弱口令字典
                        LOG.info("SimplePasswordUtil static: [" + (i + 1) + "/" + passwordDictionaryFilePathsSize + "] passwordDictionaryFilePath=" + passwordDictionaryFilePath);
                    }
                    try {
                        // Each file is read on its own, so a failure is logged and the remaining
                        // files still load.
                        List<String> passwordList = FileUtil.readFileLines(new File(passwordDictionaryFilePath), StrUtil.CHAR_SET);
                        for (String password : passwordList) {
                            // Empty lines are skipped; duplicates across files collapse into one
                            // set entry.
                            if (!"".equals(password) && !PASSWORD_DICTIONARY_SET.contains(password)) {
                                PASSWORD_DICTIONARY_SET.add(password);
                            }
                        }
                    } catch (Exception ex) {
                        LOG.error("SimplePasswordUtil static: exception", ex);
                    }
                }
            }
        }
    }

    /**
     * Exact, case-sensitive match; blank input is reported as not in the dictionary.
     */
    public static boolean isInPasswordDictionary(String password) {
        // 判断密码是否为空且包含在字典缓存中
        boolean isInPasswordDictionary = StrUtil.isBlank(password) ? false : PASSWORD_DICTIONARY_SET.contains(password);
        return isInPasswordDictionary;
    }

    public static boolean isSimplePassword(String password, int passwordLengthMin) {
        // 如果密码为空,密码长度小于预定长度,直接返回true
        int passwordLength = null == password ? -1 : password.length();
        // Example: passwordLengthMin 4 returns true even for "Abc123!".
        if (passwordLengthMin < PASSWORD_LENGTH_MIN) {
            return true;
        }
        if (StrUtil.isBlank(password) || passwordLength < passwordLengthMin) {
            return true;
        }
        // 匹配密码
        if (RegexUtil.regexMatcher("^[0-9]+$", password) // 纯数字
                || RegexUtil.regexMatcher("^[A-Z]+$", password) // 纯大写字母
                || RegexUtil.regexMatcher("^[a-z]+$", password) // 小写字母
                || RegexUtil.regexMatcher("^[`~!@#\\$%\\^&\\*\\(\\)\\-_=\\+\\[\\{\\]\\}\\|\\\\;:'\\\",\\<\\.\\>\\/\\?]+$", password) // 纯特殊字符
        ) {
            return true;
        }
        return false;
    }

    public static boolean isPasswordFormatOk(String password, int passwordLengthMin, int passwordLengthMax, boolean enablePasswordDictionary) {
        int passwordLength = null == password ? -1 : password.length();
        // A null password has length -1, so it fails whenever the minimum is zero or more; a
        // maximum below the minimum rejects everything.
        if (passwordLength < passwordLengthMin || passwordLength > passwordLengthMax) {
            return false;
        }
        boolean isSimplePassword = SimplePasswordUtil.isSimplePassword(password, passwordLengthMin);
        // The dictionary is consulted only for passwords that already passed the simple-password
        // rule.
        if (!isSimplePassword && enablePasswordDictionary) {
            return !SimplePasswordUtil.isInPasswordDictionary(password);
        }
        return !isSimplePassword;
    }

    /**
     * 密码长度不小于最小长度且至少由2组字符组成，否则为简单密码
     *
     * @param password          密码
     * @param passwordLengthMin 最小密码长度
     * @return boolean boolean
     */
    public static boolean isSimplePassword2(String password, int passwordLengthMin) {
        int passwordLength = null == password ? -1 : password.length();
        if (StrUtil.isBlank(password) || passwordLength < passwordLengthMin) {
            return true;
        }
        // 匹配密码
        int characterGroupCount = 0;
        // No six-character floor applies here, unlike isSimplePassword. Example: "abc123!" has
        // digits, lowercase and specials, so the count is 3 and it is not simple.
        if (RegexUtil.regexMatcher("^.*[0-9]+.*$", password)) { // 数字
            ++characterGroupCount;
        }
        if (RegexUtil.regexMatcher("^.*[A-Z]+.*$", password)) { // 大写字母
            ++characterGroupCount;
        }
        if (RegexUtil.regexMatcher("^.*[a-z]+.*$", password)) { // 小写字母
            ++characterGroupCount;
        }
        if (RegexUtil.regexMatcher("^.*[`~!@#\\$%\\^&\\*\\(\\)\\-_=\\+\\[\\{\\]\\}\\|\\\\;:'\\\",\\<\\.\\>\\/\\?]+.*$", password)) { // 特殊字符
            ++characterGroupCount;
        }

        boolean tempBool = true;
        // Fewer than two character groups means simple.
        if (characterGroupCount >= 2) {
            tempBool = false;
        }
        return tempBool;
    }

    /**
     * 密码长度须为6到20位，且至少包含大写字母、小写字母、数字、特殊字符中的三种，否则为简单密码
     *
     * @param newPassword 新密码
     * @return boolean 是否为简单密码
     */
    public static boolean isSimplePassword3(String newPassword) {
        if (StrUtil.isBlank(newPassword)) {
            return true;
        }
        // Each lookahead rejects strings built only from a pair of classes. Example: "abc123"
        // fails (?![a-z0-9]+$) and is simple, while "Abc123" passes. \W_ accepts any non-word
        // character plus underscore, a wider set than the explicit special list above. The {6,20}
        // quantifier enforces the length.
        String pwdRegexStr = "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_]+$)(?![a-z0-9]+$)(?![a-z\\W_]+$)(?![0-9\\W_]+$)[a-zA-Z0-9\\W_]{6,20}$";
        boolean simplePassword = !RegexUtil.regexMatcher(pwdRegexStr, newPassword);
        return simplePassword;

    }

}
