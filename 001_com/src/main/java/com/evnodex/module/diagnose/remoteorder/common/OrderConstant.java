/*
 * Defines the remote order status codes as string constants in the nested Status class. The codes
 * are strings, not ints, so they must be compared with equals, and "10" is the only two-digit
 * code.
 */
package com.evnodex.module.diagnose.remoteorder.common;

public class OrderConstant {
    public static class Status {
        public static final String WAIT_DIAGNOSE = "8";//维修师待远传服务
        public static final String WAIT_RECEIVE = "7";//待接待
        public static final String WAIT_PAY = "4";//待支付
        public static final String WAIT_EVALUATE = "3";//待评价
        public static final String FINISH = "5";//已完成
        public static final String CANCEL = "9";//已取消
        public static final String DIAGNOSE_ING = "2";//诊断中
        public static final String GIVE_UP = "6";//已放弃
        public static final String REFUND = "10";//已退款
    }
}
