/*
 * Lists battery pack configuration entries, each as a title and a value with its unit.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackInfoBean;
import com.renvenix.x431.diag.R;

import org.jetbrains.annotations.NotNull;

/**
 * @描述： 电池包配置信息适配器
 */
public class BatteryPackInfoAdapter extends BaseQuickAdapter<BatteryPackInfoBean,BaseViewHolder> {

    public BatteryPackInfoAdapter() {
        super(R.layout.battery_pack_info_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, BatteryPackInfoBean infoBean) {
        // Value and unit are joined with a space, so "350" and "V" show as "350 V"; a null unit
        // would appear as the text null.
        baseViewHolder.setText(R.id.tv_battery_info_title,infoBean.getName())
                .setText(R.id.tv_battery_value,infoBean.getValue()+" "+infoBean.getUnit());

    }
}
