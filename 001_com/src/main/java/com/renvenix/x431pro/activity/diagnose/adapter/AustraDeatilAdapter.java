/*
 * Shows AbbreviationBean name and value pairs as rows of a read-only ListView; setData swaps in
 * the list and redraws, and isEnabled makes every row unclickable.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.x431.diag.R;

import java.util.List;

public class AustraDeatilAdapter extends BaseAdapter {
	private List<AbbreviationBean> data;
	private LayoutInflater layoutInflater;
	private ViewHodler viewHodler;
	
	public AustraDeatilAdapter(Context context) {
		super();
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * @方法说明:setData
	 * @param data
	 */
	public void setData(List<AbbreviationBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so getView is never asked for rows before setData is
		// called.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent means the layout params of the item's root are not
			// resolved against the list.
			convertView = layoutInflater.inflate(R.layout.item_austra_deatil_records, null);
			viewHodler = new ViewHodler();	
			viewHodler.tv_name = (TextView) convertView.findViewById(R.id.name);			
			viewHodler.tv_value = (TextView) convertView.findViewById(R.id.value);			
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		// data cannot be null here, because getCount returns 0 while it is null.
		AbbreviationBean mAustraDeatilData = data.get(position);
		viewHodler.tv_name.setText(mAustraDeatilData.getName());
		viewHodler.tv_value.setText(mAustraDeatilData.getValue());
		return convertView;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Returns false for every row, so the rows are for display only and cannot be selected or
		// clicked.
		return false;
	}
	
	class ViewHodler {	
		public TextView tv_name;		
		public TextView tv_value;
	}
}
