/*
 * Shows battery data stream items as a text list. The argument bundle's "Data" entry supplies a
 * BatDataBaseInfo whose stream list seeds the adapter and whose attribute bits decide whether
 * standard values appear. Fresh lists arrive through updateBatDataStreamData, which swaps the
 * adapter data and refreshes. When scrolling stops, the fragment reports the first row to refresh
 * and a row count to DiagnoseProcessInfoUtil. initBunlde must run before initView, because the
 * view setup reads info and attaches the adapter.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicECUFlashShowBean;
import com.renvenix.diagnosemodule.bean.BatData.BatDataBaseInfo;
import com.renvenix.diagnosemodule.bean.BatData.BatDataDsBaseData;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.common.DataStreamConfiguration;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 电池数据流文本展示
 */
public class BatDataStreamListFragment extends BaseDiagnoseFragment {
	/**
	 * 数据列表
	 */
	PullToRefreshListView tempListView;
	/**
	 * 数据列表适配器
	 */
	private BatDataStreamListFragment.BatDataStreamAdapter mAdapter = null;
	/**
	 * 数据项
	 */
	private BatDataBaseInfo info = null;
	/**
	 * 代表车辆标准值
	 */
	private TextView mTvstand_value;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bat_ds_list, container,false);
	}

	private void initBunlde() {
		// Arguments carrying a BatDataBaseInfo under "Data" are expected, because initView and
		// getView read info without a null check.
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			info = (BatDataBaseInfo) bundle.getSerializable("Data");
			mAdapter = new BatDataStreamAdapter();
			mAdapter.setmData(info.getArrBataDS());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed by returning true; it sends an empty byte array to
			// DiagnoseProcessInfoUtil instead of the default back handling.
			DiagnoseProcessInfoUtil.getInstance().setRefBatDsRet(new byte[] {});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getMainTitle() {
		// Falls back to the generic data stream title when no info was passed.
		if (info != null) {
			return info.getTitle();
		}
		return getString(R.string.fragment_title_datastreamshow);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initBunlde();
		initView();
		// Registers for data updates so that updateBatDataStreamData receives new lists.
		getCallBack().setOnDataUpdateListener(this);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// These views are looked up through the activity, not through the fragment's inflated
		// root.
		tempListView = (PullToRefreshListView) getActivity().findViewById(R.id.pull_refresh_listview);
		mTvstand_value = (TextView) getActivity().findViewById(R.id.stand_value);
		if (mTvstand_value != null) {
			// The header column is shown only when the TDSP_STAND bit is set in dsAttr; each row
			// in getView checks the same bit.
			if ((info.getDsAttr() & BatDataBaseInfo.TDSP_STAND) == BatDataBaseInfo.TDSP_STAND) {
				// 代表车辆标准值
				mTvstand_value.setVisibility(View.VISIBLE);
			}
		}
		
		// Pull-to-refresh is turned off, so the widget acts as a plain list.
		tempListView.setMode(PullToRefreshBase.Mode.DISABLED);
		tempListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Reports only once scrolling settles, not on every scroll frame.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					int position = tempListView.getRefreshableView().getFirstVisiblePosition();
					// 刷新起点取首个可见项的前一项
					if (position != 0) {
						position = position-1;
					}
					int itemCount = DataStreamConfiguration.getPageItemCount();
					// Page sizes 8 and 12 are widened by two rows, so 12 becomes 14; any other
					// size passes unchanged.
					if (itemCount == 8 || itemCount == 12) {
						itemCount = itemCount + 2;
					}
					// Sends the start position and row count for the battery data stream refresh.
					DiagnoseProcessInfoUtil.getInstance().setFirstPos2RefForBatDS(position, itemCount);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		tempListView.setAdapter(mAdapter);
	}

	/**
	 * Holds a list reference replaced by setmData; the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	private class BatDataStreamAdapter extends BaseAdapter {

		private ArrayList<BatDataDsBaseData> mData;

		public void setmData(ArrayList<BatDataDsBaseData> mData) {
			this.mData = mData;
		}

		@Override
		public int getCount() {
			// A null or empty list yields zero rows.
			if (mData == null || mData.size() == 0) {
				return 0;
			}

			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null instead of throwing when the list is null or the position is past its
			// end.
			if (mData == null || mData.size() <= position) {
				return null;
			}

			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view = null;
			// A new row caches its view lookups in a ViewHolder stored as the tag; recycled rows
			// fetch it back.
			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.item_list_datastream, null);
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.value = (TextView) view.findViewById(R.id.value);
				holder.value.getPaint().setFakeBoldText(true);
				holder.unit = (TextView) view.findViewById(R.id.unit);
				holder.standValue = (TextView) view.findViewById(R.id.standValue);
				holder.checkBox = (TextView) view.findViewById(R.id.cb_list_select);
				holder.grap_btn = (TextView) view.findViewById(R.id.grap_btn);
				holder.layout_grap_btn = (LinearLayout) view.findViewById(R.id.layout_grap_btn);
				holder.showTop = (TextView) view.findViewById(R.id.en_list_top);
				holder.relative_layout_grap = (RelativeLayout) view.findViewById(R.id.relative_layout_grap);
				//子数据流控件
				holder.layout_sub_datastream = (LinearLayout) view.findViewById(R.id.layout_sub_datastream);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) convertView.getTag();
			}
			BatDataDsBaseData basicDataStreamBean = (BatDataDsBaseData) getItem(position);
			// Visibility is reset on every bind because a recycled row can carry the state of
			// another position.
			holder.value.setVisibility(View.VISIBLE);
			holder.layout_grap_btn.setVisibility(View.GONE);// 不显示图形按钮
			holder.standValue.setVisibility(View.VISIBLE);
			holder.unit.setVisibility(View.VISIBLE);
			//隐藏子数据流
			holder.layout_sub_datastream.setVisibility(View.GONE);
			//多选屏蔽
			view.findViewById(R.id.cb_list_select).setVisibility(View.GONE);
			
			holder.title.setText(basicDataStreamBean.getTitle());
			if ((info.getDsAttr() & BatDataBaseInfo.TDSP_STAND) == BatDataBaseInfo.TDSP_STAND) {
				// 代表车辆标准值
				holder.standValue.setVisibility(View.VISIBLE);
				// The standard value text is set only when the TDSP_STAND bit is on; otherwise the
				// column is hidden.
				holder.standValue.setText(basicDataStreamBean.getDsStandardValue());
			} else {
				holder.standValue.setVisibility(View.GONE);
			}
			int textcolor = Color.rgb(49, 49, 49);
			boolean isVwWhiteTheme = GDApplication.is_matco_DefaultTheme();
			// A nonzero value status paints the value red (rgb 231, 57, 56); zero uses the
			// datastream_show_value color resource.
			if (basicDataStreamBean.getDsValueStatus() != 0) {
				// 代表车辆症状状态
				textcolor = Color.rgb(231, 57, 56);

				holder.value.setTextColor(textcolor);
			} else {
				holder.value.setTextColor(mContext.getResources().getColor(R.color.datastream_show_value));
			}

			holder.value.setText(basicDataStreamBean.getDsValue());
			holder.unit.setText(basicDataStreamBean.getUnit());
			return view;
		}

		/**
		 * ViewHolder
		 */
		class ViewHolder {
			TextView title;
			TextView value;
			TextView unit;// 单位
			TextView standValue; // 标准值
			TextView showTop;// 控制曲线按钮是否显示在顶部的
			LinearLayout layout_grap_btn;// 图形按钮区
			TextView checkBox; // 是否选择单选框

			TextView grap_btn;// 图形按钮
			String id; // datastream 的id号
			RelativeLayout relative_layout_grap;// 曲线图上其他布局
			//添加子数据流管理控件
			LinearLayout layout_sub_datastream;// 子数据流布局框
		}
	}

	@Override
	public void updateSkyEcuRefreshFragmentData(
			ArrayList<BasicECUFlashShowBean> infos) {
	}
	/**
	 * 更新数据流数据
	 * @param arrBasicDataStream
	 */
	@Override
	public void updateBatDataStreamData(ArrayList<BatDataDsBaseData> arrBasicDataStream) {
		// The base class runs first; the list is swapped only if the adapter exists, which needs
		// the "Data" argument.
		super.updateBatDataStreamData(arrBasicDataStream);
		if(mAdapter != null){
			mAdapter.setmData(arrBasicDataStream);
			mAdapter.notifyDataSetChanged();
		}
	}
}
