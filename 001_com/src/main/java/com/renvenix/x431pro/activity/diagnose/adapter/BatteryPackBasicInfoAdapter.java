/*
 * Shows battery pack group info as name, value and unit rows whose backgrounds alternate by
 * position.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackGroupInfoBean;
import com.renvenix.x431.diag.R;

import org.jetbrains.annotations.NotNull;

/**
 * @描述： 电池包信息适配器
 */
public class BatteryPackBasicInfoAdapter extends BaseQuickAdapter<BatteryPackGroupInfoBean,BaseViewHolder> {

    public BatteryPackBasicInfoAdapter() {
        super(R.layout.item_battery_pack_info);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, BatteryPackGroupInfoBean infoBean) {
        // getItemPosition gives the bean's index in the data, so indexes 0, 2, 4 get color_40 and
        // indexes 1, 3 get color_73.
        boolean isOdd = getItemPosition(infoBean) % 2 == 0;
        baseViewHolder.setText(R.id.tv_name,infoBean.getName())
                .setText(R.id.tv_value,infoBean.getValue())
                .setText(R.id.tv_unit,infoBean.getUnit())
                .setBackgroundResource(R.id.ll_item_root,isOdd?R.color.color_40 : R.color.color_73);
    }
}
