package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo;

import java.util.ArrayList;
import java.util.List;

/** The diagnostic logs to attach to a feedback: vehicle and date, with a check box per log. */
public class SelectLogFileAdapter extends BaseAdapter {
    private final Context mContext;
    private List<DiagnoseLogFileInfo> mList;

    public SelectLogFileAdapter(Context context, List<DiagnoseLogFileInfo> list) {
        mContext = context;
        mList = list == null ? new ArrayList<DiagnoseLogFileInfo>() : list;
    }

    public void setList(List<DiagnoseLogFileInfo> list) {
        mList = list == null ? new ArrayList<DiagnoseLogFileInfo>() : list;
        notifyDataSetChanged();
    }

    /** The checked rows. */
    public List<DiagnoseLogFileInfo> getSelectedFiles() {
        List<DiagnoseLogFileInfo> selected = new ArrayList<>();
        for (DiagnoseLogFileInfo info : mList) {
            if (info.isChecked()) {
                selected.add(info);
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return mList.size();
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
        SelectLogViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(mContext);
            holder = new SelectLogViewHolder();
            holder.cb_feedback_log_choice = new CheckBox(mContext);
            holder.cb_feedback_log_choice.setClickable(false);
            holder.cb_feedback_log_choice.setFocusable(false);
            holder.tv_log_name = new TextView(mContext);
            row.addView(holder.cb_feedback_log_choice);
            row.addView(holder.tv_log_name);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (SelectLogViewHolder) convertView.getTag();
        }
        DiagnoseLogFileInfo info = getItem(position);
        holder.tv_log_name.setText(info.getVehicleSoftname() + "  " + DateFormat.format("yyyy-MM-dd HH:mm", info.getCreateDate()));
        holder.cb_feedback_log_choice.setChecked(info.isChecked());
        return convertView;
    }

    public static class SelectLogViewHolder {
        public CheckBox cb_feedback_log_choice;
        public TextView tv_log_name;
    }
}
