/*
 * Builds a grid of help and utility shortcut tiles whose contents depend on build and device
 * checks, the locale, preference flags and which apps are installed. onActivityCreated first sets
 * the style values, then creates each tile once in initBaseView (or a one-page pager in
 * initBaseViewForArtipad) and registers a broadcast receiver. onResume, onConfigurationChanged and
 * a hidden five-tap toggle then empty the row containers with resetViews and refill them from
 * resetBaseViewsVertical or resetBaseViewsHorizontal. Each builder collects tiles into a list in
 * display order, pours that list into fixed-size rows and fills the empty slots with placeholder
 * tiles. Tile clicks go to private enter* methods that open PDFs, web pages, activities or
 * fragments, and a broadcast updates the badge on one tile.
 */
package com.renvenix.x431pro.activity.other;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.help.HelpStringConstant;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.info.PdfViewerLaunchActivity;
import com.renvenix.x431pro.activity.repairhelp.TrainingVideoFragment;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.speech.model.SpeechCMDResult;
import com.renvenix.x431pro.activity.tools.ToolsFragmentNew;
import com.renvenix.x431pro.activity.tools.ToolsModelManager;
import com.renvenix.x431pro.activity.upgrade.UpgradeDocActivity;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;
import com.renvenix.x431pro.utils.CarWalletUtils;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.renvenix.x431pro.widget.BaseView;
import com.renvenix.x431pro.widget.BaseViewUtils;
import com.renvenix.x431pro.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The tile fields hold views that are created once and added again on every rebuild. Android lets
 * a view have only one parent, so each rebuild must first detach the tiles from their rows through
 * resetViews before adding them anywhere.
 */
public class OtherFragment extends BaseFragment {
    /**
     * Assigned only on the Artipad path, where it inflates the page index view; the other path
     * leaves it null.
     */
    public LayoutInflater inflater;
    /**
     * Hidden flag flipped by five quick taps on the title area. When true,
     * resetBaseViewsHorizontal appends two extra tiles and switches to a 20-slot grid that adds a
     * fourth row.
     */
    private boolean showInnerTools = false;
    /**
     * Portrait tiles in display order. resetBaseViewsVertical clears and refills this list on
     * every rebuild, so nothing in it survives from one rebuild to the next.
     */
    List<View> verticalViews = new ArrayList<>();
    /**
     * Landscape tiles in display order, cleared and refilled by resetBaseViewsHorizontal. Several
     * product checks in that method clear it part-way through and replace the whole list.
     */
    List<View> views = new ArrayList<>();
    /**
     * Tile views. All of them are created in initBaseView; initBaseViewForArtipad creates only
     * product_manual and frequently_asked_questions, so on that path the rest stay null.
     */
    private BaseView golo_seller, fittingsSearch;
    private BaseView setting, product_manual, training_video, browser, photograph, car_model;
    private BaseView du_recorder;
    private BaseView facebook, frequently_asked_questions;
    private BaseView album;
    private BaseView box;
    private BaseView data_collect, data_collect_manager;
    private BaseView diag_feedback;
    private BaseView wallet;
    private BaseView team_viewer,qs_add_on;
    private BaseView video_player;
    private BaseView file_explorer;
    private BaseView ota_upgrade, ota_wireless_upgrade;
    private BaseView innerBatteryMonitor;
    private BaseView innerMXPlayer;
    private BaseView google_translate;
    private BaseView music_player;
    private BaseView product_quick_start;
    private BaseView batulu;
    private BaseView wallet_recommend, gms_application;
    private BaseView auto_parts_center_help;
    private BaseView email, calculator, calendar, endoscope;

    /**
     * Pager holding the Artipad item pages
     */
    private ViewPager artipadViewPager = null;
    /**
     * Adapter over artipadPageViews. It is built once, and that list holds a single page.
     */
    private ViewPagerAdapter artipadViewPagerAdapter = null;
    /**
     * Replaced by a fresh list in initBaseViewForArtipad before its only page is added.
     */
    private ArrayList<View> artipadPageViews = new ArrayList<View>();
    /**
     * Root of the grid. initView looks it up through the activity after the fragment view exists,
     * and it receives the row containers or the Artipad pager.
     */
    private LinearLayout container;
    /**
     * Row containers for the non-Artipad grid, all created in initBaseView. They stay null on the
     * Artipad path, which is why resetViews skips them there.
     */
    private LinearLayout container_one;
    private LinearLayout container_two;
    private LinearLayout container_three;
    private LinearLayout container_four;
    private LinearLayout container_five;
    /**
     * The two rows of the single Artipad page, with three slots each.
     */
    private LinearLayout artipadContainerOne, artipadContainerTwo;
    /**
     * One LayoutParams object shared by every row that initBaseView creates.
     * initBaseViewForArtipad replaces it twice, first for the pager and then for its rows.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Page indicator inflated from layout_root_index. Its two index views are hidden because there
     * is only one page.
     */
    private View artipadIndexview = null;
    /**
     * Read from preferences only in initView, with false as the default. A later change to those
     * preferences is not seen until the fragment's activity is created again.
     */
    private boolean isEnable_Online_Programming, isEnable_Toolbox;
    /**
     * Last orientation read from the configuration. onResume and onConfigurationChanged refresh it
     * before choosing the portrait or landscape builder.
     */
    private int mCurrentOrientation;

    /**
     * The flag can become true only when GDApplication.supportInnerTools() holds. Otherwise it is
     * forced to false, so a caller cannot turn the inner tiles on where they are not supported.
     */
    public void setShowInnerTools(boolean showInnerTools) {
        if (GDApplication.supportInnerTools()) {
            this.showInnerTools = showInnerTools;
        } else {
            this.showInnerTools = false;
        }
    }

    /**
     * Style values that initStyleParam sets and every tile build call passes on, so initStyleParam
     * must run before any builder.
     */
    private int gridMargin;
    private int titleTextGravity;
    private Typeface titleTextStyle;
    private int titleTextSize;
    private int titlePaddingTopHorizontal;// 横屏
    private int titlePaddingTopVertical;//竖屏

    /**
     * Picks one style set per product. The branches are checked in order and the first match wins,
     * so a device that passes more than one check gets the values of the earliest branch. The
     * final else is the default style. A titleTextSize of 0 is passed through unchanged, and
     * BaseView decides what it means.
     */
    private void initStyleParam() {
        if (Tools.isArtiminiProject(mContext)) {
            gridMargin = 0;
            titleTextGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            titleTextStyle = Typeface.DEFAULT;
            titleTextSize = 26;
            titlePaddingTopHorizontal = 15;
            titlePaddingTopVertical = 15;
        } else if (Tools.isTorque(mContext)) {
            // getDimension returns pixels as a float, and the int cast drops the fraction, so 10.5
            // px becomes a 10 px margin.
            gridMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
            titleTextGravity = Gravity.CENTER;
            titleTextStyle = Typeface.DEFAULT;
            titleTextSize = 22;
            titlePaddingTopHorizontal = 10;
            titlePaddingTopVertical = 25;
        } else if (Tools.isEuroPro4(mContext)) {
            gridMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
            titleTextGravity = Gravity.CENTER;
            titleTextStyle = Typeface.DEFAULT_BOLD;
            titleTextSize = 0;
            titlePaddingTopHorizontal = 15;
            titlePaddingTopVertical = 15;
        } else if (Tools.isArtiPadI(mContext)) {
            gridMargin = 0;
            titleTextGravity = Gravity.CENTER;
            titleTextStyle = Typeface.DEFAULT_BOLD;
            titleTextSize = 0;
            titlePaddingTopHorizontal = 15;
            titlePaddingTopVertical = 15;
        } else if (Tools.isVCDS(mContext)) {
            gridMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
            titleTextGravity = Gravity.BOTTOM | Gravity.CENTER;
            titleTextStyle = Typeface.DEFAULT;
            titleTextSize = 0;
            titlePaddingTopHorizontal = 15;
            titlePaddingTopVertical = 15;
        } else {
            gridMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
            titleTextGravity = Gravity.BOTTOM;
            titleTextStyle = Typeface.DEFAULT_BOLD;
            titleTextSize = 0;
            titlePaddingTopHorizontal = 15;
            titlePaddingTopVertical = 15;
        }
    }

    /**
     * Inflates other_container when inner tools are supported and home_page_activity otherwise.
     * initView later looks up R.id.container through the activity, so the chosen layout is what
     * supplies that container.
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        if (GDApplication.supportInnerTools()) {
            return inflater.inflate(R.layout.other_container, container, false);
        }
        return inflater.inflate(R.layout.home_page_activity, container, false);
    }

    /**
     * Setup order matters here: the tap listener is attached first, then the style values are set,
     * and only then are the tiles created and the receiver registered in initView, because
     * building tiles reads the style fields.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (GDApplication.supportInnerTools()) {
            // Installed only on builds that support inner tools, since setShowInnerTools cannot
            // turn the flag on elsewhere.
            setTopMiddleAreaListener(new View.OnClickListener() {
                // Uptime in ms of the last five taps, oldest first, kept as a sliding window.
                long[] mHits = new long[5];

                @Override
                public void onClick(View v) {
                    // Shifts every entry one place left, dropping the oldest, so the newest tap
                    // time can go into the last slot.
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    // Toggles when the fifth-last tap was within one second of now. With taps at
                    // 10000, 10200, 10400, 10600 and 10800 ms, mHits[0] is 10000, which is at
                    // least 10800 - 1000 = 9800, so the flag toggles. If the first tap was at 9700
                    // it does not. Until five taps have been recorded, mHits[0] is 0, and that
                    // fails unless the device booted under a second ago.
                    if (mHits[0] >= SystemClock.uptimeMillis() - 1000) {
                        if (showInnerTools) {
                            Toast.makeText(mContext, R.string.other_close_factory_software, Toast.LENGTH_SHORT).show();
                            setShowInnerTools(false);
                            // Clearing the window means the next toggle needs five fresh taps and
                            // cannot reuse this burst.
                            mHits = new long[5];
                        } else {
                            Toast.makeText(mContext, R.string.other_open_factory_software, Toast.LENGTH_SHORT).show();
                            setShowInnerTools(true);
                            mHits = new long[5];
                        }
                        // Rebuilds with the landscape builder whatever the current orientation,
                        // after emptying the rows so the reused tiles can be added again.
                        resetViews();
                        resetBaseViewsHorizontal();
                    }
                }
            });
        }

        // initStyleParam must come first, because initView creates the tiles and builds on the
        // Artipad path use gridMargin and the title style fields.
        initStyleParam();
        initView();

        // Queries every launcher activity on the device. The results are only written to the log
        // and change nothing in the grid.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> mlist = mContext.getPackageManager().queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < mlist.size(); i++) {
            String luanchercls = mlist.get(i).activityInfo.name;
            String luncherpackname = mlist.get(i).activityInfo.packageName;
            NLog.i("wxt", i + "OtherFragment->launcherActivityName: " + luanchercls);
            NLog.e("wxt", i + "OtherFragment->packageName: " + luncherpackname);
        }
        // On this build the grid is filled only here, in landscape form, because onResume skips
        // its rebuild for the same check. Later changes come only from onConfigurationChanged or
        // the tap toggle.
        if (GDApplication.isPadIII2018()) {
            resetBaseViewsHorizontal();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    /**
     * Sets the title and, except on the isPadIII2018 build, rebuilds the grid every time the
     * fragment resumes, so preference-driven tiles such as data collection reflect their current
     * values.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Turned on while the fragment is visible and off again in onPause.
        setEnableMultitasking(true);
        // The default title is set first, then replaced for the Artimini project.
        resetTitleLeftMenu(R.string.other);
        if (Tools.isArtiminiProject(mContext)) {
            resetTitleLeftMenu(R.string.repair_help);
        }
        // resetViews runs before either builder so the reused tiles are detached from their old
        // rows before they are added again.
        if (!(GDApplication.isPadIII2018())) {
            resetViews();
            // Nothing is rebuilt on the Artipad path, because its single pager page is built once
            // in initBaseViewForArtipad.
            if (Tools.isArtiPadI(mContext)) {
            } else {
                // Orientations other than portrait or landscape fall through both checks and leave
                // the grid empty after resetViews.
                mCurrentOrientation = getResources().getConfiguration().orientation;
                if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
                    resetBaseViewsVertical();
                } else if (mCurrentOrientation
                        == Configuration.ORIENTATION_LANDSCAPE) {
                    resetBaseViewsHorizontal();
                }
            }
        }

    }

    /**
     * 判断是否使能在线编程和工具箱
     */
    private void initView() {
        // Both flags default to false when the key is missing. The toolbox flag feeds the
        // car-model conditions and the online-programming flag feeds the seller-tile conditions in
        // both builders.
        isEnable_Online_Programming = PreferencesManager.getInstance(mContext).get("enable_online_programming", false);
        isEnable_Toolbox = PreferencesManager.getInstance(mContext).get("enable_Toolbox", false);
        mCurrentOrientation = getResources().getConfiguration().orientation;
        // Puts a single home button in the title bar. Its click reaches rightTitleClickEvent,
        // which only passes it to the base class.
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // Cast to LinearLayout, so the view with this id in the inflated layout must be a
        // LinearLayout.
        container = (LinearLayout) getActivity().findViewById(R.id.container);
        // The Artipad path builds its pager page at once. The other path only creates the tiles
        // and rows, and the builders fill them later.
        if (Tools.isArtiPadI(mContext)) {
            initBaseViewForArtipad();
        } else {
            initBaseView();
        }
        // Listens for the action that announces a change in shop statistics. onDestroy unregisters
        // the same receiver instance.
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("notifyShopStatisticsChanged");
        getActivity().registerReceiver(bubbleTipBroadcast, itFilter);
    }


    /**
     * Adds the endoscope tile to the list r, and it appears near the front because both builders
     * call this right after the data-collection pair. It is skipped on the Artimini and PhoenixPro
     * projects and on the isEUROTAB build. Otherwise it needs one of the listed device checks and
     * an installed package for the tool.
     */
    private void pro3sAddEndoscopeFirst(List<View> r) {
        if (!Tools.isArtiminiProject(mContext) && !Tools.isPhoenixPro(mContext)) {
            if (!Tools.isEUROTAB(mContext) && (GDApplication.isPro3() || GDApplication.isPro3s() || GDApplication.isADAS1() || CommonTools.isProOrPro3SeriesSupportEndoscope() || GDApplication.isProSV())) {
                // Tool metadata keyed by tool id. The same id is later passed to launchToolById by
                // the endoscope tile's click listener.
                SparseArray<ToolBaseDataInfo> list = ToolsModelManager.getInstance().getList(mContext);
                ToolBaseDataInfo dataInfo = list.get(524288);
                // The tile is added only if the package that the tool info names is installed on
                // the device.
                if (Tools.isPackageName_Exist(mContext, dataInfo.getPkgeName())) {
                    r.add(endoscope.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
                }
            }
        }
    }

    /**
     * Fills up to 15 portrait slots, three per row across five rows. The order of the add calls
     * below is the order on screen. The containers must already be empty, which resetViews
     * ensures.
     */
    private void resetBaseViewsVertical() {
        // Empties the list from the previous build so no tile appears twice from a stale list.
        verticalViews.clear();

        // 数据回放
        boolean isOpenDataPlayBack = PreferencesManager.getInstance(getActivity()).get(
                "is_open_data_collect_model", false);
        // The data-collection and data-manager tiles appear only when this preference is on, and
        // they take the first two slots.
        if (isOpenDataPlayBack) {
            verticalViews.add(data_collect.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            verticalViews.add(data_collect_manager.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }
        pro3sAddEndoscopeFirst(verticalViews);

        // 车型库
        if (((!Tools.isPadiiiEN(mContext)
                && !GDApplication.isPadIII2017()
                && isEnable_Toolbox
                && !Tools.isArtiPadI(mContext)) || Tools.isSmallEcologyStyle(mContext))
                && Tools.isChineseLocal()
                && (GDApplication.isPadV()
                || GDApplication.isPadIII2018EN()
                || Tools.isEUROTAB(mContext))) {
            verticalViews.add(car_model.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }
        // A second, independent route to the car-model tile for isEuroPro4 builds that are neither
        // isEuroProHD nor is_EUROPRO.
        if (Tools.isEuroPro4(mContext)
                && !Tools.isEuroProHD(mContext)
                && !GDApplication.is_EUROPRO()) {
            verticalViews.add(car_model.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }

        // Records whether the seller tile was already added, so the isEUROTAB check further down
        // does not add it a second time.
        boolean sellerAdded = false;
        // The && binds tighter than ||, so the online-service preference counts only under a
        // Chinese locale. With that preference on and a non-Chinese locale, the last term is false
        // and the other three terms decide.
        if (Tools.isPadiiiEN(mContext)
                || GDApplication.isPadIII2017()
                || (isEnable_Online_Programming && Tools.isChineseLocal())
                || PreferencesManager.getInstance(mContext).get("enable_home_page_online_service", false) && Tools.isChineseLocal()
        ) {
            // Even when the condition holds, no seller tile is added on isPadV or isADAS1.
            if (GDApplication.isPadV()) {
                // PAD V不需要显示
            } else if (GDApplication.isADAS1()) {
                // 弹出菜单不显示
            } else {
                verticalViews.add(golo_seller.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
                sellerAdded = true;
            }
        }

        // isEUROTAB builds show the seller tile even when the condition above fails, but only
        // once.
        if (Tools.isEUROTAB(mContext) && !sellerAdded) {
            verticalViews.add(golo_seller.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }

        // The training video tile is shown only under a Chinese locale.
        if (Tools.isChineseLocal()) {
            verticalViews.add(training_video.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }

        // Hidden on the Baicyx project, while every other build shows the manual tile here.
        if (!Tools.isBaicyxProject(mContext)) {
            verticalViews.add(product_manual.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }

        // Shown unless the build is PICC or Baicyx. The isPADIIICHERYProject check below adds the
        // same tile again on that project.
        if (!Tools.isPICC(mContext) && !Tools.isBaicyxProject(mContext)) {
            verticalViews.add(frequently_asked_questions.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }

        if (Tools.isPADIIICHERYProject(mContext)) {
            verticalViews.add(frequently_asked_questions.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }

        // isADAS1 builds get the car-model tile here, after the help tiles and separately from the
        // conditions above.
        if (GDApplication.isADAS1()) {
            verticalViews.add(car_model.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }

        // This project gets the quick-start and car-model tiles, appended after the help tiles.
        if (GDApplication.is_es_project()) {
            verticalViews.add(product_quick_start.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            verticalViews.add(car_model.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }

        // isADAS1 builds get a block of app shortcuts. Together with the earlier tiles this can
        // come close to the 15-slot limit, and any tile past index 14 is not placed.
        if (GDApplication.isADAS1()) {
            verticalViews.add(album.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            verticalViews.add(browser.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            verticalViews.add(file_explorer.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            verticalViews.add(email.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            verticalViews.add(du_recorder.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            // This tile appears only when a package with the exact name in the check is installed.
            if (Tools.isPackageName_Exist(mContext, "com.teamviewer.quicksupport.market")) {
                verticalViews.add(team_viewer.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            }
            verticalViews.add(music_player.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            verticalViews.add(calculator.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            verticalViews.add(ota_upgrade.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }
        // Quick start is appended for the Artimini project and the isProSV build.
        if (Tools.isArtiminiProject(mContext) || GDApplication.isProSV()) {
            verticalViews.add(product_quick_start.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }
        // Places list items by index into rows of three and fills the rest with placeholders. With
        // 4 tiles, row one gets items 0 to 2, row two gets item 3 and two placeholders, and rows
        // three to five get three placeholders each. Tiles past index 14 are not placed.
        for (int i = 0; i < 15; i++) {
            switch (i) {
                case 0:
                case 1:
                case 2:
                    // The placeholder BaseView built with true keeps the row's three-way weight
                    // split even when the list runs short.
                    if (i < verticalViews.size())
                        container_one.addView(verticalViews.get(i));
                    else
                        container_one.addView(new BaseView((BaseActivity) getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
                    break;
                case 3:
                case 4:
                case 5:
                    if (i < verticalViews.size())
                        container_two.addView(verticalViews.get(i));
                    else
                        container_two.addView(new BaseView((BaseActivity) getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
                    break;
                case 6:
                case 7:
                case 8:
                    if (i < verticalViews.size())
                        container_three.addView(verticalViews.get(i));
                    else
                        container_three.addView(new BaseView((BaseActivity) getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
                    break;
                case 9:
                case 10:
                case 11:
                    if (i < verticalViews.size())
                        container_four.addView(verticalViews.get(i));
                    else
                        container_four.addView(new BaseView((BaseActivity) getActivity(), true).weight(1.0f, gridMargin).build());
                    break;
                case 12:
                case 13:
                case 14:
                    if (i < verticalViews.size())
                        container_five.addView(verticalViews.get(i));
                    else
                        container_five.addView(new BaseView((BaseActivity) getActivity(), true).weight(1.0f, gridMargin).build());
                    break;


            }
        }

        // All five rows are appended even when they hold only placeholders. The container was
        // emptied by resetViews, so each row has no parent at this point.
        container.addView(container_one);
        container.addView(container_two);
        container.addView(container_three);
        container.addView(container_four);
        container.addView(container_five);
    }

    /**
     * Fills the landscape grid. Tiles are collected into views, and later product checks may clear
     * the list and replace it, so the last matching clearing block decides what is shown. The list
     * is then poured into 12 slots (four per row on isVCDS), 20 slots (five per row when
     * showInnerTools is on) or 15 slots (five per row) otherwise.
     */
    private void resetBaseViewsHorizontal() {
        views.clear();

        // 数据回放
        boolean isOpenDataPlayBack = PreferencesManager.getInstance(getActivity()).get(
                "is_open_data_collect_model", false);
        if (isOpenDataPlayBack) {
            views.add(data_collect.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(data_collect_manager.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }
        // Same placement as in portrait: after any data-collection tiles and before the rest.
        pro3sAddEndoscopeFirst(views);

        // Needs the integral setting from CarWalletUtils and one of the two device checks.
        if (CarWalletUtils.isOpenIntegral(mContext)
                && (GDApplication.isPadIII() || Tools.isPADIIIEcology(mContext))) {
            views.add(wallet_recommend.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }
        // The toolbox or all-ecology branch must hold, the listed products are excluded, the
        // locale must be Chinese, and one of the three device checks must pass.
        if (((isEnable_Toolbox && !Tools.isArtiPadI(mContext) && !Tools.isVCDS(mContext))
                || Tools.isAllEcologyStyle(mContext))
                && !Tools.isPadiiiEN(mContext)
                && !GDApplication.isPadIII2017()
                && !Tools.isSmallEcologyProject(mContext)
                && !GDApplication.isPadIII2018EN()
                && !Tools.isChainProject(mContext)
                && Tools.isChineseLocal()
                && (GDApplication.isPadV()
                || GDApplication.isPadIII2018EN()
                || Tools.isEUROTAB(mContext))
        ) {
            views.add(car_model.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
        }
        if (Tools.isEuroPro4(mContext)
                && !Tools.isEuroProHD(mContext)
                && !GDApplication.is_EUROPRO()) {
            views.add(car_model.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }

        // Because && binds tighter than ||, the online-service preference counts only under a
        // Chinese locale. Online programming alone counts under a Chinese locale or on isVCDS, and
        // the isPadIII2018EN build enables the seller tile on its own.
        if (Tools.isPadiiiEN(mContext)
                || GDApplication.isPadIII2017()
                || (isEnable_Online_Programming && (Tools.isChineseLocal() || Tools.isVCDS(mContext)))
                || PreferencesManager.getInstance(mContext).get("enable_home_page_online_service", false)
                && Tools.isChineseLocal()
                || GDApplication.isPadIII2018EN()
        ) {
            if (GDApplication.isPadV()) {
                // PAD V不需要显示
            } else if (GDApplication.isADAS1()) {
                // 弹出菜单不显示
            } else
                views.add(golo_seller.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
        }
        // Unlike the portrait builder, no flag is checked here, so this isEUROTAB check adds the
        // seller tile whatever the block above did.
        if (Tools.isEUROTAB(mContext)) {
            views.add(golo_seller.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }
        if (Tools.isChineseLocal()) {
            views.add(training_video.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
        }
        views.add(product_manual.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
        if (!Tools.isPICC(mContext)) {
            views.add(frequently_asked_questions.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
        }

        // Shortcut block for the isPadIII2018 and isPadV builds. Non-Chinese locales get extra
        // tiles first, with the GMS and facebook tiles left out on isPadVEN; Chinese locales get
        // only the wallet tile, when the car wallet is enabled.
        if (GDApplication.isPadIII2018() || Tools.isPadV(mContext)) {
            if (!Tools.isChineseLocal()) {
                if (!Tools.isPadVEN(mContext)) {
                    views.add(gms_application.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
                }
                views.add(file_explorer.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
                if (CarWalletUtils.isCarWalletEnable(mContext)) {
                    views.add(wallet.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
                }
                if (!Tools.isPadVEN(mContext)) {
                    views.add(facebook.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
                }
            } else if (CarWalletUtils.isCarWalletEnable(mContext)) {
                views.add(wallet.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            }
            // Each of these two tiles appears only when the package named in its check is
            // installed.
            if (Tools.isPackageName_Exist(mContext, "com.teamviewer.quicksupport.market")) {// 是否存在TeamViewer QuickSupport
                // app
                views.add(team_viewer.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            }
            if (Tools.isPackageName_Exist(mContext, "com.teamviewer.teamviewer.market.mobile")) {
                views.add(qs_add_on.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            }

            views.add(browser.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(email.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(album.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            // Wireless OTA is shown on isPadV builds other than isPadIIIEco, and the wired OTA
            // tile on isPadIII2018.
            if (Tools.isPadV(mContext) && !GDApplication.isPadIIIEco()) {
                views.add(ota_wireless_upgrade.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            }
            if (GDApplication.isPadIII2018()) {
                views.add(ota_upgrade.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            }
            // Under a Chinese locale the file explorer is added here, because the non-Chinese
            // branch above already added it earlier in the list.
            if (Tools.isChineseLocal()) {
                views.add(file_explorer.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            }
            views.add(du_recorder.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(video_player.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            if (GDApplication.isPadIII2018() || Tools.isPadV(mContext))
                views.add(calculator.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        } else if (Tools.isPADIIIDFLZ(mContext)) {
            views.clear();
            views.add(product_manual.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(frequently_asked_questions.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(email.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(ota_upgrade.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(file_explorer.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(du_recorder.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(video_player.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(training_video.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }
        // The inner tiles are appended last, so any clearing block below removes them again.
        if (showInnerTools) {
            views.add(innerBatteryMonitor.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(innerMXPlayer.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }

        // From here on, each matching block clears the list and sets its own tiles, so for a
        // device passing several checks only the last clearing block survives.
        if (Tools.isPadiiiCZW(mContext)) {
            views.clear();
            views.add(box.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(diag_feedback.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }

        if (Tools.isPADIIICheryholding(mContext) || Tools.isPADIIICHERYProject(mContext) || Tools.isPADIIIDFM(mContext) || Tools.isPADIIIEXEED(mContext) || Tools.isPRO3SGLEAGLE(mContext)) {
            views.clear();
            views.add(frequently_asked_questions.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
        }
        // A fixed list for these three builds. It may include the quick-support tiles, and it
        // replaces anything earlier, including the inner tools.
        if (GDApplication.isProS2() || GDApplication.is_euromini_project() || GDApplication.isADAS1()) {
            views.clear();
            views.add(product_quick_start.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(product_manual.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(frequently_asked_questions.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(album.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(browser.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(file_explorer.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(email.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(google_translate.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(du_recorder.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            if (Tools.isPackageName_Exist(mContext, "com.teamviewer.quicksupport.market")) {// 是否存在TeamViewer QuickSupport
                // app
                views.add(team_viewer.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            }
            if (GDApplication.is_euromini_project()) {
                views.add(qs_add_on.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            }
            views.add(music_player.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(video_player.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(calculator.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(ota_upgrade.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }
        // Comes after the previous block, so a device passing both checks ends with this shorter
        // list.
        if (GDApplication.isProS2Chinahitech()) {
            views.clear();
            views.add(product_quick_start.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(product_manual.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(frequently_asked_questions.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(album.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(file_explorer.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(calculator.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(ota_upgrade.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }
        // These two blocks append and do not clear, so their tiles follow whatever list the blocks
        // above left.
        if (GDApplication.is_es_project()) {
            views.add(product_quick_start.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
            views.add(car_model.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }
        if (Tools.isArtiminiProject(mContext)) {
            views.add(product_quick_start.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopVertical).build());
        }
        // Four columns across three rows, so 12 slots. With 5 tiles, row one gets items 0 to 3,
        // row two gets item 4 and three placeholders, and row three gets four placeholders. Items
        // past index 11 are not placed.
        if (Tools.isVCDS(mContext)) {
            for (int i = 0; i < 12; i++) {
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        if (i < views.size())
                            container_one.addView(views.get(i));
                        else
                            container_one.addView(new BaseView((BaseActivity) getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());

                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        if (i < views.size())
                            container_two.addView(views.get(i));
                        else
                            container_two.addView(new BaseView((BaseActivity) getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());

                        break;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        if (i < views.size())
                            container_three.addView(views.get(i));
                        else
                            container_three.addView(new BaseView((BaseActivity) getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
                        break;

                }

            }
        } else if (showInnerTools) {
            for (int i = 0; i < 20; i++) {
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        if (i < views.size())
                            container_one.addView(views.get(i));
                        else
                            container_one.addView(new BaseView((BaseActivity) getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());

                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        if (i < views.size())
                            container_two.addView(views.get(i));
                        else
                            container_two.addView(new BaseView((BaseActivity) getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());

                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        if (i < views.size())
                            container_three.addView(views.get(i));
                        else
                            container_three.addView(new BaseView((BaseActivity) getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
                        break;
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                        if (i < views.size())
                            container_four.addView(views.get(i));
                        else
                            container_four.addView(new BaseView((BaseActivity) getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
                        break;
                }
            }

        } else {
            // Default: five columns across three rows, so 15 slots. With 7 tiles, row one gets
            // items 0 to 4, row two gets items 5 and 6 and three placeholders, and row three gets
            // five placeholders.
            for (int i = 0; i < 15; i++) {
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // Logs the list size once for each of the first five slots.
                        NLog.i("alex", " views:" + views.size());
                        if (i < views.size())
                            container_one.addView(views.get(i));
                        else
                            container_one.addView(new BaseView((BaseActivity) getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());

                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        if (i < views.size())
                            container_two.addView(views.get(i));
                        else
                            container_two.addView(new BaseView((BaseActivity) getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());

                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        if (i < views.size())
                            container_three.addView(views.get(i));
                        else
                            container_three.addView(new BaseView((BaseActivity) getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
                        break;
                }
            }
        }

        // The rows are attached in order, so the row filled first appears at the top.
        container.addView(container_one);
        container.addView(container_two);
        container.addView(container_three);
        // The fourth row is attached only when inner tools are on, and on the isVCDS path it stays
        // empty.
        if (showInnerTools) {
            container.addView(container_four);
        }
    }

    /**
     * Rebuilds for the new orientation the same way onResume does, but without skipping the
     * isPadIII2018 build.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetViews();
        if (Tools.isArtiPadI(mContext)) {
        } else {
            mCurrentOrientation = getResources().getConfiguration().orientation;
            if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
                resetBaseViewsVertical();
            } else if (mCurrentOrientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                resetBaseViewsHorizontal();
            }
        }

    }

    /**
     * Detaches the container's rows and every tile in them, so the next builder can add the same
     * tile objects again without the single-parent error. It is skipped on isArtiPadI, where the
     * rows were never created and would be null.
     */
    void resetViews() {
        if (!Tools.isArtiPadI(mContext)) {
            container.removeAllViews();
            container_one.removeAllViews();
            container_two.removeAllViews();
            container_three.removeAllViews();
            container_four.removeAllViews();
            container_five.removeAllViews();
        }
    }

    /**
     * Creates the five row containers and every tile with its click action. It runs once from
     * initView, and the builders only rearrange these objects later.
     */
    void initBaseView() {
        // When inner tools are supported, each row has a fixed height from other_item_height and
        // weight 0. Otherwise rows fill their parent with weight 1, so they share the container's
        // height equally.
        if (GDApplication.supportInnerTools()) {
            int dimen = CommonUtils.getXmlDef(getActivity(), R.dimen.other_item_height);
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dimen, 0.0f);
        } else {
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        }
        // The rows are created once and reused. A rebuild empties them but does not replace them.
        container_one = new LinearLayout(mContext);
        container_two = new LinearLayout(mContext);
        container_three = new LinearLayout(mContext);
        container_four = new LinearLayout(mContext);
        container_five = new LinearLayout(mContext);
        container_one.setLayoutParams(layoutParams);
        container_two.setLayoutParams(layoutParams);
        container_three.setLayoutParams(layoutParams);
        container_four.setLayoutParams(layoutParams);
        container_five.setLayoutParams(layoutParams);

        // The endoscope tile launches the tool with the same id that pro3sAddEndoscopeFirst looked
        // up.
        endoscope = new BaseView(getActivity())
                .icon(R.drawable.tools_endoscopy_normal)
                .title(R.string.tool_item_name_endoscope)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ToolsModelManager.getInstance().launchToolById(getActivity(), 524288);
                    }
                });

        // Tiles from BaseViewUtils come from a factory keyed by the integer index. The icon, title
        // and action for each index are set there.
        golo_seller = BaseViewUtils.getBaseView(getActivity(), 2);
        music_player = new BaseView(getActivity())
                .icon(R.drawable.music_player)
                .title(R.string.music_player)
                .listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ToolsModelManager.getInstance().launchToolById(getActivity(), 1572864);
                    }
                });
        // The gray icon variant is used on the euromini project.
        google_translate = new BaseView(getActivity())
                .icon(GDApplication.is_euromini_project() ? R.drawable.tools_google_translate_gray : R.drawable.tools_google_translate_normal)
                .title(R.string.tool_item_name_google_translate)
                .listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ToolsModelManager.getInstance().launchToolById(getActivity(), 1536);
                    }
                });
        training_video = new BaseView(getActivity())
                .icon(R.drawable.home_page_training_video)
                .title(R.string.train_video)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Opens the training video fragment through addFragment.
                        endterTrainingVideo();
                    }

                });

        // The Artimini project builds these three help tiles with buildArtiminiItem. The else
        // branch builds them with the same icons and titles, except the quick-start icon, but
        // without that call.
        if (Tools.isArtiminiProject(mContext)) {
            product_quick_start = new BaseView(getActivity()).buildArtiminiItem(mContext, false, false)
                    .icon(R.drawable.product_quick_start_dorritro)
                    .title(R.string.help_quick_start)
                    .listener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            enterQuickStart();
                        }
                    });
            product_manual = new BaseView(getActivity()).buildArtiminiItem(mContext, false, false)
                    .icon(R.drawable.home_page_product_manual)
                    .title(R.string.product_manual)
                    .listener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            enterProductmanual();
                        }
                    });
            frequently_asked_questions = new BaseView(getActivity()).buildArtiminiItem(mContext, false, false)
                    .icon(R.drawable.home_page_frequently_asked_questions)
                    .title(R.string.help_common_question_answer)
                    .listener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            enterFrequentlyaskedQuestions();
                        }
                    });

        } else {
            product_quick_start = new BaseView(getActivity())
                    .icon(R.drawable.product_quick_start)
                    .title(R.string.help_quick_start)
                    .listener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            enterQuickStart();
                        }
                    });
            product_manual = new BaseView(getActivity())
                    .icon(R.drawable.home_page_product_manual)
                    .title(R.string.product_manual)
                    .listener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            enterProductmanual();

                        }
                    });
            frequently_asked_questions = new BaseView(getActivity())
                    .icon(R.drawable.home_page_frequently_asked_questions)
                    .title(R.string.help_common_question_answer)
                    .listener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            enterFrequentlyaskedQuestions();
                        }
                    });
        }
        // Only starts data collection when the host is OtherActivity; in any other host the tap
        // does nothing.
        data_collect = new BaseView(getActivity())
                .icon(R.drawable.data_collect_model)
                .title(R.string.data_collection)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (getActivity() instanceof OtherActivity) {
                            ((OtherActivity) getActivity()).enterDataCollection();
                        }
                    }
                });
        // This listener casts the host to OtherActivity without checking it first.
        data_collect_manager = new BaseView(getActivity())
                .icon(R.drawable.data_collect_manager)
                .title(R.string.data_manager)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ((OtherActivity) getActivity()).enterDataCollectManager();
                    }
                });
        wallet_recommend = new BaseView(getActivity())
                .icon(R.drawable.home_page_recommend)
                .title(R.string.wallet_recommend)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                    }
                });
        // Opens the auto-parts help PDF through enterAutoPartsCenterHelp. Neither builder adds
        // this tile.
        auto_parts_center_help = new BaseView(getActivity())
                .icon(R.drawable.home_page_auto_parts_center_help)
                .title(R.string.help_auto_parts_help)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        enterAutoPartsCenterHelp();
                    }
                });
        // Factory tiles keyed by index. Some of them, such as calendar, batulu and fittingsSearch,
        // are not added to either list in these builders.
        setting = BaseViewUtils.getBaseView(getActivity(), 1);
        browser = BaseViewUtils.getBaseView(getActivity(), 3);
        photograph = BaseViewUtils.getBaseView(getActivity(), 4);
        car_model = BaseViewUtils.getBaseView(getActivity(), 5);
        wallet = BaseViewUtils.getBaseView(getActivity(), 16);
        gms_application = BaseViewUtils.getBaseView(getActivity(), 22);
        team_viewer = BaseViewUtils.getBaseView(getActivity(), 9);
        qs_add_on = BaseViewUtils.getBaseView(getActivity(), 39);
        email = BaseViewUtils.getBaseView(getActivity(), 17);
        album = BaseViewUtils.getBaseView(getActivity(), 18);
        ota_upgrade = BaseViewUtils.getBaseView(getActivity(), 19);
        ota_wireless_upgrade = BaseViewUtils.getBaseView(getActivity(), 32);
        file_explorer = BaseViewUtils.getBaseView(getActivity(), 7);
        du_recorder = BaseViewUtils.getBaseView(getActivity(), 8);
        video_player = BaseViewUtils.getBaseView(getActivity(), 20);
        facebook = BaseViewUtils.getBaseView(getActivity(), 21);
        calculator = BaseViewUtils.getBaseView(getActivity(), 23);
        innerBatteryMonitor = BaseViewUtils.getBaseView(getActivity(), 24);
        innerMXPlayer = BaseViewUtils.getBaseView(getActivity(), 25);
        calendar = BaseViewUtils.getBaseView(getActivity(), 33);
        // Opens ToolsFragmentNew in this activity. Only the isPadiiiCZW list shows this tile.
        box = new BaseView(getActivity())
                .icon(R.drawable.home_page_box)
                .title(R.string.home_tool_text)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        addFragment(ToolsFragmentNew.class.getName());
                    }
                });
        // The feedback tile goes through enterDiagnoseFeedback, which may ask for login and show a
        // tip dialog first.
        diag_feedback = new BaseView(getActivity())
                .icon(R.drawable.home_page_diag_feedback)
                .title(R.string.setting_onekey_feedback_txt)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        enterDiagnoseFeedback();
                    }
                });
        batulu = BaseViewUtils.getBaseView(getActivity(), 38);
        fittingsSearch = BaseViewUtils.getBaseView(getActivity(), 34);
    }

    /**
     * Opens FeedbackActivity. Offline, it opens at once. Online, it first returns without opening
     * anything if LoginTools.isLogin is false, then shows a tip dialog when the preference asks
     * for it. The host must be OtherActivity for the cast calls to work.
     */
    private void enterDiagnoseFeedback() {
        // Feedback while have connected to Internet
        if (CommonTools.isNetConnected(mContext)) {
            // If the login check fails, the method returns without opening feedback.
            if (!LoginTools.isLogin(mContext, 1)) {
                return;
            }
            // Defaults to true, so the tip dialog shows until doingFinish stores a different
            // value.
            boolean isShowDialog = PreferencesManager.getInstance(mContext)
                    .get("is_show_diaglog_tip", true);
            if (isShowDialog) {
                TipDialog dialog = new TipDialog(mContext,
                        R.string.feedback_information_prompt,
                        R.string.feedback_information_content) {
                    @Override
                    public void doingFinish(int button, boolean check_btn) {
                        // When doingFinish reports button 1, the checkbox state is stored under
                        // the key that decides whether the dialog shows next time.
                        if (button == 1) {
                            PreferencesManager.getInstance(mContext).put(
                                    "is_show_diaglog_tip", check_btn);
                        }
                    }
                };

                // Confirming opens feedback. The feedback screen opens only from this button while
                // the dialog path is taken.
                dialog.setAlphaOnClickListener(R.string.btn_confirm, true,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((OtherActivity) getActivity()).showActivity(FeedbackActivity.class);
                            }
                        });

                dialog.show();
            } else {
                ((OtherActivity) getActivity()).showActivity(FeedbackActivity.class);
            }
        } else {
            ((OtherActivity) getActivity()).showActivity(FeedbackActivity.class);
        }
    }

    /**
     * Also reached through speechCMD id 0.
     */
    private void endterTrainingVideo() {
        addFragment(TrainingVideoFragment.class.getName());
    }

    /**
     * One project loads a fixed remote PDF through a web viewer page in NormalWebActivity.
     * Everything else opens a local PDF resolved by PathUtils, and an empty path shows the
     * not-supported toast. Exceptions are caught and only printed, so a failure leaves the user on
     * this screen.
     */
    private void enterProductmanual() {
        try {
            if (GDApplication.is_es_project()) {
                String url = "http://docs.google.com/gview?embedded=true&url=https://www.distributor.example/wp-content/uploads/2019/07/manual-usuario-eurodiag.pdf?lanId=1002";
                NormalWebActivity.start(getActivity(), url, getString(R.string.product_manual));
            } else {
                // The path comes from PathUtils for the product-manual name, with true as the
                // third argument, and an empty result means no PDF is available.
                String facetoDevdiaglogPath = PathUtils.getPdfPath(mContext,
                        HelpStringConstant.pdf_productmanual, true);
                // StringUtils.isEmpty covers the case where no PDF is found, which leads to the
                // not-supported toast and not to an attempt to open a missing file.
                if (!StringUtils.isEmpty(facetoDevdiaglogPath)) {
                    try {
                        Tools.openPdf(mContext, facetoDevdiaglogPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    NToast.shortToast(mContext, R.string.feature_nonsupport);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the FAQ PDF in PdfSearchActivity, passing the path as file_path and the localized
     * title as title. An empty path shows the not-supported toast instead.
     */
    private void enterFrequentlyaskedQuestions() {
        try {
            String facetoFaqPath = PathUtils.getPdfPath(mContext,
                    HelpStringConstant.pdf_FAQ, true);
            if (!StringUtils.isEmpty(facetoFaqPath)) {
                // The target reads the extras file_path and title, so renaming either key here
                // breaks the link with it.
                Intent intent = new Intent(mContext, PdfSearchActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("file_path", facetoFaqPath);
                intent.putExtra("title", getString(R.string.help_common_question_answer));
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                NToast.shortToast(mContext, R.string.feature_nonsupport);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全优件供货商帮助
     */
    private void enterAutoPartsCenterHelp() {
        // Resolves the auto-parts help PDF and hands it to PdfViewerLaunchActivity under the keys
        // path and title. Exceptions are only printed.
        try {
            String autoPartsCenterHelpPath = PathUtils.getPdfPath(mContext,
                    HelpStringConstant.pdf_autopartcenterhelp, true);
            if (!StringUtils.isEmpty(autoPartsCenterHelpPath)) {
                Intent intent = new Intent(mContext, PdfViewerLaunchActivity.class);
                intent.putExtra("path", autoPartsCenterHelpPath);
                intent.putExtra("title", getString(R.string.help_auto_parts_help));
                // Adds FLAG_ACTIVITY_NEW_TASK, so the viewer is launched as a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                NToast.shortToast(mContext, R.string.feature_nonsupport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Artipad layout: one pager page of two rows with three slots each. The first row holds the
     * manual tile, the FAQ tile and one placeholder, and the second row holds three placeholders.
     * It runs once from initView and is never rebuilt.
     */
    void initBaseViewForArtipad() {
        inflater = LayoutInflater.from(mContext);
        container = (LinearLayout) getActivity().findViewById(R.id.container);

        product_manual = new BaseView(getActivity()).buildArtipadItem(getActivity())
                .icon(R.drawable.home_page_product_manual)
                .title(R.string.product_manual)
                .listener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        enterProductmanual();
                    }
                });
        frequently_asked_questions = new BaseView(getActivity()).buildArtipadItem(getActivity())
                .icon(R.drawable.home_page_frequently_asked_questions)
                .title(R.string.help_common_question_answer)
                .listener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        enterFrequentlyaskedQuestions();
                    }
                });

        // 生成ViewPager
        artipadViewPager = new ViewPager(mContext);
        // Replaces the list created at field initialization, so the adapter sees only the page
        // added below.
        artipadPageViews = new ArrayList<View>();

        // These params, with 20 px on every side, belong only to the pager. The field is then
        // given a new object, so the margins do not carry over to the rows.
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.setMargins(20, 20, 20, 20);
        artipadViewPager.setLayoutParams(layoutParams);
        // 添加
        artipadContainerOne = new LinearLayout(mContext);
        artipadContainerTwo = new LinearLayout(mContext);
        // A separate params object with zero margins is used for both rows and the page.
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        // Forces left-to-right layout direction on these params, so the slot order stays the same
        // under right-to-left locales.
        layoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        layoutParams.setMargins(0, 0, 0, 0);
        artipadContainerOne.setLayoutParams(layoutParams);
        artipadContainerTwo.setLayoutParams(layoutParams);
        // These builds use gridMargin and the title style fields, which initStyleParam has already
        // set by this point because it runs before initView.
        artipadContainerOne.addView(product_manual.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
        artipadContainerOne.addView(frequently_asked_questions.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
        artipadContainerOne.addView(new BaseView(getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
        artipadContainerTwo.addView(new BaseView(getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
        artipadContainerTwo.addView(new BaseView(getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
        artipadContainerTwo.addView(new BaseView(getActivity(), true).weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).build());
        // A vertical page stacks the two rows, and each row takes half the page height because of
        // its weight of 1.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(layoutParams);
        layout.addView(artipadContainerOne);
        layout.addView(artipadContainerTwo);
        // 每个页面的view数据
        artipadPageViews.add(layout);
        // 填充ViewPager的数据适配器
        artipadViewPagerAdapter = new ViewPagerAdapter(artipadPageViews);
        artipadViewPager.setAdapter(artipadViewPagerAdapter);
        // Inflated with no parent, so its own root layout params are not applied until the
        // container adds it.
        artipadIndexview = inflater.inflate(R.layout.layout_root_index, null);
        // Both index views are hidden because there is only one page to indicate.
        artipadIndexview.findViewById(R.id.index_1).setVisibility(View.INVISIBLE);
        artipadIndexview.findViewById(R.id.index_2).setVisibility(View.INVISIBLE);
        // The pager is added first and the index view below it, so the page takes the weighted
        // space above the indicator.
        container.addView(artipadViewPager);
        container.addView(artipadIndexview);
    }

    /**
     * Only type 1024 is handled, and it sets the seller tile's badge to the given count. Any other
     * type is ignored. The null check covers the Artipad path, where the seller tile is never
     * created.
     */
    public void updateTip(int type, int tip) {
        switch (type) {
            case 1024:
                if (golo_seller != null)
                    golo_seller.resetTip(tip);
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the registration made in initView, so the receiver holds no reference to this
     * fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(bubbleTipBroadcast);
    }

    /**
     * The receiver reads the count from the shopStatistics preference, defaulting to 0, and passes
     * it to updateTip as type 1024, so the sender must store the value before it broadcasts.
     */
    BroadcastReceiver bubbleTipBroadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // The filter admits only this action, and the check guards against any other intent
            // reaching the receiver.
            if (arg1.getAction().equals("notifyShopStatisticsChanged")) {
                int tip = PreferencesManager.getInstance(getActivity())
                        .get("shopStatistics", 0);
                updateTip(1024, tip);
            }
        }
    };

    @Override
    public void rightTitleClickEvent(int id, View v) {
        super.rightTitleClickEvent(id, v);
    }

    /**
     * Saves a screenshot of the activity without the status bar under the OtherFragment tag, then
     * turns multitasking off to match what onResume turned on.
     */
    @Override
    public void onPause() {
        super.onPause();
        BitmapUtils.shotActivityNoStatusBar(getActivity(), "OtherFragment");
        setEnableMultitasking(false);
    }

    /**
     * Maps voice control ids 0, 1 and 2 to the training video, the product manual and the FAQ. The
     * result is set to 0 for every id, including ids that do nothing.
     */
    @Override
    public SpeechCMDResult speechCMD(int controlID) {
        SpeechCMDResult result = new SpeechCMDResult();
        result.setResult(0);
        switch (controlID) {
            case 0:// training_video
                endterTrainingVideo();
                break;
            case 1:// product_manual
                enterProductmanual();
                break;
            case 2:// frequently_asked_questions
                enterFrequentlyaskedQuestions();
                break;
        }
        return result;
    }

    /**
     * One project opens a remote quick-start PDF in NormalWebActivity. Everything else opens a
     * local PDF in UpgradeDocActivity with its buttons hidden. Unlike the other help entries, an
     * empty path shows no toast and simply opens nothing.
     */
    private void enterQuickStart() {
        try {
            if (GDApplication.is_es_project()) {
                String url = "http://docs.google.com/gview?embedded=true&url=https://www.distributor.example/wp-content/uploads/2019/07/guia-rapida-eurodiag.pdf?lanId=1002";
                NormalWebActivity.start(getActivity(), url, getString(R.string.help_quick_start));
            } else {
                Bundle bundle = new Bundle();
                String pdfPath = PathUtils.getPdfPath(mContext,
                        HelpStringConstant.pdf_quickstart, true);
                // UpgradeDocActivity receives the path as report_name and isShowButton set to
                // false, so those keys must match what it reads.
                if (!StringUtils.isEmpty(pdfPath)) {
                    bundle.putString("report_name", pdfPath);
                    bundle.putBoolean("isShowButton", false);
                    Intent productquickstartIntent = new Intent(mContext, UpgradeDocActivity.class);
                    productquickstartIntent.putExtras(bundle);
                    startActivity(productquickstartIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
