package com.renvenix.location;

/**
 * @Description: 定位常量
 */

public class Constants {
    /**
     * 经度保存的key
     */
    public final static String LONGITUDE = "my_longitude";

    /**
     * 纬度保存的key
     */
    public final static String LATITUDE = "my_latitude";

    /**
     * 定位类型保存的key
     */
    public final static String LOCATION_TYPE = "location_type";

    /**
     * 定位地址
     */
    public final static String LOCATION_ADDRESS = "location_address";

    /**
     * 城市
     */
    public final static String LOCATION_CITY = "location_city";

    /**
     * 上一次定位成功的时间
     */
    public final static String LOCATION_TIME = "location_time";

    /**
     * 区县
     */
    public final static String LOCATION_DISTRICT = "location_district";

    /**
     * 省份
     */
    public final static String LOCATION_PROVINCE = "location_province";

    /**
     * 国家
     */
    public final static String LOCATION_CONTRY = "location_contry";

    /**
     * 街道
     */
    public final static String LOCATION_STREET = "location_street";

    /**
     * 街道号
     */
    public final static String LOCATION_STREET_NUMBER = "location_street_number";

}
