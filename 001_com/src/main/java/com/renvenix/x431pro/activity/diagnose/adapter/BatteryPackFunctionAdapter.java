/*
 * Shows the battery pack functions as selectable items. Selection happens in two steps:
 * setPreSelectPosition stores a candidate index, and setSelected commits it and redraws. convert
 * marks an item as selected only when it is at the committed index and is enabled, and
 * getCurrentType reads the committed item's type.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackFunctionBean;
import com.renvenix.x431.diag.R;

import org.jetbrains.annotations.NotNull;

/**
 * @描述： 电池包检测功能适配器
 */

public class BatteryPackFunctionAdapter extends BaseQuickAdapter<BatteryPackFunctionBean,BaseViewHolder> {
    // 当前选中的位置
    private int mCurrentPosition;
    /**
     * Pending selection index; it has no effect until setSelected copies it into mCurrentPosition.
     */
    private int mPrePosition;

    public BatteryPackFunctionAdapter() {
        super(R.layout.function_battery_pack_detection_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, BatteryPackFunctionBean functionBean) {
        baseViewHolder.setText(R.id.tv_function_name,functionBean.getName())
                .setEnabled(R.id.tv_function_name,functionBean.isEnable());
        int currentPosition = getItemPosition(functionBean);
        // A disabled function is never shown as selected, even when its index is the committed
        // one.
        baseViewHolder.getView(R.id.tv_function_name).setSelected(currentPosition == mCurrentPosition && functionBean.isEnable());
    }

    public void setPreSelectPosition(int prePosition) {
        this.mPrePosition = prePosition;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }


    public void setSelected() {
        this.mCurrentPosition = mPrePosition;
        notifyDataSetChanged();
    }
    public  int getCurrentType (){
        // Before any selection this reads item 0; a non-numeric type string throws
        // NumberFormatException, and an index outside the data throws an index exception.
        int type = Integer.parseInt(getData().get(mCurrentPosition).getType());
        return type;
    }
}
