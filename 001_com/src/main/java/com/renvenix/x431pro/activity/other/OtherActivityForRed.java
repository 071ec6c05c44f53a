/*
 * Shows a screen of tappable tiles that open feedback, an external hub app, vehicle coverage and
 * cache cleanup, plus a tile that toggles automatic software download. Each resume rebuilds every
 * tile and row container from scratch, clears the bottom area, then refills it according to the
 * current screen orientation and swaps the header background to match. The auto-download flag
 * lives in shared preferences under one key, where 0 means on; the toggle tile's switch and the
 * isAutoUpdate field are both synced from it. A configuration change repeats the clear, rebuild
 * and refill steps and restores the switch from the cached field.
 */
package com.renvenix.x431pro.activity.other;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.logic.StatisticLogic;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.BaseView;
import com.renvenix.x431pro.widget.dialog.TipDialog;

/**
 * Tiles are BaseView builders; the result of each one's build call is added to one of two row
 * containers, which in turn sit inside bottom_container.
 */
public class OtherActivityForRed extends BaseActivity {
    /**
     * Pixel margin passed to every tile's weight call; read once in initStyleParam from a
     * dimension resource and truncated to int.
     */
    private int gridMargin;
    private LinearLayout bottom_container;
    private LinearLayout top_container;
    /**
     * Shared by both row containers: full size with weight 1, so the two rows split the space of
     * bottom_container evenly along its orientation.
     */
    private LinearLayout.LayoutParams layoutParams;
    private LinearLayout container_one;
    private LinearLayout container_two;

    private BaseView diag_feedback;
    private BaseView smartHub;
    private BaseView vehicle_coverage;
    private BaseView subscription_renewal_vervice;
    private BaseView software_auto_update;
    private BaseView clear_cache;
    private int iconMarginTopHorizontal;
    private int iconMarginTopVertical;
    private int titleTextGravity;
    private Typeface titleTextStyle;
    private int titleTextSize;
    private int titlePaddingTopHorizontal;
    private int titlePaddingTopVertical;
    private HomePagePresenter homePagePresenter;
    /**
     * Mirrors the preference auto_download_select: true when the stored value is 0. Used to
     * restore the toggle after onConfigurationChanged rebuilds the tile.
     */
    private boolean isAutoUpdate = false;
    private LinearLayout layout_subscription_renewal_service;
    private LinearLayout layout_remote_diagnose;
    private BaseView remote_diag;

    /**
     * Orientation read in resetConfigurationChanged; only the portrait and landscape values lead
     * to tiles being added.
     */
    private int mCurrentOrientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("tester", "OtherActivityForRed " + " onCreate");
        setContentView(R.layout.mine_fragment_red);
        // Style values must be ready before onResume builds the grid, since both layout methods
        // read them.
        initStyleParam();
        homePagePresenter = new HomePagePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initViews must run before resetViews: on the first resume the row containers are only
        // created in initViews, so clearing them earlier would throw a NullPointerException.
        initViews();
        // Clears the bottom area so containers added on an earlier resume are not left beside the
        // new ones.
        resetViews();
        resetConfigurationChanged();
        PreferencesManager sharedPre = PreferencesManager.getInstance(mContext);
        int autoDownloadSetting = sharedPre.get("auto_download_select", 0);
        // A missing key reads as 0, so auto update counts as on by default.
        isAutoUpdate = autoDownloadSetting == 0;
        // The tile was just rebuilt, so its switch must be set from the preference on every
        // resume.
        software_auto_update.resetTrunBtn(isAutoUpdate);
    }

    private void initViews() {
        setTitle(R.string.other);
        bottom_container = (LinearLayout) findViewById(R.id.bottom_container);
        layout_subscription_renewal_service = (LinearLayout) findViewById(R.id.layout_subscription_renewal_service);
        layout_remote_diagnose = (LinearLayout) findViewById(R.id.layout_remote_diagnose);

        // New containers and tiles are created on every call; the old references are dropped, so
        // no view state survives between calls.
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f);
        container_one = new LinearLayout(mContext);
        container_two = new LinearLayout(mContext);
        top_container = (LinearLayout) findViewById(R.id.top_container);
        container_one.setLayoutParams(layoutParams);
        container_two.setLayoutParams(layoutParams);

        // Each tile only gets its icon, title and click listener here; its placement and style are
        // applied later by the layout methods.
        diag_feedback = new BaseView(mContext)
                .icon(R.drawable.ic_red_feedback)
                .title(R.string.home_red_feedback)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Offline users skip the login check and the notice and go straight to the
                        // feedback screen.
                        if (CommonTools.isNetConnected(mContext)) {
                            // Not being logged in only triggers a toast; the flow still continues
                            // to the notice or the feedback screen.
                            if (!LoginTools.isLogin(mContext, 1)) {
                                NToast.longToast(mContext, R.string.login_tip);
                            }
                            PreferencesManager mPreferencesManager = PreferencesManager.getInstance(mContext);
                            // Show the feedback notice until the user opts out of it
                            if (mPreferencesManager.get("is_show_diaglog_tip", true)) {
                                TipDialog tipDialog = new TipDialog(mContext,
                                        R.string.feedback_information_prompt,
                                        R.string.feedback_information_content) {
                                    @Override
                                    public void doingFinish(int what, boolean isChecked) {
                                        // Only result code 1 saves the checkbox; the checked state
                                        // is written unchanged to the same key that gates the
                                        // dialog, so true keeps it showing and false hides it on
                                        // later taps.
                                        if (what == 1) {
                                            PreferencesManager.getInstance(mContext).put("is_show_diaglog_tip", isChecked);
                                        }
                                    }
                                };
                                tipDialog.setAlphaOnClickListener(
                                        R.string.btn_confirm, true,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // On this path the feedback screen is opened from
                                                // the notice's confirm button.
                                                closeAndShowActivity(FeedbackActivity.class, null);
                                            }
                                        });
                                tipDialog.show();
                            } else {
                                closeAndShowActivity(FeedbackActivity.class, null);
                            }
                        } else {
                            closeAndShowActivity(FeedbackActivity.class, null);
                        }
                        // Usage is recorded on every tap, whichever branch ran, keyed by the
                        // device serial from Tools.
                        StatisticLogic.getInstance().mainUse(Tools.getAISerialNumber(mContext), "诊断反馈");
                    }
                });
        smartHub = new BaseView(this)
                .icon(R.drawable.ic_red_smart_hub)
                .title(R.string.home_red_smart_hub_text)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The hub app is launched through its package's launch intent only if that
                        // package is installed; otherwise a short toast tells the user.
                        if (Tools.isPackageName_Exist(mContext, "holdings.red.app.hub")) {
                            Intent intent = getPackageManager().getLaunchIntentForPackage("holdings.red.app.hub");
                            startActivity(intent);
                        } else {
                            NToast.shortToast(mContext, R.string.tips_not_install_hub);
                        }
                    }
                });
        vehicle_coverage = new BaseView(mContext)
                .icon(R.drawable.ic_red_vehicle_coverage)
                .title(R.string.home_red_vehicle_coverage)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TestableModelsActivity.start(OtherActivityForRed.this);
                    }
                });
        software_auto_update = new BaseView(mContext)
                .icon(R.drawable.ic_red_software_auto_update)
                .title(R.string.home_red_software_auto_update)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferencesManager mPreferencesManager = PreferencesManager.getInstance(mContext);
                        int autoDownloadSetting = mPreferencesManager.get("auto_download_select", 0);
                        // Inverts the stored setting: a stored 0 (on) gives 1, so the branch below
                        // turns the switch off and stores 1; any other stored value, such as 1 or
                        // 2, gives 0 and stores 0 to turn it back on.
                        int isAutoDownload = (0 == autoDownloadSetting) ? 1 : 0;
                        if(isAutoDownload != 0) {
                            software_auto_update.resetTrunBtn(false);
                            mPreferencesManager.put("auto_download_select", 1);
                            // Keeps the field in step with the preference so a later configuration
                            // change restores the right switch state.
                            isAutoUpdate = false;
                        }else {
                            software_auto_update.resetTrunBtn(true);
                            mPreferencesManager.put("auto_download_select", 0);
                            isAutoUpdate = true;
                        }
                    }
                });
        clear_cache = new BaseView(mContext)
                .icon(R.drawable.ic_red_clear_cache)
                .title(R.string.home_red_clear_cache)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, DiagnosticSoftwareClearActivity.class));
                    }
                });
        subscription_renewal_vervice =
                new BaseView(mContext)
                        .icon(R.drawable.ic_red_subscription_renewal_service)
                        .title(R.string.home_red_subscription_renewal_service)
                        .listener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(mContext, RepairInfoActivity.class));
                            }
                        });
        remote_diag = new BaseView(mContext)
                .icon(R.drawable.home_page_remote_diag)
                .title(R.string.dialog_remotediag_handler_title)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


    }

    void resetViews() {
        // Only children are removed; the container objects themselves stay in place for the next
        // fill.
        bottom_container.removeAllViews();
        container_one.removeAllViews();
        container_two.removeAllViews();
    }

    /**
     * Reads dimension resources as floats and casts them to int, dropping any fraction; the title
     * size of 0 and the paddings of 15 are passed to BaseView as given.
     */
    private void initStyleParam() {
        //base view grids general style
        gridMargin = (int) mContext.getResources()
                .getDimension(R.dimen.home_page_item_margin_value);
        //base view icon style
        iconMarginTopHorizontal = (int) mContext.getResources()
                .getDimension(R.dimen.home_page_margin_top);
        iconMarginTopVertical = (int) mContext.getResources()
                .getDimension(R.dimen.dp_20);
        //base view title style
        titleTextGravity = Gravity.BOTTOM;
        titleTextStyle = Typeface.DEFAULT_BOLD;
        titleTextSize = 0;
        titlePaddingTopHorizontal = 15;
        titlePaddingTopVertical = 15;
    }

    /**
     * Builds a three-over-two grid: feedback, hub and coverage go into the first row, auto update
     * and cache cleanup into the second. Row containers keep LinearLayout's default horizontal
     * orientation, so each row's tiles sit side by side with weight 1 each.
     */
    void resetBaseViewsHorizontal() {
        //diag_feedback
        container_one.addView(diag_feedback
                .weight(1.0f, gridMargin)
                .titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal)
                .resetIconMarginTopHorizontal(iconMarginTopHorizontal)
                .build());
        //smartHub
        container_one.addView(smartHub
                .weight(1.0f, gridMargin)
                .titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal)
                .resetIconMarginTopHorizontal(iconMarginTopHorizontal)
                .build());
        //vehicle_coverage
        container_one.addView(vehicle_coverage
                .weight(1.0f, gridMargin)
                .titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal)
                .resetIconMarginTopHorizontal(iconMarginTopHorizontal)
                .build());
        //software_auto_update
        container_two.addView(software_auto_update
                .weight(1.0f, gridMargin)
                .titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal)
                .resetIconMarginTopHorizontal(iconMarginTopHorizontal)
                .build());
       //clear_cache
        container_two.addView(clear_cache
                .weight(1.0f, gridMargin)
                .titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal)
                .resetIconMarginTopHorizontal(iconMarginTopHorizontal)
                .build());


        // The containers come fresh from initViews, so they have no parent yet when they are added
        // here.
        bottom_container.addView(container_one);
        bottom_container.addView(container_two);
    }

    /**
     * Puts the same five tiles into the same two rows with the same horizontal style values as
     * resetBaseViewsHorizontal; in portrait only the header background differs.
     */
    void resetBaseViewsVertical() {
        //diag_feedback
        container_one.addView(diag_feedback
                .weight(1.0f, gridMargin)
                .titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal)
                .resetIconMarginTopHorizontal(iconMarginTopHorizontal)
                .build());
        //smartHub
        container_one.addView(smartHub
                .weight(1.0f, gridMargin)
                .titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal)
                .resetIconMarginTopHorizontal(iconMarginTopHorizontal)
                .build());
        //vehicle_coverage
        container_one.addView(vehicle_coverage
                .weight(1.0f, gridMargin)
                .titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal)
                .resetIconMarginTopHorizontal(iconMarginTopHorizontal)
                .build());

        //software_auto_update
        container_two.addView(software_auto_update
                .weight(1.0f, gridMargin)
                .titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal)
                .resetIconMarginTopHorizontal(iconMarginTopHorizontal)
                .build());
        //clear_cache
        container_two.addView(clear_cache
                .weight(1.0f, gridMargin)
                .titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal)
                .resetIconMarginTopHorizontal(iconMarginTopHorizontal)
                .build());

        bottom_container.addView(container_one);
        bottom_container.addView(container_two);
    }

    private void resetConfigurationChanged() {

        // Reads the current configuration rather than a passed one, so it reflects the orientation
        // in effect when this runs.
        mCurrentOrientation = getResources().getConfiguration().orientation;
        // An undefined or square orientation matches neither branch, leaving bottom_container
        // empty and the header background unchanged.
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            resetBaseViewsVertical();
            top_container.setBackground(getResources().getDrawable(R.drawable.red_head_bg_port));
        } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            resetBaseViewsHorizontal();
            top_container.setBackground(getResources().getDrawable(R.drawable.red_head_bg));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetViews();
        initViews();
        resetConfigurationChanged();
        // Uses the cached field instead of re-reading the preference; both agree because onResume
        // and the toggle update them together.
        software_auto_update.resetTrunBtn(isAutoUpdate);
    }
}
