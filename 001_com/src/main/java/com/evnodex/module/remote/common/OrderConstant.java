/*
 * Holds order status codes as string constants in a nested Status class.
 */
package com.evnodex.module.remote.common;

public class OrderConstant {

    /**
     * Codes are the strings "1" through "10", one per status, so they compare as text rather than
     * numbers. Their numbering does not follow one flow: WAIT_RECEIVE "7" and WAIT_DIAGNOSE "8"
     * come after FINISH "5".
     */
    public static class Status {
        /**
         * 待确认
         */
        public static final String WAIT_CONFIRM = "1";
        /**
         * 诊断中
         */
        public static final String DIAGNOSE_ING = "2";
        /**
         * 待评价 (诊断结束)
         */
        public static final String WAIT_EVALUATE = "3";
        /**
         * 待支付
         */
        public static final String WAIT_PAY = "4";
        /**
         * 完成
         */
        public static final String FINISH = "5";
        /**
         * 放弃
         */
        public static final String GIVE_UP = "6";

        /**
         * 待接收--等待诊断
         */
        public static final String WAIT_RECEIVE = "7";

        /**
         * 待诊断
         */
        public static final String WAIT_DIAGNOSE = "8";


        /**
         * 取消
         */
        public static final String CANCEL = "9";


        /**
         * 申请退款
         */
        public static final String REFUND = "10";
    }

}
