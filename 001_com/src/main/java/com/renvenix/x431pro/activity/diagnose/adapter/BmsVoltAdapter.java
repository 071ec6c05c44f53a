/*
 * Draws each cell of a battery group as a VoltShowView, titled with its 1-based position and
 * showing its value and unit. Each cell is styled as an exception, the group maximum, the group
 * minimum or the default. setResultBean must be called before binding, because convert reads the
 * group's max and min from that bean. setReference and reset change the limits and redraw every
 * row.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackGroupInfoBean;
import com.renvenix.diagnosemodule.bean.BatData.GrpBatterBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.view.VoltShowView;

public class BmsVoltAdapter extends BaseQuickAdapter<BatteryPackGroupInfoBean, BaseViewHolder> {

    /**
     * Defaults wide enough that the limit checks rarely apply; in that case only range_sta can
     * flag an exception.
     */
    private double upperValue = 99999;
    private double lowerValue = -99999;
    private GrpBatterBean mVoltTempResultBean;

    public BmsVoltAdapter() {
        super(R.layout.layout_bms_volt_temp);
    }

    @Override
    protected void convert(BaseViewHolder helper, BatteryPackGroupInfoBean item) {
        VoltShowView voltShowView = helper.getView(R.id.volt);
        double value = item.getComparatorValue();
        // The checks run in order, so an exception outranks max and min. With limits 4.2 and 3.0,
        // a cell at 4.3 is an exception even if it is also the group maximum.
        if (item.getRange_sta() == 1 || value > upperValue || value < lowerValue) {
            voltShowView.setIsException();
        } else if (item.getValue().equals(mVoltTempResultBean.getMax().getValue())) {
            voltShowView.setIsMax();
        } else if (item.getValue().equals(mVoltTempResultBean.getMin().getValue())) {
            voltShowView.setIsMin();
        } else {
            voltShowView.resetDefault();
        }

        // The title is the position plus one, so the first cell is labelled "1".
        voltShowView.setTitle(String.valueOf(getItemPosition(item) + 1));
        voltShowView.setValue(item.getValue() + item.getUnit() + " ");


    }

    public void setResultBean(GrpBatterBean bean) {
        this.mVoltTempResultBean = bean;
    }

    /**
     * Both strings must parse as doubles, or NumberFormatException is thrown. The new limits are
     * applied at once by redrawing all rows.
     */
    public void setReference(String baseRatedVoltage, String baseMinVoltage) {
        this.upperValue = Double.parseDouble(baseRatedVoltage);
        this.lowerValue = Double.parseDouble(baseMinVoltage);
        notifyDataSetChanged();
    }

    public void reset() {
        this.upperValue = 99999;
        this.lowerValue = -99999;
        notifyDataSetChanged();
    }
}
