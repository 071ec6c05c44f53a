/*
 * Hosts the repair-information screens, starting with LibraryFragment, and decides where the back
 * key leads. While the activity is alive the "isRepairInfo" preference is true: onCreate sets it
 * and onDestroy clears it. Key presses go first to an activity callback registered through
 * setOnAcitivityCallback, then to a fragment key listener. Only if neither consumes the key does
 * the back handling run.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.info.listener.InfoFragmentCallback;
import com.renvenix.x431pro.activity.other.OtherActivityForRed;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

public class RepairInfoActivity extends BaseActivity implements FragmentKeyDownListener, InfoFragmentCallback {
	
	private FragmentKeyDownListener.OnFragmentKeyDownListener mFragmentKeyDownListenter = null;
	private OnKeyDownListenter onKeyDownListenter = null;

    public static void start(Activity activity) {
    	// Only a MainActivity or BaseActivity caller is switched over; a null or other caller is
    	// ignored.
    	if (activity != null && (activity instanceof MainActivity || activity instanceof BaseActivity)) {
    		Tools.closeAndShowActivity(activity, RepairInfoActivity.class);
    	}
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// In ADAS1 builds with the LEARN_DIAG diagnose type, the parent's theme and the title
		// background are changed before the layout is set.
		if (GDApplication.isADAS1()) {
			if (DiagnoseUtils.getInstance().isDiagType("LEARN_DIAG")) {
				if (getParent() != null) {
					getParent().setTheme(R.style.LaunchTheme_DarkGray);
				}
				setHeadBackground(R.drawable.simulation_title_bg);
			}
		}
	 	setContentView(R.layout.activity_repair_info);
	 	PreferencesManager.getInstance(mContext).put("isRepairInfo", true);
	 	// A recreated activity gets its fragments back from the fragment manager, so
	 	// LibraryFragment is added only on a fresh start to avoid a duplicate.
	 	if (savedInstanceState == null) {
	 		addFragment(LibraryFragment.class.getName());
	 	}
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeyDownListenter != null && onKeyDownListenter.onKeyDown(keyCode, event)) {
			return true;
		}
    	if (mFragmentKeyDownListenter != null && mFragmentKeyDownListenter.onKeyDown(keyCode, event)) {
    		return true;
    	}
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back first pops fragment history; only at the root does it leave this screen.
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
				return true;
			} else {
				// Inside a parent outside ADAS1, back goes to the RED page or the parent's home
				// page, and the parent is cast to MainActivity, so it must be one. ADAS1 switches
				// to CarIconActivity, and a standalone activity just finishes.
				if (getParent() != null && !GDApplication.isADAS1()) {
					if (Tools.isREDNew(mContext)) {
						showActivity(OtherActivityForRed.class, new Bundle());
					} else {
						((MainActivity)getParent()).showHomePage();
					}
					
				} else {
					if (GDApplication.isADAS1()) {
						Tools.closeAndShowActivity(this, CarIconActivity.class);
					} else {						
						finish();
					}
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
	public void setOnAcitivityCallback(OnKeyDownListenter mCallback) {
		onKeyDownListenter = mCallback;
	}
    
    @Override
	public void removeCallbackListener() {
		// Once cleared, keys fall through to the fragment listener and the back handling.
		if (onKeyDownListenter != null) {
			onKeyDownListenter = null;
		}
	}
    
    @Override
    public void setOnFragmentKeyDownListener(OnFragmentKeyDownListener listener) {
    	
    	mFragmentKeyDownListenter = listener;
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	PreferencesManager.getInstance(mContext).put("isRepairInfo", false);
    }

}
