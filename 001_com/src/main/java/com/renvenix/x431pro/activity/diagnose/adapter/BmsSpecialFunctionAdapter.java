/*
 * Draws each row as a list of beans laid across a fixed number of columns by AnyColumnView, using
 * the titles given at construction. Rows alternate between two background colours.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.AnyColumnView;

import java.util.List;

public class BmsSpecialFunctionAdapter extends BaseQuickAdapter<List<BasicSpeciaFunctionBean>, BaseViewHolder> {

    private final int mColumn;
    private final List<BasicSpeciaFunctionBean> mMenuTitles;


    /**
     * The raw list is stored as given, and its elements are not checked here, so it must hold
     * BasicSpeciaFunctionBean items.
     */
    public BmsSpecialFunctionAdapter(int column, List menuTitle) {
        super(R.layout.item_any_column);
        this.mColumn = column;
        this.mMenuTitles = menuTitle;
    }

    @Override
    protected void convert(BaseViewHolder helper, List<BasicSpeciaFunctionBean> item) {
        // Subtracting the header count starts the striping at the first data row: data row 0 gets
        // color_40, row 1 gets color_73, and so on.
        boolean isBackground = (helper.getLayoutPosition() - getHeaderLayoutCount()) % 2 == 0;
        AnyColumnView anyColumnView = helper.getView(R.id.ll_item_root);
        anyColumnView.setBackgroundResource(isBackground ? R.color.color_40 : R.color.color_73);
        anyColumnView.initView(mColumn, mMenuTitles, item);
    }
}
