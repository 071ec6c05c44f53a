/*
 * Feeds a ViewPager from a replaceable list of HomePageView objects, each supplying a page view, a
 * title and a red count. Each page is keyed by its own View, which instantiateItem returns and
 * isViewFromObject matches by identity. Pager state is neither saved nor restored.
 */
package com.renvenix.x431pro.activity.home;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class HomePageActivityPagerAdapter extends PagerAdapter {
    private List<HomePageView> pageViews;
    private Context mContext;

    public HomePageActivityPagerAdapter(List<HomePageView> views, Context c) {
        pageViews = views;
        mContext = c;
    }

    public List<HomePageView> getPageViews() {
        return pageViews;
    }

    public void setPageViews(List<HomePageView> pageViews) {
        this.pageViews = pageViews;
    }

    /**
     * A null list reports zero pages rather than failing.
     */
    public int getCount() {
        if (pageViews != null) {
            return pageViews.size();
        }
        return 0;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // A View may have only one parent, so a view still attached elsewhere is detached first;
        // otherwise addView would throw IllegalStateException.
        ViewGroup vg = (ViewGroup) pageViews.get(position).getView().getParent();
        if (vg != null) {
            vg.removeView(pageViews.get(position).getView());
        }
        // Index 0 puts the page first among the container's children.
        container.addView(pageViews.get(position).getView(), 0);
        return pageViews.get(position).getView();
    }

    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(View container) {
    }

    public void finishUpdate(View container) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageViews.get(position).getTitle();
    }

    public int getRedCount(int position) {
        return pageViews.get(position).getRedCount();
    }
}
