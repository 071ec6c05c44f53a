/*
 * Collects a device serial number and verification code, checks them and sends a binding request
 * for the logged-in user through BindAction. The entered values are copied into fields before
 * request, because doInBackground reads those fields rather than the views. A response with code 0
 * clears the stored input, sets a preferences flag and returns to the previous screen. Any other
 * outcome leaves the user on this screen with a toast.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.cloud.action.BindAction;
import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

/**
 * Team Device SN binding fragment
 * */
public class FlashSNBindingFragment extends BaseFragment implements View.OnClickListener
{

	private Button btn_binding_sn;
	private ClearEditText edit_flash_sn;
	private ClearEditText edit_verification_code;
	
	private final int REQ_FLASH_SN_BINDING = 38423;
	
	/**
	 * Serial and code captured at submit time for doInBackground; clearInputMessage resets both to
	 * "" after a successful bind.
	 */
	private String mAITSerialNumber;
	private String mAITVerifyCode;
	
	private BindAction mBindAction;
	
	private View mView;
	private String mCurrenUserID = "";
	private PreferencesManager preferManager;
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept so onActivityCreated can look up the input fields and the button.
		mView = inflater.inflate(R.layout.mine_flash_bind, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (preferManager == null) {
			preferManager = PreferencesManager.getInstance(mContext);
		}
		// Read once here and again right before each request, so the request carries the id of the
		// account logged in at submit time.
		mCurrenUserID = PreferencesManager.getInstance(mContext).get("user_id");
		edit_flash_sn = (ClearEditText) mView.findViewById(R.id.edit_flash_sn);
		edit_verification_code = (ClearEditText) mView.findViewById(R.id.edit_verification_code);
		btn_binding_sn = (Button) mView.findViewById(R.id.btn_binding_sn);
		btn_binding_sn.setOnClickListener(this);
		
		mBindAction = new BindAction(mContext);
	}
	
	private void clearInputMessage()
	{
		mAITSerialNumber = "";
		mAITVerifyCode = "";
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_binding_sn: {
			// A click for which isFastClick returns true is dropped before any checks or toasts.
			if (MyTools.isFastClick(2000, 37250)) {
				return;
			}
			
			if (!LoginTools.isLogin(mContext, 1))
				return;
				
				String verNum = edit_flash_sn.getText().toString();
				// The serial must be exactly 12 characters; for example, "ABC123" (6) or a
				// 13-character entry shows the input tip and sends nothing.
				if (TextUtils.isEmpty(verNum) || verNum.length() != 12) {
					NToast.shortToast(mContext, R.string.ait_intput_sn_tip);
					return;
				}
				
				String vercode = edit_verification_code.getText().toString();
				// Only emptiness is checked for the code; its length and content are left to the
				// server.
				if (TextUtils.isEmpty(vercode)) {
					NToast.shortToast(mContext, R.string.ait_input_verification_code_tip);
					return;
				}
				
				if (!LoginTools.isLogin(mContext, 1)) {
					return;
				}
				
				// Validated values are stored in fields here because the background call does not
				// read the views.
				mAITSerialNumber = verNum;
				mAITVerifyCode = vercode;
				LoadDialog.show(mContext, mContext.getString(R.string.ait_binding_start_tip), true);
				mCurrenUserID = PreferencesManager.getInstance(mContext).get("user_id");
				request(REQ_FLASH_SN_BINDING);
			}
			break;
		default:
			break;
		}
	}
	
	private void goBack() {
		if (getFragmentManager().getBackStackEntryCount() > 0)
		{
			getFragmentManager().popBackStack();
		}
		else
		{
			replaceFragment(FlashEquipmentFragment.class.getName(), new Bundle(), false);
		}
	}
	
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		switch (requestCode) {
			case REQ_FLASH_SN_BINDING: {
				// The only request this fragment sends; other codes fall through to BaseFragment.
				return mBindAction.bindingFlashDeviceBySN(mCurrenUserID, mAITSerialNumber, mAITVerifyCode);
			}
		}
		return super.doInBackground(requestCode);
	}
	
	@Override
	public void onSuccess(int requestCode, Object result) {
		LoadDialog.dismiss(mContext);
		switch (requestCode) {
			case REQ_FLASH_SN_BINDING: {
				if (!isAdded()) {
					return;
				}
				// A null response and a non-zero code are told apart: the first gives a plain
				// failure toast, the second appends the server's message in a long toast.
				CloudBaseResponse resultBean = (CloudBaseResponse) result;
				if (resultBean != null) {
					if (resultBean.getCode() == 0) {
						clearInputMessage();
						LoadDialog.show(mContext, mContext.getString(R.string.ait_binding_success_tip), true);
						mCurrenUserID = PreferencesManager.getInstance(mContext).get("user_id");
						
						// Sets the same refresh flag FlashEquipmentFragment writes after
						// unbinding, then leaves through goBack.
						preferManager.put("is_need_refresh_ait_sn", true);
						goBack();
					} else {
						NToast.longToast(mContext, mContext.getString(R.string.ait_binding_failed_tip) + " " + resultBean.getMsg());
					}
				} else {
					NToast.shortToast(mContext, R.string.ait_binding_failed_tip);
				}
			}
			break;
		}
		super.onSuccess(requestCode, result);
	}
	
	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// The dialog is closed before the isAdded check so it does not stay open after detach.
		LoadDialog.dismiss(mContext);
		if (!isAdded())
			return;
		
		switch (requestCode) {
			case REQ_FLASH_SN_BINDING: {
				NToast.shortToast(mContext, R.string.ait_binding_failed_tip);
                break;
		    }
		}
		super.onFailure(requestCode, state, result);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (!MyTools.isLandSpace(mContext)) {
			// The title is set only when isLandSpace returns false.
			setTitle(R.string.mine_flash_equipment);
		}
	}
}
