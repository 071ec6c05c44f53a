/*
 * List adapter for the access point entries. refreshData replaces the adapter's own list and
 * notifies the ListView. getView reuses rows through a ViewHolder and fills in the name, the
 * summary, a divider that depends on position, a signal icon from the RSSI and a lock icon from
 * security. getView may also write a summary into an entry.
 */
package com.renvenix.x431pro.activity.setting.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.physics.wifi.custom.AccessPointCustomInterface;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the adapter for a list of Wifi APs.
 */
public class CustomWifiListAdapter extends BaseAdapter {

    private static final String TAG = "WifiListAdapter";
    private List<AccessPointCustomInterface> mAccessPointCustomInterfaces;
    private Context mContext;

    public CustomWifiListAdapter(Context context) {
        // Keeps the application context, not the caller's, for inflating rows and reading strings.
        mContext = context.getApplicationContext();
        mAccessPointCustomInterfaces = new ArrayList<>();
    }

    /**
     * The parameter shadows the field, so this. picks the adapter's own list. Clearing before
     * addAll avoids duplicates, and copying means later changes to the caller's list do not reach
     * the adapter.
     */
    public void refreshData(List<AccessPointCustomInterface> mAccessPointCustomInterfaces) {

        if (mAccessPointCustomInterfaces != null) {
            Log.i(TAG, "refreshData 1 : " + mAccessPointCustomInterfaces.size());
            this.mAccessPointCustomInterfaces.clear();
            this.mAccessPointCustomInterfaces.addAll(mAccessPointCustomInterfaces);
        } else {
            this.mAccessPointCustomInterfaces.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mAccessPointCustomInterfaces.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must be in range; ArrayList.get throws otherwise.
        return mAccessPointCustomInterfaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        AccessPointCustomInterface accessPointCustomInterface = mAccessPointCustomInterfaces.get(position);
        // Changes the entry itself: an active entry with an empty summary keeps the connected text
        // on that object from then on.
        if (accessPointCustomInterface.isActive && StringUtils.isEmpty(accessPointCustomInterface.summary)) {
            accessPointCustomInterface.summary = mContext.getString(R.string.bluetooth_connected);
        }
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.custom_wifi_ap_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mName = view.findViewById(R.id.ap_item_wifi_name);
            viewHolder.mState = view.findViewById(R.id.ap_item_wifi_desc);
            viewHolder.mLine = view.findViewById(R.id.ap_item_wifi_line);
            viewHolder.mLineBottom = view.findViewById(R.id.ap_item_wifi_line_bottom);
            viewHolder.mIvStrength = view.findViewById(R.id.ap_item_wifi_signal);
            viewHolder.mIvLock = view.findViewById(R.id.ap_item_wifi_signal_lock);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (!StringUtils.isEmpty(accessPointCustomInterface.ssid)) {
            viewHolder.mName.setText(accessPointCustomInterface.ssid);
        } else {
            viewHolder.mName.setText("");
        }
        if (!StringUtils.isEmpty(accessPointCustomInterface.summary)) {
            viewHolder.mState.setVisibility(View.VISIBLE);
            viewHolder.mState.setText(accessPointCustomInterface.summary);
        } else {
            viewHolder.mState.setVisibility(View.GONE);
        }
        // The last row shows the bottom line instead of the separator; with three entries, only
        // position 2 does.
        if (position == getCount() - 1) {
            viewHolder.mLineBottom.setVisibility(View.VISIBLE);
            viewHolder.mLine.setVisibility(View.GONE);
        } else {
            viewHolder.mLine.setVisibility(View.VISIBLE);
            viewHolder.mLineBottom.setVisibility(View.GONE);
        }
        // Integer.MAX_VALUE counts as no reading and gets the empty signal icon.
        if (accessPointCustomInterface.rssi == Integer.MAX_VALUE) {
            viewHolder.mIvStrength.setImageResource(R.drawable.wifi_signal_0);
        } else {
            // calculateSignalLevel maps the RSSI onto levels 0 to 4 for five levels; levels 3 and
            // 4 share the strongest of the four icons.
            switch (WifiManager.calculateSignalLevel(accessPointCustomInterface.rssi, 5)) {
                case 0:
                    viewHolder.mIvStrength.setImageResource(R.drawable.wifi_signal_0);
                    break;
                case 1:
                    viewHolder.mIvStrength.setImageResource(R.drawable.wifi_signal_1);
                    break;
                case 2:
                    viewHolder.mIvStrength.setImageResource(R.drawable.wifi_signal_2);
                    break;
                case 3:
                case 4:
                    viewHolder.mIvStrength.setImageResource(R.drawable.wifi_signal_3);
                    break;
                default:
                    viewHolder.mIvStrength.setImageResource(R.drawable.wifi_signal_0);
                    break;
            }
        }
        // security 0 means an open network without a lock
        if (accessPointCustomInterface.security == 0) {
            viewHolder.mIvLock.setVisibility(View.GONE);
        } else {
            viewHolder.mIvLock.setVisibility(View.VISIBLE);
        }
        return view;
    }


    private class ViewHolder {
        private ImageView mIvStrength;
        private ImageView mIvLock;
        private TextView mName;
        private TextView mState;
        private TextView mLine;
        private TextView mLineBottom;
    }
}
