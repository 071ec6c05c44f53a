/*
 * Holds fixed settings for the Beimai feature: a width ratio for the title column and a sample
 * VIN, code and year id for testing.
 */
package com.renvenix.x431pro.activity.fittingsearch;

/**
 * 北迈接口的配置参数
 *
 */
public class BeimaiConfig {


    //北迈标题宽度占比
    public final static float PERCENT_WIDTH_SYSTEM_STATUS = 0.33f;

    /**
     * 北迈测试VIN码数据
     */
    public static class VirtualData {
        public static final String VIN = "LSVCH6A40CN169515";
        public static final String CODE = "SHVW";
        public static final String YEARID = "5819";
    }
}
