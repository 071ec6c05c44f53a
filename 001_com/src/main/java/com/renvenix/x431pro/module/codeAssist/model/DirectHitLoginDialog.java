/*
 * Builds a login dialog with account and password fields and two underlined links that open a web
 * page. The constructor inflates the layout once, and createContentView hands that same view to
 * BaseDialog. Callers can prefill the fields with setDefaultInput, validate them with
 * ischeckInputInfoSuccess, then read them with getAccount and getPassword.
 */
package com.renvenix.x431pro.module.codeAssist.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.BaseDialog;

public class DirectHitLoginDialog extends BaseDialog {
	private ClearEditText edit_direct_hit_account,edit_direct_hit_password;
   private Context mContext;
   private View contentView;
   private TextView tv_direct_hit_regist,tv_direct_hit_password;
   private final String registUrl="https://www.identifix.com/";
   private final String passwordUrl="https://www.identifix.com/";
	public DirectHitLoginDialog(Context context) {
		super(context);
		mContext = context;
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_direct_hit_login_dialog, null);
		edit_direct_hit_account = (ClearEditText) contentView.findViewById(R.id.edit_direct_hit_account);
		edit_direct_hit_password = (ClearEditText) contentView.findViewById(R.id.edit_direct_hit_password);
		tv_direct_hit_regist = (TextView) contentView.findViewById(R.id.tv_direct_hit_regist);
		tv_direct_hit_password = (TextView) contentView.findViewById(R.id.tv_direct_hit_password);
		setTitle(R.string.direct_hit);
		setCanceledOnTouchOutside(false);
		// This overrides the earlier setCancelable(false), so the back key dismisses the dialog
		// while touches outside it still do not.
		setCancelable(true);
		tv_direct_hit_regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoWeb(registUrl);
			}
		});
		tv_direct_hit_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoWeb(passwordUrl);
			}
		});
		// setFlags replaces every paint flag, which is why anti-aliasing is switched back on in
		// the next line.
		tv_direct_hit_regist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_direct_hit_regist.getPaint().setAntiAlias(true);
		tv_direct_hit_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_direct_hit_password.getPaint().setAntiAlias(true);
	}

	public void setDefaultInput(String account, String pwd){
		edit_direct_hit_account.setText(account);
		edit_direct_hit_password.setText(pwd);
	}

	/**
	 * Returns silently when no network is available, with no message to the user. Otherwise it
	 * starts an ACTION_VIEW intent for the parsed URL from the stored context.
	 */
	public void gotoWeb(String webUrl) {
		if (!CommonUtils.isNetworkAvailable(mContext)){
			return;
		}
		Uri uri = Uri.parse(webUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		mContext.startActivity(intent);
	}

	/**
	 * Checks the account first, then the password, showing a toast for the first empty one and
	 * returning false. Spaces count as input, because TextUtils.isEmpty only tests for null or
	 * zero length.
	 */
	public boolean ischeckInputInfoSuccess(){
		if (TextUtils.isEmpty(getAccount())){
			NToast.shortToast(mContext, R.string.ait_input_account_tip);
			return false;
		}
		if (TextUtils.isEmpty(getPassword())) {
			NToast.shortToast(mContext, R.string.ait_input_password_tip);
			return false;
		}
		return true;
	}
	public String getAccount(){
		return edit_direct_hit_account.getText().toString();
	}
	public String getPassword(){
		return edit_direct_hit_password.getText().toString();
	}
	@Override
	public View createContentView() {
		return contentView;
	}
	
}
