/*
 * Binds a list of ExpenseRecordModel items to rows showing software name, VIN, time, amount with
 * currency, and a checkbox. The check state lives on each model, not in the views. The select,
 * toggle and count methods change or read the models' checked flag, then call notifyDataSetChanged
 * so getView redraws the boxes. getSelectModels and removeModels let a caller collect the checked
 * rows and drop them. The list passed to setData is kept by reference, so removals change the
 * caller's list too.
 */
package com.renvenix.x431pro.activity.shareMaintenance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.shareMaintenance.model.ExpenseRecordModel;

import java.util.ArrayList;
import java.util.List;

public class ExpensesRecordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Reassigned from the row's tag on each getView call; it carries nothing between calls.
     */
    private ViewHolder holder = null;
    private List<ExpenseRecordModel> data;
    private Context mContext;

    public ExpensesRecordAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    class ViewHolder {

        TextView tv_expense_time;
        TextView tv_expense_ammount;
        TextView tv_carname;
        TextView tv_vin;
        CheckBox cb_list_select;

        public ViewHolder(View v) {
            tv_expense_time = (TextView) v.findViewById(R.id.tv_expense_time);
            tv_expense_ammount = (TextView) v.findViewById(R.id.tv_expense_ammount);
            tv_carname = (TextView) v.findViewById(R.id.tv_carname);
            tv_vin = (TextView) v.findViewById(R.id.tv_vin);
            cb_list_select = (CheckBox) v.findViewById(R.id.cb_list_select);
        }
    }

    public void setData(List<ExpenseRecordModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getSelectMaskCount, by contrast, expects setData to have
        // been called with a list.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a holder is built and stored as the tag only when a row is first
        // inflated, later binds reuse it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.expense_record_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExpenseRecordModel info = (ExpenseRecordModel) getItem(position);
        if (info != null) {
            holder.tv_carname.setText(info.getSoftName());

            StringBuffer sb = new StringBuffer();
            sb.append(mContext.getResources().getString(R.string.vin_show_info));
            sb.append(info.getVinCode());
            holder.tv_vin.setText(sb.toString());
            holder.tv_expense_time.setText(info.getCreateTime());
            // Amount and currency are joined with no space, so a price whose toString is 12.5 and
            // currency USD show as 12.5USD.
            holder.tv_expense_ammount.setText(info.getPrice().toString()+info.getCurrency());

            // Set on every bind because a recycled checkbox would otherwise keep the state of the
            // row it showed before.
            holder.cb_list_select.setChecked(info.isChecked());
        }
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
     * Checks indices 0 to startPosition-1, so startPosition 3 checks rows 0, 1 and 2;
     * startPosition must not exceed the list size.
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
     * Toggles one row and returns its new state; an index at or past the end changes nothing and
     * returns false, the same value as a row that became unchecked.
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

    public int getSelectMaskCount() {
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                count++;
            }
        }
        return count;
    }

    public List<ExpenseRecordModel> getSelectModels() {
        List<ExpenseRecordModel> result = new ArrayList<ExpenseRecordModel>();
        if (null != data) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isChecked())
                    result.add(data.get(i));
            }
        }
        return result;
    }

    /**
     * Entries are matched with the models' equals; notifyDataSetChanged runs even when no list is
     * set.
     */
    public void removeModels(List<ExpenseRecordModel> models) {
        if (null != data)
            data.removeAll(models);
        notifyDataSetChanged();
    }
}
