/*
 * Feeds a list view with name/value rows, one row per entry of the OBFCM data list passed to the
 * constructor. getCount treats a null list as empty. getItem and getView index the list directly,
 * so they only run when it is non-null. Rows are recycled through a ViewHolder kept in each view's
 * tag, so the two text views are looked up once per inflated view.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.OBFCMInfo;

import java.util.ArrayList;

public class OBFCMReportAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * Held by reference as passed in. This class never changes the list or calls
     * notifyDataSetChanged, so the caller must trigger a refresh after changing it.
     */
    private final ArrayList<OBFCMInfo.OBFCMData> mData;

    public OBFCMReportAdapter(Context context, ArrayList<OBFCMInfo.OBFCMData> data) {
        mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_obfcm_info, null);
            holder = new ViewHolder();
            holder.tvDsName = convertView.findViewById(R.id.tv_ds_name);
            holder.tvDsValue = convertView.findViewById(R.id.tv_ds_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OBFCMInfo.OBFCMData data = mData.get(position);
        holder.tvDsName.setText(data.getDsname());
        holder.tvDsValue.setText(data.getValue());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvDsName;
        TextView tvDsValue;
    }
}
