/*
 * Backs an index list of vehicle make keys and tracks one highlighted entry. In a Chinese locale
 * each key is shown as the matching car name from the supplied VehicleInfo list. Device flags read
 * at construction choose the row layout and whether the adapter colours the text. setIndexList
 * stores the new keys at once but redraws through a Handler message, so the redraw runs later on
 * the looper of the thread that built the adapter.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.history.model.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

public class HistoryMakeIndexAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> list;
    private ViewHolder holder;
    private Handler handler;
    /**
     * -1 means no entry is highlighted.
     */
    private int currClickedPos = -1;
    private String[] indexs = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * True on two device types; it selects the throttle layout and leaves text colour to that
     * layout.
     */
    private boolean isThrottle = false;
    private ArrayList<VehicleInfo> vehicleInfoList;
    private boolean isCNConfig = false;
    private boolean isPADX23;
    public class ViewHolder {
        public TextView tv_show_index;
    }

    public void setCurrClickedPosition(int pos) {
        currClickedPos = pos;
        // Redraws immediately, while clearSelectPosition does not, so the caller must refresh
        // after clearing.
        notifyDataSetChanged();
    }

    public void clearSelectPosition() {
        currClickedPos = -1;
    }

    public HistoryMakeIndexAdapter(Context context) {
        mContext = context;
        isCNConfig = LangManager.getLanguage().equalsIgnoreCase("zh");
        mInflater = LayoutInflater.from(mContext);
        list = new ArrayList<String>();
        // A Handler created without a Looper argument binds to the constructing thread's looper,
        // so the adapter must be built on a thread that has one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
        isThrottle = GDApplication.isThrottle() || GDApplication.isPadX();
        isPADX23 = GDApplication.isPadXPro();
    }

    public void setIndexList(List<String> indexList) {
        // Stored by reference; a null list yields zero rows.
        list = indexList;
        handler.sendMessage(new Message());
    }

    public void setVehicleInfoList(ArrayList<VehicleInfo> vehicleInfoList) {
        this.vehicleInfoList = vehicleInfoList;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // The PadX Pro layout takes precedence over the throttle layout.
            if (isPADX23) {
                convertView = mInflater.inflate(R.layout.history_diag_a_z_index_item_padx23, null);
            } else {
                convertView = mInflater.inflate(isThrottle ? R.layout.history_diag_a_z_index_item_throttle : R.layout.history_diag_a_z_index_item, null);
            }
            holder.tv_show_index = (TextView) convertView.findViewById(R.id.tv_show_index);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isCNConfig) {
            holder.tv_show_index.setText(getCNName(list.get(position)));
        } else {
            holder.tv_show_index.setText(list.get(position));
        }
        // The highlighted row is marked activated and coloured blue on PadX Pro or orange by
        // default, and other rows are white or black. Throttle devices get no colour change.
        if (currClickedPos == position) {
            convertView.setActivated(true);
            if (isPADX23) {
                holder.tv_show_index.setTextColor(mContext.getResources().getColor(R.color.classic_blue));
            } else if (!isThrottle) {
                holder.tv_show_index.setTextColor(mContext.getResources().getColor(R.color.yellow_orange));
            }
        } else {
            convertView.setActivated(false);
            if (isPADX23) {
                holder.tv_show_index.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (!isThrottle) {
                holder.tv_show_index.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }
        return convertView;
    }

    /**
     * For an index of -1 or out of range, the selection resets to -1 (which also redraws) and an
     * empty string is returned. For example, with 3 keys and position 5, the result is "".
     */
    public String getCurrentItem() {
        if (list != null && currClickedPos >= 0 && currClickedPos < list.size()) {
            return list.get(currClickedPos);
        } else {
            setCurrClickedPosition(-1);
            return "";
        }
    }

    /**
     * Scans the vehicles linearly and returns the car name of the first one whose UID equals key.
     * It falls back to key when that name is empty, when nothing matches, or when no vehicle list
     * was set. For example, a match with an empty name returns the key itself.
     */
    private String getCNName(String key) {
        if (vehicleInfoList == null) {
            return key;
        }
        for (VehicleInfo vehicleInfo : vehicleInfoList) {
            if (vehicleInfo.getVehicleUID().equals(key)) {
                return TextUtils.isEmpty(vehicleInfo.getCar_name()) ? key : vehicleInfo.getCar_name();
            }
        }
        return key;
    }

}
