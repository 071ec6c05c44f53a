package com.renvenix.x431pro.activity.browser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The share dialog's choices, one text a row. */
public class ShareDialogAdapter extends BaseAdapter {
    private final Context context;
    private final String[] items;

    public ShareDialogAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items == null ? new String[0] : items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
        view.setText(items[position]);
        return view;
    }
}
