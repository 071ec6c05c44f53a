/*
 * Binds battery pack entries into rows showing value, unit and a 1-based index, and marks a row as
 * exceptional when its range flag is 1 or its comparator value lies outside the reference bounds.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackGroupInfoBean;
import com.renvenix.x431.diag.R;

public class SingleBatteryInfoAdapter extends BaseQuickAdapter<BatteryPackGroupInfoBean, BaseViewHolder> {
    /**
     * The default bounds are wide, so until setReference is called only the range flag marks a
     * row.
     */
    private double upperValue = 99999;
    private double lowerValue = -99999;

    public SingleBatteryInfoAdapter() {
        super(R.layout.single_battery_info_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BatteryPackGroupInfoBean item) {
        helper.setText(R.id.tv_info_value, item.getValue())
                .setText(R.id.tv_info_unit, item.getUnit())
                .setText(R.id.tv_index, String.valueOf(getItemPosition(item) + 1));

        double value = item.getComparatorValue();
        // Bounds are exclusive: with setReference(4.2, 3.0), 4.3 is exceptional while 4.2 and 3.0
        // are normal.
        if (item.getRange_sta() == 1 || value > upperValue || value < lowerValue) {
            helper.setBackgroundResource(R.id.battery_status, R.drawable.battery_item_bg_exception1);
        } else {
            helper.setBackgroundResource(R.id.battery_status, R.drawable.battery_item_bg_normal1);
        }
    }

    /**
     * Only stores the bounds; rows already bound keep their background until they are bound again.
     */
    public void setReference(double upperValue, double lowerValue

    ) {
        this.upperValue = upperValue;
        this.lowerValue = lowerValue;
    }
}
