package com.evnodex.cityview.Interface;

import com.evnodex.cityview.bean.CityBean;
import com.evnodex.cityview.bean.DistrictBean;
import com.evnodex.cityview.bean.ProvinceBean;

/**
 * Both callbacks are empty by default, so subclasses override only the ones they need.
 */
public  abstract  class OnCityItemListener {
    /**
     * @param province 省
     * @param city     市
     * @param district 区
     */
    public  void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

    }


    public void onCancel() {

    }

}
