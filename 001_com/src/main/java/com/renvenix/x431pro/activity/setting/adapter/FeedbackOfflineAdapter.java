package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.renvenix.diagnosemodule.diagnoselog.OfflineFeedbackItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedbacks kept offline, waiting to be sent: vehicle and date, each checkable; the checked ones
 * are sent or deleted together.
 */
public class FeedbackOfflineAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<OfflineFeedbackItem> mList;
    private final List<OfflineFeedbackItem> selected = new ArrayList<>();

    public FeedbackOfflineAdapter(Context context, List<OfflineFeedbackItem> list) {
        mContext = context;
        mList = list;
    }

    public void setItemCheck(int position) {
        if (position < 0 || position >= getCount()) {
            return;
        }
        OfflineFeedbackItem item = mList.get(position);
        if (!selected.remove(item)) {
            selected.add(item);
        }
        notifyDataSetChanged();
    }

    public int getSelectMaskCount() {
        return selected.size();
    }

    public void selectAllItem() {
        selected.clear();
        selected.addAll(mList);
        notifyDataSetChanged();
    }

    public void antiSelectItem() {
        selected.clear();
        notifyDataSetChanged();
    }

    public List<OfflineFeedbackItem> getSelectModels() {
        List<OfflineFeedbackItem> models = new ArrayList<>();
        for (OfflineFeedbackItem item : mList) {
            if (selected.contains(item)) {
                models.add(item);
            }
        }
        return models;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public OfflineFeedbackItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        OfflineFeedbackItem item = getItem(position);
        ((CheckedTextView) convertView).setText(item.getVehicleType() + "  " + item.getCreateDate());
        ((CheckedTextView) convertView).setChecked(selected.contains(item));
        return convertView;
    }
}
