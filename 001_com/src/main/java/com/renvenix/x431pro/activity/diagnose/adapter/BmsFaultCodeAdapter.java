/*
 * Shows one fault code per row with title, description and status. Five action buttons are enabled
 * or disabled by single bits of the item's button-type mask, one isSupport helper per bit.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackFaultCodeDtcBean;
import com.renvenix.x431.diag.R;

public class BmsFaultCodeAdapter extends BaseQuickAdapter<BatteryPackFaultCodeDtcBean, BaseViewHolder> {


    public BmsFaultCodeAdapter() {
        super(R.layout.item_bms_fault_code);

    }


    @Override
    protected void convert(BaseViewHolder helper, BatteryPackFaultCodeDtcBean item) {
        // Only the enabled state is set here; this adapter attaches no click handling.
        helper.setText(R.id.tv_fault_code, item.getTitle())
                .setText(R.id.tv_fault_code_desc, item.getContext())
                .setText(R.id.tv_fault_code_status, item.getStatus())
                .setEnabled(R.id.tv_freeze, isSupportFreeze(item.getBtType()))
                .setEnabled(R.id.tv_ds, isSupportDs(item.getBtType()))
                .setEnabled(R.id.tv_repair_guide, isSupportRepairGuide(item.getBtType()))
                .setEnabled(R.id.tv_code_clear, isSupportCodeClear(item.getBtType()))
                .setEnabled(R.id.tv_shield, isSupportShield(item.getBtType()));

    }

    /**
     * Bit flags tested against the button-type mask. For example, a mask of 0x42 has bits 0x02 and
     * 0x40 set, so the freeze and code-clear buttons are enabled and the other three are disabled.
     */
    private final static int FRZ = 0x02;
    private final static int RDS = 0x04;
    private final static int RPG = 0x20;
    private final static int SCLR = 0x40;
    private final static int SD = 0x80;


    /**
     * 是否支持冻结帧
     */
    private boolean isSupportFreeze(int btnType) {
        return (btnType & FRZ) == FRZ;
    }

    /**
     * 是否支持ds
     */
    private boolean isSupportDs(int btnType) {
        return (btnType & RDS) == RDS;
    }

    /**
     * 是否支持修理指导
     */
    private boolean isSupportRepairGuide(int btnType) {
        return (btnType & RPG) == RPG;
    }

    /**
     * 是否支持故障码清除
     */
    private boolean isSupportCodeClear(int btnType) {
        return (btnType & SCLR) == SCLR;
    }

    /**
     * 是否支持故障码屏蔽
     */
    private boolean isSupportShield(int btnType) {
        return (btnType & SD) == SD;
    }
}
