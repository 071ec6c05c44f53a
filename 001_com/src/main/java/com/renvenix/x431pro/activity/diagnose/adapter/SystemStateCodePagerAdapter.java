/*
 * Feeds a ViewPager from a fixed list of prebuilt page views. Each page's view is added to the
 * container when the page comes into range and removed when it leaves, and that view also serves
 * as the page's key object. Position 0 is titled as the fault-code page, and every other position
 * gets the normal-code title.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.renvenix.x431.diag.R;

import java.util.List;

public class SystemStateCodePagerAdapter extends PagerAdapter {
	private List<View> pagerViews;
	private Context mContext;

	/**
	 * ¹¹Ôìº¯Êý
	 *
	 * @param mContext
	 */
	public SystemStateCodePagerAdapter(Context mContext, List<View> pagerViews) {
		this.mContext = mContext;
		this.pagerViews = pagerViews;
	}

	@Override
	public int getCount() {
		return pagerViews == null ? 0 : pagerViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view objects are reused each time a page comes back into range. Because
		// destroyItem detaches them first, addView does not receive a view that still has a
		// parent.
		container.addView(pagerViews.get(position));
		return pagerViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pagerViews.get(position));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// With two pages, position 0 gets the fault-code title and position 1 the normal-code
		// title; any higher position also gets the normal-code title.
		if (position == 0) {
			return mContext.getString(R.string.tv_fault_errcode);
		} else {
			return mContext.getString(R.string.tv_fault_normalcode);
		}
	}

}
