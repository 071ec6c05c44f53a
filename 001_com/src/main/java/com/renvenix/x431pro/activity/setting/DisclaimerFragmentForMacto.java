/*
 * Shows a disclaimer page whose body is a formatted string resource with the app name filled in,
 * plus a return link that pops the fragment back stack. The layout is inflated once into mView,
 * but initView runs on every resume to set the title menu, the text, the side padding and the
 * title bar. In portrait the layout's own title bar is hidden and the host title is set instead.
 * onConfigurationChanged repeats the title and padding steps, so a rotation without a resume still
 * gets the right layout.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.utils.Tools;

public class DisclaimerFragmentForMacto extends BaseFragment{
	
	private TextView tv_return;
	protected View mView;
	private TextView tv_content;
	private String content;
	private View titleLayour;
	@Override
	public View onCreateFragmentView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
		// mView is kept because initView finds every child view through it, so this must run
		// before the first onResume.
		mView = inflater.inflate(R.layout.setting_disclaimer_mt, container, false);
		return mView;
	};
	
	public void initView(){
		// The home button menu is set first and then, on devices where Tools.isMM3 is true,
		// replaced by an array holding only 0.
		resetTitleRightMenu(new int[] {R.drawable.select_right_top_btn_home});
		if (Tools.isMM3(mContext)) {
			resetTitleRightMenu(new int[] {0});
		}
		MutiItemController.getInstance().selectItem(30);
		tv_content = (TextView) mView.findViewById(R.id.tv_content);
		tv_return = (TextView) mView.findViewById(R.id.tv_return_page);
		tv_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		// Padding is applied only when the base class has a content view, with the same dimension
		// on left and right.
		if(null != mContentView) {
			int padding_left = (int) this.getResources().getDimension(R.dimen.padding_left_multi_fragment);
			mContentView.setPadding(padding_left, 0, padding_left, 0);
		}
		content = getString(R.string.statement_content_txt,getString(R.string.app_name));
		tv_content.setText(content);


		// titleLayour is first assigned here; onConfigurationChanged uses it, so it relies on
		// initView having run at least once.
		titleLayour = mView.findViewById(R.id.rl_title);
		if(!MyTools.isLandSpace(mContext)) {
			setTitle(R.string.statement_title_txt);
			titleLayour.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
		
	@Override
	public void onResume() {
		super.onResume();
		// initView runs on every resume, so the click listener, text and title state are set again
		// each time the page comes back.
		initView();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(!MyTools.isLandSpace(mContext)) {
			setTitle(R.string.statement_title_txt);
			titleLayour.setVisibility(View.GONE);
		} else {
			titleLayour.setVisibility(View.VISIBLE);
		}
		if(null != mContentView) {
			int padding_left = (int) this.getResources().getDimension(R.dimen.padding_left_multi_fragment);
			mContentView.setPadding(padding_left, 0, padding_left, 0);
		}
	}
}
