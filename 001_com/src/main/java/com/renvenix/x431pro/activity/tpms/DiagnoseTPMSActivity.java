/*
 * Hosts the tire pressure diagnosis screen: it shows a generic fragment container, adds
 * TpmsSoftinfoFragment with the intent's extras, and sets the title.
 */
package com.renvenix.x431pro.activity.tpms;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.tpms.fragment.TpmsSoftinfoFragment;

public class DiagnoseTPMSActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		// On recreation savedInstanceState is non-null and this step is skipped.
		if(savedInstanceState == null){
			Bundle bundle =getIntent().getExtras();
			addFragment(TpmsSoftinfoFragment.class.getName(), bundle);
		}

        setTitle(R.string.tire_pressure_diag);
	}

	@Override
	public boolean isDestoryOnFinish() {
		return true;
	}
}
