/*
 * Drives a ListView of scanned vehicle systems, one row per BasicSystemStatusBean, showing the
 * system name, an ADAS tag, a status text and a fault-code count, all coloured by the scan result.
 * getView reuses a ViewHolder stored in each row's tag, then lets getFaultCount choose between the
 * red abnormal branch and the zero-fault branch. In the zero-fault branch, beans of type
 * BasicSysListTopSystemInfoBean are refined by their own scan state and by the adapter-wide
 * dataStatus. While drawing, the row that reports scanning writes its index into ScanningPosition,
 * which callers can read back through getScanningPosition.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;

public class AdasSystemScanAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<BasicSystemStatusBean> dataList;
	/**
	 * Holds the holder of the row most recently bound; it is only meaningful inside a getView
	 * call.
	 */
	private ViewHolder viewHolder;
	/**
	 * A UI show type that getView compares with SysListTopViewUtils constants to decide whether
	 * not-scanned rows keep their right area visible; setDataStatus does not redraw, so a change
	 * shows only on the next refresh.
	 */
	private int dataStatus;
	/**
	 * Index of the last row drawn while its bean reported scanning; starts at 0 and keeps its old
	 * value when no row is scanning.
	 */
	private int ScanningPosition = 0;

	public AdasSystemScanAdapter(Context mContext, ArrayList<BasicSystemStatusBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        mInflater = LayoutInflater.from(mContext);
    }

	 public void updateList(ArrayList<BasicSystemStatusBean> dataList) {
	        // Keeps the caller's list reference as it is and redraws every row from it.
	        this.dataList = dataList;
	        notifyDataSetChanged();
	    }


	public int getDataStatus() {
		return dataStatus;
	}

	public void setDataStatus(int dataStatus) {
		this.dataStatus = dataStatus;
	}



	@Override
	public int getCount() {
		// A null list is shown as an empty list instead of failing.
		if (dataList != null) {
			return dataList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Has no null check, so it relies on being called only for positions below getCount.
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with the parent but without attaching lets the row take layout params from
			// the ListView.
			convertView = mInflater.inflate(R.layout.item_health_report_topo, parent, false);
			viewHolder.tv_systemname=convertView.findViewById(R.id.tv_systemname);
			viewHolder.tv_adas=convertView.findViewById(R.id.tv_adas);
			viewHolder.tv_systemstatus=convertView.findViewById(R.id.tv_systemstatus);
			viewHolder.tv_codenumber=convertView.findViewById(R.id.tv_codenumber);
			viewHolder.rightend=convertView.findViewById(R.id.rightend);
			viewHolder.rightArea=convertView.findViewById(R.id.rightArea);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BasicSystemStatusBean basicSystemStatusBean = dataList.get(position);
		String systemStr = basicSystemStatusBean.getSystemName();
		viewHolder.tv_systemname.setText(systemStr);
		viewHolder.tv_adas.setVisibility(basicSystemStatusBean.isAdasSys() ? View.VISIBLE : View.GONE);

		// For example, a bean with 3 fault codes gives 3 here and takes the red branch below,
		// while a null or empty code list gives 0.
		int countCodeNum = getFaultCount(position);
		viewHolder.tv_codenumber.setText(countCodeNum + "");
		viewHolder.rightArea.setVisibility(View.VISIBLE);
		//判断系统的显示结果：正常、不正常、未扫描、无此系统、已扫描未读码
		if (countCodeNum == 0) {
			// Default colour for zero-fault rows; it is kept for beans that are not
			// BasicSysListTopSystemInfoBean and for scan statuses that none of the branches below
			// match.
			int color = Color.argb(255, 36, 166, 66);
			viewHolder.tv_codenumber.setTextColor(color);
			viewHolder.tv_codenumber.setVisibility(View.GONE);
			viewHolder.tv_systemstatus.setText(R.string.tv_status_normal);
			if (basicSystemStatusBean instanceof BasicSysListTopSystemInfoBean) {
				viewHolder.tv_systemstatus.setText(R.string.tv_status_normal);
				BasicSysListTopSystemInfoBean sysListTopSysListInfoBean = (BasicSysListTopSystemInfoBean) basicSystemStatusBean;
				// A scanning row turns yellow and records its position; the theme override below
				// is skipped for it.
				if (sysListTopSysListInfoBean.isScanning()) {
					setScanningPosition(position);
					color = mContext.getResources().getColor(R.color.yellow);
					viewHolder.tv_systemstatus.setText(R.string.tv_status_scanning);
				} else {
					int status = sysListTopSysListInfoBean.getScanStatus();
					// A not-scanned row only shows its no-scan text during a scan or after the DTC
					// read has ended; otherwise its right area is hidden but still takes up space.
					if (status == BasicSysListTopSystemInfoBean.STATUS_NOT_SCAN) {
						if (dataStatus == SysListTopViewUtils.UIShowType_CurrScanning || dataStatus == SysListTopViewUtils.UIShowType_ScannDTCEND) {
							viewHolder.tv_systemstatus.setText(R.string.tv_status_no_scanning);
							viewHolder.rightArea.setVisibility(View.VISIBLE);
						} else {
							viewHolder.rightArea.setVisibility(View.INVISIBLE);
						}
						color = mContext.getResources().getColor(R.color.gray);
					} else if (status == BasicSysListTopSystemInfoBean.STATUS_NOT_EQUIP) {
						viewHolder.tv_systemstatus.setText(R.string.tv_status_not_equipped);
						color = mContext.getResources().getColor(R.color.black);
					} else if (status == BasicSysListTopSystemInfoBean.STATUS_SCANNED_NO_CHECK_DTC) { //显示黑色
						viewHolder.tv_systemstatus.setText(R.string.tv_status_scanned);
						color = mContext.getResources().getColor(R.color.black);
					}

					// This override applies to every non-scanning status and replaces the gray,
					// black or default colour with white.
					boolean isMiracleThemes = GDApplication.is_matco_DefaultTheme();
					if(isMiracleThemes)
						color = Color.WHITE;

				}
			}
			// The colour is applied after all branches so that name, count and status always
			// match, and the count stays hidden because it is zero.
			viewHolder.tv_systemname.setTextColor(color);
			viewHolder.tv_codenumber.setTextColor(color);
			viewHolder.tv_codenumber.setVisibility(View.GONE);
			viewHolder.tv_systemstatus.setTextColor(color);
			viewHolder.tv_systemstatus.setVisibility(View.VISIBLE);
		} else {
			// Any row with at least one fault is shown as abnormal in red with its count visible,
			// whatever its scan state.
			viewHolder.tv_codenumber.setVisibility(View.VISIBLE);
			viewHolder.tv_codenumber.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHolder.tv_systemname.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHolder.tv_codenumber.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHolder.tv_systemstatus.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHolder.tv_systemstatus.setText(mContext.getResources().getString(R.string.tv_status_abnormal));
		}


		return convertView;
	}


	private int getFaultCount(int position) {
		// Returns the size of the fault code list, or 0 when the list is null or empty.
		if (dataList.get(position).getSystemFaultCodeBean() != null && dataList.get(position).getSystemFaultCodeBean().size() > 0) {
			return dataList.get(position).getSystemFaultCodeBean().size();
		}
		return 0;
	}

	/**
	 * Caches the view lookups of one row; it is stored in the row's tag so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
	    TextView tv_systemname;
	    TextView tv_adas;
	    TextView tv_systemstatus;
	    TextView tv_codenumber;
	    LinearLayout rightend;
		LinearLayout rightArea;
	}


	public int getScanningPosition() {
		return ScanningPosition;
	}

	public void setScanningPosition(int scanningPosition) {
		ScanningPosition = scanningPosition;
	}

}
