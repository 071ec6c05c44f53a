package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.module.mine.model.ReportFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded data-stream files offered for a feedback: each row shows the file's name (and, in
 * MODEL_SHOW_FILE, its time).
 */
public class SelectDataStreamAdapter extends BaseAdapter {
    public static final int MODEL_SELECT_FILE = 0;
    public static final int MODEL_SHOW_FILE = 1;

    private final Context mContext;
    private final int model;
    private List<ReportFileInfo> mList;

    public SelectDataStreamAdapter(Context context, List<ReportFileInfo> list) {
        this(context, list, MODEL_SELECT_FILE);
    }

    public SelectDataStreamAdapter(Context context, List<ReportFileInfo> list, int model) {
        mContext = context;
        mList = list == null ? new ArrayList<ReportFileInfo>() : list;
        this.model = model;
    }

    public void setList(List<ReportFileInfo> list) {
        mList = list == null ? new ArrayList<ReportFileInfo>() : list;
        notifyDataSetChanged();
    }

    /** The checked rows. */
    public List<ReportFileInfo> getSelectedFiles() {
        List<ReportFileInfo> selected = new ArrayList<>();
        for (ReportFileInfo info : mList) {
            if (info.isCheck()) {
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
    public ReportFileInfo getItem(int position) {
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
        ReportFileInfo info = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getReportName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(model == MODEL_SHOW_FILE ? info.getReportTimeToString(mContext) : info.getPath());
        return convertView;
    }
}
