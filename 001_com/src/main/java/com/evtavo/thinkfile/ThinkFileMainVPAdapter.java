/*
 * Pages through a fixed fragment list, with titles taken from a parallel list by the same
 * position. destroyItem does nothing, so created fragments stay alive. notifyDataSetChanged caches
 * the page count, and getItemPosition then returns POSITION_NONE for that many queries so each
 * page is rebuilt once.
 */
package com.evtavo.thinkfile;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;


import java.util.List;

public class ThinkFileMainVPAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> mTitles;

    private int mChildCount = 0;

    public ThinkFileMainVPAdapter(@NonNull FragmentManager fm,
                                  List<Fragment> pFragments, List<String> mTitle) {
        super(fm);
        fragments = pFragments;
        mTitles = mTitle;
    }



    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 不销毁页面
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();//缓存数据项总数
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // With 2 pages, the first two queries after notifyDataSetChanged return POSITION_NONE and
        // later ones fall back to the default POSITION_UNCHANGED.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
