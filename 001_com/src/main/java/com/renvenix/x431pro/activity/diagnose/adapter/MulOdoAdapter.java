/*
 * Shows one row per MulodoBean with its system name, odometer value and sub-item name, reusing row
 * views through a ViewHolder tag. A null list counts as empty.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.renvenix.diagnosemodule.bean.MulodoBean;
import com.renvenix.x431.diag.R;

import java.util.List;

public class MulOdoAdapter extends BaseAdapter {
    private final List<MulodoBean> mData;
    private final LayoutInflater mInflater;

    public MulOdoAdapter(Context context, List<MulodoBean> list) {
        mInflater = LayoutInflater.from(context);
        mData = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are never asked for a position.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.diag_item_odo_info, null);
            viewHolder = new ViewHolder();
            viewHolder.tvDsName = (TextView) convertView.findViewById(R.id.tv_ds_name);
            viewHolder.tvDsValue = (TextView) convertView.findViewById(R.id.tv_ds_value);
            viewHolder.tvItemName = (TextView) convertView.findViewById(R.id.tv_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Thirty dp of horizontal padding is applied on every bind, and vertical padding is
        // cleared.
        int padding = ConvertUtils.dp2px(30);
        convertView.setPadding(padding, 0, padding, 0);
        final MulodoBean mulodoBean = mData.get(position);
        // Used when odo is null or empty. " km" is appended only when odo_type is 0; any other
        // type shows the raw value.
        String odo = StringUtils.getString(R.string.tip_null_info);
        if (!TextUtils.isEmpty(mulodoBean.odo)) {
            odo = mulodoBean.odo + (mulodoBean.odo_type == 0 ? " km" : "");
        }
        viewHolder.tvDsName.setText(mulodoBean.sysName);
        viewHolder.tvDsValue.setText(odo);
        viewHolder.tvItemName.setText(mulodoBean.subName);
        return convertView;
    }


    private static class ViewHolder {
        TextView tvDsName;
        TextView tvDsValue;
        TextView tvItemName;
    }
}
