/*
 * Hosts six data screens (local report, feedback, playback, remote report, diagnostic software
 * clearing and backup/restore) as pages of one view pager, driven by six tab buttons placed in the
 * title bar. A tab tap selects the tab and the page with the same index, and onPageSelected
 * re-highlights the tab when the page changes, so initFragmetList, onClick and updateTitleSelect
 * must all use the same index order. onActivityResult handles one request code itself and forwards
 * other results to a listener registered through setOnFragmentResultListenter.
 */
package com.renvenix.x431pro.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.data.fragment.BackupRestoreFragment;
import com.renvenix.x431pro.activity.data.fragment.FeedBackFragmentManage;
import com.renvenix.x431pro.activity.data.fragment.HealthReportFragment;
import com.renvenix.x431pro.activity.data.fragment.PlayBackFragment;
import com.renvenix.x431pro.activity.data.fragment.RemoteReportFragment;
import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearFragment;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.ViewPagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表界面
 * 本地报告 + 反馈列表 + 回放 + 远程报告 + 软件清除 + 备份恢复
 */
public class DataActivity extends BaseActivity implements View.OnClickListener, InfaceFragmentParent, ViewPager.OnPageChangeListener {

    private MyViewPager viewPager;
    private ViewPagerFragmentAdapter mViewPagerFragmentAdapter;
    private TextView tvLocalReport;
    private TextView tvFeedBack;
    private TextView tvPlayBack;
    private TextView tvRemoteReport;
    private TextView tvSoftClear;
    private TextView tvReStore;
    /**
     * Set through setOnFragmentResultListenter; while it is null, results go to the base activity
     * instead. Only the last registration is kept.
     */
    private OnActivityResultListenter onActivityResultListenter = null;

    public DataActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        viewPager = (MyViewPager) findViewById(R.id.pager);
        viewPager.setScrollable(false);
        initTitle();
        // The list must be filled before the adapter on the next line is built from it; the field
        // itself is initialised at construction, before onCreate runs, even though it is declared
        // further down.
        initFragmetList();
        mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        initViewPager();
        // Highlights the first tab to match the page the pager starts on, index 0.
        updateTitleSelect(0);
    }

    private void initViewPager() {
        viewPager.setAdapter(mViewPagerFragmentAdapter);
        // Listening to page changes keeps the tab highlight in step when the page changes without
        // a tab tap.
        viewPager.addOnPageChangeListener(this);
    }

    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    /**
     * The order here defines the page indices: 0 HealthReportFragment, 1 FeedBackFragmentManage, 2
     * PlayBackFragment, 3 RemoteReportFragment, 4 DiagnosticSoftwareClearFragment, 5
     * BackupRestoreFragment. These match the tab indices in onClick and updateTitleSelect.
     * Fragment.instantiate creates each one by class name with no arguments.
     */
    private void initFragmetList() {
        Fragment fragment = Fragment.instantiate(mContext, HealthReportFragment.class.getName());
        mFragmentList.add(fragment);

        Fragment fragment2 = Fragment.instantiate(mContext, FeedBackFragmentManage.class.getName());
        mFragmentList.add(fragment2);

        Fragment fragment3 = Fragment.instantiate(mContext, PlayBackFragment.class.getName());
        mFragmentList.add(fragment3);

        Fragment fragment4 = Fragment.instantiate(mContext, RemoteReportFragment.class.getName());
        mFragmentList.add(fragment4);

        Fragment fragment5 = Fragment.instantiate(mContext, DiagnosticSoftwareClearFragment.class.getName());
        mFragmentList.add(fragment5);

        Fragment fragment6 = Fragment.instantiate(mContext, BackupRestoreFragment.class.getName());
        mFragmentList.add(fragment6);
    }

    private void initTitle() {
        // The tab row is inflated as its own view and handed to resetTitleMiddleMenu, and the
        // top-right menu is hidden; each tab sends its taps to onClick.
        View view = inflater.inflate(R.layout.layout_data_title, null);
        resetTitleMiddleMenu(view);
        setTopRightMenuVisibility(false);
        tvLocalReport = (TextView) view.findViewById(R.id.tv_local_report);
        tvLocalReport.setOnClickListener(this);
        tvFeedBack = (TextView) view.findViewById(R.id.tv_feedback);
        tvFeedBack.setOnClickListener(this);
        tvPlayBack = (TextView) view.findViewById(R.id.tv_playback);
        tvPlayBack.setOnClickListener(this);
        tvRemoteReport = (TextView) view.findViewById(R.id.tv_remote_report);
        tvRemoteReport.setOnClickListener(this);
        tvSoftClear = (TextView) view.findViewById(R.id.tv_software_clear);
        tvSoftClear.setOnClickListener(this);
        tvReStore = (TextView) view.findViewById(R.id.tv_backup_restore);
        tvReStore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the tapped id is mapped to a tab index. Ids other than
        // the six tabs change nothing here.
        super.onClick(v);
        int vId = v.getId();
        // Example: tapping the playback tab gives index 2. That highlights tvPlayBack and shows
        // PlayBackFragment, the third fragment added.
        if (vId == R.id.tv_local_report) {
            updateTitleSelect(0);
            viewPager.setCurrentItem(0);
        } else if (vId == R.id.tv_feedback) {
            updateTitleSelect(1);
            viewPager.setCurrentItem(1);
        } else if (vId == R.id.tv_playback) {
            updateTitleSelect(2);
            viewPager.setCurrentItem(2);
        } else if (vId == R.id.tv_remote_report) {
            updateTitleSelect(3);
            viewPager.setCurrentItem(3);
        } else if (vId == R.id.tv_software_clear) {
            updateTitleSelect(4);
            viewPager.setCurrentItem(4);
        } else if (vId == R.id.tv_backup_restore) {
            updateTitleSelect(5);
            viewPager.setCurrentItem(5);
        }
    }

    /**
     * Resets all six tabs to their unselected theme background, black text and inactive state,
     * then gives only the tab at position its pressed background, white text and active state. The
     * first and last tabs use left and right edge backgrounds; the rest use middle ones. A
     * position outside 0 to 5 leaves every tab unselected.
     */
    private void updateTitleSelect(int position) {
        tvLocalReport.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left));
        tvLocalReport.setTextColor(getResources().getColor(R.color.black));
        tvLocalReport.setActivated(false);
        tvFeedBack.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid));
        tvFeedBack.setTextColor(getResources().getColor(R.color.black));
        tvFeedBack.setActivated(false);
        tvPlayBack.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid));
        tvPlayBack.setTextColor(getResources().getColor(R.color.black));
        tvPlayBack.setActivated(false);
        tvRemoteReport.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid));
        tvRemoteReport.setTextColor(getResources().getColor(R.color.black));
        tvRemoteReport.setActivated(false);
        tvSoftClear.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid));
        tvSoftClear.setTextColor(getResources().getColor(R.color.black));
        tvSoftClear.setActivated(false);
        tvReStore.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right));
        tvReStore.setTextColor(getResources().getColor(R.color.black));
        tvReStore.setActivated(false);

        switch (position) {
            case 0:
                tvLocalReport.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left_pressed));
                tvLocalReport.setTextColor(getResources().getColor(R.color.white));
                tvLocalReport.setActivated(true);
                break;
            case 1:
                tvFeedBack.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid_pressed));
                tvFeedBack.setTextColor(getResources().getColor(R.color.white));
                tvFeedBack.setActivated(true);
                break;
            case 2:
                tvPlayBack.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid_pressed));
                tvPlayBack.setTextColor(getResources().getColor(R.color.white));
                tvPlayBack.setActivated(true);
                break;
            case 3:
                tvRemoteReport.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid_pressed));
                tvRemoteReport.setTextColor(getResources().getColor(R.color.white));
                tvRemoteReport.setActivated(true);
                break;
            case 4:
                tvSoftClear.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid_pressed));
                tvSoftClear.setTextColor(getResources().getColor(R.color.white));
                tvSoftClear.setActivated(true);
                break;
            case 5:
                tvReStore.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right_pressed));
                tvReStore.setTextColor(getResources().getColor(R.color.white));
                tvReStore.setActivated(true);
                break;
            default:
                break;
        }
    }

    /**
     * No listeners are kept here, so there is nothing to remove.
     */
    @Override
    public void removeListener(long timeStamp) {
    }

    @Override
    public void setOnFragmentResultListenter(OnActivityResultListenter onActivityResultListenter) {
        this.onActivityResultListenter = onActivityResultListenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10001 is handled here alone. When the result carries a data URI, it is
        // fired as event 2452 through MessageEventCodeManager; with no data nothing happens.
        // Either way, the result never reaches the listener or the base activity.
        if (requestCode == 10001) {
            if (data != null && data.getData() != null) {
                Singlton.getInstance(MessageEventCodeManager.class).fireEvent(2452, new Object[]{data.getData()});
            }
            return;
        }

        // Any other result goes to the registered fragment listener if there is one, otherwise to
        // the default activity handling, never to both.
        if (onActivityResultListenter != null) {
            onActivityResultListenter.onFragmentResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the highlighted tab equal to the shown page. updateTitleSelect resets every tab
        // first, so repeating it after a tab tap gives the same result.
        updateTitleSelect(index);
    }
}
