/*
 * Hosts the local-diagnose car-icon list in a single fragment container, copying selected intent
 * extras into the fragment's arguments on first creation. A fragment can register through
 * setOnFragmentResultListenter to take over all onActivityResult calls. Back presses with an empty
 * fragment back stack either hand control to the parent MainActivity or reset simulation mode
 * before default handling.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SecondaryHomePageActivity;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

public class CarIconActivityNew extends BaseActivity implements InfaceFragmentParent {

	private OnActivityResultListenter onActivityResultListenter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throttle builds pass 0 as the title resource, while others show the local-diagnose
		// title.
		initView(GDApplication.isThrottle() ? 0 : R.string.personal_infomation_local_diagnose, 0,
				R.layout.layout_common_fragment);

		// Skipped on recreation because the fragment manager restores the existing fragment.
		if (savedInstanceState == null) {
			Bundle bundle = new Bundle();
			bundle.putString("TRADITION_DIAG", DiagnoseUtils.TRADITION_DIAG);
			// The package area and store flags are forwarded only when the launching intent
			// actually carries them.
			if (getIntent().getExtras() != null&&getIntent().getExtras().getString("package_area_id")!=null) {
				bundle.putString("package_area_id",getIntent().getExtras().getString("package_area_id"));
			}
			if (getIntent().getExtras() != null&&getIntent().getExtras().getString("open_store")!=null) {
				bundle.putString("open_store",getIntent().getExtras().getString("open_store"));
			}
			// Unlike CarIconActivity, this always opens CarIconFragmentForAll and has no
			// learn-guide branch.
			addFragment(CarIconFragmentForAll.class.getName(), bundle);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getStringExtra("package_area_id")!=null&&intent.getStringExtra("package_area_id").equals(CarIconUtils.ALL))
		{
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public void setOnFragmentResultListenter(OnActivityResultListenter SamlResponse) {
		onActivityResultListenter = SamlResponse;
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent intent) {
		// Once a fragment has registered, results go only to it and the base class never sees
		// them.
		if (onActivityResultListenter != null) {
			onActivityResultListenter.onFragmentResult(arg0, arg1, intent);
		} else {
			super.onActivityResult(arg0, arg1, intent);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// An active diagnose session blocks every key, back included.
		if (MainActivity.isDiagFlag()) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The count read here is from the platform FragmentManager, not the support one.
			if (getFragmentManager().getBackStackEntryCount() == 0) {
				if (Tools.isAllEcologyStyle(mContext)) {
					if (null != getParent()) {
						// Assumes this activity is embedded in MainActivity; the true return stops
						// the default back action after switching screens.
						MainActivity mainActivity = (MainActivity) getParent();
						mainActivity.showActivity(SmallEcologyDiagActivity.class
								.getName());
						return true;
					}
				} else if (GDApplication.isADAS1() && !DiagnoseUtils.getInstance().isDiagType( "LEARN_DIAG")) {
					if (null != getParent()) {
						MainActivity mainActivity = (MainActivity) getParent();
						mainActivity.showActivity(SecondaryHomePageActivity.class.getName());
						return true;
					}
				} else {
					// Other styles clear simulation mode and then let the base class handle back.
					CommonUtils.setInSimulation(this, false);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void removeListener(long timeStamp) {
	}
}
