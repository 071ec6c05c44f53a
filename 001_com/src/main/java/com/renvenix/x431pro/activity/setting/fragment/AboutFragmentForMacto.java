/*
 * Settings about page with two rows, version info and disclaimer, each opening its detail fragment
 * after clearing the back stack. It registers a MutiItemController title listener tagged with its
 * class name, so that selecting position 29 or 30 highlights the matching row, and it removes that
 * listener in onDestroy. On resume and on configuration changes it re-syncs the controller's
 * selection according to orientation.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.activity.setting.AboutActivityForMacto;
import com.renvenix.x431pro.activity.setting.DisclaimerFragmentForMacto;
import com.renvenix.x431pro.activity.setting.VersionInfoFragmentForMacto;
import com.renvenix.x431pro.common.ItemController;

public class AboutFragmentForMacto extends BaseFragment implements View.OnClickListener {
	private View itemVersionInfo;
	private View itemDesclaimer;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_about_mt, container, false);
		return v;
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		initView();
		MutiItemController.getInstance().addTitleListener(new ItemController.MultiControlListener() {
			
			@Override
			public void selectItem(int position) {
				// Each row is activated only when its own position is selected; any other position
				// clears both.
				setViewActivited(itemVersionInfo, position==29);
				setViewActivited(itemDesclaimer, position==30);
			}
		}, AboutFragmentForMacto.class.getName());
	}
	
	@Override
	 public void onResume() {
		super.onResume();
		changeAvtivitedItem();
	 }
	
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		changeAvtivitedItem();
    }


	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.ll_version_info){
			replaceFragment(VersionInfoFragmentForMacto.class.getName(), 1);
			showOrHideContiner();
		}else if(id==R.id.ll_disclaimer){
			replaceFragment(DisclaimerFragmentForMacto.class.getName(), 1);
			showOrHideContiner();
		}
	}
	
	private void changeAvtivitedItem() {
		// In landscape the controller reselects its last item and the title is set; in portrait it
		// selects position 0.
		if (MyTools.isLandSpace(mContext)) {
			MutiItemController.getInstance().setSelectLastItem();
			setTitle(R.string.setting_about_txt);
		}else {
			MutiItemController.getInstance().selectItem(0);
		}
	}

	private void initView() {
		// Rows are found in the activity's view tree, not the fragment's root, so this runs from
		// onActivityCreated, once the inflated layout is in that tree.
		itemVersionInfo=getActivity().findViewById(R.id.ll_version_info);
		itemVersionInfo.setOnClickListener(this);
		itemDesclaimer=getActivity().findViewById(R.id.ll_disclaimer);
		itemDesclaimer.setOnClickListener(this);
	}
	
	public void setViewActivited(View view,boolean activited) {
		if(view!=null){
			view.setActivated(activited);
		}
	}
	
	private void showOrHideContiner() {
		((AboutActivityForMacto) getActivity()).showOrHideContiner();
	}
	
	
	@Override
	public void replaceFragment(String fname, int framId) {
		// Clears the whole back stack first, so only one detail page is stacked at a time; the
		// framId argument is not used.
		if (getFragmentManager().getBackStackEntryCount() > 0 ) {
			// 1 = pop inclusive
			getActivity().getSupportFragmentManager().popBackStackImmediate(null, 1);
		}
		super.replaceFragment(fname, new Bundle(), false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MutiItemController.getInstance().removeTitleListenerByTag(AboutFragmentForMacto.class.getName());
	}

	

}
