/*
 * Hosts the diagnose car-icon screen inside a single fragment container, opening either a learn
 * guide or the all-brands icon list depending on intent extras. Intent extras are copied into the
 * fragment's arguments on first creation only. A fragment can register itself through
 * setOnFragmentResultListenter, and from then on it receives every onActivityResult instead of the
 * default handling. The back key is intercepted when the back stack is empty, so the parent
 * MainActivity can switch to another screen or diagnose state can be reset first.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SecondaryHomePageActivity;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.evtavo.thinkbase.utils.AppUtils;

public class CarIconActivity extends BaseActivity implements InfaceFragmentParent {

	/**
	 * Set by a hosted fragment; while non-null it takes all activity results in place of the base
	 * class handling.
	 */
	private OnActivityResultListenter onActivityResultListenter = null;
	CarIconViewModel mViewModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.text_tradition_diagnose, 0,
				R.layout.layout_common_fragment);

		// Scoped to this activity, so the same CarIconViewModel instance survives configuration
		// changes and is shared with fragments that ask the activity's provider for it.
		mViewModel = new ViewModelProvider(this).get(CarIconViewModel.class);
		// On recreation the fragment manager restores the previous fragments itself, so adding one
		// here again would stack a duplicate.
		if (savedInstanceState == null) {
			Bundle bundle = new Bundle();
			// Only the presence of a "learn" extra matters; its value is not read, and the guide
			// always gets the fixed string "learn".
			if (getIntent().getExtras() != null&&getIntent().getExtras().getString("learn")!=null)
			{
				bundle.putString("learn","learn");
				addFragment(LearnGuideFragment.class.getName(), bundle);
			}else
			{
				bundle.putString("TRADITION_DIAG", DiagnoseUtils.TRADITION_DIAG);
				// Optional extras are forwarded only when present, so the fragment can tell an
				// absent key from an empty one.
				if (getIntent().getExtras() != null&&getIntent().getExtras().getString("package_area_id")!=null) {
					bundle.putString("package_area_id",getIntent().getExtras().getString("package_area_id"));
				}
				if (getIntent().getExtras() != null&&getIntent().getExtras().getString("open_store")!=null) {
					bundle.putString("open_store",getIntent().getExtras().getString("open_store"));
				}

				replaceFragment(CarIconFragmentForAllNew.class.getName(), bundle, false);
			}

		}


	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reused activity receiving package_area_id equal to CarIconUtils.ALL: if the first
		// fragment is the icon list, it is switched to pager item 1 rather than being rebuilt.
		if (intent.getStringExtra("package_area_id")!=null&&intent.getStringExtra("package_area_id").equals(CarIconUtils.ALL)&&getSupportFragmentManager().getFragments()!=null&&getSupportFragmentManager().getFragments().get(0) instanceof CarIconFragmentForAllNew)
		{
			((CarIconFragmentForAllNew)(getSupportFragmentManager().getFragments().get(0))).setPagerItem(1);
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
		if (onActivityResultListenter != null) {
			onActivityResultListenter.onFragmentResult(arg0, arg1, intent);
		} else {
			super.onActivityResult(arg0, arg1, intent);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While diagnostics are running every key, including back, is swallowed.
		if (MainActivity.isDiagFlag()) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back only gets special handling when no fragment transaction is left to pop, so this
			// press would otherwise leave the screen.
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				if (Tools.isAllEcologyStyle(mContext)) {
					// The cast assumes the parent is MainActivity; returning true stops the
					// default back handling after the switch.
					if (null != getParent()) {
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
					// Simulation mode is turned off before falling through to the default back
					// behaviour; ADAS1 builds also reload theme 4 and the title bar background.
					CommonUtils.setInSimulation(this, false);
					if (GDApplication.isADAS1())
					{
						ApplicationTheme.setTheme(getParent(), 4);
						ApplicationTheme.loadTheme(getParent());
						setHeadBackground(R.drawable.title_bar_bg);
					}
				}

			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void leftClick(View view) {
		super.leftClick(view);
		// In factory mode the title bar's left button also closes this activity.
		if(AppUtils.sIsFactory){
			finish();
		}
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
