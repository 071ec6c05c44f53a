/*
 * Binds strings into rows of item_conversation_list, but convert writes nothing, so each row shows
 * that layout as inflated whatever its string.
 */
package com.evnodex.module.diagnose.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

public class CommonMessageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts from an empty ArrayList so that rows can be added later.
     */
    public CommonMessageAdapter() {
        this(new ArrayList<String>());
    }

    public CommonMessageAdapter(List<String> data) {
        this(R.layout.item_conversation_list, data);
    }

    public CommonMessageAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
