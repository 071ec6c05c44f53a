/*
 * Binds each OBFCMInfo.OBFCMData to an item_obfcm_info row through BaseQuickAdapter. The layout is
 * passed to the superclass, and convert fills the row's two text views with getDsname and
 * getValue.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.OBFCMInfo;

public class OBFCMInfoAdapter extends BaseQuickAdapter<OBFCMInfo.OBFCMData, BaseViewHolder> {

    public OBFCMInfoAdapter() {
        super(R.layout.item_obfcm_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, OBFCMInfo.OBFCMData item) {
        helper.setText(R.id.tv_ds_name, item.getDsname())
                .setText(R.id.tv_ds_value, item.getValue());
    }
}
