/*
 * Collects a serial number and a verification code in a dialog, then passes them to the subclass
 * through OnBindClick. The constructor inflates the layout once and wires both buttons, and
 * createContentView returns that same view to BaseDialog. Cancel only dismisses. The bind button
 * runs its checks in order: click throttle, serial format, non-empty code, then login. It stops at
 * the first check that fails, and the two input checks show a toast when they fail.
 */
package com.renvenix.x431pro.activity.tpms;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.utils.NToast;
import com.renvenix.physics.utils.Tools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.BaseDialog;

public abstract class TpmsgunBindDialog extends BaseDialog {
	private Context mContext;
	private View contentView = null;
	private ClearEditText edit_sn;
	private ClearEditText edit_verification_code;
	private Button btn_binging_cancel,btn_binging_sn;
	public TpmsgunBindDialog(Context context) {
		super(context);
		mContext = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_tpmsgun_binding, null);
		edit_sn = contentView.findViewById(R.id.edit_sn);
		edit_verification_code = contentView.findViewById(R.id.edit_verification_code);
		btn_binging_cancel = contentView.findViewById(R.id.btn_binging_cancel);
		btn_binging_sn = contentView.findViewById(R.id.btn_binging_sn);

		mContentCustom.setBackgroundResource(R.drawable.textview_shape_padx_dialog_bottom_button_bg);

		btn_binging_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		btn_binging_sn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns without doing anything when MyTools.isFastClick(2000L, 37170) reports
				// true.
				if (MyTools.isFastClick(2000L,37170)) {
					return;
				}
				String sn = edit_sn.getText().toString();
				// The serial must be exactly 12 characters and pass Tools.isMatchPrefixRule
				// against the comma-separated prefix list. For example, an 11-character entry
				// fails the length test and shows the tip.
				if (TextUtils.isEmpty(sn) || sn.length() != 12 || !Tools.isMatchPrefixRule(sn, "90002,96075,")) {
					NToast.shortToast(mContext, R.string.ait_intput_sn_tip);
					return;
				}
				String verificationCode = edit_verification_code.getText().toString();
				if (TextUtils.isEmpty(verificationCode)){
					NToast.shortToast(mContext, R.string.ait_input_verification_code_tip);
					return;
				}
				// Login is checked only after both inputs pass.
				if(!LoginTools.isLogin(mContext, 1)){
					return;
				}
				// Reached only when every check passes; the dialog is not dismissed here.
				OnBindClick(sn,verificationCode);
			}
		});
	}



	public void showDialog() {
		// Tapping outside the dialog does not close it.
		setCanceledOnTouchOutside(false);
		show();
	}


	/**
	 * 绑定
	 */
	public abstract void OnBindClick(String snNo,String verificationCode);

	@Override
	public View createContentView() {
		return contentView;
	}


}
