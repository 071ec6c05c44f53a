/*
 * Lets the user choose between binding an existing merchant and registering a new one. The boolean
 * "FromRegister" extra selects which header is hidden and is forwarded to whichever screen the
 * user opens. With that flag set, Back leads to RegisterFinishActivity rather than just closing.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class RegistMerchantHomePageActivity extends BaseActivity {
	private Button btnBind, btnRegist;
	private LinearLayout titleLayout;
	private boolean isRegist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_registmerchant);
		// getExtras() must be non-null, so every caller has to put at least one extra on the
		// Intent.
		isRegist = getIntent().getExtras().getBoolean("FromRegister", false);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Views and listeners are rebound on each resume, not only once after creation.
		initView();
	}
	private void initView() {
		btnBind = (Button) findViewById(R.id.btn_bind);
		btnRegist = (Button) findViewById(R.id.btn_regist);
		titleLayout = (LinearLayout) findViewById(R.id.layout_top);
		TextView textView = (TextView) findViewById(R.id.text_merchant_instructions);
		textView.setText(Html.fromHtml(getResources().getString(R.string.seller_pro_register_info2)));

		// Registration flow hides the base header; otherwise the layout's own title bar and the
		// left menu are hidden.
		if (isRegist) {
			setHeadVisibility(View.GONE);
		} else {
			titleLayout.setVisibility(View.GONE);
			setLetfMenuVisibility(View.GONE);
		}
		btnBind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, BindMerchantActivity.class);
				// CLEAR_TOP and then finish leave this chooser off the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Forwards the flag so the next screen knows which flow it belongs to.
				intent.putExtra("FromRegister", isRegist);
				startActivity(intent);
				closeActivity();
			}
		});
		btnRegist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RegistMerchantActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("FromRegister", isRegist);
				startActivity(intent);
				closeActivity();
			}
		});
	}
	private void closeActivity() {
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only in the registration flow does Back continue to the finish page; in both cases
			// this screen closes and consumes the key.
			if (isRegist) {
				Intent intent = new Intent(this, RegisterFinishActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
			return true;
		}
		return false;
	}
}
