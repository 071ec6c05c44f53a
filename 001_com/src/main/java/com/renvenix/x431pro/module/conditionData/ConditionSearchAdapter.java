/*
 * Shows query results as an expandable list. refresh stores the caller's ConditionDataInfo list
 * and rebuilds two parallel text lists from each item's data_info and remark. Each group row shows
 * the data_info text with a checkbox, and each group has exactly one child row showing that item's
 * remark. Tapping a group's checkbox area clears every item's check flag, marks the tapped item
 * and reports its position through the optional callback, so at most one item ends up checked.
 * notifyDataSetChanged goes through a Handler, so the base notification runs on the Looper thread
 * the adapter was created on.
 */
package com.renvenix.x431pro.module.conditionData;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库查询结果适配器
 */
public class ConditionSearchAdapter extends BaseExpandableListAdapter{
	private Context mContext;
	/**
	 * groupList and subList stay index-aligned with list, so entry i holds item i's data_info and
	 * remark; refresh clears and refills both together.
	 */
	private List<String> groupList = new ArrayList<>();
	private List<String> subList = new ArrayList<>();
	/**
	 * Holds the very list object given to refresh, so check flags changed by clicks are visible to
	 * anyone else holding it; it is null until refresh is first called.
	 */
	private ArrayList<ConditionDataInfo> list;
	private ChildHolder viewHold;
	private ViewHold groupHold;
	//选中回调
	private ICallbackOnCheckItemClick iCallbackOnCheckItemClick;
	
	public ConditionSearchAdapter(Context context){
		this.mContext = context;
	}
	
  public void setiCallbackOnCheckItemClick(
			ICallbackOnCheckItemClick iCallbackOnCheckItemClick) {
		this.iCallbackOnCheckItemClick = iCallbackOnCheckItemClick;
	}

public ArrayList<ConditionDataInfo> getDatas() {
		return list;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored because each group has a single child: the remark at the
		// group's own index.
		return subList.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_condition_sub_item,null);
			viewHold = new ChildHolder();
			viewHold.tv_condition_remark = (TextView) convertView.findViewById(R.id.tv_condition_remark);
			convertView.setTag(viewHold);
		} else{
			viewHold = (ChildHolder) convertView.getTag();
		}
		viewHold.tv_condition_remark.setText(subList.get(groupPosition));	
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// subList is created with the adapter and is only ever cleared, never set to null, so this
		// is always 1.
		return subList != null ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList == null ? null : groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList == null ? 0: groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_condition_group_item,null);
			groupHold = new ViewHold();
			groupHold.tv_condition_value = (TextView) convertView.findViewById(R.id.tv_condition_value);
            groupHold.cbox_item = (CheckBox) convertView.findViewById(R.id.cbox_item);
            groupHold.cbox_item.setBackgroundDrawable(Tools.initCheckBoxSelector(mContext));
            groupHold.cbox_item_area = (RelativeLayout) convertView.findViewById(R.id.cbox_item_area);
			if (GDApplication.is_matco()) {
				convertView.setBackgroundResource(R.drawable.setting_item_background_mt);
				}
			convertView.setTag(groupHold);
		} else{
			groupHold = (ViewHold) convertView.getTag();
		}
		// list and groupList are filled by the same refresh, so groupPosition indexes both
		// consistently; the click listener below changes the captured item.
		final ConditionDataInfo conditionDataInfo = list.get(groupPosition);
        groupHold.cbox_item.setChecked(list.get(groupPosition).isCheck());
		groupHold.tv_condition_value.setText(groupList.get(groupPosition));
		groupHold.cbox_item_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//所有条件设置为false
				initCheckOff();
				// initCheckOff has just cleared this item too, so the toggle always sets it to
				// true: tapping an already checked item leaves it checked.
				conditionDataInfo.setCheck(!conditionDataInfo.isCheck());
				if(iCallbackOnCheckItemClick != null){
					iCallbackOnCheckItemClick.onClick(groupPosition);
				}
			}
		});
		return convertView;
	}
	//所有信息置为false 
	private void initCheckOff(){
		if(list != null){
			for(ConditionDataInfo conditionDataInfo : list){
				conditionDataInfo.setCheck(false);
			}
		}		
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	class ViewHold {		
		TextView tv_condition_value;
		RelativeLayout cbox_item_area;
		CheckBox cbox_item;
	}
	
	class ChildHolder{
		TextView tv_condition_remark;
	}
	//回调接口
	public interface ICallbackOnCheckItemClick{
		void onClick(int position);
	}
	@Override
	public void notifyDataSetChanged() {
		handler.sendMessage(new Message());
	}
	// 在主线程中通知数据变化
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			ConditionSearchAdapter.super.notifyDataSetChanged();
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Passing null empties the adapter: both text lists are cleared and list becomes null, so the
	 * group count drops to 0.
	 */
	public void refresh(ArrayList<ConditionDataInfo> data_infoList){
		list = data_infoList;
		groupList.clear();
		subList.clear();
		if(data_infoList != null){
			for(ConditionDataInfo data_info : data_infoList){
				groupList.add(data_info.getData_info());
				subList.add(data_info.getRemark());
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}
}
