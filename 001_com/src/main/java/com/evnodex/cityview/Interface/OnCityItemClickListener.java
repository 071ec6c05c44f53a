/*
 * Callback that receives the chosen province, city and district as three strings.
 */
package com.evnodex.cityview.Interface;

/**
 * 城市选择回调接口
 */
public interface OnCityItemClickListener {
    void onSure(String province, String city, String district);
}
