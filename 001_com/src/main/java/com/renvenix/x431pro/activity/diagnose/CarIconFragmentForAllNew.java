/*
 * Shows the diagnose screen's car-software categories as a tab strip over a ViewPager, with a
 * search box shared by all pages. onActivityCreated runs initData to build the titles and one
 * child fragment per title, and to set up the pager and tab styling. It then registers a broadcast
 * receiver and wires the search box. Search text, title-bar refreshes, broadcasts and the
 * top-right refresh each post a key or the current page index into LiveData fields of the
 * activity-scoped CarIconViewModel, which is how this fragment signals reloads without holding
 * page references. Activity results from the host are forwarded to whichever page is showing.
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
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
import com.renvenix.x431pro.activity.diagnose.view.OBDPinCheckFragment;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.golo.others.GoloTextWatcher;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.google.android.material.tabs.TabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.bean.ProgramOnlineBean;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class CarIconFragmentForAllNew extends BaseFragment implements OnKeyDownListenter, OnActivityResultListenter, PropertyListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments;
    private ArrayList<String> mTitles;
    /**
     * Serial numbers captured once in initData; the softs_updated broadcast compares the stored
     * values against these to detect a device change.
     */
    private String mCarSerialNo;
    private String mHeavyDutySerialNo;
    private CarIconViewModel mViewModel;
    private ClearEditText mClearEditText;
    /**
     * Debounce flag: while true, further text changes schedule nothing, so a burst of typing
     * yields one search about a second after its first keystroke, using whatever text is present
     * when the runnable runs.
     */
    private boolean mIsSearching;
    private Handler mHandler;
    /**
     * Clears the debounce flag first so the next edit can schedule again, then copies the box text
     * into searchKey and publishes it through reflashSearch.
     */
    private final Runnable searchCarRunnable = new Runnable() {
        @Override
        public void run() {
            mIsSearching = false;
            mViewModel.searchKey.set(mClearEditText.getText().toString());
            mViewModel.reflashSearch.postValue(mViewModel.searchKey.get());
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diag_caricon_fragment_new, container, false);
        mTabLayout = view.findViewById(R.id.tabLayout_car_icon);
        mViewPager = view.findViewById(R.id.viewPager);
        // The listener hides the search box on the first page, which is always the VIN page.
        mViewPager.addOnPageChangeListener(new PagerListener());
        return view;
    }

    /**
     * Does nothing until onCreateFragmentView has created the pager.
     */
    public void setPagerItem(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(R.drawable.select_right_top_btn_refresh, R.drawable.select_right_top_btn_home);
        NLog.d("yf", "onActivityCreated");
        // Order matters: initData creates mViewModel and the pager adapter, which initSearch and
        // the title-bar handler read, and it relies on the views found in onCreateFragmentView.
        initData();
        registerBroadcastReceiver();
        initSearch();
        setRightTitleClickInterface(rightTitleClickInterface);
        if (getActivity() instanceof CarIconActivity) {
            ((CarIconActivity) getActivity()).setOnFragmentResultListenter(this);
        }
    }

    @Override
    public void rightTitleClickEvent(int viewId, View view) {
        // Id 0 is the refresh button and id 1 the home button, matching the order of the drawables
        // passed to resetTitleRightMenu.
        switch (viewId) {
            case 0:
                // Whitespace-only search text is cleared first, so the key sent with the refresh
                // is empty rather than blank.
                dealSpace();
                CarIconRefeshBean bean = new CarIconRefeshBean();
                if (mViewPager == null) {
                    bean.setIndex(0);
                } else {
                    bean.setIndex(mViewPager.getCurrentItem());
                }
                bean.setKey(mViewModel.searchKey.get());
                // The battery-pack page uses its own refresh channel; for example, if its title
                // sits at index 9 and page 9 is showing, refreshCarBms receives the bean,
                // otherwise refreshCarIconNew does.
                if (mViewPager != null && mTitles.contains(getString(R.string.battery_pack_diagnostics)) && mViewPager.getCurrentItem() == mTitles.indexOf(getString(R.string.battery_pack_diagnostics))) {
                    mViewModel.refreshCarBms.postValue(bean);
                } else {
                    mViewModel.refreshCarIconNew.postValue(bean);
                }
                break;
            case 1:
                gotoHomePage();
                break;

        }
    }

    private void initSearch() {
        mHandler = new Handler();
        // The cast requires the host context to be a BaseActivity; if addSearchView returns null,
        // every search wiring below is skipped.
        mClearEditText = ((BaseActivity) mContext).addSearchView();
        if (null != mClearEditText) {
            mClearEditText.clearFocus();
            GoloTextWatcher mTextWatcher = new GoloTextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Starts the one-second debounce only when none is pending.
                    if (!mIsSearching) {
                        mIsSearching = true;
                        mHandler.postDelayed(searchCarRunnable, 1000);
                    }
                }
            };
            mClearEditText.addTextChangedListener(mTextWatcher);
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
            // Restores the view model's last key; because the watcher is already attached, this
            // also schedules a debounced search.
            mClearEditText.setText(mViewModel.searchKey.get());
        }
    }

    public void initData() {
        mCarSerialNo = PreferencesManager.getInstance(mContext).get("carSerialNo", "");
        mHeavyDutySerialNo = PreferencesManager.getInstance(mContext).get("heavydutySerialNo", "");
        // Scoped to the activity, so the same instance and its LiveData fields outlive this
        // fragment's view and are shared with anything else in the activity that asks for it.
        mViewModel = new ViewModelProvider(getActivity()).get(CarIconViewModel.class);
        mFragments = new ArrayList<>();
        initFragments();
        initViewPager();
        initTabView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mClearEditText != null) {
            mClearEditText.clearFocus();
            KeyboardUtils.hideSoftInput(mClearEditText);
        }
    }

    @Override
    public void onDestroyView() {
        mContext.unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    private void initFragments() {
        initDefaultFragments();
    }

    private void initDefaultFragments() {
        NLog.d("lyf", "hd sn:" + mHeavyDutySerialNo + "-----car sn:" + mCarSerialNo);
        mTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.car_titles)));
        // Inserting at index 10 needs car_titles to hold at least ten entries, or this throws; the
        // insert happens before filtering, so removals earlier in the list shift the battery tab
        // left (for example, to index 9 if one earlier title is dropped).
        mTitles.add(10, getString(R.string.battery_pack_diagnostics));
        for (Iterator<String> iterator = mTitles.iterator(); iterator.hasNext(); ) {
            String title = iterator.next();
            // The tc_car_softs tab is removed outside CN builds, and the heavy-duty tab is removed
            // when isShowHD is false; removal goes through the iterator to avoid a
            // concurrent-modification failure.
            if (!AppUtils.isCN() && title.equals(getString(R.string.tc_car_softs))) {
                iterator.remove();
            }
            if (title.equals(getString(R.string.diagnose_heavyduty_title)) && !isShowHD()) {
                iterator.remove();
            }
        }

        // Each page gets its final post-filter position as "index", so page numbers match mTitles
        // and the pager positions.
        for (int i = 0; i < mTitles.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            // Position 0 always gets the VIN page, whatever its title.
            if (i == 0) {
                mFragments.add(CarIconVinChildeFragment.newInstance(bundle));
            } else if (mTitles.get(i).equals(getString(R.string.diagnose_heavyduty_title))) {
                mFragments.add(CarIconFragmentForHeavyMain.newInstance(bundle));
            } else if (mTitles.get(i).equals(getString(R.string.obd_pin_check))) {
                mFragments.add(new OBDPinCheckFragment());
            } else if (mTitles.get(i).equals(getString(R.string.battery_pack_diagnostics))) {
                // Only the battery-pack page receives isInDiagnostics; any title not matched above
                // gets a plain CarIconChildFragment.
                bundle.putBoolean("isInDiagnostics", true);
                mFragments.add(BmsCarIconFragmentForAllNew.newInstance(bundle));
            } else {
                mFragments.add(CarIconChildFragment.newInstance(bundle));
            }
        }
    }

    /**
     * True only when Tools.isCarAndHeavySerialNo accepts the car serial and the saved
     * soft_expired_info JSON yields a bean whose renew-heavy sign is exactly 1; when no bean is
     * produced, the heavy-duty tab is hidden.
     */
    private boolean isShowHD() {
        String softExpiredJson = PreferencesManager.getInstance(AppUtils.getApp()).get("soft_expired_info");
        ProgramOnlineBean programOnlineBean = GsonUtils.fromJson(softExpiredJson, ProgramOnlineBean.class);
        return Tools.isCarAndHeavySerialNo(mCarSerialNo, mContext) && (programOnlineBean != null && programOnlineBean.getRenewHeavySign() == 1);
    }

    private void initProCnFragments() {
        NLog.d("lyf", "hd sn:" + mHeavyDutySerialNo + "-----car sn:" + mCarSerialNo);
        mTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.car_titles_cn)));

        for (int i = 0; i < mTitles.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            mFragments.add(CarIconChildFragment.newInstance(bundle));
        }

    }


    private void initViewPager() {
        CarIconPager adapter = new CarIconPager(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive, so switching tabs never destroys
        // a page's state.
        mViewPager.setOffscreenPageLimit(mTitles.size());
        // setupWithViewPager creates one tab per adapter page from getPageTitle; initTabView
        // relies on these tabs existing when it calls getTabAt.
        mTabLayout.setupWithViewPager(mViewPager);
        // Opens on the second page, skipping the VIN page; the selection listener is not attached
        // yet, so initTabView styles tab 1 as selected by hand.
        mViewPager.setCurrentItem(1);
    }


    private void initTabView() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTab(tab.getCustomView(), true);
                // The title comes from the selected position, which lines up with mTitles because
                // the tabs were built from the same list.
                String title = mTitles.get(mTabLayout.getSelectedTabPosition());
                boolean rightTopRefresh = true;
                // The refresh button is hidden on the heavy-duty, VIN and OBD pin-check pages and
                // shown on all others.
                if (title.equals(getString(R.string.diagnose_heavyduty_title)) || title.equals(getString(R.string.vinscanTitle)) || title.equals(getString(R.string.obd_pin_check))) {
                    rightTopRefresh = false;
                }
                resetRightTitleMenuVisible(rightTopRefresh, 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTab(tab.getCustomView(), false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        for (int i = 0; i < mTitles.size(); i++) {
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.car_icon_tab_item, null);
            // getTabAt cannot return null here because the tab count equals mTitles.size() after
            // setupWithViewPager.
            mTabLayout.getTabAt(i).setCustomView(tabView);
            TabViewHolder holder = new TabViewHolder(tabView);
            // The holder is stored as the tag so setTab can restyle the view later without another
            // findViewById.
            tabView.setTag(holder);
            holder.tvTabTitle.setText(mTitles.get(i));
            // Hard-codes the selected style on index 1 to match the page opened in initViewPager.
            if (i == 1) {
                tabView.setBackgroundResource(R.drawable.common_btn_bg_tcar);
                holder.tvTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                tabView.setBackgroundResource(R.color.transparent);
                holder.tvTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
        }
    }

    private void setTab(View view, boolean isSelect) {

        // Tabs without a custom view are left unstyled.
        if (view == null) {
            return;
        }
        TabViewHolder holder = (TabViewHolder) view.getTag();
        if (isSelect) {
            view.setBackgroundResource(R.drawable.common_btn_bg_tcar);
            holder.tvTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            view.setBackgroundResource(R.color.transparent);
            holder.tvTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }

    public class PagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mClearEditText != null) {
                if (position == 0) {
                    mClearEditText.setVisibility(View.GONE);
                } else {
                    mClearEditText.setVisibility(View.VISIBLE);
                }
            }
            // Runs on every page change, so a keyboard opened on one page never stays up over the
            // next.
            KeyboardUtils.hideSoftInput(mContext);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private static class TabViewHolder {
        public TextView tvTabTitle;

        /**
         * A marquee only scrolls when the TextView is single-line and selected, hence all three
         * settings.
         */
        public TabViewHolder(View view) {
            tvTabTitle = view.findViewById(R.id.tv_tab);
            tvTabTitle.setSingleLine(true);
            tvTabTitle.setSelected(true);
            tvTabTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }

    private class CarIconPager extends FragmentPagerAdapter {

        public CarIconPager(FragmentManager fm) {
            // Only the visible page is moved to RESUMED; the other pages, kept alive by the
            // offscreen limit, stop at STARTED.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances; FragmentPagerAdapter calls this only when the
            // fragment manager holds no fragment for the position.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    @Override
    public boolean dispatchFragmentKeyEvent(KeyEvent keyEvent) {
        // Returns false, so this fragment never consumes key events.
        return false;
    }

    @Override
    public void onMessageReceive(Object sender, int property, Object... values) {

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Only the page currently showing receives the result; other pages never see it.
        if (mFragments != null && mFragments.get(mViewPager.getCurrentItem()) != null) {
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
    public void onResume() {
        super.onResume();
        // onResume runs after onActivityCreated, so initSearch has already assigned mClearEditText
        // by this point.
        LoadDialog.show(getContext());
        LoadDialog.dismiss(getContext());
        mClearEditText.clearFocus();
        mClearEditText.setFocusable(true);
        mClearEditText.requestFocus();
        // Re-applies the diagnose title and clears whitespace-only search text each time the
        // fragment comes back to the foreground.
        setTitle(R.string.tab_menu_diagnose);
        dealSpace();
    }

    private void dealSpace() {
        // Example: "   " has length 3 but trims to 0, so it is cleared and an empty search is
        // posted; "" and " ab" are left alone.
        if (mClearEditText.getText().toString().length() > 0 && mClearEditText.getText().toString().trim().length() == 0) {
            mClearEditText.setText("");
            mViewModel.searchKey.set("");
            mViewModel.reflashSearch.postValue(mViewModel.searchKey.get());
        }
    }

    /**
     * 注册广播
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("softs_updated");// 软件更新

        filter.addAction("login");// 登录
        filter.addAction("LoginActivityKeyBack");// 登录界面返回键

        filter.addAction("login_change_serialno");
        filter.addAction("change_serialno");

        filter.addAction("softs_added");// 添加软件
        filter.addAction("softs_reflsh");// 刷新软件

        filter.addAction("tcode_pay_suc");
        // Registered on mContext and removed again in onDestroyView, so the two calls must stay
        // paired.
        mContext.registerReceiver(mReceiver, filter);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored before the switch.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            NLog.d("yf", "CarIconFragment Broadcast action:" + action);
            switch (action) {
                case "tcode_pay_suc":
                    // Both tcode_pay_suc and change_serialno end in Tools.destroy without
                    // refreshing the icons.
                    Tools.destroy(mContext);
                    break;
                case "change_serialno":
                    Tools.destroy(mContext);
                    break;
                case "softs_updated":
                    String carSerialNo = PreferencesManager.getInstance(mContext).get("carSerialNo");
                    String heavyDutySerialNo = PreferencesManager.getInstance(mContext).
                            get("heavydutySerialNo");
                    // Update bookkeeping is reset when either stored serial has been cleared or
                    // differs from the one captured in initData; for example, a car serial
                    // captured as "A" and now stored as "B" triggers
                    // initRequestUpdateDataParameter.
                    if ((!TextUtils.isEmpty(mCarSerialNo) && TextUtils.isEmpty(carSerialNo)) || !carSerialNo.equals(mCarSerialNo)
                            || (!TextUtils.isEmpty(mHeavyDutySerialNo) && TextUtils.isEmpty(heavyDutySerialNo) ||
                            !heavyDutySerialNo.equals(mHeavyDutySerialNo))) {
                        initRequestUpdateDataParameter();
                    }

                    // There is no break here, so softs_updated falls through and also runs
                    // refreshCarIcon.
                    PreferencesManager.getInstance(mContext).put("need_refresh", false);
                case "softs_reflsh":
                case "softs_added":
                case "login_change_serialno":
                    refreshCarIcon();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stamps a new first-usage time, marks the update request as not done, zeroes the update
     * timers and the pending-update counts for car and heavy-duty software, then broadcasts
     * unupgradeSoftNumChanged so listeners re-read those counts.
     */
    private void initRequestUpdateDataParameter() {
        PreferencesManager.getInstance(mContext).put("outlineFirstUsageTime", System.currentTimeMillis());
        PreferencesManager.getInstance(mContext).put("isRequestUpdateDataOK", false);

        PreferencesManager.getInstance(mContext).put("update_time", (long) 0);
        PreferencesManager.getInstance(mContext).put("remind_update_time", (long) 0);
        PreferencesManager.getInstance(mContext).put("unupdateSoftwareNum", 0);
        PreferencesManager.getInstance(mContext).put("unupdateSoftwareNumForHeavyduty", 0);

        Intent mIntent = new Intent("unupgradeSoftNumChanged");
        mContext.sendBroadcast(mIntent);
    }

    private void refreshCarIcon() {
        // Tools.canCariconDisplay picks between getLatestSoftNoHide and getLatestSoft;
        // topRightRefresh makes the same choice.
        if (Tools.canCariconDisplay(getActivity())) {
            CarIconManager.getInstance(getActivity()).getLatestSoftNoHide();
        } else {
            CarIconManager.getInstance(getActivity()).getLatestSoft();
        }
        if (mViewPager == null) {
            // Posts page index 0 when no pager exists, otherwise the current page, so the
            // listening page can tell whether the reload is meant for it.
            mViewModel.reflashCarIcon.postValue(0);
        } else {
            mViewModel.reflashCarIcon.postValue(mViewPager.getCurrentItem());
        }
    }

    @Override
    public void topRightRefresh() {
        // The load dialog is shown here but not dismissed in this method.
        LoadDialog.show(getActivity());
        if (Tools.canCariconDisplay(getActivity())) {
            CarIconManager.getInstance(getActivity()).getLatestSoftNoHide();
        } else {
            CarIconManager.getInstance(getActivity()).getLatestSoft();
        }
        if (mViewPager == null) {
            // Unlike refreshCarIcon, this posts to refreshImmediately, keeping the user-triggered
            // refresh on its own channel, separate from broadcast-driven ones.
            mViewModel.refreshImmediately.postValue(0);
        } else {
            mViewModel.refreshImmediately.postValue(mViewPager.getCurrentItem());
        }
    }
}
