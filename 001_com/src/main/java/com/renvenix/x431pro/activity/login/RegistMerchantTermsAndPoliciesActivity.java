/*
 * Shows the merchant terms and policies page with a titled layout. Its one button and the Back key
 * both finish the activity.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class RegistMerchantTermsAndPoliciesActivity extends BaseActivity {
	private TextView mContentMessage;
	private Button btnAlpha;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_registmerchant_regist_policies);
		mContentMessage = (TextView) findViewById(R.id.dialog_message);
		btnAlpha = (Button) findViewById(R.id.button1);
		// The button label is set here rather than taken from the layout.
		btnAlpha.setText(R.string.statement_btn_txt);

		setTitle(R.string.terms_and_policies_tittle);
		btnAlpha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back is consumed so it only closes this page; other keys return false without
			// reaching the base handler.
			finish();
			return true;
		}
		return false;
	}
}
