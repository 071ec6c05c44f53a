/*
 * Backs a list of cloud reports. Each row shows the vehicle series, the system and fault-code
 * counts, and a formatted receive date. Check flags are stored on the CloudReportListInfo entries,
 * and checking one entry clears all the others, so only one stays selected. select_count, read
 * through getSelect_count, is set to 1 when a checked entry is bound or checked, and to 0 when an
 * entry is unchecked. The checkbox appears only when the share setting parses as true and
 * isGetReport is false.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.cloud.model.CloudReportListInfo;
import com.renvenix.x431pro.utils.Tools;

import java.util.List;

public class RemoteReportAdapter extends BaseAdapter {

	private List<CloudReportListInfo> data;
	private LayoutInflater mInflater;
	private Context mContext;
	private int select_count = 0;
	private ViewHolder holder = null;
	private boolean isGetReport;

	/**
	 * data stays null until setData is called, so getCount reports no rows before then.
	 */
	public RemoteReportAdapter(Context context, boolean isGetReport) {
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.isGetReport = isGetReport;
	}

	public void setData(List<CloudReportListInfo> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getSelect_count() {
		return select_count;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.mine_remote_report_list_item, null);
			holder.tv_remote_diagnose_time = (TextView) convertView.findViewById(R.id.tv_remote_diagnose_time);
			holder.tv_remote_history_sys_info = (TextView) convertView.findViewById(R.id.tv_remote_history_sys_info);
			holder.tv_remote_history_brand = (TextView) convertView.findViewById(R.id.tv_remote_history_brand);
			holder.cb_list_select = (CheckBox) convertView.findViewById(R.id.cb_list_select);
			convertView.setTag(holder);
			if(GDApplication.is_matco()){
				holder.local_report_item_area= (LinearLayout) convertView.findViewById(R.id.local_report_item_area);
				holder.local_report_item_area.setBackgroundResource(0);
				holder.tv_remote_history_brand.setTextColor(Tools.getThemeColorRes(mContext,R.attr.setting_normal_text_color));
				holder.tv_remote_history_sys_info.setTextColor(Tools.getThemeColorRes(mContext,R.attr.setting_normal_text_color));
			}else if(GDApplication.isPadXPro()){
				holder.local_report_item_area= (LinearLayout) convertView.findViewById(R.id.local_report_item_area);
				holder.local_report_item_area.setBackgroundResource(Tools.getThemeRes(mContext,R.attr.diagnoseItemBackground));
				holder.tv_remote_history_brand.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.tv_remote_history_sys_info.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.tv_remote_diagnose_time.setTextColor(mContext.getResources().getColor(R.color.color_999999));

			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getItem reads the same list directly, so position must be within data.
		CloudReportListInfo info = (CloudReportListInfo) getItem(position);
		if (info != null) {
			holder.tv_remote_history_brand.setText(data.get(position).getVehicle_series());
			String sysInfo = mContext.getResources().getString(R.string.diagnose_sys_numbers)
					+ " " + info.getSysnumber() + " " + mContext.getResources().getString(R.string.code_number)
					+ info.getDtcnumber();
			holder.tv_remote_history_sys_info.setText(sysInfo);
			try {
				// rec_date is parsed as an integer string. If it is not numeric, the exception is
				// caught and the time text is left as it was.
				holder.tv_remote_diagnose_time.setText(Tools.getDateFormat(Integer.valueOf(info.getRec_date()).intValue(),
						"yyyy-MM-dd HH:mm:ss"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Boolean.parseBoolean is true only for "true", in any case; null or any other text hides
		// the box.
		if (Boolean.parseBoolean(GDApplication.getIsEnableShare())) {
			holder.cb_list_select.setVisibility(View.VISIBLE);
		} else {
			holder.cb_list_select.setVisibility(View.GONE);
		}

		// Binding a checked entry also sets select_count to 1.
		if (info != null && info.isCheck()) {
			holder.cb_list_select.setChecked(true);
			select_count = 1;
		} else {
			holder.cb_list_select.setChecked(false);
		}

		holder.cb_list_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (info != null) {
					// The CheckBox has already toggled itself on click, so unchecking only clears
					// the flag and the count without redrawing.
					if (info.isCheck()) {
						select_count = 0;
						info.setCheck(false);
					} else {
						// single selection: uncheck every other item
						select_count = 1;
						info.setCheck(true);
						// Clears every other entry, then notifyDataSetChanged redraws the list so
						// their boxes appear unchecked.
						for (int i = 0; i < data.size(); i++) {
							if (i != position) {
								data.get(i).setCheck(false);
							}
						}
						notifyDataSetChanged();
					}
				}
			}
		});

		// Comes after the share check, so this mode hides the box whatever the share setting is.
		if(isGetReport){
			holder.cb_list_select.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_remote_history_brand;
		TextView tv_remote_history_sys_info;
		TextView tv_remote_diagnose_time;
		CheckBox cb_list_select;
		LinearLayout local_report_item_area;
	}
}
