/*
 * Shows the logged-in user's bound AIT devices and lets the user bind one by serial number or by
 * account, unbind one, or move to the serial-number binding screen. Each network action starts
 * with request(code): doInBackground maps the code to one CloudAction call, and onSuccess or
 * onFailure handles the reply, sometimes chaining another request. The dialog callbacks store the
 * typed input and the current user id in fields before calling request, because doInBackground
 * reads them from there. After a device list arrives, runOnUIThread either shows the list or
 * replaces this fragment with AITSNBindingFragment. mIsNeedRefreshSN marks that the list must be
 * reloaded on the next onResume.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.adapter.AitSerialNumberAdapter;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.logic.RightBottomClickInterface;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;
import com.renvenix.x431pro.module.mine.model.AitBindingBean;
import com.renvenix.x431pro.module.mine.model.AitSerialNumberBean;
import com.renvenix.x431pro.module.mine.model.AitWebAccountResponse;
import com.renvenix.x431pro.widget.dialog.AitBingingDialog;
import com.renvenix.x431pro.widget.dialog.AitSNInfoPopupWindow;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class AITEquipmentFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Request codes passed to request(); each value selects one branch in doInBackground,
	 * onSuccess and onFailure, so the values must stay distinct.
	 */
	private final int REQ_AIT_SN = 38418;
	private final int REQ_AIT_SN_BINDING = 38419;
	private final int REQ_AIT_ACCOUNT_BINDING = 38420;
	private final int REQ_UNBINDING_AIT_DEVICE = 38421;
	private final int REQ_GET_AIT_BINDING_ACCOUNT = 38422;
	private RelativeLayout view_binding_tip, view_ait_serial_number, view_no_ait_tip, view_loading_tip, rl_activate_ait;
	private PullToRefreshListView list_view_ait_sn;
	/**
	 * Backs the adapter; onSuccess replaces this reference with the server's list, and item
	 * clicks, unbindDevice and showPopWindown all index into it.
	 */
	private List<AitSerialNumberBean> mAitSerialNumberList = new ArrayList<AitSerialNumberBean>();
	private int mCurrenSelect = -1;
	/**
	 * mCurrenUserID is re-read from preferences before most requests and passed to every
	 * CloudAction call; refreshAITSerialNumber compares it with the stored id to detect a new
	 * login. mCurrenWEBAccount holds the web user name fetched by REQ_GET_AIT_BINDING_ACCOUNT and
	 * is emptied when no AIT account is bound.
	 */
	private String mCurrenUserID = "", mCurrenWEBAccount = "";
	private PreferencesManager preferManager;
	private AitSerialNumberAdapter aitSerialNumberAdapter;
	private Button btn_ait_bingding, btn_goto_ait_web;
	/**
	 * Last values typed in the binding dialog; they prefill a reopened dialog, are read by
	 * doInBackground, and are cleared by clearInputMessage after a successful bind or when another
	 * user logs in.
	 */
	private String mAITAccount, mAITPassword;
	private String mAITLanguage, mAITSerialNumber, mAITVerifyCode;
	private AitBingingDialog mAitBingingDialog;
	private String mUnbingAITSerialNumber;
	private MessageDialog mNoticeDialog;
	private AitSNInfoPopupWindow aitSNInfoPopupWindow;
	private String mX431AitWebUrl = "";
	/**
	 * mIsBindingAccount stays false until a device-list reply arrives with a code other than 2,
	 * and it is handed to the binding dialog. mIsNeedRefreshSN is set before leaving for another
	 * screen so that onResume reloads the list once.
	 */
	private boolean mIsBindingAccount = false, mIsNeedRefreshSN = false;
	private View ait_list_item_divider;
	private CloudAction mCloudAction;
	/**
	 * 底部右键
	 */
	protected LinearLayout bottom_layout_child;
	/**
	 * 底部右键事件监听
	 */
	private RightBottomClickInterface rightBottomClickInterface   = new RightBottomClickInterface(){
		public void rightBottomClick(int rightMenuId ,View view){
			//管理中心
			if(rightMenuId  == 0){
				if( !LoginTools.isLogin(mContext, 1) ){
					return ;
				}
				// The URL argument depends on whether the web account is "cc_" plus the current
				// user id: user id 1001 with account "cc_1001" passes "1001", and any other
				// account passes an empty string.
				if (mCurrenWEBAccount.equals("cc_" + mCurrenUserID)) {
					mX431AitWebUrl = mCloudAction.getX431AITWebUrl(mCurrenUserID);
				} else {//x431account
					mX431AitWebUrl = mCloudAction.getX431AITWebUrl("");
				}
				NLog.i("AitDebug", "获取AIT WEB:" + mX431AitWebUrl);
		        
		        mIsNeedRefreshSN = true;
			}
			
		}
	};

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_ait_equipment, container,
				false);
		view_binding_tip = (RelativeLayout) view
				.findViewById(R.id.view_binding_tip);
		view_ait_serial_number = (RelativeLayout) view
				.findViewById(R.id.view_ait_serial_number);
		view_ait_serial_number.setVisibility(View.GONE);
		view_no_ait_tip = (RelativeLayout) view
				.findViewById(R.id.view_no_ait_tip);
		view_loading_tip = (RelativeLayout) view
				.findViewById(R.id.view_loading_tip);
		view_loading_tip.setVisibility(View.GONE);
		rl_activate_ait = (RelativeLayout) view
				.findViewById(R.id.rl_activate_ait);
		list_view_ait_sn = (PullToRefreshListView) view
				.findViewById(R.id.list_view_ait_sn);
		btn_ait_bingding = (Button) view.findViewById(R.id.btn_ait_bingding);
		btn_goto_ait_web = (Button) view.findViewById(R.id.btn_goto_ait_web);

		btn_ait_bingding.setOnClickListener(this);
		btn_goto_ait_web.setOnClickListener(this);
		btn_goto_ait_web.setVisibility(View.GONE);
		rl_activate_ait.setOnClickListener(this);
		
		bottom_layout_child = (LinearLayout) view.findViewById(R.id.bottom_layout);
		// The bottom bar stays hidden until resetBottomRightMenuByFragment is called for a
		// non-empty device list.
		bottom_layout_child.setVisibility(View.GONE);
		ait_list_item_divider = view.findViewById(R.id.ait_list_item_divider);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (preferManager == null) {
			preferManager = PreferencesManager.getInstance(mContext);
		}
		aitSerialNumberAdapter = new AitSerialNumberAdapter(mContext);
		aitSerialNumberAdapter.setAitEquipmentFragment(this);
		list_view_ait_sn.setAdapter(aitSerialNumberAdapter);


		aitSNInfoPopupWindow = new AitSNInfoPopupWindow(mContext);

		mCloudAction = new CloudAction(mContext);
		// On first creation the list is empty, so it is loaded from the server. When the view is
		// rebuilt while the list field still holds entries, only the bottom menu is restored.
		if( mAitSerialNumberList.size() == 0 ){
			refresh();
		}else{
			resetBottomRightMenuByFragment(bottom_layout_child, rightBottomClickInterface, R.string.ait_enter_manager_center);
		}	
		list_view_ait_sn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list view reports positions one past the data index, so tapping position 3
				// selects entry 2. Tapping a checked entry unchecks it and sets mCurrenSelect to
				// -1. Otherwise every entry is unchecked first, so at most one entry stays
				// checked.
				int index = position - 1;
				if (mAitSerialNumberList.get(index).isCheck()) {
					mAitSerialNumberList.get(index).setCheck(false);
					mCurrenSelect = -1;
				} else {
					for (AitSerialNumberBean aitSN : mAitSerialNumberList) {
						aitSN.setCheck(false);
					}
					mAitSerialNumberList.get(index).setCheck(true);
					mCurrenSelect = index;
				}
				aitSerialNumberAdapter.notifyDataSetChanged();

			}
		});
		// Set a listener to be invoked when the list should be refreshed.
		list_view_ait_sn
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull refresh re-reads the user id so the request uses the current
						// login, and it shows no loading dialog; onSuccess or onFailure ends the
						// pull animation.
						mCurrenUserID = PreferencesManager.getInstance(mContext).get("user_id");
						request(REQ_AIT_SN);
					}

				});
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
	}

	@Override
	public void onResume() {
		super.onResume();
		MutiItemController.getInstance().selectItem(40);
		refreshAITSerialNumber();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The binding dialog is closed and dropped on pause, so the next showBindDialog builds a
		// fresh one.
		if (mAitBingingDialog != null) {
			mAitBingingDialog.dismiss();
			mAitBingingDialog = null;
		}
	}

	/**刷新AIT序列号*/
	private void refreshAITSerialNumber(){
		// A different stored user id clears the previous user's typed input and reloads with a
		// loading dialog. The same user reloads silently only when mIsNeedRefreshSN was set, and
		// the flag is cleared first so the reload happens once.
		String currenUserID = PreferencesManager.getInstance(mContext).get("user_id");
		if (!mCurrenUserID.equalsIgnoreCase(currenUserID)) {//新的账号登录, 如果已经绑定，则显示该账号的绑定，否则提示用户绑定
			clearInputMessage();
			mCurrenUserID = currenUserID;
			LoadDialog.show(mContext, mContext.getString(R.string.ait_loading_tip), true);
			request(REQ_AIT_SN);
		}else if (mIsNeedRefreshSN) {
			mIsNeedRefreshSN = false;
			mCurrenUserID = currenUserID;
			request(REQ_AIT_SN);
		}
	}
	
	private void refresh() {
		// The loading dialog shown here is dismissed at the start of onSuccess or onFailure.
		LoadDialog.show(mContext, mContext.getString(R.string.ait_loading_tip), true);
		mCurrenUserID = PreferencesManager.getInstance(mContext).get("user_id");
		request(REQ_AIT_SN);
	}

	@Override
	public void onClick(View v) {
		// A click that follows the previous click within 1000 ms is ignored.
		if (MyTools.isFastClick(1000L, 4674)) {
			return;
		}
		int id = v.getId();
		if (id == R.id.btn_ait_bingding) {
			showBindDialog(mIsBindingAccount);
		} else if (id == R.id.btn_goto_ait_web) {

			if (!LoginTools.isLogin(mContext, 1)) {
				return;
			}
			if (mCurrenWEBAccount.equals("cc_" + mCurrenUserID)) {
				mX431AitWebUrl = mCloudAction.getX431AITWebUrl(mCurrenUserID);
			} else {//x431account
				mX431AitWebUrl = mCloudAction.getX431AITWebUrl("");
			}
			NLog.i("AitDebug", "获取AIT WEB:" + mX431AitWebUrl);
			Bundle bundle = new Bundle();
			bundle.putString("fragmentName",
					WebRemoteDiagReportFragment.class.getName());
			bundle.putString("ait_web_urlkey", mX431AitWebUrl);
			bundle.putBoolean("showShare", false);
	        mIsNeedRefreshSN = true;
		} else if (id == R.id.rl_activate_ait) {
			if (!LoginTools.isLogin(mContext, 1)) {
				return;
			}
			// The refresh flag is set before switching to the binding fragment, so returning here
			// reloads the list.
			mIsNeedRefreshSN = true;
			replaceFragment(
					AITSNBindingFragment.class.getName(), Activity.RESULT_FIRST_USER);
		}
	}

	private void showBindDialog(boolean isBindingAccount) {
		if (!LoginTools.isLogin(mContext, 1)) {
			return;
		}
		if (mAitBingingDialog != null) {
			mAitBingingDialog.dismiss();
			mAitBingingDialog = null;
		}
		// Each callback copies the input into fields before calling request, because
		// doInBackground reads it from there, and then closes the dialog.
		mAitBingingDialog = new AitBingingDialog(mContext, isBindingAccount) {

			@Override
			public void OnSnBindClick(String language, String sn, String code) {
				mAITLanguage = language;
				mAITSerialNumber = sn;
				mAITVerifyCode = code;
				LoadDialog.show(mContext, mContext.getString(R.string.ait_binding_start_tip), true);
				request(REQ_AIT_SN_BINDING);
				dismiss();
			}

			@Override
			public void OnAccountBindClick(String account, String passwrod) {
				mAITAccount = account;
				mAITPassword = passwrod;
				LoadDialog.show(mContext, mContext.getString(R.string.ait_binding_start_tip), true);
				request(REQ_AIT_ACCOUNT_BINDING);
				dismiss();
			}
		};
		// Prefills the dialog with the last input, which is empty after clearInputMessage.
		mAitBingingDialog.setInputMessage(mAITLanguage, mAITSerialNumber, mAITVerifyCode,
				mAITAccount, mAITPassword);
		mAitBingingDialog.showDialog();
	}

	private void clearInputMessage() {
		mAITAccount = "";
		mAITPassword = "";
		mAITLanguage = "";
		mAITSerialNumber = "";
		mAITVerifyCode = "";
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		switch (requestCode) {
		case REQ_AIT_SN:
			
			return mCloudAction.getAITBindingDevices(mCurrenUserID);
		case REQ_AIT_SN_BINDING:
			return mCloudAction.bindingAITDeviceBySN(mCurrenUserID,
					mAITSerialNumber, mAITVerifyCode, mAITLanguage);
		case REQ_AIT_ACCOUNT_BINDING:
			return mCloudAction.bindingAITDeviceByAccount(mCurrenUserID,
					mAITAccount, mAITPassword);
		case REQ_UNBINDING_AIT_DEVICE:
			return mCloudAction.unBindingAITDevice(mCurrenUserID,
					mUnbingAITSerialNumber);
		case REQ_GET_AIT_BINDING_ACCOUNT:
			return mCloudAction.getBindingAccount(mCurrenUserID);
		}
		return super.doInBackground(requestCode);

	}



	@Override
	public void onSuccess(int requestCode, Object result) {
		LoadDialog.dismiss(mContext);
		switch (requestCode) {
		case REQ_AIT_SN:
			// A reply that arrives after the fragment is detached is dropped, though the loading
			// dialog has already been dismissed.
			if (!isAdded()) {
				return;
			}
			list_view_ait_sn.onRefreshComplete();
			// The list and the selection are reset before the new data is read. If the reply is
			// null, has a nonzero code or has empty data, the list stays empty.
			mAitSerialNumberList.clear();
			mCurrenSelect = -1;
			mIsBindingAccount = false;
			AitBindingBean aitBindingBean = (AitBindingBean) result;
			if (aitBindingBean != null) {
				if (aitBindingBean.getCode() == 0 && aitBindingBean.getData() != null
						&& aitBindingBean.getData().size() > 0) {
					mAitSerialNumberList = aitBindingBean.getData();
				}
				//code为2表示未绑定AIT账号
				mIsBindingAccount = aitBindingBean.getCode() != 2;
				if(mIsBindingAccount){//已经绑定AIT账号，则从云端查询网页账号
					request(REQ_GET_AIT_BINDING_ACCOUNT);
				}else{
					mCurrenWEBAccount = "";
				}
			}

			// This runs before the chained web-account request returns, so the view choice depends
			// only on mIsBindingAccount and the list size.
			runOnUIThread();
			break;
		case REQ_AIT_SN_BINDING:
		case REQ_AIT_ACCOUNT_BINDING:
			if (!isAdded()) {
				return;
			}
			CloudBaseResponse aitBindingResponse = (CloudBaseResponse) result;
			if (aitBindingResponse == null) {
				NToast.shortToast(mContext, R.string.ait_binding_failed_tip);
				break;
			}
			// On code 0 the typed input is cleared, the list is reloaded under a success dialog,
			// and the preference is_need_refresh_ait_sn is stored as true. Any other code shows
			// the server's message after the failure text.
			if (aitBindingResponse.getCode() == 0) {
				clearInputMessage();
				LoadDialog.show(mContext, mContext.getString(R.string.ait_binding_success_tip), true);
				mCurrenUserID = PreferencesManager.getInstance(mContext).get("user_id");
				request(REQ_AIT_SN);
				preferManager.put("is_need_refresh_ait_sn", true);
			} else {
				NToast.longToast(mContext, mContext.getString(R.string.ait_binding_failed_tip) + " "
						+ aitBindingResponse.getMsg());
			}
			break;
		case REQ_UNBINDING_AIT_DEVICE:
			if (!isAdded()) {
				return;
			}
			// The reply for an unbind request is cast to Boolean. On success the list is reloaded
			// the same way as after a bind.
			if ((Boolean) result) {
				LoadDialog.show(mContext, mContext.getString(R.string.unbinding_success_tip), true);
				mCurrenUserID = PreferencesManager.getInstance(mContext).get("user_id");
				request(REQ_AIT_SN);
				preferManager.put("is_need_refresh_ait_sn", true);
			} else {
				NToast.shortToast(mContext, R.string.ait_unbinding_failed_tip);
			}
			break;
		case REQ_GET_AIT_BINDING_ACCOUNT:
			// A null reply or null data keeps the previous mCurrenWEBAccount.
			AitWebAccountResponse aitWebAccountResponse = (AitWebAccountResponse) result;
			if (aitWebAccountResponse != null && aitWebAccountResponse.getData() != null) {
				mCurrenWEBAccount = aitWebAccountResponse.getData().getUser_name();
			}
			break;
		}
		super.onSuccess(requestCode, result);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		LoadDialog.dismiss(mContext);
		// Failures are dropped once the fragment is detached. A failed web-account lookup leaves
		// the current values unchanged.
		if (!isAdded()) {
			return;
		}
		switch (requestCode) {
		case REQ_AIT_SN:
			// Ends the pull animation. The list keeps its earlier contents.
			list_view_ait_sn.onRefreshComplete();
			break;
		case REQ_AIT_SN_BINDING:
		case REQ_AIT_ACCOUNT_BINDING:
			NToast.shortToast(mContext, R.string.ait_binding_failed_tip);
			break;
		case REQ_UNBINDING_AIT_DEVICE:
			NToast.shortToast(mContext, R.string.ait_unbinding_failed_tip);
			break;
		case REQ_GET_AIT_BINDING_ACCOUNT://获取网页账号失败
			break;
		}
		super.onFailure(requestCode, state, result);
	}

	/**
	 * Posts the view update to the activity's UI thread, and does nothing when there is no
	 * activity. A bound account with devices shows the list and the bottom menu. A bound account
	 * with no devices, or no bound account, sets the refresh flag and replaces this fragment with
	 * the binding screen, but only if the login check passes.
	 */
	private void runOnUIThread() {
		if (getActivity() != null)
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					
					
					if (mIsBindingAccount) {// 已经绑定账号
						aitSerialNumberAdapter.setData(mAitSerialNumberList);
						view_binding_tip.setVisibility(View.GONE);
						view_loading_tip.setVisibility(View.GONE);
					
						if(mAitSerialNumberList.size() == 0){//如果序列号个数为0,弹出序列号绑定界面
							if( !LoginTools.isLogin(mContext, 1) ){
								return ;
							}
							mIsNeedRefreshSN = true;
							deleteAndAddFragment(AITSNBindingFragment.class.getName(), null);
						}else{
							view_no_ait_tip.setVisibility(View.GONE);
							view_ait_serial_number.setVisibility(View.VISIBLE);

							resetBottomRightMenuByFragment(bottom_layout_child, rightBottomClickInterface, R.string.ait_enter_manager_center);
						}
						
					} else {
						if( !LoginTools.isLogin(mContext, 1) ){
							return ;
						}
						mIsNeedRefreshSN = true;
						deleteAndAddFragment(AITSNBindingFragment.class.getName(), null);
					}
				}
			});
	}

	/**
	 * position is a data index into the list, not a list-view position. Only the serial number is
	 * stored here; the unbind request is sent after the user confirms in the notice dialog.
	 */
	public void unbindDevice(int position) {
		mUnbingAITSerialNumber = mAitSerialNumberList.get(position)
				.getSerial_number();
		showNoticeDialog();
	}

	private void showNoticeDialog() {
		if (mNoticeDialog != null) {
			mNoticeDialog.dismiss();
			mNoticeDialog = null;
		}
		// The message includes the serial number being unbound.
		mNoticeDialog = new MessageDialog(mContext, mContext.getString(R.string.dialog_title_default), mContext
				.getString(R.string.ait_unbinding_sn_notice, mUnbingAITSerialNumber), true);
		mNoticeDialog.setAlphaOnClickListener(R.string.yes, false, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mNoticeDialog.dismiss();
				LoadDialog.show(mContext, mContext.getString(R.string.ait_binding_start_tip), true);
				// The user id is re-read just before the unbind request, because doInBackground
				// passes it to CloudAction.
				mCurrenUserID = PreferencesManager.getInstance(mContext).get("user_id");
				request(REQ_UNBINDING_AIT_DEVICE);
			}
		});
		mNoticeDialog.setBetaOnClickListener(R.string.btn_canlce, false,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mNoticeDialog.dismiss();
						// Cancelling clears the stored serial number so a later unbind cannot
						// reuse it.
						mUnbingAITSerialNumber = "";
					}
				});
		mNoticeDialog.show();
	}

	public void showPopWindown(View view, int position) {
		// Shows a popup below the given view with the entry's btime, expire status and language
		// key. position is a data index.
		AitSerialNumberBean aitSerialNumberBean = mAitSerialNumberList
				.get(position);
		aitSNInfoPopupWindow.showAsDropDown(view,
				aitSerialNumberBean.getBtime(),
				aitSerialNumberBean.getExpire_status(),
				aitSerialNumberBean.getLanguage_key());
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The title is set again only when the device is not in landscape.
		if (!MyTools.isLandSpace(mContext)) {
			// 设置标题
			this.setTitle(R.string.mine_ait_equipment);
		}
		if(bottom_layout_child != null){
			resetBottomRight(bottom_layout_child);
		}
	}
}
