/*
 * Feeds an AdapterView with ToolBaseDataInfo entries, one cell per entry showing an icon and a
 * title. Each entry stores resource ids, which getView resolves into a background drawable and a
 * string. The list is held by reference and read fresh on each getView call.
 */
package com.renvenix.x431pro.activity.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;

import java.util.ArrayList;
import java.util.List;

public class ToolsAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<ToolBaseDataInfo> list;
	/**
	 * A shared scratch field that getView reassigns on every call; it only refers to the current
	 * cell during that call.
	 */
	private ViewHolder holder;
	private LayoutInflater mInflater;
	public ToolsAdapter(Context mContext,ArrayList<ToolBaseDataInfo> toolsList){
		this.mContext = mContext;
		this.list = toolsList;
		mInflater = LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so no cells are requested.
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the entries
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already carries its ViewHolder as its tag, so inflating and findViewById
		// happen only for new cells.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.tools_gridview_item, null);
			holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.img_icon.setBackgroundResource(list.get(position).getImageResid());
		holder.tv_title.setText(list.get(position).getTitleResid());
		return convertView;
	}
	/**
	 * Only replaces the reference; it does not call notifyDataSetChanged itself.
	 */
	public void setList(List<ToolBaseDataInfo> list) {
		this.list = list;
	}
	class ViewHolder{
		ImageView img_icon;
		TextView tv_title;
	}
}
