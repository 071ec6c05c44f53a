/*
 * Converts Chinese text to pinyin with the pinyin4j library, either as initial letters or as full
 * toneless syllables. Each static method walks the input one char at a time and asks PinyinHelper
 * for that char's readings. A char with no reading, or outside the checked ideograph range, is
 * passed through unchanged. The two MultiTone variants keep more than the first reading: one
 * builds every combination of initials across the string, and the other concatenates each char's
 * distinct readings. No state is shared between calls, and if an exception occurs each method
 * returns what it had built so far.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;

import com.renvenix.framework.utils.NLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtils {

    /**
     * 获取中文的首字母
     *
     * @param str
     *            所有中文字符串
     */
    public static String getPinYinHeadChar(String str) {
        // Stays empty for null or empty input, and the catch below returns whatever was built
        // before a failure.
        String convert = "";
        try {
            if (!TextUtils.isEmpty(str)) {
                for (int j = 0; j < str.length(); j++) {
                    char word = str.charAt(j);
                    // 提取汉字的首字母
                    String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
                    // A null array means the char has no Hanyu reading, such as a Latin letter or
                    // digit, so it is copied as is; otherwise only the first letter of the first
                    // reading is kept.
                    if (pinyinArray != null) {
                        convert += pinyinArray[0].charAt(0);
                    } else {
                        convert += word;
                    }
                }
            }
        } catch (Exception e) {
            NLog.e(e);
        }
        return convert;
    }

    /**
     * 获取多音字中文的首字母
     *
     * @param str
     *            所有中文字符串
     */
    public static String getPinYinHeadCharMultiTone(String str) {
        // Maps the index of each Chinese char, counting only Chinese chars, to every initial
        // string formed by that char and all earlier Chinese chars.
        Map<Integer, List<String>> map = new HashMap<Integer, List<String>>();
        int j;
        String convert = "";
        try {
            if (!TextUtils.isEmpty(str)) {
                int m = 0;
                for (j = 0; j < str.length(); j++) {
                    char word = str.charAt(j);
                    // 提取汉字的首字母
                    String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
                    if (pinyinArray != null) {
                        List<String> tempList = new ArrayList<String>();
                        for(int i = 0; i < pinyinArray.length; i++){
                            // Drops a reading whose initial equals the one just before it; only
                            // adjacent repeats are caught, so equal initials separated by a
                            // different one still produce duplicate strings.
                            if(i > 0 && (String.valueOf(pinyinArray[i].charAt(0))).equals(String.valueOf(pinyinArray[i - 1].charAt(0)))){
                                continue;
                            }
                            // For the first Chinese char (j-m == 0), each initial starts a new
                            // string. Later chars extend every string in the previous list, so
                            // initials a,b followed by c give [ac, bc]. The list size multiplies
                            // with each many-reading char.
                            if(j - m > 0){
                                // Lists are keyed by position among Chinese characters only, so
                                // the previous Chinese character's list is at j-m-1.
                                List<String> headstr = map.get(j - m - 1);
                                if(headstr != null){
                                    for(int k = 0; k < headstr.size(); k++){
                                        tempList.add(headstr.get(k) + String.valueOf(pinyinArray[i].charAt(0)));
                                    }
                                }
                            }else{
                                tempList.add(String.valueOf(pinyinArray[i].charAt(0)));
                            }
                        }
                        map.put(j - m, tempList);
                    } else {
                        // Non-Chinese chars go straight into the output in order, ahead of all
                        // combinations, and m keeps the keys of later Chinese chars contiguous.
                        convert += word;
                        m ++;
                    }
                }
                // m counts non-Chinese characters and the list read is at index length-1-m: the
                // last Chinese character's list, holding every combination.
                List<String> headstr = map.get(str.length() - 1 - m);
                // Null when the input has no Chinese chars, leaving only the passed-through chars;
                // otherwise each combination is followed by '-', as in "ac-bc-".
                if(headstr != null){
                    for(int k = 0; k < headstr.size(); k++){
                        convert += headstr.get(k) + "-";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convert;
    }

    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     *
     * @param inputString
     *            所有中文字符串
     */
    public static String getPingYin(String inputString) {
        if (TextUtils.isEmpty(inputString)) {
            return "";
        }
        HanyuPinyinOutputFormat format = null;
        char[] input = null;
        String output = "";
        try {
            input = inputString.toCharArray();
            String[] temp = new String[input.length];
            // Lowercase, no tone marks, and ü written as v, so each reading is plain letters.
            format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
            for (char anInput : input) {
                // Only chars in the 4E00–9FA5 ideograph range are converted, and only to their
                // first reading; every other char is copied unchanged.
                if (java.lang.Character.toString(anInput).matches("[\\u4E00-\\u9FA5]+")) {
                    temp = PinyinHelper.toHanyuPinyinStringArray(anInput, format);
                    output += temp[0];
                } else {
                    output += java.lang.Character.toString(anInput);
                }
            }

        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     *
     * @param inputString
     *            所有中文字符串
     */
    public static String getPingYinMultiTone(String inputString) {
        if (TextUtils.isEmpty(inputString)) {
            return "";
        }
        Map<Integer, List<String>> map = new HashMap<Integer, List<String>>();
        HanyuPinyinOutputFormat format = null;
        char[] input = null;
        String output = "";
        try {
            input = inputString.toCharArray();
            String[] temp = new String[input.length];
            format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
            int i, j;
            for (j = 0; j < input.length; j++) {
                if (java.lang.Character.toString(input[j]).matches("[\\u4E00-\\u9FA5]+")) {
                    temp = PinyinHelper.toHanyuPinyinStringArray(input[j], format);
                    for (i = 0; i < temp.length; i++) {
                        // With tones stripped, readings that differ only in tone become equal, so
                        // "hao3" and "hao4" both give "hao" and the second is skipped. Only a
                        // repeat directly after its twin is skipped, and the readings that remain
                        // are joined with no separator.
                        if (i > 0 && temp[i].equals(temp[i - 1])) {
                            continue;
                        }
                        output += temp[i];
                    }
                } else {
                    output += java.lang.Character.toString(input[j]);
                }
            }

        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }
}
