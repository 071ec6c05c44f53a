/*
 * Diagnose activity that, after the base setup in super.onCreate, shows a
 * SelectSoftVersionFragment and passes the launching intent's extras to it through
 * deleteAndAddFragment.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;

public class SelectSoftVersionActivity extends DiagnoseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SelectSoftVersionFragment diagnoseFragment = new SelectSoftVersionFragment();
		Bundle bundle = getIntent().getExtras();
		// The fragment is identified by class name; the new instance is used only to get that
		// class.
		this.deleteAndAddFragment(diagnoseFragment.getClass().getName(), bundle, false);
	}


	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
	}
}
