/*
 * Shows an about page with two tabs, version information and disclaimer, in a pager that cannot be
 * swiped, plus an update button. The page list is built in onAttach and the view is inflated in
 * onCreateFragmentView. onActivityCreated then binds the tab views, the upgrade helper and the
 * adapter, in that order, because each step uses the results of the one before. Tab clicks and
 * page selections both go through updateItemSelect, so the highlighted tab follows the page shown.
 * The update button checks the network, any running download and a stored new-version flag before
 * it offers the upgrade dialog.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.upgrade.DownloadFragment;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.upgrade.logic.ApkUpgradeAndDownloadLogic;
import com.renvenix.x431pro.module.upgrade.model.LatestApkVersionInfo;
import com.renvenix.x431pro.utils.ApkUpgradeUtils;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.ViewPagerFragmentAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AboutFragmentForMatcoNew extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPagerFragmentAdapter mFragmentAdapter;
    private List<Fragment> mList = new ArrayList();
    private MyViewPager mViewPager;
    private View containView;
    private LinearLayout ll_version_info;
    private LinearLayout ll_disclaimer;
    private LinearLayout ll_updated;
    private boolean isHasNewVersion;
    private ApkUpgradeUtils apkUpgradeUtils;

    /**
     * Passes each message's what code to ApkUpgradeUtils to show the install status message; it is
     * registered on the shared helper in onActivityCreated.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            ApkUpgradeUtils.showApkInstallMessage(mContext, msg.what);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        apkUpgradeUtils = ApkUpgradeUtils.getInstance(mContext);
        apkUpgradeUtils.setmHandler(mHandler);
        // Read once here; a flag changed later is not seen by onClick until the fragment is
        // created again.
        isHasNewVersion =PreferencesManager.getInstance(mContext).get("has_new_apk_version", false);
        // Needs mList already filled by onAttach, and the adapter must exist before initViewPager
        // hands it to the pager.
        mFragmentAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), mList);
        initViewPager();
        updateItemSelect(0);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initFragmentList(context);

    }

    /**
     * Clears first so that a second attach does not grow the list past two pages; this order,
     * version info at 0 and disclaimer at 1, is what the tab indices in onClick and
     * updateItemSelect rely on.
     */
    private void initFragmentList(Context context) {
        Fragment infoFragment = Fragment.instantiate(context, VersionInfoFragmentForMacto.class.getName
                ());
        Fragment disclaimerFragment = Fragment.instantiate(context, DisclaimerFragmentForMacto.class.getName());
        mList.clear();
        mList.add(infoFragment);
        mList.add(disclaimerFragment);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containView = inflater.inflate(R.layout.setting_about_mt_new, container, false);
        return containView;
    }

    /**
     * Depends on containView, so it must run after onCreateFragmentView.
     */
    private void initView() {
        ll_version_info = (LinearLayout) containView.findViewById(R.id.ll_version_info);
        ll_version_info.setOnClickListener(this);
        ll_disclaimer = (LinearLayout) containView.findViewById(R.id.ll_disclaimer);
        ll_disclaimer.setOnClickListener(this);
        ll_updated = (LinearLayout) containView.findViewById(R.id.ll_updated);
        ll_updated.setOnClickListener(this);
        mViewPager = (MyViewPager) containView.findViewById(R.id.about_fragment_body);

    }

    private void initViewPager() {
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Swiping is off, so pages change only through setCurrentItem when a tab is clicked.
        mViewPager.setScrollable(false);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_version_info) {
            updateItemSelect(0);
            mViewPager.setCurrentItem(0);
        } else if (i == R.id.ll_disclaimer) {
            updateItemSelect(1);
            mViewPager.setCurrentItem(1);
        } else if (i == R.id.ll_updated) {
            // Checks run in this order: no network, then a running download of this app in
            // UpgradeActivity's DownloadFragment, then the cached new-version flag; the first
            // check that applies decides the message.
            if (CommonUtils.isNetworkConnected(mContext)) {
                // The upgrade activity may not exist yet, and in that case the download check is
                // skipped.
                FragmentActivity activity = (FragmentActivity) mainActivity.getLocalActivityManager().getActivity(UpgradeActivity.class.getSimpleName());
                if (activity != null) {
                    DownloadFragment downloadFragment = (DownloadFragment) activity.getSupportFragmentManager().findFragmentByTag(DownloadFragment.class.getName());
                    if (downloadFragment != null && downloadFragment.isDownloading() && downloadFragment.isContainApp(PreferencesManager.getInstance(mContext).get("apk_soft_name"))) {
                        // 应用下载中
                        Toast.makeText(getActivity(), R.string.main_apk_downloading, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (isHasNewVersion) {
                    boolean isDownLoading = false;
                    // The cached version JSON is optional: if it is empty, or it parses without a
                    // version number, isDownLoading stays false and the update dialog opens.
                    String json = PreferencesManager.getInstance(mContext).get("apk_soft_info");
                    if (!TextUtils.isEmpty(json)) {
                        LatestApkVersionInfo apkVersionInfo = new Gson().fromJson(json, LatestApkVersionInfo.class);
                        if (apkVersionInfo != null && !TextUtils.isEmpty(apkVersionInfo.getVersionNo())) {
                            isDownLoading = ApkUpgradeAndDownloadLogic.getInstance(mContext).isApkDownLoading(apkVersionInfo.getVersionDetailId());
                        }
                    }
                    if (!isDownLoading) {
                        apkUpgradeUtils.showUpdateNewApkDialog(true);
                    } else {
                        NToast.shortToast(mContext, R.string.downloading_the_apk);
                    }
                } else {
                    NToast.shortToast(mContext, R.string.is_the_latest_apk);
                }
            } else {
                NToast.shortToast(mContext, R.string.common_network_unavailable);
            }
        }
    }


    /**
     * Clears both tabs, then activates the one for position; any position other than 0 or 1, say
     * 2, leaves both tabs inactive.
     */
    private void updateItemSelect(int position) {
        ll_version_info.setActivated(false);
        ll_disclaimer.setActivated(false);
        switch (position) {
            case 0:
                ll_version_info.setActivated(true);
                break;
            case 1:
                ll_disclaimer.setActivated(true);
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step with the page, including selections made by
        // setCurrentItem in onClick.
        updateItemSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
