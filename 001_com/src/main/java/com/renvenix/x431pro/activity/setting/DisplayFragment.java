/*
 * Display settings menu with two rows, icon size and color theme, each of which opens another
 * fragment through replaceFragment. onCreateFragmentView inflates the layout into mView, and
 * onActivityCreated then wires both rows to this fragment's onClick. Every resume marks menu item
 * 42 in MutiItemController. The color theme row picks one of three theme fragments from two
 * GDApplication flags. The portrait title is set at start and again after a rotation.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.activity.setting.fragment.IconSizeFragment;
import com.renvenix.x431pro.activity.setting.fragment.ThemeSettingFragmentForMacto;
import com.renvenix.x431pro.activity.setting.fragment.ThemeSettingFragmentForPADIIIUSA;
import com.renvenix.x431pro.activity.setting.fragment.ThemeSettingFragmentForThrottle;

public class DisplayFragment extends BaseFragment implements View.OnClickListener{
	
	/**
	 * Holds the inflated layout so initViews can find the two rows after onCreateFragmentView has
	 * returned.
	 */
	private View mView;
	/**图标尺寸***/
	private RelativeLayout rl_display_icon_size;
	/**颜色主题***/
	private RelativeLayout rl_display_color_theme;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.setting_display,container ,false);
		return mView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Done on each resume rather than once, so coming back from a child page selects item 42
		// again.
		MutiItemController.getInstance().selectItem(42);
	}
	
	private void initViews(){
		// The title is only set in portrait; in landscape the host title is left unchanged.
		if(!MyTools.isLandSpace(mContext)) {
			setTitle(R.string.mine_display);
		}
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		rl_display_icon_size = (RelativeLayout) mView.findViewById(R.id.rl_display_icon_size);
		rl_display_icon_size.setOnClickListener(this);
		rl_display_color_theme = (RelativeLayout) mView.findViewById(R.id.rl_display_color_theme);
		rl_display_color_theme.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_display_icon_size) {
			replaceFragment(IconSizeFragment.class.getName(), 0);
		} else if (id == R.id.rl_display_color_theme) {
			// Flag order matters: isThrottle true and isPADIIIUSA false opens the Throttle page;
			// isPADIIIUSA true opens the PADIIIUSA page whatever isThrottle is; both false opens
			// the Macto page.
			if(GDApplication.isThrottle()&&!GDApplication.isPADIIIUSA()){
				replaceFragment(ThemeSettingFragmentForThrottle.class.getName(), 0);
			}else{
				if(GDApplication.isPADIIIUSA()){
					replaceFragment(ThemeSettingFragmentForPADIIIUSA.class.getName(), 0);
				}else{
					replaceFragment(ThemeSettingFragmentForMacto.class.getName(), 0);
				}
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Repeats the portrait title step from initViews so a rotation into portrait shows the
		// title without recreating the fragment.
		if(!MyTools.isLandSpace(mContext)) {
			setTitle(R.string.mine_display);
		}
	}

}
