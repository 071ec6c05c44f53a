package com.evnodex.cityview.Interface;

import com.evnodex.cityview.bean.CustomCityData;

/**
 * Same as OnCityItemListener, but every level is passed as CustomCityData.
 */
public  abstract  class OnCustomCityPickerItemClickListener {
    /**
     * @param province 省
     * @param city     市
     * @param district 区
     */
    public  void onSelected(CustomCityData province, CustomCityData city, CustomCityData district) {

    }


    public void onCancel() {

    }

}
