/*
 * Shows a central-gateway topology diagram and a row of diagnostic buttons, and sends each user
 * action back with tag "93". onActivityCreated copies the title, help, line colours, ECU rows,
 * buttons and gateway ECU from the "central_data" bean, then builds a CentralTopoView and the
 * shared bottom button group. A topology tap sends 0xFE, the selected line number and the
 * position. Back sends 0xFF, and a button sends its key code. The button group lives in the
 * activity's layout, so it is created once per view and reset in onDestroyView.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicCentralGateWayNetWorkLayoutBean;
import com.renvenix.diagnosemodule.bean.BasicEcuNetWorkLayoutBean;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.view.CentralTopoView;
import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

import java.util.ArrayList;

/**
 * @description  中央网关拓扑
 *
 */
public class CentralGateWayNetWorkFragment extends BaseDiagnoseFragment{
	
	
	private String title;
	private String help;
	private ArrayList<Integer> arLayoutLineColor;
	private BasicEcuNetWorkLayoutBean centralGateWayeEcu;
	/**
	 * Rows of ECUs passed as-is to the topology view. The type suggests each inner list holds the
	 * ECUs of one line.
	 */
	private ArrayList<ArrayList<BasicEcuNetWorkLayoutBean>> arrEcuData;
	private ArrayList<BasicButtonBean> arBtn;
	private FrameLayout fl_menu_topo;
	/**
	 * Starts false and is set true after the first accepted button press; nothing here clears it,
	 * so each fragment instance sends at most one button code.
	 */
	private boolean bUserChoiceDiagButton;
	public CentralGateWayNetWorkFragment() {
		bUserChoiceDiagButton = false;
	}
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_centralgatewaynetwork, container, false);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Bundle bundle = getArguments();
		// Without arguments every field stays null, and a null title is passed on as the subtitle.
		if (bundle != null) {
			BasicCentralGateWayNetWorkLayoutBean centralGateWayBean = 
					(BasicCentralGateWayNetWorkLayoutBean) bundle.getSerializable("central_data");
			title = centralGateWayBean.getTitle();
			help = centralGateWayBean.getHelp();
			arLayoutLineColor = centralGateWayBean.getArLayoutLineColor();
			arrEcuData = centralGateWayBean.getArrEcuData();
			arBtn = centralGateWayBean.getArBtn();
			centralGateWayeEcu = centralGateWayBean.getCentralGateWayeEcu();
			NLog.i("mira", "CentralGateWayNetWorkFragment   "+centralGateWayBean.toString());
		}
		getCallBack().getDiagnoseRunningInfo().setSubTitle(title);
		initViews();
	}

	private void initViews() {
		invalidateButton();
		upDateButtonGridView(arBtn);
		fl_menu_topo = (FrameLayout) mContentView.findViewById(R.id.fl_menu_topo);
		// The view is built once per view creation from the fields copied in onActivityCreated,
		// and is not rebuilt on configuration change.
		final CentralTopoView topoView = new CentralTopoView(mContext, centralGateWayeEcu, help, arLayoutLineColor, arrEcuData);
		fl_menu_topo.addView(topoView);

		topoView.setonDownActionListener(new CentralTopoView.onDownActionListener(){
			@Override
			public void onDown(float x,float y){
				BasicEcuNetWorkLayoutBean selectedBean = topoView.getSelectedBean();
				if(selectedBean!=null){
					NLog.i("mira", "CentralTopoView   onDown  第"+selectedBean.getRetOpType()+"线，第"+selectedBean.getPos()+"位置");
					// Each value is masked to one byte, so a line number or position above 255
					// wraps. The bytes are only sent when the view reports a selected bean.
					byte[] data = {(byte)0xFE, (byte)(selectedBean.getRetOpType() & 0xFF), (byte)(selectedBean.getPos() & 0xFF)};
					getCallBack().SendByteDataFeedbackMessage("93",data);
				}

			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: the diagnostic side receives 0xFF and the default back handling
		// is not run.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			byte[] data = {(byte)0xFF};
			getCallBack().SendByteDataFeedbackMessage("93",data);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-running these recomputes the width limit for the new screen width and reloads the
		// buttons into the existing group.
		invalidateButton();
		upDateButtonGridView(arBtn);
	}

	@Override
	public void onDestroyView() {
		// Clearing the group before the view goes lets the next view creation build a new group
		// instead of reusing one tied to the old view.
		resetButton();
		super.onDestroyView();
	}

	private void showDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setIcon(R.drawable.ic_launcher);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.layout_central_gate_way, null);
		builder.setView(view);
		builder.show();
	}


	private DynamicButtonGroup dynamicButtonGroup;
	private void invalidateButton() {
		final int atBtnWidth;
		//隐藏按钮区域
		int mainPaddingLeftRight = R.integer.padxpro_main_padding_left_right;
		// The width limit is the screen width minus the padding resource on both sides. For
		// example, 1280 px with padding 20 gives 1240.
		atBtnWidth = getResources().getDisplayMetrics().widthPixels - (getResources().getInteger(mainPaddingLeftRight) * 2);
		if (null == dynamicButtonGroup) {
			// The group is created and added to the activity's bottom bar only on the first call
			// after creation or reset. Later calls just close its popup and update the width.
			getActivity().findViewById(R.id.at_btn).setVisibility(View.GONE);
			dynamicButtonGroup = new DynamicButtonGroup(mContext);
			LinearLayout bottomRightLayout = (LinearLayout) getActivity().findViewById(R.id.bottom_right_layout);
			bottomRightLayout.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					(int) getResources().getDimension(R.dimen.home_page_bottom_menu_height_item));
			bottomLayoutParams.gravity = Gravity.RIGHT;
			bottomLayoutParams.rightMargin=(int) getResources().getDimension(R.dimen.dp_5);
			bottomRightLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					(int) getResources().getDimension(R.dimen.home_page_bottom_menu_height));
			rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rl.addRule(RelativeLayout.CENTER_VERTICAL);
			bottomRightLayout.setLayoutParams(rl);
			bottomRightLayout.addView(dynamicButtonGroup, bottomLayoutParams);
			// The click listener is attached only when the fragment is clickable. The group then
			// starts hidden until upDateButtonGridView finds buttons.
			if (isOnClickable()) {
				dynamicButtonGroup.setOnItemClickListener(onItemClickListener);
				dynamicButtonGroup.setVisibility(View.GONE);
			}
		}
		dynamicButtonGroup.hidePopupWindow();
		dynamicButtonGroup.setWidthLimit(atBtnWidth);
	}

	private void resetButton() {
		if (null != dynamicButtonGroup) {
			dynamicButtonGroup.reset();
			dynamicButtonGroup = null;
		}
	}

	/**
	 * 刷新菜单按钮
	 */
	private void upDateButtonGridView(final ArrayList<BasicButtonBean> button) {
		int btnCount = 0;
		if (button != null) {
			btnCount = button.size();
		}
		// Relies on invalidateButton having created the group first, as both callers here do.
		if (btnCount == 0) {// 没有按钮隐藏
			dynamicButtonGroup.setVisibility(View.GONE);
			return;
		} else {
			dynamicButtonGroup.setVisibility(View.VISIBLE);
		}
		// In remote mode, a fragment that is not clickable keeps the group hidden even when it has
		// buttons.
		if ((MainActivity.isRemoteFlag() || MainActivity.isWebRemoteFlag()) && !isOnClickable())
			dynamicButtonGroup.setVisibility(View.GONE);
		if (null != dynamicButtonGroup)
			dynamicButtonGroup.initButtons(0, button);
	}
	
	private DynamicButtonGroup.OnItemClickListener onItemClickListener = new DynamicButtonGroup.OnItemClickListener() {
		@Override
		public void onButtonClick(int keyCode) {
			// Clicks are ignored while the diagnose status is 0. Otherwise the remote dialog is
			// shown before the key code is sent.
			if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() == 0) {
				return;
			} else {
				if (bUserChoiceDiagButton) {// 避免用户重复点击
					return;
				}
				getCallBack().showRemoteDialog(1);
				getCallBack().SendByteDataFeedbackMessage("93", new byte[]{(byte) (keyCode & 0xFF)});
				bUserChoiceDiagButton = true;
			}
		}
	};

}
