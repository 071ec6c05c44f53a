/*
 * Shows a list of system names, each with a state label, and recycles row views through a
 * ViewHolder kept in each row's tag. While the finish flag is false, the first row reads as
 * scanning and every other row as scan completed. Once setFinish(true) is called, every row reads
 * as completed.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;

public class SystemNameAdapter extends BaseAdapter {
    private ArrayList<String> list;
    private Context mContext;
    /**
     * Defaults to false, so row 0 shows the scanning label until setFinish(true) is called.
     */
    private boolean isFinish;

    public SystemNameAdapter(ArrayList<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list never asks getItem or getView for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row to it; the list adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_system_name, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvSystem = (TextView) convertView.findViewById(R.id.tv_system_name);
            viewHolder.tvState = (TextView) convertView.findViewById(R.id.tv_system_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvSystem.setText(list.get(position));
        // Both branches set the label so a recycled row never keeps a stale state. For example,
        // with 3 rows and isFinish false, row 0 shows scanning and rows 1 and 2 show completed.
        if (position == 0&&!isFinish){
            viewHolder.tvState.setText(R.string.scanning);
        }else {
            viewHolder.tvState.setText(R.string.scan_completed);
        }
        return convertView;
    }
    /**
     * ´°Ãæ1Ìõ¼þ
     */
    public void setFinish(boolean finish){
        // Only stores the flag; rows already on screen keep their label until the list calls
        // getView again, for example after notifyDataSetChanged.
        isFinish=finish;
    }
    /**
     * Caches the two text views found when a row is first inflated.
     */
    class ViewHolder {
        TextView tvSystem;
        TextView tvState;

    }
}
