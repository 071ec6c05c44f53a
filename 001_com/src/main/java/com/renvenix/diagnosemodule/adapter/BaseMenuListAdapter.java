/*
 * Adapts a list of BasicMenuBean entries for an Android list view, with count, item and id taken
 * from the public list and the id equal to the position. getFeedbackCmd turns a position into its
 * decimal string, getMenuListType returns the constant "1", and getView returns convertView
 * unchanged.
 */
package com.renvenix.diagnosemodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;

import java.util.ArrayList;

public class BaseMenuListAdapter extends BaseAdapter {
    private Context mContext;
    public ArrayList<BasicMenuBean> list;

    public BaseMenuListAdapter(ArrayList<BasicMenuBean> list, Context context) {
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

    public String getFeedbackCmd(int position) {
        return String.valueOf(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    public String getMenuListType() {
        return "1";
    }
}
