package com.renvenix.x431pro.activity.setting.wifi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The Wi-Fi channels the VCI's hotspot can use: "channel (frequency)" per row. */
public class WiFiHotspotSettingsAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<WiFiChannelItem> mList;

    public WiFiHotspotSettingsAdapter(Context context, List<WiFiChannelItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public WiFiChannelItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        WiFiChannelItem item = getItem(position);
        ((TextView) convertView).setText(String.format("%d (%s)", item.getChannel(), item.getFrequency()));
        return convertView;
    }

    /** One channel: its number and its frequency label. */
    public static class WiFiChannelItem {
        private final int channel;
        private final String frequency;

        public WiFiChannelItem(int channel, String frequency) {
            this.channel = channel;
            this.frequency = frequency;
        }

        public int getChannel() {
            return channel;
        }

        public String getFrequency() {
            return frequency;
        }
    }
}
