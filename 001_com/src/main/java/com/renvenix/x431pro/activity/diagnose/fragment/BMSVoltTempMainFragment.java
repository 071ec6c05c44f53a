/*
 * Splits the pack group info from the "basicInfo" argument into voltage groups (type "0x2000") and
 * temperature groups (type "0x2003"). Each set is shown on its own BMSVoltTempFragmentNew page in
 * a ViewPager2, with a tab titled voltage or temperature. Live readings arrive through
 * onUpdateData and go only to the page currently shown, together with the mIsBacking flag that
 * callers set through setIsBacking. A page-change callback keeps track of whether the pager is
 * idle, which getVpIdle reports.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.renvenix.diagnosemodule.bean.BatData.BatteryPackBasicInfoBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackGroupInfoBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackInfoBean;
import com.renvenix.x431.diag.R;
import com.google.android.material.tabs.TabLayout;
import com.evtavo.thinkbase.common.CommonFragmentStateAdapter;
import com.evtavo.thinkbase.view.CustomTabLayoutMediator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BMSVoltTempMainFragment extends BaseBmsFragment {
    private TabLayout mTab;
    private ViewPager2 mViewPager;
    private BatteryPackBasicInfoBean mBean;
    /**
     * Starts true because the pager is idle until its first scroll.
     */
    private boolean mIsVpIdle = true;
    /**
     * Index 0 is the voltage page and index 1 the temperature page, matching the titles order and
     * the pager's current item.
     */
    private List<Fragment> mFragmentList;
    private boolean mIsBacking;

    @Override
    protected int getLayout() {
        return R.layout.fragment_bms_volt_temp_main;
    }

    @Override
    protected void initViews(View view) {
        mTab = view.findViewById(R.id.tab);
        mViewPager = view.findViewById(R.id.viewPager);
    }

    @Override
    protected void initView() {
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Dragging or settling sets this to false; only SCROLL_STATE_IDLE sets it back to
                // true.
                mIsVpIdle = state == ViewPager2.SCROLL_STATE_IDLE;
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        mBean = (BatteryPackBasicInfoBean) bundle.getSerializable("basicInfo");
        ArrayList<BatteryPackGroupInfoBean> voltInfo = new ArrayList<>();
        ArrayList<BatteryPackGroupInfoBean> tempInfo = new ArrayList<>();
        Iterator<BatteryPackGroupInfoBean> iterator = mBean.getPkg_info().iterator();
        while (iterator.hasNext()) {
            BatteryPackGroupInfoBean bean = iterator.next();
            if (bean.getType().equals("0x2000")) {
                voltInfo.add(bean);
            } else if (bean.getType().equals("0x2003")) {
                tempInfo.add(bean);
            } else {
                // Groups of any other type are removed from the bean's own pkg_info list. Removing
                // through the iterator avoids a ConcurrentModificationException, and after this
                // loop mBean holds only voltage and temperature groups.
                iterator.remove();
            }
        }

        mFragmentList = new ArrayList<>();
        mFragmentList.add(BMSVoltTempFragmentNew.newInstance(getVoltTempBundle(true, voltInfo)));
        mFragmentList.add(BMSVoltTempFragmentNew.newInstance(getVoltTempBundle(false, tempInfo)));
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(this, mFragmentList);
        mViewPager.setAdapter(adapter);
        // The titles must keep the same order as mFragmentList, because the tab at each position
        // takes the title with that index.
        String[] titles = new String[]{getString(R.string.voltage), getString(R.string.temperature)};
        CustomTabLayoutMediator mediator = new CustomTabLayoutMediator(mTab, mViewPager, new CustomTabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);
            }
        });
        mediator.attach();
    }

    private Bundle getVoltTempBundle(boolean isVolt, ArrayList<BatteryPackGroupInfoBean> data) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("volt_temp_info", data);
        // mBmsBaseInfo and mFunctionType are inherited state, and both pages get them unchanged.
        bundle.putParcelableArrayList("bms_base_info", mBmsBaseInfo);
        bundle.putInt("function_type", mFunctionType);
        // This flag is the only argument that tells the two pages apart, apart from their data.
        bundle.putBoolean("is_volt", isVolt);
        return bundle;
    }

    public void onUpdateData(List<BatteryPackInfoBean> voltage) {
        // The cast holds because both entries are BMSVoltTempFragmentNew. The current item picks
        // the receiver; for example, on the temperature tab, index 1 gets the update and the
        // voltage page gets nothing.
        BMSVoltTempFragmentNew fragment = (BMSVoltTempFragmentNew) mFragmentList.get(mViewPager.getCurrentItem());
        fragment.onUpdateData(voltage, mIsBacking);
    }

    public boolean getVpIdle() {
        return mIsVpIdle;
    }

    @Override
    protected int getSubMode() {
        return mBean.getSub_Mode();
    }

    public boolean isBacking() {
        return mIsBacking;
    }

    /**
     * The value is read on each onUpdateData call and passed on to the current page.
     */
    public void setIsBacking(boolean isBacking) {
        mIsBacking = isBacking;
    }
}
