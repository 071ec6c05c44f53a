/*
 * Lists submenu names, with row backgrounds alternating by the parity of each item's position.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackFunctionBean;
import com.renvenix.x431.diag.R;

public class BmsSubmenuAdapter extends BaseQuickAdapter<BatteryPackFunctionBean, BaseViewHolder> {

    public BmsSubmenuAdapter() {
        super(R.layout.item_bms_sub_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, BatteryPackFunctionBean item) {
        // Even positions get color_40 and odd positions get color_73; for example, position 3 gets
        // color_73.
        boolean isBackground = getItemPosition(item) % 2 == 0;
        helper.setText(R.id.tv_menu_name, item.getName()).setBackgroundResource(R.id.ll_item_root, isBackground ? R.color.color_40 : R.color.color_73);
    }
}
