/*
 * Converts Chinese numerals, including the formal forms, to a long. getNumber picks one of two
 * paths. Numerals containing 十/拾/百/佰 are split by regular expressions into a hundreds part, a tens
 * part and a ones part, each parsed separately and then summed. Plain digit strings are read one
 * character at a time as decimal digits. Each inner class holds one place value and builds its
 * pattern with RexUtils, and the enclosing instance supplies the outer object those inner classes
 * need.
 */
package com.renvenix.x431pro.activity.speech.util;

import android.text.TextUtils;

public class ChineseNumberUtil {
    // 声明当前工具类的对象实例
    private static ChineseNumberUtil instance;

    /**
     * 得到当前实例
     *
     * @return ChineseNumberUtil 返回类型
     */
    public static ChineseNumberUtil getInstance() {
        // Created on first call and then shared. The object holds no state of its own and only
        // serves to create the inner classes.
        if (instance == null) {
            instance = new ChineseNumberUtil();
        }
        return instance;
    }

    /**
     * 得到数字，将中文的转为阿拉伯数字
     *
     * @param chineseNumber 中文的数字
     * @return long 返回阿拉伯数字
     */
    public long getNumber(String chineseNumber) {
        // Any unit character sends the text to the place-value parser, as with "二十三"; otherwise
        // "一二零" is read digit by digit. The single | evaluates all four checks but gives the same
        // answer as ||. A null argument throws from contains.
        if (chineseNumber.contains("十")| chineseNumber.contains("拾")| chineseNumber.contains("百")| chineseNumber.contains("佰")) {
            return getNumbersWithUnit(chineseNumber);
        } else {
            return getNumbersWithoutUnit(chineseNumber);
        }
    }

    /**
     * 没有单位的中文数字，如：一二零，开头的零会被去掉
     *
     * @param chineseNumber
     * @return long 返回类型
     */
    private long getNumbersWithoutUnit(String chineseNumber) {
        // Only leading 零 are dropped. number0 is a single plain character, so startsWith works
        // literally. An all-零 string ends up empty and yields 0.
        while (chineseNumber.startsWith(ChineseNumber1.number0)) {
            chineseNumber = chineseNumber.substring(1);
        }
        long number = 0L;
        // j stays one ahead of i, so each substring is one character. Each digit shifts the total
        // one decimal place: "一二零" gives 1, then 12, then 120. A character no pattern matches
        // counts as 0.
        for (int i = 0, j = 1; i < chineseNumber.length(); i++, j++) {
            number = 10 * number + new ChineseNumber1(chineseNumber.substring(i, j)).getNumber();
        }
        return number;
    }

    /**
     * 得到带单位的中文数字
     *
     * @param chineseNumber
     * @return long 返回类型
     */
    private long getNumbersWithUnit(String chineseNumber) {
        // Every 零 is removed first because it only marks a gap, so "三百零五" becomes "三百五".
        chineseNumber = chineseNumber.replace(ChineseNumber1.number0, "");// 去掉所有的0
        ChineseNumber100 number100 = new ChineseNumber100(chineseNumber);
        // Removing the matched hundreds text leaves the tens and ones. When nothing matched,
        // getData is empty and replace leaves the string unchanged.
        String withoutHundred = chineseNumber.replace(number100.getData(), "");
        ChineseNumber10 number10 = new ChineseNumber10(withoutHundred);
        // What remains after the tens text is also removed is the ones digit.
        ChineseNumber1 number1 = new ChineseNumber1(withoutHundred.replace(
                number10.getData(), ""));
        // Trace for "一百二十三": the hundreds match "一百" gives 100, the tens match "二十" gives 20 and
        // the leftover "三" gives 3, for a total of 123. A part that is absent adds 0.
        long result = number100.getNumber() + number10.getNumber()
                + number1.getNumber();
        return result;
    }

    /**
     * 个位的中文数字对应信息
     */
    public class ChineseNumber1 {
        // 中文数字的匹配
        public static final String number0 = "零";
        /**
         * Each constant is a regex alternation of the characters for one digit, so it must be used
         * through RexUtils.getFind and not compared as plain text. Only number0 is a single
         * character.
         */
        public static final String number1 = "一|壹";
        public static final String number2 = "二|两|貳|贰";
        public static final String number3 = "叁|參|三";
        public static final String number4 = "肆|四";
        public static final String number5 = "五|伍";
        public static final String number6 = "陸|陆|六";
        public static final String number7 = "柒|七";
        public static final String number8 = "捌|八";
        public static final String number9 = "九|玖";

        private long number;// 个位代表的数字

        /**
         * 构造函数初始化，默认为0
         */
        public ChineseNumber1() {
            this.number = 0L;
        }

        /**
         * 构造函数初始化，传入了中文的个位 1,2,3
         *
         * @param chineseNumber
         */
        public ChineseNumber1(String chineseNumber) {
            // The value starts at 0, which is also the result for empty text or text that no
            // pattern matches.
            this.number = 0L;
            if (TextUtils.isEmpty(chineseNumber)) {
                return;
            }
            // Patterns are tried in order from 零 to 九, and each one searches anywhere in the text.
            // With several digits, the lowest-valued pattern found wins, so "三一" gives 1.
            if (!TextUtils.isEmpty(RexUtils.getFind(chineseNumber, number0))) {
                this.number = 0L;
            } else if (!TextUtils
                    .isEmpty(RexUtils.getFind(chineseNumber, number1))) {
                this.number = 1L;
            } else if (!TextUtils
                    .isEmpty(RexUtils.getFind(chineseNumber, number2))) {
                this.number = 2L;
            } else if (!TextUtils
                    .isEmpty(RexUtils.getFind(chineseNumber, number3))) {
                this.number = 3L;
            } else if (!TextUtils
                    .isEmpty(RexUtils.getFind(chineseNumber, number4))) {
                this.number = 4L;
            } else if (!TextUtils
                    .isEmpty(RexUtils.getFind(chineseNumber, number5))) {
                this.number = 5L;
            } else if (!TextUtils
                    .isEmpty(RexUtils.getFind(chineseNumber, number6))) {
                this.number = 6L;
            } else if (!TextUtils
                    .isEmpty(RexUtils.getFind(chineseNumber, number7))) {
                this.number = 7L;
            } else if (!TextUtils
                    .isEmpty(RexUtils.getFind(chineseNumber, number8))) {
                this.number = 8L;
            } else if (!TextUtils
                    .isEmpty(RexUtils.getFind(chineseNumber, number9))) {
                this.number = 9L;
            }
        }

        /**
         * 得到当前拆分后的数字
         *
         * @return long 返回类型
         */
        public long getNumber() {
            return this.number;
        }
    }

    /**
     * 十位的中文数字对应信息
     */
    public class ChineseNumber10 {
        // 十的匹配
        public static final String number10 = "十|拾";
        /**
         * The pattern below is a bracketed character class of digit characters, repeated zero or
         * more times and followed by 十 or 拾. It therefore matches both "二十" and a bare "十".
         */
        private final long unit = 10L;
        // 十的规则
        private final String rex = RexUtils
                .and(RexUtils.nullOrMore(RexUtils.or("", ChineseNumber1.number0,
                                ChineseNumber1.number1, ChineseNumber1.number2,
                                ChineseNumber1.number3, ChineseNumber1.number4,
                                ChineseNumber1.number5, ChineseNumber1.number6,
                                ChineseNumber1.number7, ChineseNumber1.number8,
                                ChineseNumber1.number9)),
                        number10);

        private ChineseNumber1 number; // 当前的个位数字
        private String mData; // 当前的数据

        /**
         * 默认构造函数，初始化
         */
        public ChineseNumber10() {
            this.number = new ChineseNumber1();
            this.mData = "";
            this.number = new ChineseNumber1();
        }

        /**
         * @param data
         */
        public ChineseNumber10(String data) {
            this.number = new ChineseNumber1();
            this.mData = "";
            // getFind returns the first match, such as "二十" from "二十三", or "" when there is no
            // tens part, which leaves the value at 0.
            this.mData = RexUtils.getFind(data, rex);// 得到匹配的数据
            if (TextUtils.isEmpty(mData)) {
                return;
            }
            // Dropping the last character removes the unit and leaves the tens digit.
            String tempData = String
                    .valueOf(mData.subSequence(0, mData.length() - 1));
            // 只有“十”时（如十一，十二），十位按一计算
            if (TextUtils.isEmpty(tempData)) {
                // A bare "十" counts as one ten. number1 is a pattern string, but ChineseNumber1
                // finds "一" inside it and yields 1, giving 10 for "十" and 12 for "十二".
                tempData = ChineseNumber1.number1;
            }
            this.number = new ChineseNumber1(tempData);
        }

        /**
         * 得到中文数字的阿拉伯数字。
         *
         * @return long 返回类型
         */
        public long getNumber() {
            // The tens digit times 10, so a digit of 2 from "二十" gives 20.
            return this.number.getNumber() * unit;
        }

        /**
         * 得到当前的中文的数字信息
         *
         * @return String 返回类型
         */
        public String getData() {
            return this.mData;
        }
    }

    /**
     * 百位的对应规则
     */
    public class ChineseNumber100 {
        // 百的匹配
        public static final String number100 = "佰|百";

        /**
         * Its pattern needs at least one digit or 十/拾 character before 佰 or 百, so a bare "百"
         * matches nothing here and adds 0.
         */
        private final long unit = 100L;

        // 百的规则
        private final String rex = RexUtils
                .and(RexUtils.more(RexUtils.or(ChineseNumber1.number0,
                                ChineseNumber1.number1, ChineseNumber1.number2,
                                ChineseNumber1.number3, ChineseNumber1.number4,
                                ChineseNumber1.number5, ChineseNumber1.number6,
                                ChineseNumber1.number7, ChineseNumber1.number8,
                                ChineseNumber1.number9, ChineseNumber10.number10)),
                        number100);

        private ChineseNumber1 number; // 当前的个位数字

        private String mData; // 当前的数据

        /**
         * 默认构造函数，初始化
         */
        public ChineseNumber100() {
            this.number = new ChineseNumber1();
            this.mData = "";
            this.number = new ChineseNumber1();
        }

        /**
         * @param data
         */
        public ChineseNumber100(String data) {
            this.number = new ChineseNumber1();
            this.mData = "";
            // The match runs from the first allowed character through 百, such as "三百" out of
            // "三百五".
            this.mData = RexUtils.getFind(data, rex);// 得到匹配的数据
            if (TextUtils.isEmpty(mData)) {
                return;
            }
            String tempData = String
                    .valueOf(mData.subSequence(0, mData.length() - 1));
            this.number = new ChineseNumber1(tempData);
        }

        /**
         * 得到中文数字的阿拉伯数字。
         *
         * @return long 返回类型
         */
        public long getNumber() {
            // The hundreds digit times 100, so "三百" gives 300.
            return this.number.getNumber() * unit;
        }

        /**
         * 得到匹配的中文数字信息
         *
         * @return String 返回类型
         */
        public String getData() {
            return this.mData;
        }
    }
}
