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
import com.tencent.matrix.trace.core.AppMethodBeat;

public class RepairInfoActivity extends BaseActivity implements FragmentKeyDownListener, InfoFragmentCallback {
	
	private FragmentKeyDownListener.OnFragmentKeyDownListener mFragmentKeyDownListenter = null;
	private OnKeyDownListenter onKeyDownListenter = null;

    public static void start(Activity activity) {
    	AppMethodBeat.i(70262);
    	if (activity != null && (activity instanceof MainActivity || activity instanceof BaseActivity)) {
    		Tools.closeAndShowActivity(activity, RepairInfoActivity.class);
    	}
    	AppMethodBeat.o(70262);
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		AppMethodBeat.i(70263);
		super.onCreate(savedInstanceState);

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
	 	if (savedInstanceState == null) {
	 		addFragment(LibraryFragment.class.getName());
	 	}
	 	AppMethodBeat.o(70263);
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	AppMethodBeat.i(70264);
		if (onKeyDownListenter != null && onKeyDownListenter.onKeyDown(keyCode, event)) {
			AppMethodBeat.o(70264);
			return true;
		}
    	if (mFragmentKeyDownListenter != null && mFragmentKeyDownListenter.onKeyDown(keyCode, event)) {
    		AppMethodBeat.o(70264);
    		return true;
    	}
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
				AppMethodBeat.o(70264);
				return true;
			} else {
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
				AppMethodBeat.o(70264);
				return true;
			}
		}
    	boolean onKeyDown = super.onKeyDown(keyCode, event);
    	AppMethodBeat.o(70264);
		return onKeyDown;
	}

    @Override
	public void setOnAcitivityCallback(OnKeyDownListenter mCallback) {
		onKeyDownListenter = mCallback;
	}
    
    @Override
	public void removeCallbackListener() {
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
    	AppMethodBeat.i(70265);
    	super.onDestroy();
    	PreferencesManager.getInstance(mContext).put("isRepairInfo", false);
    	AppMethodBeat.o(70265);
    }
    
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	AppMethodBeat.at(this, hasFocus);
    }

}
