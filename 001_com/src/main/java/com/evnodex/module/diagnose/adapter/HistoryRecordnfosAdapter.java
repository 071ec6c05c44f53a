/*
 * Fills each refund-history row with its remark, its creation time formatted as yyyy-MM-dd
 * HH:mm:ss, and a status label chosen by the refund status code. It then styles the row by its
 * index in data, hiding the divider on the first row and showing select_circle on the last.
 */
package com.evnodex.module.diagnose.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.evtavo.bean.RefuseHistoryBean;
import com.evtavo.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The first and last rows are styled using the holder's layout position.
 */
public class HistoryRecordnfosAdapter extends BaseQuickAdapter<RefuseHistoryBean, BaseViewHolder> {

    /**
     * Only the one-list constructor assigns this, and the no-argument constructor passes through
     * it; convert reads its size to find the last row, so the adapter must be built through one of
     * those two.
     */
    List<RefuseHistoryBean> data;
    private Context context;

    public HistoryRecordnfosAdapter(int layoutResId, List<RefuseHistoryBean> data) {
        super(layoutResId, data);
    }

    public HistoryRecordnfosAdapter() {
        this(new ArrayList<RefuseHistoryBean>());
    }

    public HistoryRecordnfosAdapter(List<RefuseHistoryBean> data) {
        this(R.layout.history_record_info, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, RefuseHistoryBean item) {
        RefuseHistoryBean commonMessageEntity = item;

        helper.setText(R.id.remark, commonMessageEntity.getRemark());
        String timedate = DateUtils.timeStamp2Date(commonMessageEntity.getCreated(), "yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.time, timedate);
        // Codes 1 to 4 each pick a fixed label; any other code leaves the status view as it was.
        switch (commonMessageEntity.getRefund_status()){
            case "1":
                helper.setText(R.id.status, "发起退款");
                break;
            case "4":
                helper.setText(R.id.status, "取消退款");
                break;
            case "2":
                helper.setText(R.id.status, "拒绝退款");
                break;
            case "3":
                helper.setText(R.id.status, "同意退款");
                break;
        }
        // Subtracting the header count turns the holder position into an index into data; with
        // three entries and no header, index 0 hides the divider and index 2 gets select_circle.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.getView(R.id.divide_line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        ImageView imageView = helper.getView(R.id.imageView);
        // The first bind of each view stores the layout's own drawable in a one-element array
        // under the R.id.imageView tag key, so a reused view that showed select_circle gets its
        // original image back.
        if (imageView.getTag(R.id.imageView) == null) {
            imageView.setTag(R.id.imageView, new Drawable[]{imageView.getDrawable()});
        }
        if (position == data.size() - 1) {
            imageView.setImageResource(R.drawable.select_circle);
        } else {
            imageView.setImageDrawable(((Drawable[]) imageView.getTag(R.id.imageView))[0]);
        }
    }
}
