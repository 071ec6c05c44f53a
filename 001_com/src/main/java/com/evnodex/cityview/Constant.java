/*
 * Holds the file name of the JSON city data as a constant.
 */
package com.evnodex.cityview;

public class Constant {

    public static final String CITY_DATA = "china_city_data.json";

}
