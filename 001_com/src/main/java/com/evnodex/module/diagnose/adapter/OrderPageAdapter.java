/*
 * Feeds a list of fragments and optional tab titles to a ViewPager through FragmentPagerAdapter.
 * The page count comes only from the fragment list, so the titles list may be shorter or null.
 */
package com.evnodex.module.diagnose.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class OrderPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> titles;

    public OrderPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        this.titles = titles;
    }
    @Override
    public CharSequence getPageTitle(int position) {
    	
        // A null titles list, or a position past its end, falls back to the superclass title.
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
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
