/*
 * Builds the list of tiles for a tools screen and launches whichever tile is picked.
 * getInstallApks puts fixed built-in entries first, each tagged with one of the int type codes
 * below. It then appends every launcher activity whose package is not in the exclusion list from
 * getRemovedApk. openResolveInfo takes such an entry back: raw launcher entries start their exact
 * component, while built-in codes are sent to tool launchers, activities or the PDF helpers. The
 * fixed entries and the exclusion list use the same variant checks, so an app covered by a
 * built-in tile is not listed a second time as a raw entry.
 */
package com.renvenix.x431pro.activity.other;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.activity.help.HelpStringConstant;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.other.moudle.ResolveInfoWrap;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tools.ToolsModelManager;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.logic.StatisticLogic;
import com.renvenix.x431pro.module.repairHelp.RepairGuideActivity;
import com.renvenix.x431pro.module.techTrain.TechTrainUtil;
import com.renvenix.x431pro.utils.CarWalletUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 安装软件的Utils
 */

public class InstallApkUtils {
    /**
     * Type codes stored in ResolveInfoWrap and switched on by openResolveInfo. They are hex
     * literals, so WALLET is 16 rather than 10 and decimal 10 to 15 are unused; every value is
     * distinct. RESOLVE_INFO (0) is reserved for raw launcher entries that carry a ResolveInfo.
     */
    public static final int RESOLVE_INFO = 0x00;
    public static final int SETTING = 0x01;
    public static final int GOLO = 0x02;
    public static final int BROWSER = 0x03;
    public static final int PHOTOGRAPH = 0x04;
    public static final int CAR_MODEL = 0x05;
    public static final int WECHAT = 0x06;
    public static final int FILE_EXPLORER = 0x07;
    public static final int DU_RECORDER = 0x08;
    public static final int TEAM_VIEWER = 0x09;
    public static final int WALLET = 0x10;
    public static final int EMAIL = 0x11;
    public static final int ALBUM = 0x12;
    public static final int OTA_UPGRADE = 0x13;
    public static final int VIDEO_PLAYER = 0x14;
    public static final int FACEBOOK = 0x15;
    public static final int GMS_APPLICATION = 0x16;
    public static final int CALCULATOR = 0x17;
    public static final int BATTERY_MONITOR = 0x18;
    public static final int MXPLAYER = 0x19;
    public static final int OTA_WIRELESS_UPGRADE = 0x20;
    public static final int CALENDAR = 0x21;
    public static final int FITTINGS_SEARCH = 0x22;
    public static final int MAINTENCE = 0x23;
    public static final int REPAIR_GUIDE = 0x24;
    public static final int TECH_TRAIN = 0x25;//技术培训
    public static final int TEAM_VIEWER_CONTROL = 0x27;//team viewer controlled
    /**
     * SETTING and BATULU have no case in openResolveInfo's switch, so an entry carrying either is
     * ignored when opened.
     */
    public static final int BATULU = 0x26;
    public static final int QUICK_START = 0x28;
    public static final int PRODUCT_MANUAL = 0x29;
    public static final int FAQ = 0x30;
    public static final int GOOGLE_TRANSLATE = 0x31;
    public static final int MUSIC_PLAYER = 0x32;


    /**
     * Returns a new list on each call, in insertion order: the three help PDFs, then built-in
     * tools, then launcher apps. Labels come from the passed context's strings. Whether some
     * entries appear depends on the device variant and on which packages are installed.
     */
    public static List<ResolveInfoWrap> getInstallApks(Context context) {
        List<ResolveInfoWrap> infoWrapList = new ArrayList<>();

        infoWrapList.add(new ResolveInfoWrap(QUICK_START, context.getString(R.string.help_quick_start), R.drawable.product_quick_start));
        infoWrapList.add(new ResolveInfoWrap(PRODUCT_MANUAL, context.getString(R.string.product_manual), R.drawable.home_page_product_manual));
        infoWrapList.add(new ResolveInfoWrap(FAQ, context.getString(R.string.help_common_question_answer),
                R.drawable.home_page_frequently_asked_questions));

        infoWrapList.add(new ResolveInfoWrap(ALBUM, context.getString(R.string.tool_item_name_album), R.drawable.tools_album_normal));

        // Both branches use the BROWSER code, so on ProS2 only the label and icon differ and
        // openResolveInfo treats the tile the same.
        if (GDApplication.isProS2()) {
            infoWrapList.add(new ResolveInfoWrap(BROWSER, context.getString(R.string.tool_item_name_google_browser), R.drawable.tools_google_browser_normal));
        } else {
            infoWrapList.add(new ResolveInfoWrap(BROWSER, context.getString(R.string.tool_item_name_browser), R.drawable.tools_browser_normal));
        }
        // The icon stays the default file-manager drawable unless the first package is absent, the
        // second is installed and the euromini variant is active. For example, euromini with only
        // the second package gets the gray icon, while any device with the first package keeps the
        // default.
        int resId = R.drawable.tools_file_manager;
        if (Tools.isPackageName_Exist(context, "com.renvenix.x431pro.tools.filemanager")) {
            resId = R.drawable.tools_file_manager;
        } else if (Tools.isPackageName_Exist(context, "com.estrongs.android.pop")) {
            if (GDApplication.is_euromini_project()) {
                resId = R.drawable.tools_file_explorer_gray;
            } else {
                resId = R.drawable.tools_file_manager;
            }
        }
        infoWrapList.add(new ResolveInfoWrap(FILE_EXPLORER, context.getString(R.string.tool_item_name_files), resId));
        infoWrapList.add(new ResolveInfoWrap(EMAIL, context.getString(R.string.tool_item_name_email), R.drawable.tools_mail_normal));
        // On the euromini variant the translate tile gets a gray icon, like the gray file icon
        // chosen above.
        infoWrapList.add(new ResolveInfoWrap(GOOGLE_TRANSLATE, context.getString(R.string.tool_item_name_google_translate),
                GDApplication.is_euromini_project() ? R.drawable.tools_google_translate_gray : R.drawable.tools_google_translate_normal));
        infoWrapList.add(new ResolveInfoWrap(DU_RECORDER, context.getString(R.string.tool_item_name_du_recorder), R.drawable.tools_screen_recording));
        // Outside ProS2 the quick-support tile appears only when its package is installed, while
        // the remote-control tile is always added. getRemovedApk hides those packages under the
        // same ProS2 check, so on ProS2 they show up only as raw launcher entries, if installed.
        if (!GDApplication.isProS2()) {
            if (Tools.isPackageName_Exist(context, "com.teamviewer.quicksupport.market")) {
                infoWrapList.add(new ResolveInfoWrap(TEAM_VIEWER, context.getString(R.string.tool_item_name_team_viewer_qucicksupport),
                        R.drawable.tools_team_viewer_normal));
            }
            infoWrapList.add(new ResolveInfoWrap(TEAM_VIEWER_CONTROL,
                    context.getString(R.string.tool_item_name_team_viewer), R.drawable.tools_team_viewer_normal));
        }
        infoWrapList.add(new ResolveInfoWrap(MUSIC_PLAYER, context.getString(R.string.music_player), R.drawable.music_player));
        infoWrapList.add(new ResolveInfoWrap(VIDEO_PLAYER, context.getString(R.string.tool_item_name_video_player), R.drawable.tools_video_player_normal));
        infoWrapList.add(new ResolveInfoWrap(CALCULATOR, context.getString(R.string.tool_item_name_calculator), R.drawable.tools_calculator_normal));
        infoWrapList.add(new ResolveInfoWrap(OTA_UPGRADE, context.getString(R.string.tool_item_name_ota_upgrade), R.drawable.tools_ota_upgrade_normal));

        // ACTION_MAIN with CATEGORY_LAUNCHER matches activities declared as launcher entry points;
        // flag 0 adds no extra filtering.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> removedPackageNames = getRemovedApk();
        PackageManager pm = GDApplication.getContext().getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(mainIntent, 0);
        if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
            // Each matching activity becomes its own RESOLVE_INFO entry, so a package with two
            // launcher activities yields two entries, in the order the package manager returns
            // them. The label is loaded only for the log line.
            for (ResolveInfo info : resolveInfoList) {
                NLog.e("msp", "ResolveInfo:  " + info.activityInfo.packageName + "   lab:  " + info.loadLabel(pm));
                String packageName = info.activityInfo.packageName;
                // Exclusion is an exact, case-sensitive package-name match; excluded packages fall
                // into the empty branch and are skipped.
                if (removedPackageNames != null && removedPackageNames.contains(packageName)) {
                } else {
                    infoWrapList.add(new ResolveInfoWrap(RESOLVE_INFO, info));
                }
            }
        }
        return infoWrapList;
    }

    /**
     * 在第三方应用列表中要把这些包名对应的应用移除掉
     */
    private static List<String> getRemovedApk() {
        // Rebuilt on every call, so the two conditional groups below follow the current variant
        // and car-wallet setting. The list holds packages that a built-in tile already covers,
        // such as the two file managers, browser, email, translate, gallery, music, calculator and
        // video player. Listing them here keeps each of those apps from appearing both as a tile
        // and as a raw entry.
        List<String> apkList = new ArrayList<String>();
        apkList.add("com.android.contacts");
        apkList.add("com.android.settings");
        apkList.add("com.renvenix.x431pro.tools.filemanager");
        apkList.add("com.estrongs.android.pop");
        apkList.add("browser");
        apkList.add("com.android.browser");
        apkList.add("com.android.email");
        apkList.add("com.google.android.apps.translate");
        apkList.add("com.screeclibinvoke");
        apkList.add("com.renvenix.x431pro.tools.screencast");

        if (!GDApplication.isProS2()) {
            apkList.add("com.teamviewer.quicksupport.market");
            apkList.add("com.teamviewer.quicksupport.addon.aosp");
            apkList.add("com.teamviewer.teamviewer.market.mobile");
        }

        apkList.add("com.android.gallery3d");
        apkList.add("com.android.music");
        apkList.add("com.android.music");
        apkList.add("com.abupdate.fota_demo_iot");
        // Wallet packages are hidden only while the car wallet is disabled. When it is enabled
        // they pass through as ordinary launcher entries, since getInstallApks adds no WALLET
        // tile.
        if (!CarWalletUtils.isCarWalletEnable(GDApplication.getContext())) {
            apkList.add("com.launch.wallet");
            apkList.add("com.project.wallet");
        }
        apkList.add("com.renvenix.x431.euromini");
        apkList.add("com.renvenix.x431.pros2");
        apkList.add("com.android.deskclock");
        apkList.add("com.android.chrome");
        apkList.add("com.renvenix.x431.pros2launcher");
        apkList.add("com.microsoft.office.outlook");
        apkList.add("com.dynamixsoftware.printershare");
        apkList.add("com.renvenix.factorytest");
        apkList.add("com.android.calculator2");
        apkList.add("com.adobe.reader");
        apkList.add("com.mediatek.videoplayer");

        apkList.add("com.android.calendar");
        apkList.add("com.abupdate.fota_demo_iot");
        apkList.add("com.android.documentsui");
        apkList.add("com.renvenix.x431.eurominilauncher");
        apkList.add("com.android.car.systemupdater");
        return apkList;
    }

    /**
     * Opens one entry produced by getInstallApks; a null entry is ignored.
     */
    public static void openResolveInfo(final Activity context, ResolveInfoWrap resolveInfoWrap) {
        if (resolveInfoWrap == null) {
            return;
        }
        // Raw launcher entries are started by explicit package and class name taken from the
        // stored ResolveInfo, so no intent resolution picks among apps.
        if (resolveInfoWrap.getType() == RESOLVE_INFO) {
            //第三方APP
            String packageName = resolveInfoWrap.getResolveInfo().activityInfo.packageName;
            String className = resolveInfoWrap.getResolveInfo().activityInfo.name;
            ComponentName componentName = new ComponentName(packageName, className);
            Intent intent = new Intent();
            intent.setComponent(componentName);
            context.startActivity(intent);
        } else {
            // Built-in codes map to a tool id passed to ToolsModelManager, a dedicated launcher
            // method or a specific activity. A code with no case here matches nothing and nothing
            // happens.
            switch (resolveInfoWrap.getType()) {
                // GOLO acts only for a logged-in user, and it requires this activity's parent to
                // be a MainActivity because the parent is cast to reach showSellerApp.
                case GOLO:
                    if (LoginTools.isLogin(context, 1)) {
                        ((MainActivity) context.getParent()).showSellerApp();
                    }
                    break;
                // The numbers given to launchToolById are tool ids that ToolsModelManager
                // interprets; this method passes them through unchanged.
                case BROWSER:
                    //浏览器
                    ToolsModelManager.getInstance().launchToolById(context, 8192);
                    break;
                case PHOTOGRAPH:
                    ToolsModelManager.getInstance().launchToolById(context, 1048576);
                    break;
                // Besides opening the testable-models screen, this case records a usage statistic
                // keyed by the value from Tools.getAISerialNumber.
                case CAR_MODEL:
                    TestableModelsActivity.start(context);
                    StatisticLogic.getInstance().mainUse(Tools.getAISerialNumber(context), "可测车型");
                    break;
                case WECHAT:
                    ToolsModelManager.getInstance().launchToolById(context, 268435456);
                    break;
                case FILE_EXPLORER:
                    ToolsModelManager.getInstance().launchFileManagerSoftware(context);
                    break;
                case EMAIL:
                    ToolsModelManager.getInstance().launchToolById(context, 128);
                    break;
                case DU_RECORDER:
                    ToolsModelManager.getInstance().launchScreenRecordingSoftware(context);
                    break;
                case TEAM_VIEWER:
                    ToolsModelManager.getInstance().launchToolById(context, 4);
                    break;
                case WALLET:
                    ToolsModelManager.getInstance().launchToolById(context, 536870912);
                    break;
                case ALBUM:
                    ToolsModelManager.getInstance().launchToolById(context, 16);
                    break;
                case OTA_UPGRADE:
                    //OTA升级
                    ToolsModelManager.getInstance().launchToolById(context, 32);
                    break;
                case OTA_WIRELESS_UPGRADE:
                    //OTA无线升级
                    ToolsModelManager.getInstance().launchToolById(context, 384);
                    break;
                case FACEBOOK:
                    ToolsModelManager.getInstance().launchToolById(context, 256);
                    break;
                case GMS_APPLICATION:
                    ToolsModelManager.getInstance().launchToolById(context, 512);
                    break;
                case CALCULATOR:
                    ToolsModelManager.getInstance().launchToolById(context, 1024);
                    break;
                case BATTERY_MONITOR:
                    ToolsModelManager.getInstance().launchToolById(context, 96);
                    break;
                // MXPLAYER and VIDEO_PLAYER share one path, so both open the same video player.
                case MXPLAYER:
                case VIDEO_PLAYER:
                    ToolsModelManager.getInstance().launchVideoPlayer(context);
                    break;
                case CALENDAR:
                    ToolsModelManager.getInstance().launchToolById(context, 4096);
                    break;
                case FITTINGS_SEARCH:
                    FittingSearchActivity.start(context);
                    break;
                case MAINTENCE:
                    InfoActivity.start(context, true);
                    break;
                case REPAIR_GUIDE:
                    //维修指南
                    Tools.closeAndShowActivity(context, RepairGuideActivity.class);
                    break;
                // TechTrainUtil.start takes a BaseActivity, so this case needs the caller to be
                // one; any other Activity type fails the cast with ClassCastException.
                case TECH_TRAIN:
                    //技术培训
                    TechTrainUtil.start((BaseActivity) context);
                    break;
                case TEAM_VIEWER_CONTROL:
                    //TEAM VIEWER
                    ToolsModelManager.getInstance().launchToolById(context, 786432);
                    break;
                case GOOGLE_TRANSLATE:
                    ToolsModelManager.getInstance().launchToolById(context, 1536);
                    break;
                // The three help tiles reuse the public enter methods below, which accept any
                // Context.
                case QUICK_START:
                    //快速入门
                    enterQuickStart(context);
                    break;
                case PRODUCT_MANUAL:
                    //产品说明书
                    enterProductmanual(context);
                    break;
                case FAQ:
                    //常见问题
                    enterFrequentlyaskedQuestions(context);
                    break;
                case MUSIC_PLAYER:
                    //音乐播放器
                    ToolsModelManager.getInstance().launchToolById(context, 1572864);
                    break;
            }
        }
    }

    /**
     * 进入快速入门
     */
    public static void enterQuickStart(Context mContext) {
        // Resolves the quick-start PDF path through PathUtils and opens it with its localized
        // title. The next two methods follow the same pattern with other document constants and
        // titles.
        openPDF(mContext, PathUtils.getPdfPath(mContext, HelpStringConstant.pdf_quickstart, true), mContext.getString(R.string.help_quick_start));
    }

    /**
     * 进入产品说明书
     */
    public static void enterProductmanual(Context mContext) {
        openPDF(mContext, PathUtils.getPdfPath(mContext, HelpStringConstant.pdf_productmanual, true), mContext.getString(R.string.product_manual));
    }

    /**
     * 进入常见问题
     */
    public static void enterFrequentlyaskedQuestions(Context mContext) {
        openPDF(mContext, PathUtils.getPdfPath(mContext, HelpStringConstant.pdf_FAQ, true), mContext.getString(R.string.help_common_question_answer));
    }

    /**
     * 打开pdf文档
     */
    public static void openPDF(Context mContext, String path, String title) {
        // Starts PdfSearchActivity with the path and title as extras. An empty path shows a
        // not-supported toast instead of opening anything.
        try {
            if (!StringUtils.isEmpty(path)) {
                Intent intent = new Intent(mContext, PdfSearchActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("file_path", path);
                intent.putExtra("title", title);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else {
                NToast.shortToast(mContext, R.string.feature_nonsupport);
            }
        } catch (Exception e) {
            // Any exception, including one from startActivity, is only printed, so the caller gets
            // no signal that the PDF did not open.
            e.printStackTrace();
        }
    }
}
