/*
 * Groups five short string constants used as cache keys; they are public static but not final.
 */
package com.evtavo.thinkbase.utils;

public class CacheKey {
    public static String P_ADV_ENTER_URL = "p_ad_e_u";
    public static String P_ADV_IMG_URL = "p_ad_i_u";
    public static String P_ADV_IMG_URL_REMOTE = "p_ad_i_u_mot";
    public static String P_AD_TIME_LAST = "p_ad_time";
    public static String P_AD_TIME_SPACE = "p_ad_time_space";
}
