/*
 * Binds each user-defined data-stream bean into a graph data-stream item row showing its title and
 * its value with the unit appended. convert first turns the bean into a BasicDataStreamBean and
 * runs doConversion, so the text shown comes from the converted bean.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicDefDataStreamBean;
import com.renvenix.x431.diag.R;

public class DPFInfoAdapter extends
        BaseQuickAdapter<BasicDefDataStreamBean, BaseViewHolder> {


    public DPFInfoAdapter() {
        super(R.layout.diag_item_graph_ds);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasicDefDataStreamBean item) {
        BasicDataStreamBean mData = item.toDataStreamBean();
        mData.doConversion();
        String value = mData.getValue() + " " + mData.getUnit();
        helper.setText(R.id.tv_ds_name, mData.getTitle())
                .setText(R.id.tv_ds_value, value);
    }
}
