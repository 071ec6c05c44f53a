/*
 * Binds input rows that show a title and a default text, either in an edit field or in a text view
 * with an icon; the item type decides which.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackMultipleInputInfoBean;
import com.renvenix.x431.diag.R;

public class BmsMultipleInputAdapter extends BaseQuickAdapter<BatteryPackMultipleInputInfoBean, BaseViewHolder> {


    public BmsMultipleInputAdapter() {
        super(R.layout.item_bms_multiple_input);
    }

    @Override
    protected void convert(BaseViewHolder helper, BatteryPackMultipleInputInfoBean item) {
        // The type must not be null. Type "0" leaves the edit field visible and hides the icon and
        // the text view; any other type shows the text view and icon and hides the edit field.
        boolean isSpinner = item.getType().equals("0");
        // Both views get the same default text, so a recycled row shows the right text whichever
        // view its new type makes visible.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.cet_mi, item.getDefaultText())
                .setText(R.id.tv_mi, item.getDefaultText())
                .setEnabled(R.id.cet_mi, item.isEnable_edit())
                .setGone(R.id.iv_spinner, isSpinner)
                .setGone(R.id.tv_mi, isSpinner)
                .setGone(R.id.cet_mi, !isSpinner);
        if (isSpinner) {
            EditText editText = helper.getView(R.id.cet_mi);
            editText.setEnabled(item.isEnable_edit());
        }


    }


}
