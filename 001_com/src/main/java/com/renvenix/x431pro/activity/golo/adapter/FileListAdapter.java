package com.renvenix.x431pro.activity.golo.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.module.golo.FileInfo;

import java.util.ArrayList;
import java.util.List;

/** The files of ReportFileFragment: name, and the date of the last change under it. */
public class FileListAdapter extends BaseAdapter {
    private final Context context;
    private List<FileInfo> list;

    public FileListAdapter(Context context, List<FileInfo> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<FileInfo>() : list;
    }

    public void refresh(List<FileInfo> list) {
        this.list = list == null ? new ArrayList<FileInfo>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FileInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        FileInfo info = list.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(info.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(info.getLastModified() == 0 ? ""
                : DateFormat.format("yyyy-MM-dd HH:mm", info.getLastModified()));
        return view;
    }
}
