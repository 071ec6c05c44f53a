/*
 * Shows a share-maintenance QR code for the tool's stored serial number, or an error text when
 * that number is missing, the network is down or the hosting activity's intent carries a failure
 * code. initView starts a background device-state query, and onSuccess turns the reply into a QR
 * image or closes the activity. A receiver registered in onResume and removed in onDestroy reruns
 * that query or finishes the screen when asked. The login title entry is offered only while no
 * serial number is bound.
 */
package com.renvenix.x431pro.activity.shareMaintenance.fragment;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.shareMaintenance.logic.MessageCodeConstans;
import com.renvenix.x431pro.activity.shareMaintenance.logic.ShareSocketLogic;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.shareMaintenance.action.ShareMaintenanceAction;
import com.renvenix.x431pro.module.shareMaintenance.model.DeviceStateModel;
import com.renvenix.x431pro.module.shareMaintenance.model.DeviceStateResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

public class QueryRemainingTimeFragment extends BaseFragment implements View.OnClickListener {
	
	private RelativeLayout rlRemainingTime;
	private TextView tvError;
	private TextView tvPayTitle;
	private TextView tvSerialNo;
	private ImageView ivQrCode;
	private String mSerialNo;
	private LinearLayout llQrCode;	
	/**
	 * Both templates receive the serial number through their single %s in showQrCode: the first
	 * for device type 0, the second for types 1 and 2.
	 */
	private String shareCenterQrRrUrl = "https://share-repair.example/wjf_html/static/qr_code/repairdownload.html?%s&launchScanType=deviceScan";
	private String shareDeviceQrUrl = "https://share-repair.example/wjf_html/static/qr_code/index.html?%s&launchScanType=SharedDeviceScan";
	/**
	 * Persists between showQrCode calls, so an unrecognised device type reuses the last template,
	 * initially the shared-device one.
	 */
	private String qrUrl = shareDeviceQrUrl;
	
	
	private ShareMaintenanceAction mShareAction;
	
	/**
	 * Only type extra 1 or 2 has an effect; a missing extra reads as 0 and is ignored.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {			
			String action = intent.getAction();
			if (action.equalsIgnoreCase("login_change_serialno")) {
				initView();
			} else if (action.equalsIgnoreCase("action_share_maintenance")) {
				int state = intent.getIntExtra("type", 0);
				switch (state) {
				case 1://分享维修结束，关闭界面
					// Finishes the activity, then clears the end-of-sharing flag that onResume set
					// to true.
					getActivity().finish();
					MainActivity.setIsEndShareMaintenance(false);
					break;
				case 2://重新查询设备状态
					initView();
					break;

				default:
					break;
				}
			}
			
		}		
	};

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_query_remaining_time, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Index 0 of this menu is the login entry handled in rightTitleClickEvent; initView and
		// onResume toggle its visibility.
		resetTitleRightMenu(new int[] { R.string.login_right });
		((BaseActivity) getActivity()).setRightTitleClickInterface(rightTitleClickInterface);
		initView();
	}
	
	private void registerBroadcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("login_change_serialno");
		intentFilter.addAction("action_share_maintenance");
		getActivity().registerReceiver(mReceiver, intentFilter);
	}

	/**
	 * Looks the views up again on each call because the receiver reruns it after a serial-number
	 * change or a re-query request. With a non-empty serial it passes the number to the socket
	 * logic singleton, shows the QR section and a loading dialog, and queues the query, whose
	 * reply closes the dialog in onSuccess or onFailure.
	 */
	private void initView() {
		rlRemainingTime = (RelativeLayout) mContentView.findViewById(R.id.rl_remaining_time);
		rlRemainingTime.setOnClickListener(this);
		tvError = (TextView) mContentView.findViewById(R.id.tv_error);
		tvPayTitle = (TextView) mContentView.findViewById(R.id.tv_pay_title);
		tvSerialNo = (TextView) mContentView.findViewById(R.id.tv_serial_no);
		llQrCode = (LinearLayout) mContentView.findViewById(R.id.ll_qr_code);
		ivQrCode = (ImageView) mContentView.findViewById(R.id.iv_qr_code);
		mSerialNo = PreferencesManager.getInstance(mContext).get("serialNo");
		if (!StringUtils.isEmpty(mSerialNo)) {
			ShareSocketLogic.getInstance().initSerialNo(mSerialNo);
			llQrCode.setVisibility(View.VISIBLE);
			tvPayTitle.setVisibility(View.VISIBLE);
			tvError.setVisibility(View.GONE);
			tvSerialNo.setText(mSerialNo);
			LoadDialog.show(getActivity());
			request(REQ_QUERY_DEVICE_STATE);
			resetRightTitleMenuVisible(false);
		} else {
			llQrCode.setVisibility(View.GONE);
			tvPayTitle.setVisibility(View.GONE);
			tvError.setVisibility(View.VISIBLE);
			tvError.setText(R.string.share_serial_number_empty);
			resetRightTitleMenuVisible(true);
		}
	}

	/**
	 * Runs after onActivityCreated, so a recognised code extra overrides the visibilities initView
	 * chose, though the pending query can still show the QR image later. Code 0, the default, and
	 * any unlisted code change nothing, and nothing happens when not logged in.
	 */
	@Override
	public void onResume() {
		super.onResume();
		GDApplication.is_device_open = false; // 非设备界面
		((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		registerBroadcastReceiver();
		MainActivity.setIsEndShareMaintenance(true);
		if (CommonUtils.isNetworkConnected(mContext)) {
			if (LoginTools.isLogin(mContext, 1)) {
				Intent intent = getActivity().getIntent();
				if (intent != null) {
					int code = intent.getIntExtra("code", 0);
					switch (code) {
					case MessageCodeConstans.CODE_DEVICE_UNREGIST:
						tvError.setVisibility(View.VISIBLE);
						tvError.setText(R.string.tool_code_illegality);
						tvPayTitle.setVisibility(View.GONE);
						llQrCode.setVisibility(View.GONE);
						resetRightTitleMenuVisible(true);
						break;
					case MessageCodeConstans.CODE_CLOSE_DEVICE:
						tvError.setVisibility(View.GONE);
						tvPayTitle.setVisibility(View.VISIBLE);
						llQrCode.setVisibility(View.VISIBLE);
						resetRightTitleMenuVisible(false);
						break;
					// Unlike the other two cases, this one leaves the login entry's visibility as
					// it was.
					case MessageCodeConstans.CODE_CONNECTION_FAILED:
						tvError.setVisibility(View.VISIBLE);
						tvError.setText(R.string.connect_service_failed);
						tvPayTitle.setVisibility(View.GONE);
						llQrCode.setVisibility(View.GONE);
						break;
					}
				}
			}
		} else {
			tvError.setVisibility(View.VISIBLE);
			tvPayTitle.setVisibility(View.GONE);
			llQrCode.setVisibility(View.GONE);
			tvError.setText(R.string.network);
		}
	}

	/**
	 * Sets is_device_open back to true, undoing the false set in onResume.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mReceiver);
		GDApplication.is_device_open = true; // 设备界面
	}
	
	@Override
	public void rightTitleClickEvent(int index, View v) {
		if (index == 0) {
			LoginTools.login(mContext);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_remaining_time:
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 生成二维码图片
	 * @param clientType 设备类别
	 */
	private void showQrCode(int clientType) {
		// Example: type 0 selects the share-center template, and a later call with type 5 hits
		// default and keeps it. A null bitmap from Tools.Create2DCode leaves the image view
		// unchanged.
		switch (clientType) {
			case 0:
				qrUrl = shareCenterQrRrUrl;
				break;
			case 1:
			case 2:
				qrUrl = shareDeviceQrUrl;
				break;

			default:
				break;
		}
		Bitmap bmp = Tools.Create2DCode(String.format(qrUrl, mSerialNo), 360, 360);
		if (bmp != null) {
			ivQrCode.setVisibility(View.VISIBLE);
			ivQrCode.setImageBitmap(bmp);
		}
	}
	
	/**
	 * Handles the id passed to request() in initView, creating the action once and reusing it;
	 * other ids go to the base class.
	 */
	@Override
	public Object doInBackground(int id) throws HttpException {
		switch (id) {
		case REQ_QUERY_DEVICE_STATE:
			if (mShareAction == null) {
				mShareAction = new ShareMaintenanceAction(mContext);
			}
			return mShareAction.queryDeviceState(mSerialNo);

		default:
			return super.doInBackground(id);
		}
	}
	
	@Override
	public void onSuccess(int requestCode, Object result) {
		super.onSuccess(requestCode, result);
		// The reply can arrive after the fragment is detached, when getActivity() and the views
		// may no longer be usable, so it returns early.
		if (!isAdded()) {
			return;
		}
		LoadDialog.dismiss(getActivity());
		switch (requestCode) {
		case REQ_QUERY_DEVICE_STATE:
			if (result != null) {
				DeviceStateResponse response = (DeviceStateResponse) result;
				if (isSuccess(response.getCode())) {
					DeviceStateModel model = response.getData();
					// Boolean.parseBoolean gives true only for the text true in any case; null or
					// other text counts as not in use.
					boolean b = Boolean.parseBoolean(model.getIsUsing());
					// Closing needs both an in-use device and the isRequestDeviceState argument
					// set true; otherwise the QR code is drawn for the reported device type.
					if (b && getBundle() != null && getBundle().getBoolean("isRequestDeviceState", false)) {//正在使用中且要求查询设备状态，则关闭分享界面
						getActivity().finish();
					} else {
						showQrCode(model.getDeviceType());
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onFailure(int requestCode, int errorCode, Object result) {
		if (!isAdded()) {
			return;
		}
		LoadDialog.dismiss(getActivity());
		// INVISIBLE hides the image but keeps its layout space.
		ivQrCode.setVisibility(View.INVISIBLE);
		super.onFailure(requestCode, errorCode, result);
	}
	
	/**
	 * Request id linking request(), doInBackground and onSuccess for the device-state query.
	 */
	private static final int REQ_QUERY_DEVICE_STATE = 20190713;
}
