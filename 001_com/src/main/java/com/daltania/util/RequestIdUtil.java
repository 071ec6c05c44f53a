/*
 * Creates random request ids, either plain or with a UTC date prefix and an MD5-based check, and
 * validates the dated format. One id per thread is kept in a ThreadLocal: getRequestId creates and
 * stores one lazily, and setRequestId stores the caller's id. removeRequestId should end each unit
 * of work, or a reused pooled thread carries the old id into its next task.
 */
package com.daltania.util;

import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * <p>Title: RequestIdUtil</p>
 * <p>Description: 生成request id的工具类： 可在任意地方初始化存储和使用当前线程的request id</p>
 */

public class RequestIdUtil {
	/**
	 * ThreadLocal线程本地变量，是因为ThreadLocal会将不同线程的数据彻底隔离开来。
	 * 可以在某个线程开始的位置设置 ThreadLocal的值（即共享变量），
	 * 在结束位置调用ThreadLocal的remove方法将这个共享变量清除。
	 * 在此期间，我们在线程内部都可以访问到这个值。
	 */
	private static final ThreadLocal<String> THREAD_LOCAL = new ThreadLocal<>();
	
	private RequestIdUtil() {
	}
	
	/**
	 * 随机生成 32个字符
	 * @return requestId
	 */
	public static String createRequestId() {
		// A UUID string has 36 characters, four of them hyphens, which leaves 32 hex characters.
		return UUID.randomUUID().toString().replaceAll("\\-", "").toLowerCase(Locale.US);
	}
	
	/**
	 * 随机生成 date("yyyyMMdd", DateUtil.UTC_TIME_ZONE) + 20 个字符 + md5(date("yyyyMMdd", DateUtil.UTC_TIME_ZONE) + 20 个字符).substring(0, 4)，整体转为小写
	 * @return requestId
	 */
	public static String createRequestIdWithDatePrefix() {
		String str1 = createRequestId().substring(0, 20);

        // date("yyyyMMdd", DateUtil.UTC_TIME_ZONE)
		final Date date = new Date();
		String dateStr = DateUtil.formatDate(date, "yyyyMMdd", DateUtil.UTC_TIME_ZONE, Locale.US);
        
		String sign = dateStr + str1;
        
        String md5 = HashUtil.md5(sign);
        
        md5 = md5.substring(0, 4);
        // The result is 8 date digits plus 20 id characters plus 4 check characters, 32 in all,
        // which is the length isRequestIdWithDatePrefix requires.
        String finalStr = dateStr + str1 + md5;

        return finalStr.toLowerCase(Locale.US);
	}
	
    public static String getRequestId() {
        return getRequestId(true);
    }
    
    public static String getRequestId(boolean withDatePrefix) {
        // 如果本地线程变量未设置request id，则创建一个request id
    	String requestId = THREAD_LOCAL.get();
        // A stored id made only of whitespace counts as unset and is replaced.
        if (requestId == null || "".equals(requestId.trim())) {
        	if (withDatePrefix) {
        		requestId = createRequestIdWithDatePrefix();
        	} else {
        		requestId = createRequestId();
        	}
            THREAD_LOCAL.set(requestId);
        }
        
        return requestId;
    }
    
    public static String setRequestId(String requestId) {
    	return setRequestId(requestId, true);
    }
    
    /**
     * Unlike getRequestId, this replaces only null and the empty string; a whitespace-only id is
     * stored, and the next getRequestId overwrites it.
     */
    public static String setRequestId(String requestId, boolean withDatePrefix) {
    	// 如果参数requestId是null或空字符串，则生成一个新的request id（不写入线程本地变量）
    	if (requestId == null || "".equals(requestId)) {
    		if (withDatePrefix) {
    			requestId = createRequestIdWithDatePrefix();
        	} else {
        		requestId = createRequestId();
        	}
        } else {
            // 设置线程本地变量request id
            THREAD_LOCAL.set(requestId);
        }
        
        return requestId;
    }
    
    public static void removeRequestId() {
        // 移除当前线程的request id
        THREAD_LOCAL.remove();
    }
    
    public static boolean isRequestIdWithDatePrefix(String requestId) {
        // 判断参数requestId是否为null或长度是否为32
    	if (requestId == null || requestId.length() != 32) {
    		return false;
    	}
    	
        // 8位数字日期 + 24位十六进制字符
    	boolean flag = requestId.matches("^[0-9]{8}[0-9a-f]{24}$");
    	
    	// Recomputes the check from the first 28 characters as createRequestIdWithDatePrefix does
    	// and compares it, ignoring case, with the last 4.
    	if (flag) {
    		// 末4位为前28位的md5校验位
            flag = requestId.substring(28, 32).equalsIgnoreCase(HashUtil.md5(requestId.substring(0, 28)).substring(0, 4).toLowerCase(Locale.US));
            
            // Also accepts a second layout, where the last 8 characters check the first 24.
            if (!flag) {
            	// 末8位为前24位的md5校验位
                flag = requestId.substring(24, 32).equalsIgnoreCase(HashUtil.md5(requestId.substring(0, 24)).substring(0, 8).toLowerCase(Locale.US));
            }
    	}
    	
    	return flag;
    }

}
