/*
 * Renders a list of Bluetooth device entries as rows showing name, address, a paired/unpaired
 * label and a connection-wait text, with the icon and name colour chosen from the entry's pair and
 * connection flags. The adapter reads the caller's list in place, so the row count and contents
 * follow whatever the caller puts in it. A holder stored in each row's tag spares repeated view
 * lookups when rows are recycled.
 */
package com.renvenix.x431pro.activity.bluetooth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.physics.entity.BluetoothListDto;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;

public class BluetoothListAdapter extends BaseAdapter {
    int selectedPosition = 0;
    /**
     * Shared across calls: each getView overwrites it with the holder of the row being bound, so
     * it only means anything within one call.
     */
    ViewHolder viewHolder;
    private ArrayList<BluetoothListDto> list;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Read once at construction; when true, newly inflated rows get their address and status text
     * colours replaced, and recycled rows keep those colours.
     */
    private boolean isPADX23 = GDApplication.isPadXPro();

    public BluetoothListAdapter(ArrayList<BluetoothListDto> list, Context ctx) {
        this.list = list;
        this.inflater = LayoutInflater.from(ctx);
        this.mContext = ctx;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its child views looked up once; a recycled row gets its holder
        // back from the tag, so setTag must stay after the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_bluetooth, null);
            viewHolder.bluetoothStatus = (ImageView) convertView.findViewById(R.id.bluetootn_status_img);
            viewHolder.bluetoothName = (TextView) convertView.findViewById(R.id.bluetooth_name);
            viewHolder.bluetoothAddress = (TextView) convertView.findViewById(R.id.bluetooth_address);
            viewHolder.pairStatus = (TextView) convertView.findViewById(R.id.bluetooth_pair_status);
            viewHolder.connStatus = (TextView) convertView.findViewById(R.id.bluetooth_conn_status);

            if (isPADX23) {
                viewHolder.bluetoothAddress.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                viewHolder.pairStatus.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.connStatus.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // Every field is rebound on each call, recycled or not, because a recycled row still shows
        // the previous entry's text and colours.
        viewHolder.bluetoothName.setText(list.get(position).getBluetoothName());
        viewHolder.bluetoothAddress.setText(list.get(position).getBluetoothAddress());
        viewHolder.connStatus.setText(list.get(position).getBluetoothConnWait());
        viewHolder.pairStatus.setText(list.get(position).isBluetoothPairStatus() ? R.string.tv_paired : R.string.tv_unpair);
        // A paired or connected entry gets an opaque red name (ARGB 0xffff0000) and the blue icon;
        // otherwise the dialog text colour and the disabled icon. Both branches set both values,
        // so recycled rows never keep stale ones.
        if (list.get(position).isBluetoothPairStatus() || list.get(position).isBluetoothConnStatus()) {
            viewHolder.bluetoothName.setTextColor(0xffff0000);
            viewHolder.bluetoothStatus.setImageResource(R.drawable.icon_bluetooth_blue);
        } else {
            viewHolder.bluetoothName.setTextColor(convertView.getContext().getResources().getColor(R.color.basedialog_main_text_color));
            viewHolder.bluetoothStatus.setImageResource(R.drawable.icon_bluetooth_disable);
        }
        return convertView;

    }

    class ViewHolder {
        ImageView bluetoothStatus;
        TextView bluetoothName;
        TextView bluetoothAddress;
        TextView pairStatus;
        TextView connStatus;
    }
}
