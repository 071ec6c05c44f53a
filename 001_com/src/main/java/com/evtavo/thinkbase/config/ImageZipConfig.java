/*
 * Holds integer compression-quality levels from 20 to 100. Where a field name carries a number, it
 * matches the value only for IMAGE_100_ZIP and IMAGE_80_ZIP, so read the value.
 */
package com.evtavo.thinkbase.config;

public class ImageZipConfig {
    //图片压缩质量控制在35
    public static final  int IMAGE_50_ZIP=35;
    //图片压缩质量控制在40
    public static final  int IMAGE_60_ZIP=40;
    //图片压缩质量控制在45
    public static final  int IMAGE_70_ZIP=45;
    //图片压缩质量控制在60
    public static final  int IMAGE_ZIP_BIG=60;
    //图片压缩质量控制在20
    public static final  int IMAGE_26_ZIP=20;
    //图片压缩质量控制在25
    public static final  int IMAGE_38_ZIP=25;
    //图片压缩质量控制在100
    public static final  int IMAGE_100_ZIP=100;
    //图片压缩质量控制在80
    public static final int IMAGE_80_ZIP=80;
}
