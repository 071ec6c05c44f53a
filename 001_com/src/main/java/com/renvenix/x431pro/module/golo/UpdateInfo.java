/*
 * Plain holder for a vision_no, url and remark; the constants hold the same strings as the three
 * field names.
 */
package com.renvenix.x431pro.module.golo;

public class UpdateInfo {
    public static final String VISION_NO = "vision_no";
    public static final String URL = "url";
    public static final String REMARK = "remark";
    public String vision_no;
    public String url;
    public String remark;
}
