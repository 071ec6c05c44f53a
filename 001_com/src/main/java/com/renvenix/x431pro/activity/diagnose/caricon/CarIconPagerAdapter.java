/*
 * Supplies a ViewPager with pre-built page views held in a SparseArray, where each key is a
 * car-series type constant from CarIconTools and each value is that page's view. Pages are reached
 * by index order within the array, while the key only picks the tab title through
 * getNameResources. No page state is saved or restored across recreation.
 */
package com.renvenix.x431pro.activity.diagnose.caricon;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 车系图标Adapater
 */
public class CarIconPagerAdapter extends PagerAdapter {
    private SparseArray<View> pageViews;
    private Context mContext;

    public CarIconPagerAdapter(SparseArray<View> pageViews, Context context) {
        this.pageViews = pageViews;
        this.mContext = context;
    }

    public SparseArray<View> getPageViews() {
        return pageViews;
    }

    public void setPageViews(SparseArray<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        // A null array yields zero pages instead of failing, so the adapter can be created before
        // the pages exist and filled later through setPageViews.
        if (pageViews != null) {
            return pageViews.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(@NonNull View container) {

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Lookup is by index with valueAt, so position 0 is the entry with the smallest key, not
        // the entry whose key is 0.
        View view = pageViews.valueAt(position);
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view still attached elsewhere must be detached first, because addView throws
        // IllegalStateException for a child that already has a parent.
        if(parent != null){
            parent.removeView(view);
        }
        container.addView(pageViews.valueAt(position), 0);
        return pageViews.valueAt(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(@NonNull View container) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The key at this position is mapped to a title, so a page keyed AMERICA (0x08) shows
        // diagnose_america_title.
        return mContext.getString(CarIconTools.getNameResources(pageViews.keyAt(position)));
    }

}
