/*
 * Backs a list of local diagnostic reports. Each row shows the report name (without its folder and
 * its .tc or .pdf ending), the repair type, the customer, the tester and the car model, plus a
 * checkbox. The check state is stored on each DiagReportOrHistoryInfo entry, so the select
 * methods, getSelectMaskCount, getMaskString and getView all read and write the same flags.
 * Tapping a checkbox flips that entry's flag and sends a message with what 0 to the Handler given
 * at construction; arg1 tells whether every entry is now checked. When isGetReport is true, every
 * checkbox is hidden.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;

import java.util.List;

public class NewLocalReportAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<DiagReportOrHistoryInfo> mList;
	private Handler mHandler;
	private ViewHolder holder;
    /**
     * Scratch value rewritten on every getView call while the current row's display name is built.
     */
    private String mReportName;
    private boolean isGetReport;

	public NewLocalReportAdapter(Context mContext,
                                 List<DiagReportOrHistoryInfo> list, Handler mHandler,boolean isGetReport) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mList = list;
		this.mHandler = mHandler;
        this.isGetReport = isGetReport;
	}

	/**
	 * Keeps the passed list itself, so check flags come with the new entries.
	 */
	public void updateList(List<DiagReportOrHistoryInfo> list){
		this.mList = list;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is not reached for it.
		return mList != null? mList.size():0;
	}

	public List<DiagReportOrHistoryInfo> getDataList() {
		return mList;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	public void selectAllItem() {
		if (mList != null && mList.size() > 0) {

			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).setCheck(true);
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Checks only the first count entries: for example, a count of 3 on 10 entries checks indices
	 * 0 to 2. count must not exceed the list size, or get throws IndexOutOfBoundsException.
	 */
	public void selectAllItem(int count) {
		if (mList != null && mList.size() > 0) {

			for (int i = 0; i < count; i++) {
				mList.get(i).setCheck(true);
			}
			notifyDataSetChanged();
		}
	}

	public void antiSelectItem() {
		if (mList != null && mList.size() > 0) {

			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).setCheck(false);
			}
			notifyDataSetChanged();
		}

	}

	/**
	 * Returns false for a null or empty list instead of reading an entry.
	 */
	private boolean isSelectItem(int which) {
		if (mList != null && mList.size() > 0) {

			return mList.get(which).isCheck();
		}
		return false;

	}

	/**
	 * Inverts the stored flag and returns the new value, for example unchecked becomes true.
	 */
	public boolean setItemCheck(int which) {
		boolean is_checked = !mList.get(which).isCheck();
		mList.get(which).setCheck(is_checked);
		this.notifyDataSetChanged();
		return is_checked;
	}

	public void setItemCheck(int which, boolean enable) {
		mList.get(which).setCheck(enable);
		this.notifyDataSetChanged();
	}


	/**
	 * Expects a non-null list; it counts the entries whose flag is set.
	 */
	public int getSelectMaskCount() {
		int count = 0;
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).isCheck())
				count++;

		}

		return count;

	}

	
	/**
	 * Gives one character per entry in list order. For example, three entries with only the middle
	 * one checked give "010", and an empty list gives an empty string.
	 */
	public String getMaskString(){
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < mList.size(); i++){
            sb.append(isSelectItem(i)? "1": "0");
        }
        return sb.toString();
    }
	
	
	
	class ViewHolder{
		LinearLayout local_report_item_area;
		TextView tv_myreport_name;
		CheckBox tv_myreport_check;
		TextView tvTips;
		TextView tvRepairType; /****报告类型**/
		TextView tvCustomer; /****客户**/
		TextView tvTester; /****技师**/
		TextView tvModel; /****车系**/

		LinearLayout ll_car_model;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.new_report_list_item, null);
			holder.tv_myreport_name = (TextView) convertView.findViewById(R.id.tv_report_name);
			holder.tv_myreport_check = (CheckBox) convertView.findViewById(R.id.cb_list_select);
			holder.tvTips = (TextView) convertView.findViewById(R.id.tv_tips);
			holder.tvRepairType = (TextView) convertView.findViewById(R.id.tv_repair_type); /****报告类型**/
			holder.tvCustomer = (TextView) convertView.findViewById(R.id.tv_customer); /****客户**/
			holder.tvTester = (TextView) convertView.findViewById(R.id.tv_tester); /****技师**/
			holder.tvModel = (TextView) convertView.findViewById(R.id.tv_model); /****车系**/

			holder.ll_car_model = (LinearLayout)convertView.findViewById(R.id.ll_car_model);
			// The tag lets recycled rows get their holder back in the else branch without
			// repeating the findViewById lookups.
			convertView.setTag(holder);
            // Theme colours and backgrounds are applied only when a row is inflated, so recycled
            // rows keep them.
            if(GDApplication.is_matco()){
				holder.local_report_item_area= (LinearLayout) convertView.findViewById(R.id.local_report_item_area);
				holder.local_report_item_area.setBackgroundResource(0);
                holder.tvTips.setBackgroundResource(0);
                holder.tvTips.setTextColor(Tools.getThemeColorRes(mContext,R.attr.setting_normal_text_color));
				holder.tv_myreport_name.setTextColor(Tools.getThemeColorRes(mContext,R.attr.setting_normal_text_color));

			}else if(GDApplication.isPadXPro()){
				holder.local_report_item_area= (LinearLayout) convertView.findViewById(R.id.local_report_item_area);
				holder.local_report_item_area.setBackgroundResource(Tools.getThemeRes(mContext,R.attr.diagnoseItemBackground));
				holder.tv_myreport_name.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.tvTips.setBackgroundResource(0);
				holder.tvTips.setTextColor(mContext.getResources().getColor(R.color.white));

			}

			// Replaces the customer title label with the alternative string and adds a colon.
			if(Tools.isRED(mContext)) {
				TextView tvTitles = ((TextView) convertView.findViewById(R.id.tv_customer_name));
				tvTitles.setText(mContext.getResources().getString(R.string.customer_info_red) + ":");

			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mList != null) {
			// 报告列表
			DiagReportOrHistoryInfo lrInfo = mList.get(position);

			mReportName =lrInfo.getPdfFileName();
			// Only .tc and .pdf names are shortened. For "/a/b/R1.pdf", start is the last '/' and
			// end is the last '.', so substring gives "R1". Other names are shown as they are.
			if(mReportName.endsWith(".tc") || mReportName.endsWith(".pdf")){
				int start = mList.get(position).getPdfFileName().lastIndexOf("/");
				int end = mList.get(position).getPdfFileName().lastIndexOf(".");
				mReportName = mReportName.substring(start + 1, end);
			}
			holder.tv_myreport_name.setText(mReportName);

			// type 5 entries carry no repair type
			if (lrInfo.getType() == 5) {
				holder.tvRepairType.setText("");
			} else {
				// A repair type of 0 means pre-repair and 1 means post-repair; any other value is
				// shown as diagnostic.
				if (lrInfo.getRepairType() == 0) {
					holder.tvRepairType.setText(R.string.pre_repair);
				} else if (lrInfo.getRepairType() == 1) {
					holder.tvRepairType.setText(R.string.post_repair);
				} else {
					holder.tvRepairType.setText(R.string.diagnostic);
				}
			}

			// Empty text is shown when StringUtils.isEmpty reports the field as empty.
			holder.tvCustomer.setText(StringUtils.isEmpty(lrInfo.getStrCustomer()) ? "" : lrInfo.getStrCustomer());
			holder.tvTester.setText(StringUtils.isEmpty(lrInfo.getStrTester()) ? "" : lrInfo.getStrTester());
			holder.tvModel.setText(StringUtils.isEmpty(lrInfo.getStrCarMode()) ? "" : lrInfo.getStrCarMode());

			if(Tools.isHideCarModelYear(mContext)){
				holder.ll_car_model.setVisibility(View.GONE);
			}
		}
		holder.tv_myreport_check.setVisibility(View.VISIBLE);
		// Read again on every bind, because a recycled row still holds the previous entry's check
		// state.
		holder.tv_myreport_check.setChecked(isSelectItem(position));
		holder.tv_myreport_check.setEnabled(false);
		holder.tv_myreport_check.setEnabled(true);
		holder.tv_myreport_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the captured final position, so the flag that toggles belongs to this row
				// even after the view is reused.
				setItemCheck(position);
				Message msg = new Message();
				msg.what = 0;
				// arg1 is 1 only when every entry is checked; for example, 4 of 4 checked gives 1,
				// and 3 of 4 gives 0.
				if (mList.size() == getSelectMaskCount()) {
					msg.arg1 = 1;
				} else {
					msg.arg1 = 0;
				}
				mHandler.sendMessage(msg);

			}
		});
		// The row's activated state follows the entry's flag.
		if (isSelectItem(position)) {
			convertView.setActivated(true);
		} else {
			convertView.setActivated(false);
		}
		convertView.setId(position);

		// Only the first row shows the tip header, with the total entry count formatted into
		// report_tip_title.
		if(position ==0){
			holder.tvTips.setVisibility(View.VISIBLE);
			holder.tvTips.setText(mContext.getString(R.string.report_tip_title, mList.size()));
		}else{
			holder.tvTips.setVisibility(View.GONE);
		}

		// Runs after the box was made visible above, so it overrides that for this mode.
		if(isGetReport){
			holder.tv_myreport_check.setVisibility(View.GONE);
		}

		return convertView;
	}

}
