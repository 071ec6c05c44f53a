/*
 * Lists battery pack check results in a BaseQuickAdapter. Each row shows a group label built from
 * the battery serial and a check item text, and the background of the status view encodes the
 * result: none, exception or normal.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.model.BatteryPackCheckBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * @描述： 电池包检查基础数据适配器
 */
public class BatteryDataAdapter extends BaseQuickAdapter<BatteryPackCheckBean, BaseViewHolder> {

    public BatteryDataAdapter(@Nullable List<BatteryPackCheckBean> data) {
        super(R.layout.battery_check_data_item, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, BatteryPackCheckBean checkBean) {
        // The group label is the serial followed by the group text resource; for example, serial
        // "2" yields "2" plus that string.
        baseViewHolder.setText(R.id.tv_group,checkBean.getBatterySn()+getContext().getString(R.string.group_text));
        // A null or empty check item shows placeholder text with the "none" background, and the
        // status is ignored.
        if (TextUtils.isEmpty(checkBean.getCheckItem())) {
            baseViewHolder.setText(R.id.tv_battery_data,R.string.battery_empty)
                    .setBackgroundResource(R.id.battery_status, R.drawable.select_battery_item_none_bg);
        } else {
            // Only status 1 counts as an exception; every other value gets the normal background.
            if (checkBean.getStatus() == 1) {
                baseViewHolder.setText(R.id.tv_battery_data,checkBean.getCheckItem())
                        .setBackgroundResource(R.id.battery_status, R.drawable.select_battery_item__exception_bg);
            } else {
                baseViewHolder.setText(R.id.tv_battery_data,checkBean.getCheckItem())
                        .setBackgroundResource(R.id.battery_status, R.drawable.select_battery_item_normal_bg);
            }
        }
    }


    /**
     * 刷新数据
     * @param data 电池包检测数据
     */
    public void refreshData(List<BatteryPackCheckBean> data) {
        // Hands the given list to BaseQuickAdapter as its new data and refreshes the whole list.
        setNewInstance(data);
    }

}
