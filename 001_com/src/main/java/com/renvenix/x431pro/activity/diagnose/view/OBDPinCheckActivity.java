/*
 * Hosts OBDPinCheckFragment in the common single-fragment layout; the onResume and onDestroy
 * overrides only call through to BaseActivity.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class OBDPinCheckActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		addFragment(OBDPinCheckFragment.class.getName());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
