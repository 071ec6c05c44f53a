/*
 * Lists ADAS systems as rows that pair a label for the system type with the system name. The type
 * is stored as a string and is turned into a label through Tools.AdasSystemTypeForStr. updateList
 * replaces the list and redraws it. Row views are recycled through a ViewHolder tag.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;

public class adasSystemSelectAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private ArrayList<BasicSysListTopSystemInfoBean> dataList;

    /**
     * A single holder field overwritten on each bind, pointing at the current row's holder.
     */
    private ViewHolder viewHolder;

    public adasSystemSelectAdapter(Context context, ArrayList<BasicSysListTopSystemInfoBean> bean) {
        mContext = context;
        dataList = bean;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list by reference; null gives zero rows through getCount.
     */
    public void updateList(ArrayList<BasicSysListTopSystemInfoBean> bean) {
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
        // Returns the system bean at that position, and List.get throws if the position is out of
        // range.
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
            // Uses the same row layout and view IDs as the calibration-function list.
            convertView = mInflater.inflate(R.layout.adas_system_select_item, parent, false);
            viewHolder.tv_system_title = (TextView) convertView.findViewById(R.id.tv_system_title);
            viewHolder.tv_system_value = (TextView) convertView.findViewById(R.id.tv_system_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BasicSysListTopSystemInfoBean bean = dataList.get(position);
        // The string type is parsed to an int first, so "3" becomes 3 and is then mapped to its
        // label. A null or non-numeric type throws NumberFormatException and stops the row from
        // binding.
        viewHolder.tv_system_title.setText(Tools.AdasSystemTypeForStr(Integer.parseInt(bean.getSystemType())));
        // The system name fills the second text, replacing whatever a recycled row showed.
        viewHolder.tv_system_value.setText(bean.getSystemName());
        return convertView;
    }
    
}
