/*
 * Pager adapter that serves a given list of fragments, with optional tab titles set separately.
 */
package com.renvenix.x431pro.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431pro.widget.fragment.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragmentAdapter extends MyFragmentPagerAdapter {
	private List<Fragment> mList = new ArrayList<Fragment>();
	private List<String> titleList = new ArrayList<String>();
	
	public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> mList) {
		super(fm);
		this.mList = mList;
	}
	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		// Without titles every page gets an empty title; with titles, the list is indexed by page
		// position, so it needs one entry per page.
		return titleList != null && !titleList.isEmpty() ? titleList.get(position) : "";
	}
	
	public void setTitleList(List<String> titleList) {
		this.titleList = titleList;
	}
}
