/*
 * Lists SoftInfo entries in rows of the softitem layout, showing each soft name. The version text
 * is filled in with a V prefix, but its view is hidden on every bind. The list is replaced through
 * updateListView.
 */
package com.renvenix.x431pro.activity.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.pay.model.SoftInfo;

import java.util.List;

/**
 * 平板软件展示适配器
 * 
 */
public class SoftInfoAdapter extends BaseAdapter {
    private Context mContext;
    private List<SoftInfo> list = null;

    public SoftInfoAdapter(Context mContext, List<SoftInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Replaces the list and redraws; getCount treats null as zero rows, so no row is then
     * requested.
     */
    public void updateListView(List<SoftInfo> newList) {
        list = newList;
        notifyDataSetChanged();
    }

    public int getCount() {
        if (list != null)
            return list.size();
        return 0;
    }

    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    /**
     * The position serves as the id, so ids are not tied to a particular SoftInfo.
     */
    public long getItemId(int position) {

        return position;
    }

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
        // Reads the list directly; getView is only asked for positions below getCount, which is
        // zero for a null list.
        SoftInfo softInfo = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            convertView = mInflater.inflate(R.layout.softitem, null);
            holder.tv_softname = (TextView) convertView.findViewById(R.id.tv_softname);
            holder.tv_softversion = (TextView) convertView.findViewById(R.id.tv_softversion);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_softname.setText(softInfo.getSoftname());
        // Hiding the version on each bind also resets recycled rows; its text, for version 2.1
        // "V2.1", is set but not displayed.
        holder.tv_softversion.setVisibility(View.GONE);
        holder.tv_softversion.setText("V"+softInfo.getVersion());
        return convertView;
    }

    static final class ViewHolder {
        TextView tv_softname;
        TextView tv_softversion;
    }

}
