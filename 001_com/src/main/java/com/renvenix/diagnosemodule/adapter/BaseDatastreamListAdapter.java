/*
 * Exposes a list of BasicDataStreamBean items to an Android list view through BaseAdapter, with
 * count and items read straight from the public list field and each row's id equal to its
 * position; getView hands back whatever convertView it receives, and a null list makes getCount
 * throw NullPointerException.
 */
package com.renvenix.diagnosemodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.ArrayList;

public class BaseDatastreamListAdapter extends BaseAdapter {
    private Context mContext;
    public ArrayList<BasicDataStreamBean> list;

    public BaseDatastreamListAdapter(ArrayList<BasicDataStreamBean> list,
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
}
