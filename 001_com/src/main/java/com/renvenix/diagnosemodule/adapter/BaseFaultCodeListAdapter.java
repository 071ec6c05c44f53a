/*
 * Backs an Android list of BasicFaultCodeBean items with BaseAdapter, reading count and items from
 * the public list field and using each position as its id. Besides the adapter methods it supplies
 * a feedback command equal to the row position in decimal and a constant type string.
 */
package com.renvenix.diagnosemodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.ArrayList;

public class BaseFaultCodeListAdapter extends BaseAdapter {
    private Context mContext;
    public ArrayList<BasicFaultCodeBean> list;

    public BaseFaultCodeListAdapter(ArrayList<BasicFaultCodeBean> list,
                                    Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    /**
     * Position 3 yields "3"; the position is not checked against the list size.
     */
    public String getFeedbackCmd(int position) {
        return String.valueOf(position);
    }
    public String getFeedbackType() {
        return "14";
    }

}
