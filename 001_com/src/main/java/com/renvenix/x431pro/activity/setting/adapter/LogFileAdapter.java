package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo;

import java.util.List;

/**
 * The diagnostic logs a feedback sends: vehicle and date per log (while diagnosing, the log of the
 * running session is the one listed).
 */
public class LogFileAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<DiagnoseLogFileInfo> mList;
    private final boolean isDiagnosing;

    public LogFileAdapter(Context context, List<DiagnoseLogFileInfo> list, boolean isDiagnosing) {
        mContext = context;
        mList = list;
        this.isDiagnosing = isDiagnosing;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public DiagnoseLogFileInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        DiagnoseLogFileInfo info = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getVehicleSoftname());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(isDiagnosing ? info.getDeviceSN() : DateFormat.format("yyyy-MM-dd HH:mm", info.getCreateDate()));
        return convertView;
    }
}
