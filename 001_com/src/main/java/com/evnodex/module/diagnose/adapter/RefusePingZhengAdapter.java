/*
 * Shows each image URL in the list in the pingzheng ImageView of a refuse_pay_back row, loading it
 * with Glide. The constructors chain down to the layout-and-data constructor, starting from an
 * empty list when no data is given.
 */
package com.evnodex.module.diagnose.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtavo.main.R;

import java.util.ArrayList;
import java.util.List;

public class RefusePingZhengAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    private Context context;

    public RefusePingZhengAdapter() {
        this(new ArrayList<String>());
    }

    /**
     * Only this constructor sets context, which convert hands to Glide.with when it is set.
     */
    public RefusePingZhengAdapter(Context context){
        this(new ArrayList<String>());
        this.context = context;
    }

    public RefusePingZhengAdapter(List<String> data) {
        this(R.layout.refuse_pay_back, data);

    }

    public RefusePingZhengAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String pingzhnegurl) {
        // The stored context is preferred when present; otherwise each row's own view context is
        // handed to Glide.
        Glide.with(context != null ? context : helper.itemView.getContext()).load(pingzhnegurl).into((ImageView) helper.getView(R.id.pingzheng));
    }
}
