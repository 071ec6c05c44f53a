/*
 * Hosts a help screen with a custom title bar of six buttons above a pager of four fragments:
 * about, a coverage web page, tutorial and FAQ. Four buttons move the pager to pages 0 to 3, and
 * the other two open PDF documents in UpgradeDocActivity instead of paging. updateTitleSelect
 * paints the highlighted button and runs both on clicks and from onPageSelected, so the title
 * always matches the page. The activity is also the parent for its fragments and forwards activity
 * results and key presses to whichever listener a fragment registered.
 */
package com.renvenix.x431pro.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebFragment;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.setting.AboutFragmentForMatcoNew;
import com.renvenix.x431pro.activity.upgrade.UpgradeDocActivity;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.ViewPagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ***************************************
 * 帮助说明界面
 * ****************************************
 */
public class HelpActivityForMatco extends BaseActivity implements View.OnClickListener, InfaceFragmentParent,
        ViewPager.OnPageChangeListener, FragmentKeyDownListener {

    /**
     * Swipe paging is turned off in onCreate, so pages change only through setCurrentItem calls
     * from the title buttons.
     */
    private MyViewPager viewPager;
    /**
     * Assigned in initTitle from the inflated title view; updateTitleSelect uses all six, so it
     * must not run before initTitle.
     */
    private TextView tvAbout, tvCoverage, tvTutorial, tvFAQ, tvQuickStart,
            tvUserManual;
    /**
     * Set by a fragment through setOnFragmentResultListenter; while it is non-null it receives
     * every activity result in place of the base class.
     */
    private OnActivityResultListenter onActivityResultListenter = null;
    /**
     * Only one fragment key listener is held, and a later registration replaces the earlier one.
     */
    private FragmentKeyDownListener.OnFragmentKeyDownListener mFragmentKeyDownListenter = null;
    private ViewPagerFragmentAdapter mViewPagerFragmentAdapter;
    /**
     * The order of this list defines the page indexes that onClick and updateTitleSelect rely on:
     * 0 about, 1 coverage, 2 tutorial, 3 FAQ.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    public HelpActivityForMatco() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_2);
        viewPager = (MyViewPager) findViewById(R.id.help_pager);
        viewPager.setScrollable(false);
        // The title must be built before updateTitleSelect(0) below, which uses the TextViews that
        // initTitle assigns.
        initTitle();
        // The list is filled before the adapter is created from it.
        initFragmetList();
        mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        initViewPager();
        // Highlights the About button to match the pager's starting page 0.
        updateTitleSelect(0);
    }

    private void initViewPager() {
        viewPager.setAdapter(mViewPagerFragmentAdapter);
        viewPager.addOnPageChangeListener(this);
        // A limit of 6 is above the four pages, so all four fragments are created and kept alive
        // while the user switches between them.
        viewPager.setOffscreenPageLimit(6);
    }

    private void initFragmetList() {
        Fragment fragmentForAbout = Fragment.instantiate(mContext, AboutFragmentForMatcoNew.class.getName());
        mFragmentList.add(fragmentForAbout);

        // The coverage page is a generic web fragment. Its URL comes from Tools.getQcarUrl and is
        // computed once, here, when the list is built.
        Fragment fragmentForCoverage = Fragment.instantiate(mContext, NormalWebFragment.class.getName(),
                NormalWebFragment.getArgs(Tools.getQcarUrl(mContext)));
        mFragmentList.add(fragmentForCoverage);

        Fragment fragmentForTutorial = Fragment.instantiate(mContext, FunctionNotesFragment.class.getName());
        mFragmentList.add(fragmentForTutorial);

        Fragment fragmentForFAQ = Fragment.instantiate(mContext, FAQHelpFragment.class.getName());
        mFragmentList.add(fragmentForFAQ);
    }

    private void initTitle() {
        View centerView;
        // Picks one of two title layouts. Both must contain all six button ids, because the
        // findViewById results below are used without null checks.
        if(GDApplication.isMaxLite()){
            centerView = inflater.inflate(
                    R.layout.layout_help_title_maxlite, null);
        } else {
            centerView = inflater.inflate(
                    R.layout.layout_help_title, null);
        }
        resetTitleMiddleMenu(centerView);
        resetTitleRightMenu(new int[]{0});
        tvAbout = (TextView) centerView.findViewById(R.id.tv_about);
        tvAbout.setOnClickListener(this);
        tvCoverage = (TextView) centerView.findViewById(R.id.tv_coverage);
        tvCoverage.setOnClickListener(this);
        tvTutorial = (TextView) centerView.findViewById(R.id.tv_tutorial);
        tvTutorial.setOnClickListener(this);
        tvFAQ = (TextView) centerView.findViewById(R.id.tv_faq);
        tvFAQ.setOnClickListener(this);
        tvQuickStart = (TextView) centerView.findViewById(R.id.tv_quick_start);
        tvQuickStart.setOnClickListener(this);
        tvUserManual = (TextView) centerView.findViewById(R.id.tv_user_manual);
        tvUserManual.setOnClickListener(this);

        // In focus-adapt mode every button is marked selected. This is the selected state, which
        // is separate from the activated state that updateTitleSelect toggles.
        if (GDApplication.isFocusAdapt()) {
            tvAbout.setSelected(true);
            tvCoverage.setSelected(true);
            tvTutorial.setSelected(true);
            tvFAQ.setSelected(true);
            tvQuickStart.setSelected(true);
            tvUserManual.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The checks below act only on the six title ids,
        // and any other id falls through with no effect.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_about) {
            updateTitleSelect(0);
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tv_coverage) {
            updateTitleSelect(1);
            viewPager.setCurrentItem(1);
        } else if (id == R.id.tv_tutorial) {
            updateTitleSelect(2);
            viewPager.setCurrentItem(2);
        } else if (id == R.id.tv_faq) {
            updateTitleSelect(3);
            viewPager.setCurrentItem(3);
        } else if (id == R.id.tv_quick_start) {
            // This PDF button leaves the pager and the highlight unchanged and launches a separate
            // viewer. If the path lookup returns empty, nothing happens, and any exception is only
            // logged.
            try {
                String quickStart = PathUtils.getPdfPath(mContext, HelpStringConstant.pdf_quickstart, true);
                if (!StringUtils.isEmpty(quickStart)) {
                    Bundle bundle = new Bundle();
                    // report_name carries the PDF path to the viewer, along with isShowButton set
                    // to false and the screen title.
                    bundle.putString("report_name", quickStart);
                    bundle.putBoolean("isShowButton", false);
                    bundle.putString("title", getString(R.string.help_quick_start));
                    Intent intent = new Intent(mContext, UpgradeDocActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_user_manual) {
            // Same flow as Quick Start, using the user manual PDF and its title.
            try {
                String userManual = PathUtils.getPdfPath(mContext, HelpStringConstant.pdf_usermanual, true);
                if (!StringUtils.isEmpty(userManual)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("report_name", userManual);
                    bundle.putBoolean("isShowButton", false);
                    bundle.putString("title", getString(R.string.help_user_manual));
                    Intent intent = new Intent(mContext, UpgradeDocActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets all six buttons to their plain look, then highlights the one for index. The left, mid
     * and right background attributes give the first and last buttons their end shapes. Only
     * indexes 0 to 3 have a case, so any other value, for example 4, leaves every button plain.
     * Quick Start and User Manual are therefore never highlighted.
     */
    private void updateTitleSelect(int index) {
        tvAbout.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left));
        tvAbout.setTextColor(getResources().getColor(
                R.color.black));
        tvAbout.setActivated(false);

        tvCoverage.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid));
        tvCoverage.setTextColor(getResources().getColor(
                R.color.black));
        tvCoverage.setActivated(false);

        tvTutorial.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid));
        tvTutorial.setTextColor(getResources().getColor(
                R.color.black));
        tvTutorial.setActivated(false);

        tvFAQ.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid));
        tvFAQ.setTextColor(getResources().getColor(
                R.color.black));
        tvFAQ.setActivated(false);

        tvQuickStart.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid));
        tvQuickStart.setTextColor(getResources().getColor(
                R.color.black));
        tvQuickStart.setActivated(false);

        tvUserManual.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right));
        tvUserManual.setTextColor(getResources().getColor(
                R.color.black));
        tvUserManual.setActivated(false);

        switch (index) {
            case 0:
                tvAbout.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left_pressed));
                tvAbout.setTextColor(getResources().getColor(
                        R.color.white));
                tvAbout.setActivated(true);
                break;
            case 1:
                tvCoverage.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid_pressed));
                tvCoverage.setTextColor(getResources().getColor(
                        R.color.white));
                tvCoverage.setActivated(true);
                break;
            case 2:
                tvTutorial.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid_pressed));
                tvTutorial.setTextColor(getResources().getColor(
                        R.color.white));
                tvTutorial.setActivated(true);
                break;
            case 3:
                tvFAQ.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid_pressed));
                tvFAQ.setTextColor(getResources().getColor(
                        R.color.white));
                tvFAQ.setActivated(true);
                break;
        }
    }

    @Override
    public void removeListener(long interfaceId) {
    }

    @Override
    public void setOnFragmentResultListenter(OnActivityResultListenter onActivityResultListenter) {

        this.onActivityResultListenter = onActivityResultListenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a fragment has registered, the result goes only to it and super.onActivityResult is
        // skipped.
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
    public void onPageSelected(int position) {
        // Keeps the title highlight in step with the pager. onClick also calls updateTitleSelect
        // directly, which covers a tap on the page that is already shown, where no page change is
        // reported.
        updateTitleSelect(position);
    }

    @Override
    public void setOnFragmentKeyDownListener(FragmentKeyDownListener.OnFragmentKeyDownListener listener) {
        // Passing null clears the listener, and onKeyDown then goes straight to the base class.
        this.mFragmentKeyDownListenter = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The registered fragment gets the key first; if it consumes it, the base class never sees
        // it.
        if (mFragmentKeyDownListenter != null) {
            if (mFragmentKeyDownListenter.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Takes a screenshot of the activity without the status bar under this name on every
        // pause, then disables multitasking.
        BitmapUtils.shotActivityNoStatusBar(this, "HelpActivityForMatco");
        setEnableMultitasking(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns multitasking back on, pairing with the disable in onPause on each pause and resume
        // cycle.
        setEnableMultitasking(true);
    }
}
