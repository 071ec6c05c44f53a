/*
 * Shows a battery pack check built from the BatPackageInfo stored under "checkData". Each battery
 * group becomes a text block of its readings. Group 0 fills the scrolling pack summary, and every
 * other group becomes a cell in a four-column grid, marked when any reading has a nonzero status.
 * Tapping a non-empty cell, pressing back, or pressing the bottom button each send feedback
 * message "82" with an empty payload. onAttach reads the data, onCreateFragmentView binds the
 * views, and onActivityCreated builds the grid.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renvenix.diagnosemodule.bean.BatData.BatDataDsBaseData;
import com.renvenix.diagnosemodule.bean.BatData.BatGroupData;
import com.renvenix.diagnosemodule.bean.BatData.BatPackageInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.BatteryDataAdapter;
import com.renvenix.x431pro.activity.diagnose.model.BatteryPackCheckBean;
import com.renvenix.x431pro.utils.diagnose.DataStreamKeyValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电池包检测
 *
 */
public class BatteryPackCheckFragment extends BaseDiagnoseFragment implements
		OnItemClickListener {
	private RecyclerView mRv;
	private TextView mBatteryBoxData;
	private BatPackageInfo checkData;
	private BatteryDataAdapter mAdapter;

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle bundle = getArguments();
		// Falls back to getBundle when the fragment has no arguments.
		if(bundle==null){bundle=getBundle();}
		checkData=  (BatPackageInfo) bundle.getSerializable("checkData");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_batterybox_check, container, false);
		mRv = (RecyclerView) rootView.findViewById(R.id.rv_battery);
		mBatteryBoxData = (TextView) rootView.findViewById(R.id.tv_battery_box_data);
		// Lets the pack summary scroll when its lines overflow the view.
		mBatteryBoxData.setMovementMethod(ScrollingMovementMethod.getInstance());
		return rootView;
	}
	
	/**
	 * Tag handled in rightBottomClickEvent for the bottom button created in initView.
	 */
	private static final int RIGHTBTNID_ITEM_START_TEST = 0;
	private void initView() {
		initBottomView(new String[] {}, new int[] { R.string.more_information });
	}
	
	private void initData() {
		if(checkData!= null){
			List<BatteryPackCheckBean> list = new ArrayList<>();
			ArrayList<BatGroupData> arrBatGroupInfo = checkData.getArrBatGroupInfo();
			// With no groups, neither the grid nor the summary is touched.
			if(arrBatGroupInfo ==null || arrBatGroupInfo.isEmpty()){
				return;
			}

			boolean hasTemp = false;
			for(BatGroupData data : arrBatGroupInfo){
				List<BatDataDsBaseData> arrDataStream = data.getArrDataStream();
				BatteryPackCheckBean bean = new BatteryPackCheckBean();
				bean.setBatterySn(data.getGroupNumber());
				if(arrDataStream!=null && !arrDataStream.isEmpty()){
					int status = 0 ;
					StringBuffer buffer = new StringBuffer();
					for(BatDataDsBaseData streamBean : arrDataStream){
						// The label comes from the text for the known type and falls back to the
						// raw ID; the unit falls back the same way at the next step.
						String dataStreamText = DataStreamKeyValueUtils.getDataStreamText(mContext,streamBean.getDsType());
						if(TextUtils.isEmpty(dataStreamText)){
							dataStreamText = streamBean.getDsID();
						}
						String dataStreamUnit = DataStreamKeyValueUtils.getDataStreamUnit(streamBean.getDsType());
						if(TextUtils.isEmpty(dataStreamUnit)){
							dataStreamUnit = streamBean.getUnit();
						}
						// Each reading becomes one line of label, colon, value and unit, for
						// example "Voltage:3.7V".
						buffer.append(dataStreamText)
								.append(":")
								.append(streamBean.getDsValue())
								.append(dataStreamUnit)
								.append("\n");
						// Any nonzero reading status marks the whole group with status 1;
						// otherwise the group stays at 0.
						if(streamBean.getDsValueStatus()!=0){
							status = 1;
						}
					}
					// Drops the trailing newline; the buffer cannot be empty because the readings
					// list is not. A group without readings keeps the bean's default item and
					// status.
					bean.setCheckItem(buffer.substring(0,buffer.length()-1));
					bean.setStatus(status);
				}

				// 组号为0的是电池箱整体数据
				if(data.getGroupNumber()==0){
					mBatteryBoxData.setText(bean.getCheckItem());
					hasTemp = true;
				}else {
					list.add(bean);
				}
			}

			// The grid is built only when at least one group other than 0 exists. The summary is
			// cleared only when no group 0 was seen.
			if(!list.isEmpty()){
				if(!hasTemp){
					mBatteryBoxData.setText("");
				}
				mAdapter = new BatteryDataAdapter(list);
				mRv.setLayoutManager(new GridLayoutManager(mContext, 4));
				mRv.setAdapter(mAdapter);
				mAdapter.setOnItemClickListener(this);
			}
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		/**
		 * 数据如果为空 直接return
		 */
		if (TextUtils.isEmpty(mAdapter.getData().get(position).getCheckItem())) {
			// Taps on cells without readings are ignored.
			return;
		}
		int groudId = mAdapter.getData().get(position).getBatterySn();

		// The tapped group's number is not included; the payload is empty.
		getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
	}

	@Override
	public String getMainTitle() {
		return getString(R.string.batteryTest);
	}

	public void rightBottomClickEvent(int tag, View view) {
		super.rightBottomClickEvent(tag, view);

		switch (tag) {
			case RIGHTBTNID_ITEM_START_TEST:{
				getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
				break;
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed and sends "82" instead of the default back handling.
			getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void resetGridviewColumns(int colCnt) {
	}
}
