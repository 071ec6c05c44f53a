/*
 * Static helpers that check and transform strings typed by users. They cover regex checks for
 * accounts, passwords, emails, phone numbers, postal codes, mileage, VINs and wallet-style
 * addresses, along with numeric checks and parsing, version comparison, and an InputFilter that
 * removes spaces. Each method stands alone, and none shares state. Many checks call matches or
 * matcher on the argument directly, so passing null to them throws NullPointerException. Only a
 * few methods check for null or catch exceptions first.
 */
package com.evtavo.thinkbase.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private static final String tag=StringUtils.class.getSimpleName();
    public static boolean isEmpty(String str) {
        // True for null, for "", and for any text that trims to the word null. For example, " null
        // " gives true.
        return (TextUtils.isEmpty(str) || "".equals(str) || "null".equals(str.trim())) ? true : false;
    }
    public static <T> boolean isEmpty(List<T> t){
        return t==null||t.isEmpty();
    }

    /**
     * 获取随机的index下标
     * @param length
     * @return
     */
    public static int getRandomIndex(int length){
        Random random=new Random();
        return random.nextInt(length);
    }
    /**
     * 判断中文字符个数后移位
     *
     * @param value 输入的字符串
     * @return 字符串中的个数
     */
    public static int getStrlength(String value) {
        // 一个汉字占2个字节 一个英文字符占一个字节
        int valueLength = 0;
        String chinese = "[\u0391-\uFFE5]";
        for (int i = 0; i < value.length(); i++) {
            String temp = value.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }



    /**
     * 判断字符串是否有中文字符
     *
     * @param value
     * @return
     */
    public static boolean isContainChinese(String value) {
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(value);
        if (matcher.find()) {
            return true;
        }
        return false;
    }
    /**
     * 判断字符串是否是数字
     *
     * @param value
     * @return
     */
    public static boolean isNumber(String value) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(value).matches();
    }

    /**
     * 是否是邮件
     *
     * @param strEmail
     * @return
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)([a-zA-Z0-9_]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }
    /**
     * 是否是邮件的合法字符
     *
     * @param strEmail
     * @return
     */
    public static boolean isEmailCharacter(String strEmail) {
        String strPattern = "^[a-zA-Z0-9_\\-\\.]+$";
        Pattern p = Pattern.compile(strPattern);

        if (strEmail.indexOf("@") != -1) {
            if (strEmail.length() > 1) {
                if (strEmail.indexOf("@") == strEmail.length() - 1) {
                    Matcher m = p.matcher(strEmail.substring(0, strEmail.length() - 1));
                    return m.matches();
                } else if (strEmail.indexOf("@") == 0) {
                    return false;
                } else if (strEmail.lastIndexOf(".") == strEmail.length() - 1) {
                    return isEmail(strEmail + "cn");
                } else {
                    return isEmail(strEmail + ".cn");
                }
            } else {
                return false;
            }
        } else {
            Matcher m = p.matcher(strEmail);
            return m.matches();
        }
    }
    /**
     * 最少必须同时包含数字，大小写字母(特殊字符)中的至少两种。
     */
    public static boolean isDorritroPassword(String text) {
        int count = 0;

        if (text.matches(".*[a-z].*")) {//若包含小写字母 则累加一
            count++;
        }
        if (text.matches(".*[A-Z].*")) {//若包含大写写字母 则累加一
            count++;
        }
        if (text.matches(".*\\d.*")) {//若包含数字 则累加一
            count++;
        }
        if (text.matches(".*[@$!%*#_~?&.-].*")) {//若包含特殊字符 则累加一
            count++;
        }

        if(count>=2){
            return true;
        }else {
            return false;
        }
    }
    /**
     * 是否为QQ
     * @param qqID
     * @return 合法返回true，非法返回false
     */
    public static boolean isQQValid(String qqID) {
        if (qqID.matches("^[1-9][0-9]{4,14}$")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 6 to 20 characters, each a letter, digit, '_' or '@'.
     */
    public static boolean isPasswordValid(String passWord) {

        return passWord.matches("^[a-zA-Z0-9_@]{6,20}$");
    }

    /**
     * Returns true when the string is non-empty and every character is a letter, digit, '_' or
     * '@'.
     */
    public static boolean isPasswordInvalidChar(String passWord){
        return passWord.matches("^[a-zA-Z0-9_@]+$");
    }

    /**
     * Same result as isPasswordValid. Length 6 to 20 is checked by hand before the character
     * pattern.
     */
    public static boolean isAcountPassword(String passWord) {
        if(passWord.length()>5 && passWord.length() <21) {
            String strPattern = "^[a-zA-Z0-9_@]+$";
            Pattern p = Pattern.compile(strPattern);

            Matcher m = p.matcher(passWord);

            return m.matches();
        }else
            return false;
    }
    /**
     * The same characters as isAcountPassword, with any length of at least one.
     */
    public static boolean isPassword(String passWord) {
        String strPattern = "^[a-zA-Z0-9_@]+$";
        Pattern p = Pattern.compile(strPattern);

        Matcher m = p.matcher(passWord);

        return m.matches();
    }

    /**
     * Exactly four characters, all digits.
     */
    public static boolean isIdentifyCode(String code) {
        if (code.length() == 4 && isNumber(code)) {
            return true;
        }else{
            return false;
        }
    }


    /**
     * 5 to 13 characters, each a digit or '-'. "010-1234" passes, and so does a run of hyphens
     * only.
     */
    public static boolean isPhone(String strPhone) {
        String strPattern = "^(-|\\d){5,13}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strPhone);
        return m.matches();
    }

    /**
     * 是否为手机
     *
     * @param mobiles
     * @return 合法返回true，非法返回false
     */
    public static boolean isMobile(String mobiles) {
        if (mobiles.length() != 11)
            return false;
        String strPattern = "^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9])|(14[0-9])|(19[0-9])|(16[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(strPattern);

        Matcher m = p.matcher(mobiles);

        return m.matches();
    }


    /**
     * Every character must be in U+0391 to U+FFE5, with at least one character, because matches
     * tests the whole string.
     */
    public static boolean isChinese(String strChinese) {
        String strPattern = "[\u0391-\uFFE5]+$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strChinese);
        return m.matches();
    }

    /**
     * A letter first, then 5 to 19 letters, digits or underscores, so the total length is 6 to 20.
     */
    public static Boolean isAcount(String account) {
        Boolean bool = false;
        String strPattern = "^[a-zA-Z][0-9a-zA-Z_]{5,19}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(account);
        if (m.matches()) {
            bool = true;
        }

        return bool;
    }

    /**
     * Like isAcount but with no length limit. The second branch lets a single letter through,
     * since the first branch needs at least two characters.
     */
    public static Boolean isAcountCharacter(String account) {
        Boolean bool = false;
        String strPattern = "(^[a-zA-Z][0-9a-zA-Z_]+$)|(^[a-zA-Z]$)";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(account);
        if (m.matches()) {
            bool = true;
        }

        return bool;
    }

    /**
     * 检查美国邮编
     * @param AmericaZipCode
     * @return
     */
    public static boolean isAmericaZipCode(String AmericaZipCode){
        return AmericaZipCode.matches("^(\\d{5})$");
    }

    /**
     * 检查加拿大邮编
     * @param CanadaZipCode
     * @return
     */
    public static boolean isCanadaZipCode(String CanadaZipCode){
        Boolean bool = false;
        bool = CanadaZipCode.matches("^([ABCEGHJKLMNPRSTVXYabceghjklmnprstvxy]\\d[A-Za-z][ -]\\d[A-Za-z]\\d)$");
        return bool;
    }

    /**
     * True only when the new version is strictly greater. An empty new version gives false and an
     * empty old one gives true.
     */
    public static boolean compareVersion(String newAppVersionNo,String maxOldAppVersionNo){
        if(TextUtils.isEmpty(newAppVersionNo)){
            return false;
        }
        if (TextUtils.isEmpty(maxOldAppVersionNo)){
            return true;
        }
        // A leading V is dropped; dot-separated parts compare as numbers when both are numeric,
        // so "V1.10" is newer than "V1.9". Other parts compare by characters.
        String[] newParts = newAppVersionNo.replaceFirst("^[Vv]", "").split("\\.");
        String[] oldParts = maxOldAppVersionNo.replaceFirst("^[Vv]", "").split("\\.");
        // A missing part counts as "0", so "1.0" and "1" are equal and give false, while "2.0.1"
        // against "2.0" gives true at the third part. An empty part, as in "1..2", fails to parse
        // and is compared as text.
        for (int i = 0; i < Math.max(newParts.length, oldParts.length); i++) {
            String n = i < newParts.length ? newParts[i] : "0";
            String o = i < oldParts.length ? oldParts[i] : "0";
            int c;
            try {
                c = Long.valueOf(n).compareTo(Long.valueOf(o));
            } catch (NumberFormatException e) {
                c = n.compareToIgnoreCase(o);
            }
            if (c != 0) {
                return c > 0;//新版本较大
            }
        }
        return false;
    }

    /**
     * Allows only digits, '.' and '-', with at most one '-' anywhere and any number of dots. So
     * "1.2.3" and "-" give true, "1-2-3" gives false, and "" gives false.
     */
    public static boolean isDigit(String streamStr) {
        char[] stream = null;
        int countSeparate = 0;
        if ("".equals(streamStr))
            return false;
        stream = streamStr.toCharArray();
        for (int i = 0; i < streamStr.length(); i++) {
            if ((stream[i] < '0' || stream[i] > '9') && stream[i] != '.'
                    && stream[i] != '-')
                return false;
            if (stream[i] == '-') {
                countSeparate++;
            }
        }
        if (countSeparate > 1) {
            return false;
        }
        return true;
    }

    /**
     * 是否是数字
     *
     * @param mixed
     * @return
     */
    public static boolean isNum(String mixed) {
        String ps = "^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$";
        boolean ret = mixed.matches(ps);
        return ret;
    }

    /**
     * Follows Double.parseDouble, so "1e3", "NaN" and " 5 " give true. Null throws inside the try
     * and gives false.
     */
    public static boolean isNumeric(String str) {
        try {
            double value = Double.parseDouble(str);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    /**
     * Text that cannot be parsed, null, zero and negative numbers all give 0. "-5" gives 0 and
     * "42" gives 42.
     */
    public static int toNaturalNumber(String num) {
        int ret = 0;
        try {
            ret = Integer.parseInt(num);
        } catch (NumberFormatException e) {

        }
        return ret > 0 ? ret : 0;
    }
    /**
     * Upper-case A to Z only, with at least one character.
     */
    public static boolean isLetter(String str){
        return str.matches("^[A-Z]+$");
    }
    /**
     * Returns the UTF-16 code unit value, so characters outside ASCII give numbers above 127.
     */
    public static int char2ASCII(char cha) {
        int n = cha;
        return n;
    }



    /**
     * Returns null for null or "". Otherwise one value per UTF-16 unit, so "Ab" gives [65, 98].
     */
    public static int[] string2ASCII(String s) {
        if (s == null || "".equals(s)) {
            return null;
        }
        char[] chars = s.toCharArray();
        int[] asciiValues = new int[chars.length];
        for (int i = 0; i < chars.length; i++) {
            asciiValues[i] = char2ASCII(chars[i]);
        }
        return asciiValues;
    }
    /**
     * 去除字符串中的所有汉字
     */
    public static String removeChineseRegex(String str) {
        if (str == null) {
            return "";
        }
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher matcher = pattern.matcher(str);
        str = matcher.replaceAll("");
        return str;
    }


    /**
     * Returns a filter that drops every space from the inserted text. Returning null for empty
     * input leaves that input as it is.
     */
    public static InputFilter getSpaceFilter(){
        InputFilter spaceFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.length() <1) {
                    return null;
                }
                char[] mTmpChar;
                mTmpChar = source.toString().toCharArray();
                // newChar keeps the source length, so the slots left by removed spaces stay '\0'.
                // trim() then removes them, along with any other leading or trailing control
                // characters. For example, "a b" becomes "ab".
                char[] newChar=new char[mTmpChar.length];
                int j = 0;
                for (int i = 0; i < mTmpChar.length; i++) {
                    if (mTmpChar[i] == ' ') {
                        continue;
                    }
                    newChar[j++]=mTmpChar[i];
                }

                return String.valueOf(newChar).trim();
            }
        };
        return spaceFilter;
    }


    /**
     * Uses Java serialization and then Base64.DEFAULT, which adds line breaks to the output. The
     * list and its elements must be Serializable.
     */
    public static String base64Encode(List<String> list) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(list);
        oos.flush();
        String base64ListStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        oos.close();
        return base64ListStr;
    }

    /**
     * Reverses base64Encode. The stream must hold a serialized List, or readObject fails or the
     * cast throws ClassCastException.
     */
    public static List<String> base64Decode(String base64StringList) throws IOException, ClassNotFoundException {
        byte[] base64Bytes = Base64.decode(base64StringList.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        List objectList = (List) ois.readObject();
        ois.close();
        return objectList;
    }
    /**
     * A positive integer with no leading zero, then optional spaces and an optional "miles" or
     * "km". "120 km" and "120km" pass, and "0" fails.
     */
    public static boolean isMileage(String mileage){
        Pattern p = Pattern.compile("^[1-9][0-9]* *(miles|km)?");
        Matcher m = p.matcher(mileage);
        if(m.matches()){
            return true;
        }else {
            return false;
        }
    }
    /**
     * Matches a mileage value or bare number followed by exactly one whitespace character, or a
     * string made only of whitespace. "12 km " and "   " give true, and "12" gives false.
     */
    public static boolean isContainSpace(String mileage){
        Pattern p = Pattern.compile("^[1-9][0-9]* *(miles|km)?\\s$|^[1-9][0-9]*\\s$|\\s+");
        Matcher m = p.matcher(mileage);
        if(m.matches()){
            return true;
        }else {
            return false;
        }
    }


    /**
     * Returns the leading number, with no leading zero allowed, so "150 miles" gives "150". Null
     * or no match gives a single space, not an empty string; "0150" gives " ".
     */
    public static String getMileageNum(String prefs_perl){
       if(prefs_perl == null){
           return " ";
       }

        Pattern p = Pattern.compile("^[1-9][0-9]*");
        Matcher m = p.matcher(prefs_perl);
        if (m.find( )) {
            return m.group();
        } else {
            return " ";
        }
    }


    /**
     * Only the length of startChar is used, not its content. For example, ("[abc]", "[", "]")
     * gives "abc". endhar must appear at or after that offset, or substring throws
     * StringIndexOutOfBoundsException.
     */
    public static String subText(String soucceText,String startChar,String endhar){
        int endIndex = soucceText.indexOf(endhar);
        String targetString =  soucceText.substring(startChar.length(), endIndex);
        return targetString;
    }

    /**
     *检查vin的合法性
     *
     * @param vinStr
     * @return
     */
    public static boolean isVin(String vinStr) {
        try {
            //长度验证
            if (vinStr.length() != 17) {
                return false;
            }
            if(vinStr.contains(" ")){
                return false;
            }
        }catch (Exception e){
            return false;
        }
        return true;
    }
    /**
     * Stricter than isVin: exactly 17 letters or digits. Null throws inside the try, is printed,
     * and gives false.
     */
    public static boolean isVinPlus(String vin) {

        try {
            if(Pattern.matches("^[0-9a-zA-Z]{17}$",vin)){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Needs length 42 and "0x" somewhere in the string, not only at the start. Null gives false
     * through the catch.
     */
    public static boolean isWalletAddress(String walletAdderss) {
        try {
            //长度验证
            if (walletAdderss.length() != 42) {
                return false;
            }
            if(!walletAdderss.contains("0x")){
                return false;
            }
        }catch (Exception e){
            return false;
        }

        return true;
    }

}
