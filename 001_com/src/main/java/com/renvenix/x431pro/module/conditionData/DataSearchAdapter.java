/*
 * Backs a flat list of ConditionDataInfo rows that show date, data_info and remark. Single
 * selection is held in each item's check flag and shown by setting the row's text views activated.
 * setData replaces the list, while refreshData appends paged results whose ids are lower than the
 * current last id; both clear every check flag and notify. setCheck marks exactly one index, and
 * getCheckItemPosition reads it back.
 */
package com.renvenix.x431pro.module.conditionData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

/**
 * 数据库查询结果适配器
 */
public class DataSearchAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context;
	private ArrayList<ConditionDataInfo> data;
	private ViewHodler viewHodler;

	public DataSearchAdapter(Context context, ArrayList<ConditionDataInfo> objects) {
		layoutInflater = LayoutInflater.from(context);
        this.context = context;
		this.data = objects;
	}

    public void setData(ArrayList<ConditionDataInfo> data){
        this.data = data;
        // 列表数据变化后，清除所有条件选择项
        setAllNotCheck();
    }

    /**
     * 刷新条件列表数据
     *
     * @param refreshData 待添加的条件数据
     * @param toastFlag   是否需要吐司提示
     */
    public void refreshData(ArrayList<ConditionDataInfo> refreshData, boolean toastFlag) {
        // data must be non-null here; when it is empty, the whole batch is taken without filtering
        // by id.
        if (data.size() == 0) {
            data.addAll(refreshData);
            // 列表数据变化后，清除所有条件选择项
            setAllNotCheck();
        } else {
            boolean isAddData = false;
            // Ids are parsed as longs, so a non-numeric id throws NumberFormatException. The bound
            // is the last id at each step, and it moves as rows are appended: with a last id of 50
            // and refresh ids 49, 51, 47, row 49 is added, 51 is skipped because it is not below
            // 49, and 47 is added.
            for (int i = 0; i < refreshData.size(); i++) {
                long refresh_ID = Long.parseLong(refreshData.get(i).getId());
                if (refresh_ID < Long.parseLong(data.get(data.size() - 1).getId())) {
                    data.add(refreshData.get(i));
                    isAddData = true;
                }
            }

            // Check flags are cleared whenever no toast is shown, including the case where nothing
            // was added and toastFlag is false.
            if (!isAddData && toastFlag) {
                NToast.shortToast(context, R.string.no_more_data);
            } else {
                // 列表数据变化后，清除所有条件选择项
                setAllNotCheck();
            }
        }

    }

    /**
     * Returns the first checked index, or -1 when nothing is checked or data is null.
     */
    public int getCheckItemPosition(){
        if(null != data){
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isCheck()){
                    return i;
                }
            }
        }
        return -1;
    }
	
	public void setCheck(int position){
		if(null != data){
            // A position outside 0..size-1 leaves every item unchecked; with null data, nothing is
            // notified.
            for(int i = 0; i<data.size(); i++){
            	if (i==position)
				{
					data.get(position).setCheck(true);
				}else{
					data.get(i).setCheck(false);
				}
            }

			this.notifyDataSetChanged();
		}
	}

    //所有条件设置为未选中
    public void setAllNotCheck(){
        if(null != data){
            for(int i = 0; i<data.size(); i++){
                data.get(i).setCheck(false);
            }
        }
        this.notifyDataSetChanged();
    }
	
    public ArrayList<ConditionDataInfo> getDatas(){
        return data;
    }

	public int getCount() {
		if(null == data){
			return 0;
		}
		return data.size();
	}

	public Object getItem(int position) {
		if(null == data){
			return null;
		}
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.layout_item_search_data, null);
			viewHodler = new ViewHodler();
			viewHodler.tv_search_data_name = (TextView) convertView.findViewById(R.id.tv_search_data_name);
            viewHodler.tv_search_data_date = (TextView) convertView.findViewById(R.id.tv_search_data_date);
            viewHodler.tv_search_data_remark = (TextView) convertView.findViewById(R.id.tv_search_data_remark);
			convertView.setTag(viewHodler);
		} else{
			viewHodler = (ViewHodler) convertView.getTag();
		}
		ConditionDataInfo dataSearchInfo = data.get(position);
        viewHodler.tv_search_data_date.setText(dataSearchInfo.getDateFormat());
		viewHodler.tv_search_data_name.setText(dataSearchInfo.getData_info());
        viewHodler.tv_search_data_remark.setText(dataSearchInfo.getRemark());
		
		// Row appearance follows the check flag through the activated state, so all three texts of
		// a checked item are drawn activated.
		viewHodler.tv_search_data_name.setActivated(dataSearchInfo.isCheck());
        viewHodler.tv_search_data_date.setActivated(dataSearchInfo.isCheck());
        viewHodler.tv_search_data_remark.setActivated(dataSearchInfo.isCheck());
		return convertView;
	}
	
	class ViewHodler {
        TextView tv_search_data_date;
		TextView tv_search_data_name;
        TextView tv_search_data_remark;
	}

}
