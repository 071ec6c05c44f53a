/*
 * Backs a list of saved report files, showing each report's name without a ".tc" or ".pdf"
 * extension and its time formatted as yyyy-MM-dd HH:mm:ss. Selection is kept in each
 * ReportFileInfo's check flag, so the select, clear, toggle, count and mask methods all read or
 * write the list items and then call notifyDataSetChanged to redraw. Tapping a row's check box
 * toggles that item and sends a Message with what 0 to the supplied Handler, with arg1 set to 1
 * only when every item is checked. getMaskString turns the flags into one '1' or '0' per position.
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
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The Class LocalReportAdapter.
 */
public class LocalReportAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ReportFileInfo> mList;
	private String mReportName;
	private ViewHolder holder;
	private Handler mHandler;
	/**
	 * When true, the check box is hidden in every row; getView applies this last, so it overrides
	 * the VISIBLE set earlier in the same call.
	 */
	private boolean isGetReport;

	/**
	 * Instantiates a new local report adapter.
	 *
	 * @param mContext    the context
	 * @param mList       the m list
	 * @param mHandler    the m handler
	 * @param isGetReport whether the check boxes are hidden
	 */
	public LocalReportAdapter(
			Context mContext,
			List<ReportFileInfo> mList,
			Handler mHandler, boolean isGetReport) {
		super();
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mList = mList;
		this.mHandler = mHandler;
		this.isGetReport = isGetReport;
	}

	/**
	 * Update list.
	 *
	 * @param list the list
	 */
	public void updateList(List<ReportFileInfo> list) {
		// Stores the given list itself, so selection state comes from the new list's items.
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list is shown as zero rows.
		if (mList != null)
			return mList.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Select all item.
	 */
	public void selectAllItem() {
		if (mList != null && mList.size() > 0) {
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).setCheck(true);
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Select all item.
	 *
	 * @param lineNum the line num
	 */
	public void selectAllItem(int lineNum) {
		if (mList != null && mList.size() > 0) {
			// Checks only positions 0 to lineNum - 1 and leaves the rest as they were, so lineNum
			// must not exceed the list size; e.g. lineNum 3 on five items checks positions 0, 1
			// and 2.
			for (int i = 0; i < lineNum; i++) {
				mList.get(i).setCheck(true);
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Anti select item.
	 */
	public void antiSelectItem() {
		if (mList != null && mList.size() > 0) {
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).setCheck(false);
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Is select item.
	 *
	 * @param position the position
	 * @return true, if successful
	 */
	private boolean isSelectItem(int position) {
		// Returns false for a null or empty list instead of indexing into it.
		if (mList != null && mList.size() > 0) {
			return mList.get(position).isCheck();
		}
		return false;
	}

	/**
	 * Sets the item check.
	 *
	 * @param position the position
	 * @return true, if successful
	 */
	public boolean setItemCheck(int position) {
		// Flips the flag and returns the new state; an unchecked item becomes checked and the
		// method returns true.
		boolean select = !mList.get(position).isCheck();
		mList.get(position).setCheck(select);
		this.notifyDataSetChanged();
		return select;
	}

	public void setItemCheck(int position, boolean value) {
		mList.get(position).setCheck(value);
		this.notifyDataSetChanged();
	}

	/**
	 * Gets the select mask count.
	 *
	 * @return the select mask count
	 */
	public int getSelectMaskCount() {
		// The click listener compares this count with mList.size() to tell whether every item is
		// selected.
		int count = 0;
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).isCheck())
				count++;
		}
		return count;
	}

	/**
	 * Gets the mask string.
	 *
	 * @return the mask string
	 */
	public String getMaskString() {
		// One character per position in list order; three items with only the second checked give
		// "010".
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < mList.size(); i++) {
			builder.append(isSelectItem(i) ? "1" : "0");
		}
		return builder.toString();
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder field is reassigned on every call and only refers to the row being bound in
		// this call.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.mine_report_list_item, null);
			holder.tv_myreport_name = (TextView) convertView
					.findViewById(R.id.tv_report_name);
			holder.tv_myreport_check = (CheckBox) convertView
					.findViewById(R.id.cb_list_select);
			holder.tv_myreport_time = (TextView) convertView
					.findViewById(R.id.tv_report_time);
			holder.tvTips = convertView
					.findViewById(R.id.tv_tips);
			convertView.setTag(holder);

			// Theme styling is applied only when a row is inflated; recycled rows keep the styling
			// they were created with.
			if (GDApplication.is_matco()) {
				holder.tvTips.setBackgroundResource(0);
				holder.tvTips.setTextColor(Tools.getThemeColorRes(mContext, R.attr.setting_normal_text_color));

				holder.local_report_item_area = (LinearLayout) convertView
						.findViewById(R.id.local_report_item_area);
				holder.local_report_item_area.setBackgroundResource(0);
				holder.tv_myreport_name.setTextColor(Tools.getThemeColorRes(mContext, R.attr.setting_normal_text_color));
				holder.tv_myreport_time.setTextColor(Tools.getThemeColorRes(mContext, R.attr.setting_normal_text_color));
			} else if (GDApplication.isPadXPro()) {
				holder.local_report_item_area = (LinearLayout) convertView
						.findViewById(R.id.local_report_item_area);
				holder.local_report_item_area.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diagnoseItemBackground));
				holder.tv_myreport_name.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.tv_myreport_time.setTextColor(mContext.getResources().getColor(R.color.color_999999));
				holder.tvTips.setBackgroundResource(0);
				holder.tvTips.setTextColor(mContext.getResources().getColor(R.color.white));
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (null != mList) {
			mReportName = mList.get(position).getReportName();
			// Only the last extension is removed, e.g. "report.pdf" becomes "report"; names with
			// other endings are shown whole.
			if (mReportName.endsWith(".tc") || mReportName.endsWith(".pdf")) {
				mReportName = mReportName.substring(0, mList.get(position).getReportName().lastIndexOf("."));
			}
			holder.tv_myreport_name.setText(mReportName);
			Locale locale;
			// USA builds format the date with the English locale, others with the device default.
			if (Tools.isUSAProject(mContext)) {
				locale = Locale.ENGLISH;
			} else {
				locale = Locale.getDefault();
			}
			SimpleDateFormat simpleDateFor = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", locale);
			holder.tv_myreport_time.setText(simpleDateFor.format(mList.get(
					position).getReportTime()));
		}
		holder.tv_myreport_check.setVisibility(View.VISIBLE);
		holder.tv_myreport_check.setChecked(isSelectItem(position));
		// Toggle the enabled state before attaching the click listener
		holder.tv_myreport_check.setEnabled(false);
		holder.tv_myreport_check.setEnabled(true);
		// A new listener is attached on each bind so it captures this row's position rather than
		// the one a recycled view was first built for.
		holder.tv_myreport_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setItemCheck(position);
				Message message = new Message();
				message.what = 0;
				// arg1 1 tells the Handler that all items are now checked, 0 that at least one is
				// not.
				if (mList.size() == getSelectMaskCount())
					message.arg1 = 1;
				else
					message.arg1 = 0;
				mHandler.sendMessage(message);
			}
		});
		// The activated state mirrors the check flag so a state-based background can mark selected
		// rows.
		if (isSelectItem(position)) {
			convertView.setActivated(true);
		} else {
			convertView.setActivated(false);
		}
		convertView.setId(position);
		// Only the first row shows the tip, filled with the total count; with five reports the
		// report_tip_title format receives 5.
		if (position == 0) {
			holder.tvTips.setVisibility(View.VISIBLE);
			holder.tvTips.setText(mContext.getString(R.string.report_tip_title, mList.size()));
		} else {
			holder.tvTips.setVisibility(View.GONE);
		}
		if (isGetReport) {
			holder.tv_myreport_check.setVisibility(View.GONE);
		}
		return convertView;
	}


	/**
	 * The Class ViewHolder.
	 */
	class ViewHolder {
		TextView tv_myreport_name;
		CheckBox tv_myreport_check;
		TextView tv_myreport_time;
		public TextView tvTips;
		public LinearLayout local_report_item_area;
	}
}
