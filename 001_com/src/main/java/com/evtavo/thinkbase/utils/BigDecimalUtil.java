/*
 * Exact decimal arithmetic on doubles: each helper turns its operands into BigDecimal through
 * their decimal string forms, then adds, subtracts, multiplies or divides.
 */
package com.evtavo.thinkbase.utils;

import java.math.BigDecimal;

public class BigDecimalUtil {
    private BigDecimalUtil() {
    }

    /***
     * 提供精确的加法
     */
    public static BigDecimal add(double value1, double value2) {
        // Going through Double.toString keeps the short decimal form, so add(0.1, 0.2) gives
        // exactly 0.3, while new BigDecimal(0.1) would carry the full binary expansion; NaN or
        // infinite inputs throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.add(b2);
    }

    public static BigDecimal addInt(double value1, int value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Integer.toString(value2));
        return b1.add(b2);
    }

    public static BigDecimal sub(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.subtract(b2);
    }

    public static BigDecimal subInt(double value1, int value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Integer.toString(value2));
        return b1.subtract(b2);
    }

    public static BigDecimal mul(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.multiply(b2);
    }

    public static BigDecimal mulInt(double value1, int value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Integer.toString(value2));
        return b1.multiply(b2);
    }


    public static BigDecimal div(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        // Only division rounds: the quotient keeps 2 decimal places, half up, so div(2, 3) is 0.67
        // and div(1, 8) is 0.13; a zero divisor throws ArithmeticException.
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP);
    }

}
