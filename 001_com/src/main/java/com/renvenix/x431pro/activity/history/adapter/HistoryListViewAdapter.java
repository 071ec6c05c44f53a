package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The days of the diagnosis history, each with its number of records; the clicked day is shown
 * selected (-1: none).
 */
public class HistoryListViewAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<String> dates;
    private Map<String, Integer> counts;
    private int currClickedPos = -1;

    public HistoryListViewAdapter(Context context, List<String> dates) {
        inflater = LayoutInflater.from(context);
        this.dates = dates == null ? new ArrayList<String>() : dates;
    }

    public void setData(List<String> dates) {
        this.dates = dates == null ? new ArrayList<String>() : dates;
    }

    public void setMapData(Map<String, Integer> counts) {
        this.counts = counts;
    }

    public void setCurrClickedPosition(int pos) {
        currClickedPos = pos;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        String date = dates.get(position);
        Integer count = counts == null ? null : counts.get(date);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(date);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(count == null ? "" : String.valueOf(count));
        convertView.setSelected(position == currClickedPos);
        convertView.setActivated(position == currClickedPos);
        return convertView;
    }
}
