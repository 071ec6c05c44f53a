/*
 * Lists each scanned system of a diagnostic report with its name, a fault-code count and the fault
 * codes' descriptions. getView reuses inflated rows through a holder and derives all three texts
 * from the BasicSystemStatusBean at that position. The name turns red when the system has any
 * fault code.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;

import java.util.List;

/**
 * 诊断报告中的内容适配器
 */
public class SystemContentsTableAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BasicSystemStatusBean> listSystemStateBean;
	/**
	 * Holder of the row being bound, reassigned on each getView call.
	 */
	private ViewHolder viewHolder;
	private Context mContext;

	/**
	 * The list is kept as passed and must not be null, since getCount reads its size.
	 */
	public SystemContentsTableAdapter(Context context, List<BasicSystemStatusBean>listSystemresult) {
        this.mContext = context;
	    inflater = LayoutInflater.from(context);
        listSystemStateBean = listSystemresult;
	}
	@Override
	public int getCount() {

		return listSystemStateBean.size();
	}

	@Override
	public Object getItem(int position) {

		return listSystemStateBean.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.system_contents_table_list_item,
					null);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			viewHolder.tvStatus = (TextView) convertView
					.findViewById(R.id.tv_item_status);
			viewHolder.tvDescription = (TextView) convertView
					.findViewById(R.id.tv_item_description);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The system name is trimmed, so it must not be null.
		BasicSystemStatusBean basicSystemStatusBean = listSystemStateBean
				.get(position);
		// 系统名称
		String systemName = basicSystemStatusBean.getSystemName().trim();
		// 如果子代码为空，则状态为0codes
		String faulCodesStatus = "0 Code";
		// 故障码详细信息
		String faultCodeDescriptions = "";
		// A null or empty code list keeps "0 Code" and no description. One code gives "1 Code",
		// and more give the count, such as "3 Codes".
		if ((basicSystemStatusBean.getSystemFaultCodeBean()!=null)
				&&(!basicSystemStatusBean.getSystemFaultCodeBean().isEmpty())) {
			// 如果数目为1 显示1code 否则 显示...codes
			faulCodesStatus=basicSystemStatusBean.getSystemFaultCodeBean().size()==1 ? "1 Code" : basicSystemStatusBean
					.getSystemFaultCodeBean().size() + " Codes";
			for (int i = 0; i < basicSystemStatusBean.getSystemFaultCodeBean()
					.size(); i++) {
				BasicFaultCodeBean faultCode = basicSystemStatusBean
						.getSystemFaultCodeBean().get(i);
				// Each entry is numbered from 1 as "n.title: context", with newlines only between
				// entries. Example: titles A and B with contexts x and y give "1.A: x\n2.B: y".
				faultCodeDescriptions += (i + 1) + "." + faultCode.getTitle()
						+ ": " + faultCode.getContext();
				if (i != basicSystemStatusBean.getSystemFaultCodeBean().size() - 1) {
					faultCodeDescriptions += "\n";
				}
			}
			// 如果有故障码，字体颜色为红色
			viewHolder.tvName.setTextColor(Color.RED);
		}else{
			// Set in both branches because a recycled row may still be red from the system it
			// showed before.
			viewHolder.tvName.setTextColor(Color.BLACK);
		}

		viewHolder.tvName.setText(systemName);
		viewHolder.tvStatus.setText(faulCodesStatus);
		viewHolder.tvDescription.setText(faultCodeDescriptions);
		return convertView;
	}

	 class ViewHolder {
		TextView tvName;
		TextView tvStatus;
		TextView tvDescription;
	}

}
