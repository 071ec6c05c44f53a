/*
 * Lists CaliFuncSubitemBean names, one text per row. No list is passed to the constructor, so the
 * adapter shows zero rows until updateList supplies one and triggers a redraw.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.model.CaliFuncSubitemBean;

import java.util.List;

public class adasCaliFuncSubAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<CaliFuncSubitemBean> dataList;

    /**
     * Shared across calls and reset in each getView to the holder of the row being bound.
     */
    private ViewHolder viewHolder;

    public adasCaliFuncSubAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The new list is kept by reference, and notifyDataSetChanged makes the list view ask for rows
     * again.
     */
    public void updateList(List<CaliFuncSubitemBean> bean) {
        dataList = bean;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_system_value;
    }

    @Override
    public int getCount() {
        // Null before the first updateList call, which makes the count zero.
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean; this is only valid after updateList has set a non-null list.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The row is inflated against its parent without being attached, so its layout params
            // apply and the list adds it itself.
            convertView = mInflater.inflate(R.layout.adas_cali_sub_item, parent, false);
            viewHolder.tv_system_value = (TextView) convertView.findViewById(R.id.tv_system_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CaliFuncSubitemBean bean = dataList.get(position);
        // Only the name is shown; other fields of the bean are not used here.
        viewHolder.tv_system_value.setText(bean.getName());
        return convertView;
    }
    
}
