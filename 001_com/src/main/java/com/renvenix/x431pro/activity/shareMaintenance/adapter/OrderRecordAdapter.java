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
import com.tencent.matrix.trace.core.AppMethodBeat;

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
        AppMethodBeat.i(74291);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        AppMethodBeat.o(74291);
    }

    /**
     * Keeps the caller's list by reference. Row check state is stored in its models.
     */
    public void setData(List<OrderRecordModel> data) {
        AppMethodBeat.i(74292);
        this.data = data;
        notifyDataSetChanged();
        AppMethodBeat.o(74292);
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(74293);
        // A null list counts as empty. getItem, getView and getSelectMaskCount need a non-null
        // list.
        if (data == null) {
            AppMethodBeat.o(74293);
            return 0;
        }
        int size = data.size();
        AppMethodBeat.o(74293);
        return size;
    }

    @Override
    public Object getItem(int position) {
        AppMethodBeat.i(74294);
        Object item = data.get(position);
        AppMethodBeat.o(74294);
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change after removeModels or setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppMethodBeat.i(74295);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_order_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null model leaves the recycled row's old texts, and its checkbox listener then does
        // nothing.
        final OrderRecordModel info = data.get(position);
        if (info != null) {
            holder.tvDes.setText(R.string.top_up);
            StringBuilder builder = new StringBuilder();
            builder.append(mContext.getString(R.string.order_number2));
            builder.append(":");
            builder.append(info.getOrderNo());
            holder.tvOrderNum.setText(builder.toString());
            // Clearing lets one builder serve the second line, so the order number does not carry
            // over into the date text.
            builder.setLength(0);
            builder.append(mContext.getString(R.string.place_order_time));
            builder.append(":");
            builder.append(info.getCreateTime());
            holder.tvDate.setText(builder.toString());
            // Prefixes the amount with the U+FFE5 sign, e.g. 12.50 shows as ￥12.50.
            holder.tvPrice.setText(String.format("\uffe5%s", info.getRealTotalMoney()));
            // Only 1 counts as paid, and any other value shows unpaid. The cancel and pay buttons
            // are hidden in both states.
            if (info.getIsPay() == 1) {
                holder.tvState.setText(R.string.order_state_payed);
                holder.btnCancle.setVisibility(View.GONE);
                holder.btnPay.setVisibility(View.GONE);
            } else {// 没有支付完成
                holder.tvState.setText(R.string.order_state_unpay);
                holder.btnCancle.setVisibility(View.GONE);
                holder.btnPay.setVisibility(View.GONE);
            }
            holder.cbSelect.setChecked(info.isChecked());
        }
        // The listener is set on every bind because rows are recycled. The captured model is the
        // one for this position.
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(74289);
                if (info != null) {
                    if (info.isChecked()) {
                        info.setChecked(false);
                    } else {
                        info.setChecked(true);
                    }
                    // A full refresh redraws every row so the checkbox matches the toggled model.
                    notifyDataSetChanged();
                }
                AppMethodBeat.o(74289);
            }
        });
        AppMethodBeat.o(74295);
        return convertView;
    }

    public void selectAllItem() {
        AppMethodBeat.i(74296);
        if (data != null && data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                data.get(i).setChecked(true);
            }
            notifyDataSetChanged();
        }
        AppMethodBeat.o(74296);
    }

    /**
     * Checks positions 0 to startPosition-1, e.g. 2 checks the first two rows. startPosition must
     * not exceed the list size, and later rows keep their state.
     */
    public void selectAllItem(int startPosition) {
        AppMethodBeat.i(74297);
        if (data != null && data.size() > 0) {
            for (int i = 0; i < startPosition; i++) {
                data.get(i).setChecked(true);
            }
            notifyDataSetChanged();
        }
        AppMethodBeat.o(74297);
    }

    public void antiSelectItem() {
        AppMethodBeat.i(74298);
        if (data != null && data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                data.get(i).setChecked(false);
            }
            notifyDataSetChanged();
        }
        AppMethodBeat.o(74298);
    }

    public boolean setItemCheck(int which) {
        AppMethodBeat.i(74299);
        // Positions at or past the end are ignored and return false. which must not be negative.
        if (data != null && data.size() > which) {
            boolean isCheck = !data.get(which).isChecked();
            data.get(which).setChecked(isCheck);
            notifyDataSetChanged();
            AppMethodBeat.o(74299);
            return isCheck;
        }
        AppMethodBeat.o(74299);
        return false;
    }

    public void setItemCheck(int which, boolean b) {
        AppMethodBeat.i(74300);
        if (data != null && data.size() > which) {
            data.get(which).setChecked(b);
            notifyDataSetChanged();
        }
        AppMethodBeat.o(74300);
    }

    /**
     * Needs a non-null list from setData.
     */
    public int getSelectMaskCount() {
        AppMethodBeat.i(74301);
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                count++;
            }
        }
        AppMethodBeat.o(74301);
        return count;
    }

    /**
     * Returns the checked models themselves in list order. The result is empty when nothing is
     * checked or no data is set.
     */
    public List<OrderRecordModel> getSelectIds() {
        AppMethodBeat.i(74302);
        List<OrderRecordModel> result = new ArrayList<OrderRecordModel>();
        if (null != data) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isChecked())
                    result.add(data.get(i));
            }
        }
        AppMethodBeat.o(74302);
        return result;
    }

    public void removeModels(List<OrderRecordModel> models) {
        AppMethodBeat.i(74303);
        // Removal relies on the models' equals. The adapter notifies even without a list.
        if (null != data)
            data.removeAll(models);
        notifyDataSetChanged();
        AppMethodBeat.o(74303);
    }

    /**
     * Holds a row's views, looked up once per inflated row.
     */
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
            AppMethodBeat.i(74290);
            tvDes = (TextView) v.findViewById(R.id.tv_des);
            tvOrderNum = (TextView) v.findViewById(R.id.tv_orede_number);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            tvPrice = (TextView) v.findViewById(R.id.tv_price);
            tvState = (TextView) v.findViewById(R.id.tv_state);
            btnCancle = (Button) v.findViewById(R.id.btn_cancel);
            btnPay = (Button) v.findViewById(R.id.btn_pay);
            cbSelect = (CheckBox) v.findViewById(R.id.cb_list_select);
            AppMethodBeat.o(74290);
        }
    }
}
