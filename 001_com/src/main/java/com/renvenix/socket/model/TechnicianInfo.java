/*
 * Holds the current technician's details and web-login flag as process-wide static fields.
 */
package com.renvenix.socket.model;

public class TechnicianInfo {
    public static boolean isWebTech = false;// web登录
    public static String moblie = "";
    public static String id = "";
    public static String name = "";
    public static String advise = ""; // 解决意见

    /**
     * isWebTech keeps its value; only the strings are emptied.
     */
    public static void clean() {
        id = "";
        moblie = "";
        name = "";
        advise = "";
    }
}
