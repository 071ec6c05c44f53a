/*
 * Serves BasicSelectMenuBean items from its public list to an Android list view via BaseAdapter,
 * using position as item id, and reports a feedback command equal to the position as text plus a
 * constant type string "1".
 */
package com.renvenix.diagnosemodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;

import java.util.ArrayList;

public class BaseSelectMenuListAdapter extends BaseAdapter {

    private Context mContext;
    public ArrayList<BasicSelectMenuBean> list;

    public BaseSelectMenuListAdapter(ArrayList<BasicSelectMenuBean> list,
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
        // This returns null whatever convertView is passed, unlike the other list adapters here,
        // which return convertView.
        return null;
    }

    public String getFeedbackCmd(int position) {
        return String.valueOf(position);
    }

    public String getFeedbackType() {
        return "1";
    }

}
