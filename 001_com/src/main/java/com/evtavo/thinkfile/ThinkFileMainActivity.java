/*
 * Diagnostic-history screen whose layout depends on the int type read from the intent. Type 2
 * hides the tabs, pager and history link and adds a single list fragment to a container. Other
 * types show a two-tab pager with a list and a report fragment, plus a link that opens the history
 * diagnose service. Type 1 also adds a toolbar text action that calls the router's toThinkFileMain
 * with 2. Back press, or a back key-down, either shows the home page or finishes the activity.
 */
package com.evtavo.thinkfile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtavo.main.R;
import com.evtavo.main.databinding.ThinkFileMainBinding;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.router.ThinkMainRouter;
import com.evtavo.thinkbase.service.Common;
import com.evtavo.thinkbase.utils.Tools;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;

public class ThinkFileMainActivity extends BaseMvvmActivity {
    /**
     * Stays 0 when the intent has no "type" extra, which gives the two-tab layout.
     */
    int type = 0;
    /**
     * Null until injection runs; it is used by the history link and by the back handling.
     */
    Common mCommon;

    private ArrayList<Fragment> mFragments;
    private ArrayList<String> mTitles;

    @Override
    public void initViewObservable() {
        // Must come first, since type and mCommon are filled through ThinkFileMainActivity_inject
        // and every branch below reads them.
        Component.inject(this);
        ThinkFileMainBinding mBinding = (ThinkFileMainBinding) this.mBinding;
        if (type == 2){ //类型为 2 时，不显示 诊断报告 布局
            mBinding.tabLayout.setVisibility(View.GONE);
            mBinding.viewPager.setVisibility(View.GONE);
            mBinding.tvDiagnoseRecord.setVisibility(View.GONE);
            // Here the list fragment goes into fragment_container instead of the pager, with a
            // flag of 2.
            addThinkFileMainFragment();
        } else {
            // Must run before the adapter is built, because it creates mFragments and mTitles.
            initViewPager();
            mBinding.viewPager.setAdapter(new ThinkFileMainVPAdapter(getSupportFragmentManager(), mFragments, mTitles));
            mBinding.tabLayout.setIsdividerPaddingShow(false);
            mBinding.tabLayout.setIndicatorHeight(0);
            mBinding.tabLayout.setBackgroundResource(0);
            mBinding.tabLayout.setViewPager(mBinding.viewPager);
            mBinding.tvDiagnoseRecord.setOnClickListener(view -> {
                mCommon.enterHistoryDiagnose();
            });
        }

        // This check is separate from the branch above, so type 1 gets the pager layout and the
        // toolbar action.
        if (type == 1) {
            mToolbar.addRightAction(mToolbar.new TextAction(R.string.other_name, new View.OnClickListener() {
                public void onClick(View v) {
                    Router.withApi(ThinkMainRouter.class).toThinkFileMain(2);
                }
            }));
        }
    }

    @Override
    public void initViewModel() {

    }

    public String getTootBarTitle() {
        return Tools.getStringIdentifier(this, "diagnostic_history");
    }

    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.think_file_main, 0, null);
    }

    /**
     * Fragments and titles are parallel lists: index 0 is the list fragment whose "flag" is type,
     * titled think_file_list, and index 1 is the report fragment, titled report_theme_tail.
     */
    private void initViewPager() {
        mFragments = new ArrayList<>();
        Bundle extras = new Bundle();
        extras.putInt("flag", type);
        mFragments.add(ThinkFileMainFragment.newInstance(extras));
        // The report fragment gets null extras, so type is not passed to it.
        mFragments.add(ThinkFileReportMainFragment.newInstance(null));

        mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.think_file_list));
        mTitles.add(getString(R.string.report_theme_tail));
    }

    private void addThinkFileMainFragment() {
        Bundle extras = new Bundle();
        extras.putInt("flag", type);
        ThinkFileMainFragment thinkFileMainFragment = ThinkFileMainFragment.newInstance(extras);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, thinkFileMainFragment, ThinkFileMainFragment.class.getName()).commit();
    }

    public void onBackPressed() {
        // Type 1, or any type shown inside the main screen (whose group a finishing child would
        // close), goes to the home page; a screen of its own, type 0 or 2, finishes on back.
        if (type == 1 || getParent() != null) {
            mCommon.showHomePage();
        } else {
            finish();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down goes to onBackPressed and is consumed. Every other key and action goes
        // to super.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            boolean onKeyDown = super.onKeyDown(keyCode, event);
            return onKeyDown;
        }
        onBackPressed();
        return true;
    }
}
