/*
 * Presents a fixed list of prebuilt Views as ViewPager pages, with each View itself serving as the
 * page key, which isViewFromObject checks by identity. instantiateItem moves the page into the
 * pager, and destroyItem removes it. Saving and restoring state do nothing.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.framework.utils.NLog;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private static final String TAG = ViewPagerAdapter.class.getSimpleName();
    // 界面列表
    private ArrayList<View> pageViews;

    public ViewPagerAdapter(ArrayList<View> pageViews) {
        super();
        this.pageViews = pageViews;
    }

    public ArrayList<View> getPageViews() {
        return this.pageViews;
    }

    /**
     * Replaces the list reference only and does not call notifyDataSetChanged.
     */
    public void setPageViews(ArrayList<View> pageViews) {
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
    public int getItemPosition(Object object) {
        // Keeps PagerAdapter's default, under which existing pages keep their positions when the
        // data changes.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    // 这个方法用来实例化页卡
    @Override
    public Object instantiateItem(View container, int position) {
        NLog.d(TAG, "instantiateItem enter.");
        View childView = pageViews.get(position);
        // A View can have only one parent, so a page still attached elsewhere is detached before
        // it is added.
        ViewGroup viewGroup = (ViewGroup) childView.getParent();
        NLog.d(TAG, "viewGroup=" + viewGroup + ",arg1=" + position + ",childView=" + childView);
        if (viewGroup != null) {
            viewGroup.removeView(childView);
        }
        ((ViewPager) container).addView(pageViews.get(position), 0);
        // The View returned here is the key that isViewFromObject later compares by reference.
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Null means the pager has no adapter state to restore.
        return null;
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the index as text, so page 2 shows "2".
        return "" + position;
    }
}
