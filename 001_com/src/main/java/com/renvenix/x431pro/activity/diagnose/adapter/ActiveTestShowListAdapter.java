/*
 * Lists the data-stream rows of an active test (title, value, unit) and highlights one row as
 * active. The constructor, updateList and reUpdateList pass the rows through MeasureConversion
 * with the app's measurement setting, so the values and units shown follow that setting. Titles
 * are looked up in an optional translation map. A separate Boolean list, mIsSelect, backs
 * select-all, page select, invert, the selected count and a '1'/'0' mask string. Each of those
 * changes takes effect only when the list is non-empty and then redraws.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.conversion.MeasureConversion;

import java.util.ArrayList;
import java.util.List;

public class ActiveTestShowListAdapter extends BaseAdapter {
	private String mCurrentActiveType = "";
	private List<BasicDataStreamBean> mlist;


	private LayoutInflater inflater;
	private List<Boolean> mIsSelect = new ArrayList<Boolean>();
	private Context mContext;
	/** 当前激活（高亮）项的位置，-1 表示无 */
	private int itemIsActive = -1;
	/**
	 * Maps raw titles to translated text; while null, raw titles are shown.
	 */
	private SerializableMap translationMap = null;

	public ActiveTestShowListAdapter(String activeType,
			ArrayList<BasicDataStreamBean> list, Context context) {
		inflater = LayoutInflater.from(context);
		this.mCurrentActiveType = activeType;
		this.mContext = context;
		// mlist holds what convertMeasure returns for the current measurement setting, so getView
		// shows converted values and units.
		mlist = MeasureConversion.convertMeasure(
				Tools.getApplicationMeasuresion(mContext), list);
	}
	
	public void setTranslationMap(SerializableMap translationMap) {
		this.translationMap = translationMap;
	}

	@Override
	public int getCount() {
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHolder viewHolder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_list_activetest, null);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_list_select);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.value = (TextView) convertView.findViewById(R.id.value);
			viewHolder.unit = (TextView) convertView.findViewById(R.id.unit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		/* 支持多语言 */
		String title = mlist.get(position).getTitle();
		if (null != translationMap && null != translationMap.getMap()) {
			final String titleMapString = translationMap.getMap().get(title);			
			// A missing or empty translation falls back to the raw title, e.g. a map without that
			// key gives null and the original title is shown.
			if (!TextUtils.isEmpty(titleMapString)) {// 有翻译则设置翻译
			    viewHolder.title.setText(titleMapString);
			}else{
			    viewHolder.title.setText(title);
			}
		} else {
			viewHolder.title.setText(title);
		}
		viewHolder.id = mlist.get(position).getId();
		viewHolder.value.setText(mlist.get(position).getValue());
		viewHolder.unit.setText(mlist.get(position).getUnit());
		if (!mlist.get(position).getUnit().equals("")) {
			mCurrentActiveType.equals("610");
		}
		// The activated state is set on every bind because recycled views keep the previous row's
		// state; without the else branch a reused view could stay highlighted.
		if (itemIsActive == position) {
			convertView.setActivated(true);
		} else {

			convertView.setActivated(false);
		}
	
		
		return convertView;
	}

	class ViewHolder {
		CheckBox checkBox;
		TextView title;
		TextView value;
		TextView unit;
		String id;
	}

	/**
	 * 
	 * 刷新数据
	 * 
	 * 
	 * */
	public void updateList(List<BasicDataStreamBean> args) {
		mlist = MeasureConversion.convertMeasure(
				Tools.getApplicationMeasuresion(mContext), args);
		notifyDataSetChanged();
	}

	/**
	 * 
	 * listview 多选框初始化
	 * */
	private void initCheckBox(List<BasicDataStreamBean> list) {
		if (null != list && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				mIsSelect.add(false);
			}
		}
	}

	public void setCheck(int index) {
		if (mlist.get(index).equals(""))
			return;
		// index must lie within mlist, or the lookup above throws before the highlight moves.
		itemIsActive = index;
		notifyDataSetChanged();
	}

	/**
	 * 
	 * 判断是否为点中的对象
	 * */

	private boolean isSelectItem(int position) {
		if (null != mIsSelect && mIsSelect.size() > 0) {

			// position must be below mIsSelect's size, or get throws IndexOutOfBoundsException.
			return mIsSelect.get(position);

		}
		return false;

	}

	/**
	 * 
	 * 全选数据
	 * 
	 * 
	 * */
	public void setAllItemChecked(boolean checked) {
		if (null != mIsSelect && mIsSelect.size() > 0) {
			for (int i = 0; i < mIsSelect.size(); i++) {
				mIsSelect.set(i, checked);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 
	 * 选中一页的数据
	 * 
	 * */
	public void selectPageItem(int startPos, int endPos) {
		if (null != mIsSelect && mIsSelect.size() > 0) {
			// endPos is inclusive and capped at the list size, e.g. with 10 entries,
			// selectPageItem(8, 12) selects 8 and 9; entries outside the range keep their state.
			while (startPos < mIsSelect.size() && startPos <= endPos) {
				mIsSelect.set(startPos, true);
				startPos++;
			}

			notifyDataSetChanged();
		}
	}

	/**
	 * 反选
	 * 
	 * 
	 * */
	public void antiSelectItem() {
		if (null != mIsSelect && mIsSelect.size() > 0) {
			for (int i = 0; i < mIsSelect.size(); i++) {
				mIsSelect.set(i, !mIsSelect.get(i));
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 获取掩码串
	 * 
	 * 
	 * */
	public String getMaskString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mIsSelect.size(); i++) {
			// Example: selections [true, false, true] give "101"; the mask is as long as
			// mIsSelect.
			sb.append(isSelectItem(i) ? "1" : "0");
		}
		return sb.toString();
	}

	/**
	 * 
	 * 已选择的项数
	 * 
	 * */
	public int getselectNum() {
		int num = 0;
		for (int i = 0; i < mIsSelect.size(); i++) {
			if (isSelectItem(i))
				num++;

		}
		return num;
	}

	/**
	 * Unlike setCheck, the position is stored without any lookup; -1 clears the highlight.
	 */
	public void setItemIsActive(int position) {
		this.itemIsActive = position;
		notifyDataSetChanged();
	}

	public void reUpdateList() {
		try {
			// Runs the conversion again over the rows already shown, e.g. after the measurement
			// setting changes; on any exception the error is logged and mlist keeps its previous
			// value.
			mlist = MeasureConversion.convertMeasure(
					Tools.getApplicationMeasuresion(mContext), mlist);
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Sanda", "reUpdateList:" + e.getMessage());
		}

	}

}
