/*
 * Hosts the settings screen as two panes. On a fresh start it puts SettingFragment in the head
 * container and opens a detail fragment named by the "fragmentName" intent extra, which defaults
 * to AboutFragment. In portrait only the left pane shows at first. A back press goes first to any
 * fragment key listener, then pops the back stack, then in portrait returns from the detail pane
 * to the list. For most products it otherwise closes this screen and shows the activity it came
 * from.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;

/**
 * Setting Activity Container
 */
public class SettingActivity extends MutiActivity {
    private View divider;

    @Override
	public String getActivityTitle() {
		return getString(R.string.tab_menu_setting);
	}

	private PowerManager mPM = null;
	private PowerManager.WakeLock mWL = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPM = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		mWL = mPM.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ReplayPBLock");

		// Only on a fresh start, because after recreation the fragment manager restores both
		// fragments and adding them again would stack duplicates.
		if (savedInstanceState == null) {
			String clsName = SettingFragment.class.getName();
			Fragment f = Fragment.instantiate(this.mContext, clsName);
			// The fragment's class name also serves as its tag.
			getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_head, f, clsName).commit();

			String fragmentName = AboutFragment.class.getName();
			// A missing or empty extra keeps AboutFragment as the detail pane.
			if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("fragmentName"))) {
				fragmentName = getIntent().getStringExtra("fragmentName");
			}

			addFragment(fragmentName, null);
		}
		// This runs on every create, recreation included, so portrait always reopens on the list
		// with the detail pane hidden.
		if (!MyTools.isLandSpace(mContext)) {
			setLeft_RightContarnerVisible(true, false);
		}
		divider = findViewById(R.id.layout_fragment_divider);
		// The divider between panes is only shown on the pad variant, with a drawable taken from
		// the current theme.
		if (GDApplication.isPadX()){
			divider.setVisibility(View.VISIBLE);
			divider.setBackground(mContext.getResources().getDrawable(Tools.getThemeRes(mContext,R.attr.setting_list_item_divider)));
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A fragment that consumes the key stops all further handling here.
		if (getOnFragmentKeyDownListener() != null && getOnFragmentKeyDownListener().onKeyDown(keyCode, event)) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
				return true;
			} else if (!MyTools.isLandSpace(mContext) && leftContainer != null && leftContainer.getVisibility() == View.GONE) {
				setLeft_RightContarnerVisible(true, false);

				Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
				// Calling onResume directly reruns this fragment's resume logic, since changing
				// container visibility does not itself resume fragments.
				if (fragment != null && fragment instanceof PrintEditInfoFragment) {
					fragment.onResume();
				}
				setTitle(R.string.tab_menu_setting);
				if (!MyTools.isLandSpace(mContext)) {
					// Item 0 is marked selected again in the shared item controller.
					MutiItemController.getInstance().selectItem(0);
				}
				return true;
			}else if ((Tools.isPADIIICheryholding(mContext) || Tools.isPADIIICHERYProject(mContext)
					|| Tools.isPADIIIDFM(mContext) || Tools.isPADIIIEXEED(mContext)|| Tools.isPRO3SGLEAGLE(mContext))){
				// These products fall through to the default back handling
			} else {
				// MineActivity is the target when no source activity was recorded, and the field
				// is cleared afterwards so a later back press cannot reuse an old target.
				if (fromActivity == null) {
					fromActivity = MineActivity.class;
				}
				Tools.destroyAndShowActivity(this, fromActivity);
				fromActivity = null;
				return true;
			}
		}

		// Reached by key-up events, other keys, back presses not consumed above, and the listed
		// products.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}
}
