/*
 * Serves a fixed list of BaseMvvmFragment pages to a ViewPager through FragmentPagerAdapter; the
 * page count and each page come straight from the list passed in.
 */
package com.evnodex.module.diagnose.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;

import java.util.List;

public class ShopInfosPageAdapter extends FragmentPagerAdapter {
    private List<BaseMvvmFragment> mFragments;

    public ShopInfosPageAdapter(FragmentManager fm, List<BaseMvvmFragment> fragments) {
        super(fm);
        // The caller's list is kept by reference, not copied.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

}
