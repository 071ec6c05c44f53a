/*
 * Binds a list of SampleDSInfo records to list rows, one inflated row per record. Each row's child
 * views are cached in a ViewHolder stored as the row's tag, so a recycled row skips the lookups. A
 * row shows a slash-separated title, a generated share file name and the formatted creation time,
 * and its checkbox is always hidden.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.sampleDS.model.SampleDSInfo;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;

public class ShareSampleDSAdapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<SampleDSInfo> sampleDSInfos;

	public ShareSampleDSAdapter( Context mContext, ArrayList<SampleDSInfo> sampleDSInfos) {
		this.mContext = mContext;
		this.sampleDSInfos = sampleDSInfos;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView, which index the list directly, are
		// only asked for positions below this count.
		return sampleDSInfos == null ? 0 : sampleDSInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return sampleDSInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View mView = convertView;
		if (mView == null) {
			holder = new ViewHolder();
			mView = LayoutInflater.from(mContext).inflate(R.layout.item_list_sample_ds_file_info, null);
			// The background and the white text colours are applied only when a row is first
			// inflated, and a recycled row keeps whatever it got then. sample_list_item is looked
			// up only in this branch and otherwise stays null in the holder.
			if (GDApplication.isThrottle()){
				holder.sample_list_item = mView.findViewById(R.id.sample_list_item);
				holder.sample_list_item.setBackground(mContext.getResources().getDrawable(Tools.getThemeRes(mContext,R.attr.setting_normal_item_background)));
			}
			holder.tv_file_name = mView.findViewById(R.id.tv_file_name);
			holder.tv_title_info = mView.findViewById(R.id.tv_title_info);
			holder.tv_time = mView.findViewById(R.id.tv_time);
			if(GDApplication.is_matco_DefaultTheme()) {
				holder.tv_file_name.setTextColor(Color.WHITE);
				holder.tv_title_info.setTextColor(Color.WHITE);
				holder.tv_time.setTextColor(Color.WHITE);
			}
			holder.cb = mView.findViewById(R.id.cb_list_sample_ds);
			mView.setTag(holder);
		} else {
			holder = (ViewHolder) mView.getTag();
		}
		// The checkbox is hidden again on every bind, so recycled rows never show it either.
		holder.cb.setVisibility(View.GONE);
		SampleDSInfo sampleDSInfo = sampleDSInfos.get(position);
		// Empty parts fall back to placeholder words, so soft name "X", an empty model, year
		// "2015" and system "ABS" give "X/Model/2015/ABS". The soft name has no fallback, and by
		// Java string concatenation a null prints as "null".
		String softNameInfo = sampleDSInfo.getVehicle_softname()+"/"+(TextUtils.isEmpty(sampleDSInfo.getModel())?"Model":sampleDSInfo.getModel())
				  +"/"+(TextUtils.isEmpty(sampleDSInfo.getYear())?"Year":sampleDSInfo.getYear())+"/"+(TextUtils.isEmpty(sampleDSInfo.getSystem_name())?"SysName":sampleDSInfo.getSystem_name());
		holder.tv_title_info.setText(softNameInfo);
		// The name is "SHARE_", the package id, "_", then the creation time as 14 digits, for
		// example "SHARE_12_" followed by those digits.
		holder.tv_file_name.setText("SHARE_"+sampleDSInfo.getSoftpackage_id()+"_"+ Tools.getDateFormat(sampleDSInfo.getCreated(), "yyyyMMddHHmmss"));
		holder.tv_time.setText(Tools.getDateFormat(sampleDSInfo.getCreated(), "yyyy-MM-dd HH:mm:ss"));
		return mView;

	}

	/**
	 * Holds one row's child views between binds.
	 */
	class ViewHolder {
		LinearLayout sample_list_item;
		TextView tv_file_name;
		TextView tv_title_info;
		TextView tv_time;
		CheckBox cb;
	}
}
