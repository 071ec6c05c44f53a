package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.OBFCMInfo;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

/**
 * Shows each OBFCM entry as a name/value row. The list passed in is kept by reference, so changes
 * made to it later show up at the next refresh.
 */
public class OBFCMReportAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final ArrayList<OBFCMInfo.OBFCMData> mData;

    public OBFCMReportAdapter(Context context, ArrayList<OBFCMInfo.OBFCMData> data) {
        AppMethodBeat.i(65584);
        mInflater = LayoutInflater.from(context);
        this.mData = data;
        AppMethodBeat.o(65584);
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(65585);
        // A null list counts as empty, so the view shows no rows instead of failing.
        int count = mData == null ? 0 : mData.size();
        AppMethodBeat.o(65585);
        return count;
    }

    @Override
    public Object getItem(int position) {
        AppMethodBeat.i(65586);
        Object item = mData.get(position);
        AppMethodBeat.o(65586);
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppMethodBeat.i(65587);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_obfcm_info, null);
            holder = new ViewHolder();
            holder.tvDsName = convertView.findViewById(R.id.tv_ds_name);
            holder.tvDsValue = convertView.findViewById(R.id.tv_ds_value);
            // The holder is cached in the tag so recycled rows skip the view lookups. Both texts
            // are reset on every bind, so no value from the previous row is left behind.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OBFCMInfo.OBFCMData data = mData.get(position);
        holder.tvDsName.setText(data.getDsname());
        holder.tvDsValue.setText(data.getValue());
        AppMethodBeat.o(65587);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvDsName;
        TextView tvDsValue;
    }
}
