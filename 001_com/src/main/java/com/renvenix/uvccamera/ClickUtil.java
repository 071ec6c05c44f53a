/*
 * Keeps click times in two static fields so callers can tell whether a click came within 300 ms of
 * the previous one. isFastClick compares against and updates both fields, while
 * isRecordWithOtherClick only refreshes lastClickTime.
 */
package com.renvenix.uvccamera;

/**
 * 快速操作工具类
 * 
 * 
 */
public class ClickUtil
{
    
    private static long lastClickTime;
    
    public final static int MIN_DELAY_TIME = 300;
    
    private static long lastNoRecordClickTime;
    
    /**
     * 是否快速操作
     * 
     * @return
     */
    public static boolean isFastClick()
    {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean isFast = timeD < MIN_DELAY_TIME;
        lastClickTime = time;
        lastNoRecordClickTime = time;
        return isFast;
    }
    
    /**
     * 记录点击时间，始终返回false
     * @return
     */
    public static boolean isRecordWithOtherClick(){
        // In every branch lastClickTime is set to now, so an isFastClick call within the next 300
        // ms reports true.
        long time = System.currentTimeMillis();
        long timeD = time - lastNoRecordClickTime;
        if (timeD<MIN_DELAY_TIME){
            lastClickTime = time;
            return false;
        }else if(timeD==MIN_DELAY_TIME){
            lastClickTime = time;
            return false;
        }else{
            lastClickTime = time;
            return false;
        }
    }
}
