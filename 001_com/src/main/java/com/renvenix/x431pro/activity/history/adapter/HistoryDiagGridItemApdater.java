/*
 * Feeds a grid of diagnostic history records, where each cell shows year and vehicle name, VIN,
 * timestamp and a fault-code count, in one of three colour palettes picked once in the constructor
 * by device family. It keeps the full list and a visible sublist, and date filtering rebuilds only
 * the sublist. Cell clicks go to the history helper to start a diagnosis or open details; when
 * bDelMode is true they toggle the item's select state, which lives on each VehicleInfo.
 * setHistoryUtils must be called before filtering or tapping a checkbox, since those paths call
 * the helper without a null check.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.history.BaseHistoryUtils;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class HistoryDiagGridItemApdater extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<VehicleInfo> mListAll;
	private List<VehicleInfo> mListSub;
	private BaseHistoryUtils historyDiagUtils;
	/**
	 * Shared field, reassigned on every getView call; the click listeners capture position and vi
	 * rather than this holder.
	 */
	private ViewHolder holder;
	private Context mContext;
	private boolean bDelMode = false;
	private boolean isThrottle = false;
	private boolean isPADX23;
	private int checkek_id;
	private boolean isOverSean;
	private int color_have_faultcode;
	private int color_not_have_faultcode;
	private int color_text;
	private int color_time;

	public HistoryDiagGridItemApdater(Context context, List<VehicleInfo> vlist) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// Both fields point at the same list until a filter runs, so select-state changes made
		// through the sublist also show in the full list.
		mListAll = vlist;
		mListSub = vlist;
		isThrottle = GDApplication.isThrottle()
				|| GDApplication.isPadX();
		isPADX23 = GDApplication.isPadXPro();
		checkek_id = Tools.getThemeRes(context,R.attr.matco_check_box_checked);
		// When true, the displayed name becomes the trimmed vehicle UID instead of the car name,
		// except for BENZ, which is checked first in getView.
		isOverSean = !LangManager.getLanguage().equalsIgnoreCase("zh") || Tools.isNeedHideIcon(mContext);

		// Fault counts are red in every palette: PadXPro draws gray and white, throttle or PadX
		// devices use the theme's main text colour, and the rest use black.
		if(isPADX23){//pro23
			color_have_faultcode = context.getResources().getColor(R.color.red_500);
			color_not_have_faultcode =  context.getResources().getColor(R.color.color_999999);
			color_text = context.getResources().getColor(R.color.white);
			color_time =  context.getResources().getColor(R.color.color_999999);
		}else if(isThrottle){
			int color = Tools.getThemeColorRes(context,R.attr.diagnoseMainTextColor);
			color_have_faultcode = context.getResources().getColor(R.color.red_500);
			color_not_have_faultcode = color;
			color_text = color;
			color_time = color;
		}else{
			color_have_faultcode = context.getResources().getColor(R.color.red_500);
			color_not_have_faultcode = context.getResources().getColor(R.color.black);
			color_text = context.getResources().getColor(R.color.black);
			color_time = context.getResources().getColor(R.color.black);
		}
	}

	public void setHistoryUtils(BaseHistoryUtils historyDiagUtils) {
		this.historyDiagUtils = historyDiagUtils;
	}
	public void setData(List<VehicleInfo> vlist) {
		mListAll = vlist;
		mListSub = vlist;
	}

	public List<VehicleInfo> getData() {
		return mListSub;
	}

	/**
	 * 
	 * 依据日期进行隐藏视图(注，这个日期不是完整的日期,而是这样的 2010-07-21)
	 * 
	 */
	public void filterDateByYearMonthDay(String yymmdd) {
		// If either the list or the date is null, the sublist keeps its previous contents.
		// Matching is a string prefix test, so a "yyyy-MM-dd" key matches every timestamp that
		// begins with that day.
		if (mListAll != null && yymmdd != null) {
			mListSub = new ArrayList<VehicleInfo>();
			for (int i = 0; i < mListAll.size(); i++) {
				VehicleInfo vi = mListAll.get(i);
				if (vi.getTimeStamp().startsWith(yymmdd)) {
					mListSub.add(vi);
				}
			}
		}
		// An empty result after filtering has the helper drop that date from its index.
		if(mListSub.size() == 0){//当gridview适配器中数据为空时，同步删除日期列表中该日期
			historyDiagUtils.deleteDateIndexForMatco(yymmdd);
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return mListSub != null ? mListSub.size() : 0;
	}

	public Object getItem(int position) {
		// Returns null past the end of the sublist; getView dereferences the result, so callers
		// must pass positions below getCount().
		return mListSub != null && mListSub.size() > position ? mListSub
				.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final VehicleInfo vi = (VehicleInfo) getItem(position);

		if (convertView == null) {
			holder = new ViewHolder();
			if(isPADX23)
				convertView = mInflater.inflate(R.layout.history_diag_info_gridview_item_padx23, null);
			else if(isThrottle){
				convertView = mInflater.inflate(GDApplication.isPadX()?R.layout.history_diag_info_gridview_item_padx:R.layout.history_diag_info_gridview_item_throttle, null);
			}else
				convertView = mInflater.inflate(R.layout.history_diag_info_grideview_item, null);
			holder.cb_item_select = (ImageView) convertView.findViewById(R.id.cb_item_select);
			holder.tv_show_time = (TextView) convertView.findViewById(R.id.tv_show_time);
			holder.tv_show_info = (TextView) convertView.findViewById(R.id.tv_show_info);
			holder.tv_show_vin = (TextView) convertView.findViewById(R.id.tv_show_vin);
			holder.tv_show_dtc = (TextView) convertView.findViewById(R.id.tv_show_dtc);
			holder.btn_quick_diagnose = (TextView) convertView.findViewById(R.id.btn_quick_diagnose);
			holder.btn_history_detail = (LinearLayout) convertView.findViewById(R.id.btn_history_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An empty car name falls back to the trimmed vehicle UID.
		String carname = TextUtils.isEmpty(vi.getCar_name())? vi.getVehicleUID().trim() : vi.getCar_name();
		if ("BENZ".equalsIgnoreCase(carname)) {
			carname = "MERCEDES";
		}else if (isOverSean){
			carname = vi.getVehicleUID().trim();
		}

		// Placeholder names give an empty name, so the info line shows just the year followed by a
		// space.
		String vInfo =  ("ECUAID".equals(carname)||"电控助手".equals(carname))? "" : carname;

		holder.tv_show_info.setText(vi.getYear()+" "+vInfo);
		holder.tv_show_vin.setText(vi.getVIN());
		holder.tv_show_time.setText(getTime(vi.getTimeStamp()));
		String dtc =vi.getNumDTC();
		// The digits-only check protects Integer.valueOf. For example "0" shows the no_dtc string
		// in the no-fault colour, "1" gives "1 " plus the singular dtc string in red, and "3"
		// gives "3 " plus the plural dtcs string in red. Anything else blanks the field.
		if(!TextUtils.isEmpty(dtc) && TextUtils.isDigitsOnly(dtc)){
			switch(Integer.valueOf(vi.getNumDTC())){
			case 0:
				holder.tv_show_dtc.setTextColor(color_not_have_faultcode);
				holder.tv_show_dtc.setText(mContext.getResources().getString(R.string.no_dtc));
				break;
			case 1:
				dtc+= " " + mContext.getResources().getString(R.string.dtc);
				holder.tv_show_dtc.setTextColor(color_have_faultcode);
				holder.tv_show_dtc.setText(dtc);
				break;
			default:
				dtc+= " " + mContext.getResources().getString(R.string.dtcs);
				holder.tv_show_dtc.setTextColor(color_have_faultcode);
				holder.tv_show_dtc.setText(dtc);
				break;
			}
		}else{
			holder.tv_show_dtc.setText("");
		}
		holder.tv_show_time.setTextColor(color_time);


		// Listeners are re-attached on every bind so that a recycled cell acts on its current
		// position and record, not on the one it was first created for.
		holder.btn_quick_diagnose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bDelMode) {
					setItemCheck(position);
					return;
				}
				if(historyDiagUtils != null){
					historyDiagUtils.gotoDiagByVehicleInfo(vi);
				}
			}
		});
		holder.btn_history_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bDelMode) {
					setItemCheck(position);
					return;
				}
				if(historyDiagUtils != null){
					// Detail opens with a false flag on throttle, PadX and PadXPro devices, and
					// true everywhere else.
					if(GDApplication.isThrottle() || GDApplication.isPadX() || GDApplication.isPadXPro()) {
						historyDiagUtils.clickToHistoryInfo(vi,false);
					} else {
						historyDiagUtils.clickToHistoryInfo(vi,true);
					}
				}
			}
		});
		holder.cb_item_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setItemCheck(position);
				historyDiagUtils.setCheckFlag();
			}
		});
		// PadXPro shows selection through the activated state; the other layouts swap the
		// background between the themed checked drawable and the normal one.
		if(isPADX23){
			holder.cb_item_select.setActivated(isSelectItem(position));
		}else {
			if(isSelectItem(position)){
				holder.cb_item_select.setBackgroundResource(checkek_id);
			}else{
				holder.cb_item_select.setBackgroundResource(R.drawable.mt_check_box_normal);
			}
		}


		return convertView;
	}

	private String getTime(String time) {
		try {
			// For USA builds, a "yyyy-MM-dd HH:mm:ss" stamp is reordered to month/day/year
			// followed by the time part. A stamp without a space or two dashes throws inside the
			// try, and the original text is returned unchanged.
			if (Tools.isUSAProject(mContext)) {
                String[] split = time.split(" ");
				String[] split1 = split[0].split("-");
				time =  split1[1]+"/"+split1[2]+"/"+split1[0]+" "+split[1];
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	//切换item的选中状态
	public void setItemCheck(int position) {
		// Flips between 0 and 1; any state other than 0 becomes 0.
		int selectState = mListSub.get(position).getSelectState() == 0 ? 1 : 0;
		mListSub.get(position).setSelectState(selectState);
		notifyDataSetChanged();
	}

	//判断item的选择状态
	private boolean isSelectItem(int position) {

		// Only checks that the list is non-empty, so the position must still be within the
		// sublist.
		if (mListSub != null && mListSub.size() > 0) {
			return mListSub.get(position).getSelectState() == 1;
		}
		return false;
	}

	//全选所有项
	public void selectAllItem() {
		// Bulk selection touches only the visible sublist, so records hidden by a date filter keep
		// their state.
		if (mListSub != null && mListSub.size() > 0) {
			for (int i = 0; i < mListSub.size(); i++) {
				mListSub.get(i).setSelectState(1);
			}
			notifyDataSetChanged();
		}
	}

	//全不选所有项
	public void unselectAllItem() {
		if (mListSub != null && mListSub.size() > 0) {
			for (int i = 0; i < mListSub.size(); i++) {
				mListSub.get(i).setSelectState(0);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Caches the views found in each inflated cell, so findViewById runs once per cell rather than
	 * once per bind.
	 */
	public class ViewHolder {
		public TextView tv_show_time;
		public TextView tv_show_info;
		public TextView tv_show_vin;
		public TextView tv_show_dtc;
		public TextView btn_quick_diagnose;
		public ImageView cb_item_select;
		public LinearLayout btn_history_detail;

	}
}
