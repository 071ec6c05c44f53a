/*
 * Shows a list of AdasCaliFuncBean items, one row each, with the type as the title and the value
 * beside it. updateList replaces the list and redraws it. Row views are recycled through a
 * ViewHolder stored in each view's tag.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.model.AdasCaliFuncBean;

import java.util.List;

public class adasCaliFuncAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<AdasCaliFuncBean> dataList;

    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder viewHolder;

    public adasCaliFuncAdapter(Context context, List<AdasCaliFuncBean> bean) {
        mContext = context;
        dataList = bean;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Holds the given list by reference; passing null leaves the adapter with zero rows.
     */
    public void updateList(List<AdasCaliFuncBean> bean) {
        dataList = bean;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_system_title;
        TextView tv_system_value;
    }

    @Override
    public int getCount() {
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself; an out-of-range position throws from List.get.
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
            // Inflating with the parent but without attaching gives the row its layout params,
            // while leaving it to the list to add the row.
            convertView = mInflater.inflate(R.layout.adas_system_select_item, parent, false);
            viewHolder.tv_system_title = (TextView) convertView.findViewById(R.id.tv_system_title);
            viewHolder.tv_system_value = (TextView) convertView.findViewById(R.id.tv_system_value);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries its holder, so no lookups are repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a recycled view shows no stale values.
        AdasCaliFuncBean bean = dataList.get(position);
        viewHolder.tv_system_title.setText(bean.getType());
        viewHolder.tv_system_value.setText(bean.getValue());
        return convertView;
    }
    
}
