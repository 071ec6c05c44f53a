/*
 * Binds OrderRecordModel items to order rows with a fixed top-up title, an order number line, an
 * order time line, a price prefixed with a fixed currency sign, and a paid or unpaid status. Each
 * model carries its own checked flag. The row checkbox toggles that flag directly, and the bulk
 * select, toggle and count methods work on the same flags, each ending in notifyDataSetChanged so
 * rows redraw. The cancel and pay buttons are hidden in both payment states. getSelectIds returns
 * the checked models, and removeModels drops models from the list given to setData, which the
 * adapter keeps by reference.
 */
package com.renvenix.x431pro.activity.shareMaintenance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.shareMaintenance.model.OrderRecordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描订单记录适配器
 */
public class OrderRecordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<OrderRecordModel> data;
    private Context mContext;


    public OrderRecordAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setData(List<OrderRecordModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getSelectMaskCount, by contrast, expects setData to
        // have been called with a list.
        if (data == null) {
            return 0;
        }
        int size = data.size();
        return size;
    }

    @Override
    public Object getItem(int position) {
        Object item = data.get(position);
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_order_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read straight from the list by position; a null entry skips all binding below.
        final OrderRecordModel info = data.get(position);
        if (info != null) {
            holder.tvDes.setText(R.string.top_up);
            StringBuilder builder = new StringBuilder();
            builder.append(mContext.getString(R.string.order_number2));
            builder.append(":");
            builder.append(info.getOrderNo());
            holder.tvOrderNum.setText(builder.toString());
            // Clearing the builder lets the same instance build the date line after the
            // order-number line.
            builder.setLength(0);
            builder.append(mContext.getString(R.string.place_order_time));
            builder.append(":");
            builder.append(info.getCreateTime());
            holder.tvDate.setText(builder.toString());
            holder.tvPrice.setText(String.format("\uffe5%s", info.getRealTotalMoney()));
            // Only isPay equal to 1 counts as paid; any other value, such as 0, shows the unpaid
            // label.
            if (info.getIsPay() == 1) {
                holder.tvState.setText(R.string.order_state_payed);
                holder.btnCancle.setVisibility(View.GONE);
                holder.btnPay.setVisibility(View.GONE);
            } else {// 没有支付完成
                holder.tvState.setText(R.string.order_state_unpay);
                holder.btnCancle.setVisibility(View.GONE);
                holder.btnPay.setVisibility(View.GONE);
            }
            // Reset on every bind because a recycled checkbox would otherwise keep the previous
            // row's state.
            holder.cbSelect.setChecked(info.isChecked());
        }
        // A fresh listener is attached on each bind so a recycled checkbox toggles the model of
        // its current row, captured as the final info. The full redraw afterwards brings the box
        // back in line with the flag.
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    if (info.isChecked()) {
                        info.setChecked(false);
                    } else {
                        info.setChecked(true);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    public void selectAllItem() {
        if (data != null && data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                data.get(i).setChecked(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Checks indices 0 to startPosition-1, so startPosition 2 checks rows 0 and 1; startPosition
     * must be at most the list size.
     */
    public void selectAllItem(int startPosition) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < startPosition; i++) {
                data.get(i).setChecked(true);
            }
            notifyDataSetChanged();
        }
    }

    public void antiSelectItem() {
        if (data != null && data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                data.get(i).setChecked(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the state after the toggle, or false with no change when which is at or past the
     * end.
     */
    public boolean setItemCheck(int which) {
        if (data != null && data.size() > which) {
            boolean isCheck = !data.get(which).isChecked();
            data.get(which).setChecked(isCheck);
            notifyDataSetChanged();
            return isCheck;
        }
        return false;
    }

    public void setItemCheck(int which, boolean b) {
        if (data != null && data.size() > which) {
            data.get(which).setChecked(b);
            notifyDataSetChanged();
        }
    }

    /**
     * Counts checked models by scanning the whole list; with nothing checked the result is 0.
     */
    public int getSelectMaskCount() {
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the checked models themselves, not ids, in list order; the result is a new list,
     * empty when nothing is checked or no data is set.
     */
    public List<OrderRecordModel> getSelectIds() {
        List<OrderRecordModel> result = new ArrayList<OrderRecordModel>();
        if (null != data) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isChecked())
                    result.add(data.get(i));
            }
        }
        return result;
    }

    /**
     * Removal matches with the models' equals and edits the list that was passed to setData.
     */
    public void removeModels(List<OrderRecordModel> models) {
        if (null != data)
            data.removeAll(models);
        notifyDataSetChanged();
    }

    class ViewHolder {
        // 标题
        TextView tvDes;
        // 订单号
        TextView tvOrderNum;
        // 日期
        TextView tvDate;
        // 价格
        TextView tvPrice;
        // 状态
        TextView tvState;
        // 取消
        Button btnCancle;
        // 支付
        Button btnPay;

        CheckBox cbSelect;

        public ViewHolder(View v) {
            tvDes = (TextView) v.findViewById(R.id.tv_des);
            tvOrderNum = (TextView) v.findViewById(R.id.tv_orede_number);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            tvPrice = (TextView) v.findViewById(R.id.tv_price);
            tvState = (TextView) v.findViewById(R.id.tv_state);
            btnCancle = (Button) v.findViewById(R.id.btn_cancel);
            btnPay = (Button) v.findViewById(R.id.btn_pay);
            cbSelect = (CheckBox) v.findViewById(R.id.cb_list_select);
        }
    }
}
