/*
 * Hosts the heavy-duty diagnose screen as a tabbed pager with three pages: vehicle, engine and
 * electronic control. After the views are inflated, onActivityCreated builds one
 * CarIconChildFragment per entry in mTitles. It then hands them to a pager adapter backed by the
 * child fragment manager, and the TabLayout takes its tab labels from that adapter.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.MyViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 重卡主页面{包含：车型，引擎，电控}
 */
public class CarIconFragmentForHeavyMain extends BaseFragment {
    private ArrayList<Fragment> mFragments;
    private TabLayout mHeavyTabBar;
    private MyViewPager mViewPager;
    /**
     * The array order is the page order; the page count and titles both depend on mFragments
     * having one entry per element here.
     */
    public int[] mTitles = new int[]{R.string.diagnose_car_text,
            R.string.diagnose_engine_text, R.string.diagnose_eletronic_control_text};
    public static CarIconFragmentForHeavyMain newInstance(Bundle bundle) {
        CarIconFragmentForHeavyMain fragment = new CarIconFragmentForHeavyMain();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heavyduty_diag_caricon_fragment_new, container, false);
        mHeavyTabBar = (TabLayout) view.findViewById(R.id.tabLayout_hd_car_icon);
        mViewPager = (MyViewPager) view.findViewById(R.id.viewPager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewPager();
    }

    private void initViewPager() {
        mFragments = new ArrayList<>();
        for(int i=0;i<mTitles.length;i++){
            // Only the first page gets hd=1 and every later page gets hd=2; each page also
            // receives its own position as index, e.g. the engine page gets index 1 with hd 2.
            if(i==0){
                Bundle bundle = new Bundle() ;
                bundle.putInt("index",i);
                bundle.putInt("hd",1);
                mFragments.add(CarIconChildFragment.newInstance(bundle));
            }else{
                Bundle bundle = new Bundle() ;
                bundle.putInt("index",i);
                bundle.putInt("hd",2);
                mFragments.add(CarIconChildFragment.newInstance(bundle));
            }
        }
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        HeavyPager pager = new HeavyPager(getChildFragmentManager());
        mViewPager.setAdapter(pager);
        // Runs after setAdapter so the tabs are built from the adapter's page titles.
        mHeavyTabBar.setupWithViewPager(mViewPager);
    }
    private class HeavyPager extends FragmentPagerAdapter {
        public HeavyPager(FragmentManager fm) {
            // Only the visible page is moved to the resumed state; the other pages stay at
            // started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt instance; the manager asks getItem only for a position whose
            // fragment it doesn't already hold.
            Fragment fragment = mFragments.get(i);
            return fragment;
        }
        @Override
        public int getCount() {
            return mFragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // position stays inside mTitles because getCount returns the size of mFragments, which
            // the build loop makes equal to mTitles.length.
            String title = getString(mTitles[position]);
            return title;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }
}
