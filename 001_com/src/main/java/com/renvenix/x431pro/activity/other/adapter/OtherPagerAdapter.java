/*
 * Feeds a ViewPager from a SparseArray of prebuilt page views keyed by category code. Pages are
 * addressed by index through valueAt and keyAt, so their order follows the ascending keys.
 * instantiateItem detaches a view from any old parent before adding it, and destroyItem removes it
 * again. Page titles come from mapping each key to a string resource. No pager state is saved or
 * restored.
 */
package com.renvenix.x431pro.activity.other.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.renvenix.x431.diag.R;

public class OtherPagerAdapter extends PagerAdapter {

	/**
	 * Keys are the category codes read by getNameResources, and values are the page views;
	 * SparseArray keeps keys sorted, so position 0 is always the smallest key.
	 */
	private SparseArray<View> pageViews;
	private Context mContext;

	public OtherPagerAdapter(SparseArray<View> pageViews, Context mContext) {
		this.pageViews = pageViews;
		this.mContext = mContext;
	}


	public SparseArray<View> getPageViews() {
		return pageViews;
	}

	/**
	 * The pager only sees the new array after notifyDataSetChanged is called on this adapter.
	 */
	public void setPageViews(SparseArray<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		if (pageViews != null) {
			return pageViews.size();
		}
		return 0;
	}
	
	@Override
    public int getItemPosition(final Object object) {
        // The base implementation returns POSITION_UNCHANGED, so existing pages stay where they
        // are when the data set changes.
        return super.getItemPosition(object);
    }

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view returned by instantiateItem, so it can be removed directly.
		container.removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {


	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// If the view is already attached in the parent, we need to remove it from the parent
		// before it can be added to the container
        View view = pageViews.valueAt(position);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(pageViews.valueAt(position), 0);

		// The view itself is the page key; isViewFromObject matches it by identity.
		return pageViews.valueAt(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// For example, with keys {0, 2, 4}, position 1 reads key 2 and shows
		// R.string.other_device.
		return mContext.getString(getNameResources(pageViews.keyAt(position)));
	}

	/**
	 * Keys 2 and 5 both map to other_device; any key outside 0–5 falls back to personal_center.
	 */
	public static final int getNameResources(int value) {
		switch (value) {
		case 0:
			return R.string.other_common;
		case 1:
			return R.string.services_and_applications;
		case 2:
			return R.string.other_device;
		case 3:
			return R.string.other_learn;
		

		case 4:
			return R.string.small_tools;
		// 其它设备
		case 5:
			return R.string.other_device;

		}
		return R.string.personal_center;
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager stores no adapter state; restoreState is empty to match.
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}


	@Override
	public void startUpdate(View arg0) {
	}

}
