/*
 * Shows EP_FreezeBean records as display-only ListView rows, each with four text fields: title,
 * context, status and system ID. setData replaces the list and redraws it, and getView fills the
 * fields through a ViewHolder that is cached in each row's tag.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.x431.diag.R;

import java.util.List;

public class AustraFreezeAdapter extends BaseAdapter {
	private List<EP_FreezeBean> data;
	private LayoutInflater layoutInflater;
	private ViewHodler viewHodler;
	public AustraFreezeAdapter(Context context) {
		super();
		layoutInflater = LayoutInflater.from(context);
	}
	public void setData(List<EP_FreezeBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows, which keeps getView from reading data before setData has
		// been called.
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
			// Inflated without a parent, so the root layout params from the item XML are not
			// applied against the ListView.
			convertView = layoutInflater.inflate(R.layout.item_austra_freeze_records, null);
			viewHodler = new ViewHodler();	
			viewHodler.tv_title = (TextView) convertView.findViewById(R.id.title);			
			viewHodler.tv_context = (TextView) convertView.findViewById(R.id.context);	
			viewHodler.tv_state= (TextView) convertView.findViewById(R.id.status);
			viewHodler.tv_sysid = (TextView) convertView.findViewById(R.id.sysID);	
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		// Each field is copied straight from the bean with no formatting, so the bean's text is
		// shown exactly as stored.
		EP_FreezeBean freezeData = data.get(position);
		viewHodler.tv_title.setText(freezeData.getTitle());
		viewHodler.tv_context.setText(freezeData.getContext());
		viewHodler.tv_state.setText(freezeData.getStatus());
		viewHodler.tv_sysid.setText(freezeData.getSysID());
		return convertView;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, which makes the list read-only.
		return false;
	}
	
	/**
	 * Holds the four text views of one recycled row so they are only looked up once.
	 */
	class ViewHodler {	
		public TextView tv_title;		
		public TextView tv_context;
		public TextView tv_state;
		public TextView tv_sysid;
	}
}
