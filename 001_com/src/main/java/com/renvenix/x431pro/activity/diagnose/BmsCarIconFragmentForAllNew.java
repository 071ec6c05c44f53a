/*
 * A fragment that shows five BMS car-icon pages in a ViewPager with a matching TabLayout, and
 * keeps them in step through a CarIconViewModel scoped to the host activity. onActivityCreated
 * runs initBMSData, which reads the saved serial numbers, builds the pages and tabs, and starts a
 * background check for BMS activation. It also relays refresh requests to the pages, tagged with
 * the current page index and search key. Search edits are debounced for one second before the key
 * is pushed to the view model. App broadcasts about software changes trigger an icon reload. The
 * receiver is registered in onActivityCreated and unregistered in onDestroyView.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.diagnose.model.CarIconRefeshBean;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.golo.others.GoloTextWatcher;
import com.renvenix.x431pro.activity.upgrade.NewCloudSoftModel;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.google.android.material.tabs.TabLayout;
import com.evnodex.request.TcUpdateLogic;
import com.evtavo.thinkbase.utils.StatisticsUtils;
import com.evtavo.thinkbase.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class BmsCarIconFragmentForAllNew extends BaseFragment implements OnKeyDownListenter, OnActivityResultListenter, PropertyListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab titles from a string array, kept parallel to mFragments by position; the adapter and the
     * tab listener both index it with a page position.
     */
    private ArrayList<String> mTitles;
    private ArrayList<Fragment> mFragments;
    private CarIconViewModel mViewModel;
    /**
     * Captured once in initBMSData; the "softs_updated" handler compares them with the currently
     * saved values to detect a serial change.
     */
    private String mCarSerialNo, mHeavyDutySerialNo;
    private ClearEditText mClearEditText;
    private Handler mHandler;
    /**
     * Debounce flag: true while searchCarRunnable is pending, so further edits inside the
     * one-second window do not queue extra runs.
     */
    private boolean mIsSearching;

    /**
     * Arguments are attached only when a bundle is given; a null bundle leaves the fragment
     * without arguments.
     */
    public static BmsCarIconFragmentForAllNew newInstance(Bundle param) {
        BmsCarIconFragmentForAllNew newInstance = new BmsCarIconFragmentForAllNew();
        if (param != null) {
            newInstance.setArguments(param);
        }
        return newInstance;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diag_caricon_fragment_new, container, false);
        mTabLayout = view.findViewById(R.id.tabLayout_car_icon);
        mViewPager = view.findViewById(R.id.viewPager);
        // Every page switch hides the soft keyboard through PagerListener.
        mViewPager.addOnPageChangeListener(new PagerListener());
        return view;
    }

    /**
     * Does nothing if called before the view is created, because mViewPager is still null then.
     */
    public void setPagerItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
    }

    /**
     * initBMSData must run before the observer is attached, because it is what assigns mViewModel.
     * The observer ignores the incoming bean and builds a fresh one from the current page index
     * and search key, then posts it to refreshCarIconBms.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NLog.d("yf", "onActivityCreated");
        initBMSData();
        mViewModel.refreshCarBms.observe(getViewLifecycleOwner(), new Observer<CarIconRefeshBean>() {
            @Override
            public void onChanged(CarIconRefeshBean carIconRefeshBean) {
                CarIconRefeshBean refeshBean = new CarIconRefeshBean();
                if (mViewPager == null) {
                    refeshBean.setIndex(0);
                } else {
                    refeshBean.setIndex(mViewPager.getCurrentItem());
                }
                refeshBean.setKey(mViewModel.searchKey.get());
                mViewModel.refreshCarIconBms.postValue(refeshBean);
            }
        });
        // Paired with the unregister in onDestroyView; registering here without that call would
        // leak the receiver.
        registerBroadcastReceiver();
    }

    /**
     * Index 0 posts the same page-and-key refresh bean as the refreshCarBms observer; index 1
     * navigates home.
     */
    @Override
    public void rightTitleClickEvent(int index, View view) {
        switch (index) {
            case 0:
                // 刷新
                CarIconRefeshBean refeshBean = new CarIconRefeshBean();
                if (mViewPager == null) {
                    refeshBean.setIndex(0);
                } else {
                    refeshBean.setIndex(mViewPager.getCurrentItem());
                }
                refeshBean.setKey(mViewModel.searchKey.get());
                mViewModel.refreshCarIconBms.postValue(refeshBean);
                break;
            case 1:
                gotoHomePage();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the box text when it runs, not when it was scheduled, so the last edit in the window
     * wins. For example, typing "a" at 0 s and "ab" at 0.5 s gives one run at 1 s with "ab".
     * Clearing the flag lets the next edit schedule a new run.
     */
    private final Runnable searchCarRunnable = new Runnable() {
        @Override
        public void run() {
            mIsSearching = false;
            mViewModel.searchKey.set(mClearEditText.getText().toString());
            mViewModel.reflashSearch.postValue(mViewModel.searchKey.get());
        }
    };

    private void initSearch() {
        mHandler = new Handler();
        // Casts mContext to BaseActivity, so the host must be one; the search box may come back
        // null, and every later use checks for that.
        mClearEditText = ((BaseActivity) mContext).addSearchView();
        if (mClearEditText != null) {
            mClearEditText.clearFocus();
            mClearEditText.addTextChangedListener(new GoloTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (!mIsSearching) {
                        mIsSearching = true;
                        // Only the first edit after an idle period posts the runnable; later edits
                        // are picked up when it reads the text.
                        mHandler.postDelayed(searchCarRunnable, 1000);
                    }
                }
            });
            mClearEditText.setOnClearLister(new ClearEditText.OnClearLister() {
                @Override
                public void onClearLister() {
                    mClearEditText.setText("");
                }
            });
            mClearEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtils.click("key_search_car_icon");
                    mClearEditText.clearFocus();
                    mClearEditText.requestFocus();
                    LoadDialog.show(getContext());
                    LoadDialog.dismiss(getContext());
                    KeyboardUtils.showSoftInput();
                }
            });
        }
    }

    /**
     * Drops focus and hides the keyboard so it does not stay open over the next screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mClearEditText != null) {
            mClearEditText.clearFocus();
            KeyboardUtils.hideSoftInput(mClearEditText);
        }
    }

    public class PagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            KeyboardUtils.hideSoftInput(mContext);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * Stored as the tag of each custom tab view so setTab can recover the title TextView without
     * another lookup.
     */
    private static class TabViewHolder {
        public TextView tvTabTitle;

        public TabViewHolder(View tabView) {
            tvTabTitle = tabView.findViewById(R.id.tv_tab);
        }
    }

    /**
     * The order matters. Pages and titles must exist before initViewPager, which uses
     * mTitles.size(). setupWithViewPager must create the tabs before initTabView calls getTabAt.
     */
    public void initBMSData() {
        // Both default to an empty string, which makes queryBmsActivated skip its network call.
        mCarSerialNo = PreferencesManager.getInstance(mContext).get("carSerialNo", "");
        mHeavyDutySerialNo = PreferencesManager.getInstance(mContext).get("heavydutySerialNo", "");
        mViewModel = new ViewModelProvider(getActivity()).get(CarIconViewModel.class);
        mFragments = new ArrayList<>();
        initDefaultFragmentsBMS();
        initViewPager();
        initTabView();
        queryBmsActivated();
    }

    /**
     * Runs on an IO thread, so results go to the view model through postValue. If any package id
     * starts with "BMS_", activatedBMS gets true, the flag "bms_is_activated" is stored as true,
     * and the loop stops. For example, ids ["X", "BMS_A"] stop at the second entry. With no match,
     * only the stored flag is set to false; nothing is posted.
     */
    private void queryBmsActivated() {
        if (TextUtils.isEmpty(mCarSerialNo)) {
            return;
        }
        CommonUtils.onIO(() -> TcUpdateLogic.getAllSoftList(mCarSerialNo, "1001").subscribe(carSoftModelList -> {
            boolean activated = false;
            for (NewCloudSoftModel carSoft : carSoftModelList) {
                if (carSoft.getSoftPackageID().startsWith("BMS_")) {
                    mViewModel.activatedBMS.postValue(true);
                    PreferencesManager.getInstance(mContext).put("bms_is_activated", true);
                    activated = true;
                    break;
                }
            }
            if (!activated) {
                PreferencesManager.getInstance(mContext).put("bms_is_activated", false);
            }
        }));
    }

    private void initDefaultFragmentsBMS() {
        LogUtil.e("lyf", "heavydutySerialNo:" + mHeavyDutySerialNo + "-----carSerialNo:" + mCarSerialNo);
        // Clearing first keeps a repeated call from appending a second set of pages.
        mFragments.clear();
        // The array must hold exactly five entries. getPageTitle reads positions 0 to 4, and
        // initTabView calls getTabAt for each title, which has no tab past the fifth.
        mTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.car_bms_titles)));
        // Five pages in tab order, built with the type arguments 3, 5, 1, 2 and 4.
        mFragments.add(CarIconBMSFragment.newInstance(3));
        mFragments.add(CarIconBMSFragment.newInstance(5));
        mFragments.add(CarIconBMSFragment.newInstance(1));
        mFragments.add(CarIconBMSFragment.newInstance(2));
        mFragments.add(CarIconBMSFragment.newInstance(4));

    }

    private void initViewPager() {
        CarIconPager pager = new CarIconPager(getChildFragmentManager());
        mViewPager.setAdapter(pager);
        // A limit equal to the page count keeps all pages attached while the user swipes between
        // them.
        mViewPager.setOffscreenPageLimit(mTitles.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    private void initTabView() {
        // On selection, the tab is restyled and the search box is hidden for the VIN-scan and
        // OBD-pin-check titles. Deselection only restyles the tab.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTab(tab.getCustomView(), true);
                String title = mTitles.get(mTabLayout.getSelectedTabPosition());
                if (mClearEditText != null) {
                    boolean flag = true;
                    if (title.equals(getString(R.string.vinscanTitle)) || title.equals(getString(R.string.obd_pin_check))) {
                        flag = false;
                    }
                    mClearEditText.setVisibility(flag ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTab(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        // Each tab is styled directly against the current item, because the listener only reacts
        // to later selection changes. The first tab is already selected when this loop runs.
        for (int i = 0; i < mTitles.size(); i++) {
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.car_icon_tab_item, null);
            mTabLayout.getTabAt(i).setCustomView(tabView);
            TabViewHolder holder = new TabViewHolder(tabView);
            tabView.setTag(holder);
            holder.tvTabTitle.setText(mTitles.get(i));
            if (i == mViewPager.getCurrentItem()) {
                tabView.setBackgroundResource(R.drawable.common_btn_bg_tcar);
                holder.tvTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                tabView.setBackgroundResource(R.color.transparent);
                holder.tvTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
        }
    }

    /**
     * Tabs without a custom view are ignored. Any custom view must carry a TabViewHolder tag set
     * in initTabView. On selection, right-menu item 1 is hidden for the heavy-duty, VIN-scan and
     * OBD-pin-check titles and shown for all others.
     */
    private void setTab(View view, boolean isSelect) {
        if (view == null) {
            return;
        }
        BmsCarIconFragmentForAllNew.TabViewHolder holder = (BmsCarIconFragmentForAllNew.TabViewHolder) view.getTag();
        if (isSelect) {
            view.setBackgroundResource(R.drawable.common_btn_bg_tcar);
            holder.tvTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            if (holder.tvTabTitle.getText().equals(getString(R.string.diagnose_heavyduty_title)) || holder.tvTabTitle.getText().equals(getString(R.string.vinscanTitle)) || holder.tvTabTitle.getText().equals(getString(R.string.obd_pin_check))) {
                resetRightTitleMenuVisible(false, 1);
            } else {
                resetRightTitleMenuVisible(true, 1);
            }
        } else {
            view.setBackgroundResource(R.color.transparent);
            holder.tvTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));

        }
    }

    /**
     * Returns the prebuilt instances from mFragments rather than creating new ones. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state, and
     * the others stay capped at started.
     */
    private class CarIconPager extends FragmentPagerAdapter {
        public CarIconPager(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {

    }

    /**
     * Forwards the result only to the page currently shown, not to every page.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (mFragments != null) {
            if (mFragments.get(mViewPager.getCurrentItem()) != null)
                mFragments.get(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPrintStateListenter() {

    }

    @Override
    public long getKeyCode() {
        return 0;
    }

    @Override
    public boolean dispatchFragmentKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Re-reads the key from the search box and reposts it, so the pages re-filter after returning
     * to this screen. Without a search box, the previous key is reposted unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoadDialog.show(getContext());
        LoadDialog.dismiss(getContext());
        if (mClearEditText != null) {
            mClearEditText.clearFocus();
            mClearEditText.setFocusable(true);
            mClearEditText.requestFocus();
            mViewModel.searchKey.set(mClearEditText.getText().toString());
        }
        mViewModel.reflashSearch.postValue(mViewModel.searchKey.get());
    }

    /**
     * The listed serial and software actions reload icons. "login" and "LoginActivityKeyBack" are
     * received but deliberately do nothing.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            NLog.d("yf", "CarIconFragment Broadcast action:" + action);
            switch (action) {
                case "login_change_serialno":
                case "softs_added":
                case "softs_reflsh":
                    refreshCarIcon();
                    break;
                case "login":
                case "LoginActivityKeyBack":
                    break;
                // The saved serials are compared with those captured at init, and the update
                // bookkeeping is reset when either differs or has been cleared. For example,
                // captured "A" and saved "B" triggers a reset, while "A" and "A" with both
                // heavy-duty values empty does not. Either way, "need_refresh" is cleared and
                // icons are reloaded.
                case "softs_updated":
                    String savedCarSerialNo = PreferencesManager.getInstance(mContext).get("carSerialNo");
                    String savedHeavyDutySerialNo = PreferencesManager.getInstance(mContext).get("heavydutySerialNo");
                    if ((!TextUtils.isEmpty(mCarSerialNo) && TextUtils.isEmpty(savedCarSerialNo)) || !savedCarSerialNo.equals(mCarSerialNo)
                            || ((!TextUtils.isEmpty(mHeavyDutySerialNo) && TextUtils.isEmpty(savedHeavyDutySerialNo)) || !savedHeavyDutySerialNo.equals(mHeavyDutySerialNo))) {
                        initRequestUpdateDataParameter();
                    }
                    PreferencesManager.getInstance(mContext).put("need_refresh", false);
                    refreshCarIcon();
                    break;
                case "change_serialno":
                    Tools.destroy(mContext);
                    break;
            }
        }
    };

    private void registerBroadcastReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("softs_updated");
        intent.addAction("login");
        intent.addAction("LoginActivityKeyBack");
        intent.addAction("login_change_serialno");
        intent.addAction("change_serialno");
        intent.addAction("softs_added");
        intent.addAction("softs_reflsh");

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app or the system.
        mContext.registerReceiver(mReceiver, intent, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * Records the current time as the first-usage time and marks the update request as not yet
     * done. It zeroes the update times and both pending-update counts, then broadcasts
     * "unupgradeSoftNumChanged" so listeners re-read those counts.
     */
    private void initRequestUpdateDataParameter() {
        PreferencesManager.getInstance(mContext).put("outlineFirstUsageTime", System.currentTimeMillis());
        PreferencesManager.getInstance(mContext).put("isRequestUpdateDataOK", false);

        PreferencesManager.getInstance(mContext).put("update_time", 0L);
        PreferencesManager.getInstance(mContext).put("remind_update_time", 0L);
        PreferencesManager.getInstance(mContext).put("unupdateSoftwareNum", 0);
        PreferencesManager.getInstance(mContext).put("unupdateSoftwareNumForHeavyduty", 0);

        Intent intent = new Intent("unupgradeSoftNumChanged");
        mContext.sendBroadcast(intent);

    }

    /**
     * Reloads soft data through CarIconManager, choosing getLatestSoftNoHide or getLatestSoft from
     * Tools.canCariconDisplay. It then posts the current page index, or 0 before the pager exists,
     * so the matching page refreshes.
     */
    private void refreshCarIcon() {
        // 获取车图标数据
        // 重新加载
        if (Tools.canCariconDisplay(getActivity())) {
            CarIconManager.getInstance(getActivity()).getLatestSoftNoHide();
        } else {
            CarIconManager.getInstance(getActivity()).getLatestSoft();
        }
        if (mViewPager == null) {
            mViewModel.reflashCarIcon.postValue(0);
        } else {
            mViewModel.reflashCarIcon.postValue(mViewPager.getCurrentItem());
        }
    }
}
