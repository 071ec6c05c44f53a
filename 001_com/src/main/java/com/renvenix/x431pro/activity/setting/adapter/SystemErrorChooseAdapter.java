package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/** The kinds of problem a feedback can report; a tap checks or unchecks one (kept in selected). */
public class SystemErrorChooseAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> errors;
    private final List<String> selected;

    public SystemErrorChooseAdapter(Context context, List<String> errors, List<String> selected) {
        mContext = context;
        this.errors = errors;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return errors == null ? 0 : errors.size();
    }

    @Override
    public String getItem(int position) {
        return errors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        final CheckedTextView view = (CheckedTextView) convertView;
        final String error = getItem(position);
        view.setText(error);
        view.setChecked(selected.contains(error));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.contains(error)) {
                    selected.remove(error);
                } else {
                    selected.add(error);
                }
                view.setChecked(selected.contains(error));
            }
        });
        return convertView;
    }
}
