/*
 * Keeps a lazily built table that maps integer tool ids to a package name, activity class, icon
 * and title, and starts the matching app when a tool is picked. getList fills the table on its
 * first call and caches it in toolList; every other method reads entries through it, so the device
 * checks made during that first call fix the table for the life of the singleton. launchToolById
 * turns an entry into an intent, with special cases for the browser, the still-image camera, one
 * id that is never launched, and packages that are not installed. The launch helpers pick among
 * alternative ids by checking which packages exist, then call launchToolById. unInstallTool clears
 * ids from the installed value kept by HomeModel, and getVedioItem builds a home-page view whose
 * video button opens ToolVedioActivity for a tool.
 */
package com.renvenix.x431pro.activity.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.home.HomeModel;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.BaseView;

public class ToolsModelManager {
    /**
     * Single shared instance, created on the first getInstance call and reused afterwards.
     */
    private static ToolsModelManager instance = null;
    /**
     * Cache of the tool table built by getList; it stays null until the first getList call and is
     * never rebuilt afterwards.
     */
    SparseArray<ToolBaseDataInfo> toolList = null;
    /**
     * Window manager and overlay view set by initBackFloatingWindow; the overlay's click handler
     * uses both to remove the view and then sets mFloatView back to null.
     */
    private WindowManager mWm;
    private View mFloatView;

    /**
     * Broadcast action sent when the floating back button is tapped.
     */
    private static final String SEND_REMOTE_CLOSE = "send_remote_close";

    /**
     * Lazily creates the instance with a plain null check, so the first caller creates it and
     * every later caller gets the same object.
     */
    public static ToolsModelManager getInstance() {
        if (instance == null) {
            instance = new ToolsModelManager();
        }
        return instance;
    }

    /**
     * Expects toolid to be a key in the table from getList, because the entry is read and logged
     * before any try block. The branches are tested in order (browser, camera, the id 536870912,
     * then everything else), and each special branch returns without reaching the generic launch
     * code.
     */
    public void launchToolById(Context mContext, int toolid) {
        ToolBaseDataInfo tool = getList(mContext).get(toolid);
        Log.d("ToolsModel", "comp:" + tool.getPkgeName() + " " + tool.getClsName());
        Intent intent = new Intent();

        // The browser entry uses the marker "browser" as its package name instead of a real
        // package, so it is sent as an ACTION_VIEW of a web address.
        if ("browser".equals(tool.getPkgeName())) {
            try {
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("https://home.example/");
                // The address is chosen by precedence. The ProS2 check only replaces the default,
                // and any match in the else-if chain below overrides it, with ArtiPadI checked
                // first. For example, a ProS2 device that is also a Euro project opens the Euro
                // address.
                if (GDApplication.isProS2()) {
                    uri = Uri.parse("https://home.example/");
                }
                if (Tools.isArtiPadI(mContext)) {
                    uri = Uri.parse("https://home.example/");
                } else if (Tools.isEuroProject(mContext)) {
                    uri = Uri.parse("http://www.eu-site.example");
                } else if (Tools.isPhoenixPro(mContext)) {
                    uri = Uri.parse("http://www.partner-site.example");
                } else if (Tools.isUSAProject(mContext)) {
                    uri = Uri.parse("http://www.us-site.example");
                }
                intent.setData(uri);
                // Any failure to resolve a browser is caught and printed, so the call ends
                // quietly.
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if ("com.android.gallery3d".equals(tool.getPkgeName())
                && "com.android.camera.CameraLauncher".equals(tool.getClsName())) {
            try {
                mContext.startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (toolid == 536870912) {
            return;
        } else {
            try {
                // Tools.isPackageName_Exist decides the not-installed path. Ids 196608 and 49152
                // show the second not-installed message and always stop here.
                if (!Tools.isPackageName_Exist(mContext, tool.getPkgeName())) {
                    if (toolid == 196608 || toolid == 49152) {
                        NToast.longToast(mContext, String.format(mContext.getResources().getString(R.string.tips_not_installed2), mContext.getResources().getString(tool.getTitleResid())));
                        return;
                    } else {
                        // Every other missing package shows the standard not-installed message
                        // formatted with the tool title. On PADIIIKO devices the method stops
                        // after the message.
                        NToast.longToast(mContext, String.format(mContext.getResources().getString(R.string.tips_not_installed), mContext.getResources().getString(tool.getTitleResid())));
                        if (Tools.isPADIIIKO(mContext)) {
                            return;
                        } else if (toolid != 262144 && toolid != 524288
                                && toolid != 2097152 && toolid != 4194304
                                && toolid != 8388608 && toolid != 3145728
                                && toolid != 16777216) {
                            return;
                        }
                        // the built-in tools above are still started below
                    }
                }

                // An empty class name means the package's launcher activity is used. A non-empty
                // class name is started as an explicit component.
                if (tool.getClsName().equals("")) {
                    String packageName = tool.getPkgeName();

                    PackageManager pm = mContext.getPackageManager();
                    // The launch intent comes from PackageManager, and any exception from starting
                    // it falls to the catch below.
                    Intent it = pm.getLaunchIntentForPackage(packageName);
                    mContext.startActivity(it);

                    boolean isRemoteAct = mContext instanceof Activity;
                } else {
                    // NEW_TASK is set because mContext may be a non-Activity context, and Android
                    // requires that flag to start an activity from one.
                    intent.setComponent(new ComponentName(tool.getPkgeName(), tool.getClsName()));
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a small, non-focusable button at the top-end corner above other windows. The views must
     * be inflated and the click listener wired before addView, because the listener reads
     * mFloatView and mWm when it fires.
     */
    private void initBackFloatingWindow(final Activity activity) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // From Android O on, overlays must use TYPE_APPLICATION_OVERLAY, and that type needs the
        // overlay permission. Earlier versions use TYPE_TOAST here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.END | Gravity.TOP;
        // FLAG_NOT_FOCUSABLE keeps key focus with the window underneath, so the overlay does not
        // take input from the activity below it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        mWm = activity.getWindowManager();
        mFloatView = View.inflate(activity, R.layout.view_back_floating, null);
        ImageView img = mFloatView.findViewById(R.id.right_button_text);
        img.setOnClickListener(view -> {
            // The null checks stop a second tap from removing an already removed view. The
            // broadcast is still sent on every tap.
            if (mFloatView != null && mWm != null) {
                mWm.removeView(mFloatView);
                mFloatView = null;
            }
            Intent intent = new Intent();
            intent.setAction(SEND_REMOTE_CLOSE);
            activity.sendBroadcast(intent);
        });

        mWm.addView(mFloatView, layoutParams);
    }

    /**
     * Opens the store page for pkg through a market: URI. If no app handles that scheme, it shows
     * a short failure toast and falls back to a fixed web page through openLinkBySystem.
     */
    public void goToMarket(Context mContext, String pkg) {
        Uri uri = Uri.parse("market://details?id=" + pkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "打开应用商店失败", Toast.LENGTH_SHORT).show();
            openLinkBySystem(mContext, "http://app.mi.com/detail/163525?ref=search");
        }
    }

    /**
     * Has no try block, so an ActivityNotFoundException from startActivity reaches the caller.
     * When called from goToMarket's catch, it propagates out of goToMarket.
     */
    public void openLinkBySystem(Context mContext, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        mContext.startActivity(intent);
    }

    /**
     * Builds the table once and returns the cached SparseArray on later calls, so device checks
     * and the package check used for the album entry are evaluated only at the first call.
     * mContext is used only by that album check.
     */
    public SparseArray<ToolBaseDataInfo> getList(Context mContext) {
        if (toolList != null) {
            return toolList;
        }

        // Each key is a tool id, and some ids are sums of others: 3145728 is 2097152 + 1048576,
        // and 48 is 32 + 16. A later put with the same key replaces the earlier entry.
        toolList = new SparseArray<ToolBaseDataInfo>();
        // 内置工具 项目工具
        {
            ToolBaseDataInfo oscilloscope = new ToolBaseDataInfo();
            oscilloscope.setImageResid(R.drawable.tools_oscilloscope);
            oscilloscope.setTitleResid(R.string.tool_item_name_oscillograph);
            oscilloscope.setPkgeName("com.renvenix.oscilloscope");
            oscilloscope.setClsName("com.renvenix.oscilloscope.OscilloscopeActivity");
            // The oscilloscope package also serves the ignition tool under 16777216, so
            // unInstallTool clears both ids for this one package.
            toolList.put(262144, oscilloscope);

            ToolBaseDataInfo sensor = new ToolBaseDataInfo();
            sensor.setImageResid(R.drawable.tools_sensor);
            sensor.setTitleResid(R.string.tool_item_name_sensor);
            sensor.setPkgeName("com.renvenix.sensor");
            sensor.setClsName("com.renvenix.sensor.SensorActivity");
            toolList.put(2097152, sensor);

            ToolBaseDataInfo multimeter = new ToolBaseDataInfo();
            multimeter.setImageResid(R.drawable.tools_multimeter);
            multimeter.setTitleResid(R.string.tool_item_name_multimeter);
            // The multimeter lives in the sensor package, so both ids share a package name and are
            // launched by their class names.
            multimeter.setPkgeName("com.renvenix.sensor");
            multimeter.setClsName("com.renvenix.multimeter.MultimeterActivity");
            toolList.put(4194304, multimeter);

            ToolBaseDataInfo batterycheck = new ToolBaseDataInfo();
            batterycheck.setImageResid(R.drawable.tools_batterycheck);
            batterycheck.setTitleResid(R.string.tool_item_name_battery_detection);
            batterycheck.setPkgeName("com.renvenix.batterytest");
            batterycheck.setClsName("com.renvenix.batterytest.BatteryTestActivity");
            toolList.put(8388608, batterycheck);

            ToolBaseDataInfo newbatterycheck = new ToolBaseDataInfo();
            newbatterycheck.setImageResid(R.drawable.selector_battery_check_new);
            newbatterycheck.setTitleResid(R.string.tool_item_name_battery_detection_new);
            newbatterycheck.setPkgeName("com.evtavo.battery");
            // The empty class name makes launchToolById start this package through its launcher
            // intent.
            newbatterycheck.setClsName("");
            toolList.put(3145728, newbatterycheck);

            // 内窥镜
            ToolBaseDataInfo endoscop = new ToolBaseDataInfo();
            endoscop.setImageResid(R.drawable.tools_endoscopy);
            endoscop.setTitleResid(R.string.tool_item_name_endoscope);
            // Devices matching any of these checks use the UVC camera app for the endoscope. All
            // others fall back to the gallery3d CameraLauncher, which launchToolById routes to the
            // still-image camera action.
            if (CommonTools.isPADVSeries() || GDApplication.isMaxflex() || GDApplication.isPro3s() || GDApplication.isPro3() || GDApplication.isPadXPro() || CommonTools.isProOrPro3SeriesSupportEndoscope() || GDApplication.isADAS1() || GDApplication.isProSV()) {
                endoscop.setPkgeName("com.renvenix.uvccamera");
                endoscop.setClsName("com.renvenix.uvccamera.UvcCameraActivity");
            } else {
                endoscop.setPkgeName("com.android.gallery3d");
                endoscop.setClsName("com.android.camera.CameraLauncher");
            }
            toolList.put(524288, endoscop);

            ToolBaseDataInfo photograph = new ToolBaseDataInfo();
            photograph.setImageResid(R.drawable.tools_photograph);
            photograph.setTitleResid(R.string.tool_item_name_photograph);
            // PadXPro is checked first, so a device that is both PadXPro and PADV series gets the
            // UVC camera.
            if (GDApplication.isPadXPro()) {
                photograph.setPkgeName("com.renvenix.uvccamera");
                photograph.setClsName("com.renvenix.uvccamera.UvcCameraActivity");
            } else if (CommonTools.isPADVSeries()) {
                photograph.setPkgeName("org.codeaurora.snapcam");
                photograph.setClsName("com.android.camera.CameraLauncher");
            } else {
                photograph.setPkgeName("com.android.gallery3d");
                photograph.setClsName("com.android.camera.CameraLauncher");
            }
            toolList.put(1048576, photograph);

            ToolBaseDataInfo browser = new ToolBaseDataInfo();
            browser.setImageResid(R.drawable.tools_browser);
            browser.setTitleResid(R.string.tool_item_name_browser);
            // The "browser" marker in both fields is matched by launchToolById to open a web
            // address. No app with that package is looked up.
            browser.setPkgeName("browser");
            browser.setClsName("browser");
            toolList.put(8192, browser);

            ToolBaseDataInfo ignition = new ToolBaseDataInfo();
            ignition.setImageResid(R.drawable.tools_ignition);
            ignition.setTitleResid(R.string.tool_item_name_ignitionanalysis);
            ignition.setPkgeName("com.renvenix.oscilloscope");
            ignition.setClsName("com.renvenix.ignition.IgnitionActivity");
            toolList.put(16777216, ignition);

            ToolBaseDataInfo fileExplo = new ToolBaseDataInfo();
            fileExplo.setImageResid(R.drawable.tools_file_explorer_normal);
            fileExplo.setTitleResid(R.string.tool_item_name_file_explorer);

            // The file explorer depends on the device model. The fallback entry has an empty class
            // name, so it uses the package's launcher intent.
            if (CommonTools.isHUAWEIC5()) {
                fileExplo.setPkgeName("com.huawei.hidisk");
                fileExplo.setClsName("com.huawei.hidisk.filemanager.FileManager");
            } else if (CommonTools.isLENOVOPRO5()) {
                fileExplo.setPkgeName("com.google.android.apps.nbu.files");
                fileExplo.setClsName("com.google.android.apps.nbu.files.home.HomeActivity");
            } else {
                fileExplo.setPkgeName("com.estrongs.android.pop");
                fileExplo.setClsName("");
            }
            // Id 134217728 is one of the two candidates compared by launchFileManagerSoftware.
            toolList.put(134217728, fileExplo);

            ToolBaseDataInfo wechat = new ToolBaseDataInfo();
            wechat.setImageResid(R.drawable.tools_wechat_normal);
            wechat.setTitleResid(R.string.tool_item_name_wechat);
            wechat.setPkgeName("com.tencent.mm");
            wechat.setClsName("");
            toolList.put(268435456, wechat);

            ToolBaseDataInfo duRecorder = new ToolBaseDataInfo();
            duRecorder.setImageResid(R.drawable.tools_du_recorder_normal);
            duRecorder.setTitleResid(R.string.tool_item_name_du_recorder);
            duRecorder.setPkgeName("com.screeclibinvoke");
            duRecorder.setClsName("");
            // Ids 8, 24576, 98304 and 196608 are the four screen-recording candidates tried in
            // order by launchScreenRecordingSoftware.
            toolList.put(8, duRecorder);

            ToolBaseDataInfo duRecorder2 = new ToolBaseDataInfo();
            duRecorder2.setImageResid(R.drawable.tools_du_recorder_normal);
            duRecorder2.setTitleResid(R.string.tool_item_name_du_recorder);
            duRecorder2.setPkgeName("com.screeclibinvokehw");
            duRecorder2.setClsName("");
            toolList.put(24576, duRecorder2);

            ToolBaseDataInfo teamViewer = new ToolBaseDataInfo();
            teamViewer.setImageResid(R.drawable.tools_team_viewer_normal);
            teamViewer.setTitleResid(R.string.tool_item_name_team_viewer);
            teamViewer.setPkgeName("com.teamviewer.quicksupport.market");
            teamViewer.setClsName("");
            toolList.put(4, teamViewer);

            ToolBaseDataInfo teamViewer2 = new ToolBaseDataInfo();
            teamViewer2.setImageResid(R.drawable.tools_team_viewer_normal);
            teamViewer2.setTitleResid(R.string.tool_item_name_team_viewer);
            teamViewer2.setPkgeName("com.teamviewer.teamviewer.market.mobile");
            teamViewer2.setClsName("");
            toolList.put(786432, teamViewer2);

            ToolBaseDataInfo wallet = new ToolBaseDataInfo();
            wallet.setImageResid(R.drawable.tools_wallet_normal);
            wallet.setTitleResid(R.string.tool_item_name_wallet);
            wallet.setPkgeName("com.launch.wallet");
            wallet.setClsName("com.launch.wallet.ui.activity.common.LoginAndRegisterActivity");
            // This entry is stored, but launchToolById returns early for id 536870912.
            toolList.put(536870912, wallet);

            ToolBaseDataInfo email = new ToolBaseDataInfo();
            email.setImageResid(R.drawable.tools_mail_normal);
            email.setTitleResid(R.string.tool_item_name_email);
            // ProS2 and euromini devices use a different mail app. Both choices launch through the
            // package's launcher intent.
            if (GDApplication.isProS2() || GDApplication.is_euromini_project()) {
                email.setPkgeName("com.microsoft.office.outlook");
                email.setClsName("");
            } else {
                email.setPkgeName("com.android.email");
                email.setClsName("");
            }
            toolList.put(128, email);

            ToolBaseDataInfo gmail = new ToolBaseDataInfo();
            gmail.setImageResid(R.drawable.tools_gmail_normal);
            gmail.setTitleResid(R.string.tool_item_name_gmail);
            gmail.setPkgeName("com.google.android.gm");
            gmail.setClsName("com.google.android.gm.ConversationListActivityGmail");
            toolList.put(48, gmail);

            ToolBaseDataInfo album = new ToolBaseDataInfo();
            album.setImageResid(R.drawable.tools_album_normal);
            album.setTitleResid(R.string.tool_item_name_album);
            if (CommonTools.isPADVSeries()) {
                album.setPkgeName("org.codeaurora.gallery");
                album.setClsName("com.android.gallery3d.app.GalleryActivity");
            } else if (CommonTools.isHUAWEIC5()) {
                album.setPkgeName("com.android.gallery3d");
                album.setClsName("com.huawei.gallery.app.GalleryMain");
            } else if (CommonTools.isLENOVOPRO5()) {
                // On LENOVOPRO5 the album entry depends on which gallery package is present when
                // the table is first built; a package installed later does not change the cached
                // choice.
                if (Tools.isPackageName_Exist(mContext, "org.codeaurora.gallery")) {//lenovo_pro5
                    album.setPkgeName("org.codeaurora.gallery");
                    album.setClsName("com.android.gallery3d.app.GalleryActivity");
                } else {//lenovo_pro5
                    album.setPkgeName("com.google.android.apps.photos");
                    album.setClsName("com.google.android.apps.photos.home.HomeActivity");
                }
            } else {
                album.setPkgeName("com.android.gallery3d");
                album.setClsName("com.android.gallery3d.app.GalleryActivity");
            }

            toolList.put(16, album);

            ToolBaseDataInfo otaupgrade = new ToolBaseDataInfo();
            otaupgrade.setImageResid(R.drawable.tools_ota_upgrade_normal);
            otaupgrade.setTitleResid(R.string.tool_item_name_ota_upgrade);
            // These four device checks pick the FOTA client activity. Other devices use the OTA
            // package's launcher intent.
            if (GDApplication.isProS2() || GDApplication.is_euromini_project()
                    || GDApplication.isADAS1() || GDApplication.isProS2Chinahitech()) {
                otaupgrade.setPkgeName("com.abupdate.fota_demo_iot");
                otaupgrade.setClsName("com.abupdate.fota_demo_iot.view.activity.MainActivity");
            } else {
                otaupgrade.setPkgeName("com.renvenix.otaupgrade");
                otaupgrade.setClsName("");
            }

            toolList.put(32, otaupgrade);


            ToolBaseDataInfo otaUpgradeWirelessPackageName = new ToolBaseDataInfo();
            otaUpgradeWirelessPackageName.setImageResid(R.drawable.tools_ota_upgrade_normal);
            otaUpgradeWirelessPackageName.setTitleResid(R.string.tool_item_name_ota_wireless_upgrade);
            otaUpgradeWirelessPackageName.setPkgeName("com.adups.fota");
            otaUpgradeWirelessPackageName.setClsName("com.adups.fota.GoogleOtaClient");
            // Id 384 is 256 + 128, the sum of the facebook and email ids.
            toolList.put(384, otaUpgradeWirelessPackageName);

            ToolBaseDataInfo video = new ToolBaseDataInfo();
            video.setImageResid(R.drawable.tools_video_player_normal);
            video.setTitleResid(R.string.tool_item_name_video_player);
            if (GDApplication.isProS2() || GDApplication.is_euromini_project()) {

                video.setPkgeName("com.mediatek.videoplayer");
                video.setClsName("com.mediatek.videoplayer.MovieListActivity");

            } else {
                // A Throttle device that is not PADIIIUSA uses the music app's video browser.
                // Other non-ProS2 devices share the MX player package with id 192.
                if (GDApplication.isThrottle() && (!GDApplication.isPADIIIUSA())) {
                    video.setPkgeName("com.android.music");
                    video.setClsName("com.android.music.VideoBrowserActivity");
                } else {
                    video.setPkgeName("com.mxtech.videoplayer.ad");
                    video.setClsName("");
                }
            }
            // Id 64 is the first choice and the final fallback in launchVideoPlayer.
            toolList.put(64, video);

            ToolBaseDataInfo facebook = new ToolBaseDataInfo();
            facebook.setImageResid(R.drawable.tools_facebook_normal);
            facebook.setTitleResid(R.string.tool_item_name_facebook);
            facebook.setPkgeName("com.facebook.katana");
            facebook.setClsName("");
            toolList.put(256, facebook);

            ToolBaseDataInfo googlestore = new ToolBaseDataInfo();
            googlestore.setImageResid(R.drawable.tools_gms_application_normal);
            googlestore.setTitleResid(R.string.tool_item_name_gms_application);
            googlestore.setPkgeName("com.google.android.gms");
            googlestore.setClsName("");
            toolList.put(512, googlestore);

            ToolBaseDataInfo calculator = new ToolBaseDataInfo();
            calculator.setImageResid(R.drawable.tools_calculator_normal);
            calculator.setTitleResid(R.string.tool_item_name_calculator);
            calculator.setPkgeName("com.android.calculator2");
            calculator.setClsName("");
            toolList.put(1024, calculator);

            ToolBaseDataInfo memo = new ToolBaseDataInfo();
            memo.setImageResid(R.drawable.tools_memo_normal);
            memo.setTitleResid(R.string.tool_item_name_memo);
            memo.setPkgeName("com.example.android.notepad");
            memo.setClsName("");
            toolList.put(2048, memo);

            ToolBaseDataInfo calendar = new ToolBaseDataInfo();
            calendar.setImageResid(R.drawable.tools_calendar_normal);
            calendar.setTitleResid(R.string.tool_item_name_calendar);
            // Throttle devices use the platform calendar package, and all others use the other
            // calendar package.
            if (GDApplication.isThrottle()) {
                calendar.setPkgeName("com.android.calendar");
                calendar.setClsName("");
            } else {
                calendar.setPkgeName("com.google.android.calendar");
                calendar.setClsName("");
            }
            toolList.put(4096, calendar);

            ToolBaseDataInfo clock = new ToolBaseDataInfo();
            clock.setImageResid(R.drawable.tools_clock_normal);
            clock.setTitleResid(R.string.tool_item_name_clock);
            clock.setPkgeName("com.android.deskclock");
            clock.setClsName("");
            toolList.put(6, clock);

            ToolBaseDataInfo typewriting = new ToolBaseDataInfo(); //文字输入
            typewriting.setImageResid(R.drawable.tools_typewriting_normal);
            typewriting.setTitleResid(R.string.tool_item_name_typewriting);
            typewriting.setPkgeName("com.google.android.inputmethod.pinyin");
            typewriting.setClsName("");
            toolList.put(12, typewriting);

            ToolBaseDataInfo settings = new ToolBaseDataInfo();
            settings.setImageResid(R.drawable.tools_system_setting_normal);
            settings.setTitleResid(R.string.tool_item_name_system_setting);
            // PadIII2018 is checked first. HUAWEIC5 keeps the platform settings package but uses a
            // different activity class.
            if (GDApplication.isPadIII2018()) {
                settings.setPkgeName("com.bsk.settings");
                settings.setClsName("com.bsk.settings.MainActivity");
            } else if (CommonTools.isHUAWEIC5()) {
                settings.setPkgeName("com.android.settings");
                settings.setClsName("com.android.settings.HWSettings");
            } else {
                settings.setPkgeName("com.android.settings");
                settings.setClsName("com.android.settings.Settings");
            }
            toolList.put(24, settings);

            ToolBaseDataInfo bmm = new ToolBaseDataInfo(); //电池监控
            bmm.setImageResid(R.drawable.tools_battery_monitor_normal);
            bmm.setTitleResid(R.string.tool_item_name_battery_monitor);
            // Both fields are empty, so unInstallTool("") matches this entry, and launchToolById
            // treats it as a launcher-intent entry for an empty package.
            bmm.setPkgeName("");
            bmm.setClsName("");
            toolList.put(96, bmm);

            ToolBaseDataInfo mxplayer = new ToolBaseDataInfo(); //MX播放器
            mxplayer.setImageResid(R.drawable.tools_mxplayer_normal);
            mxplayer.setTitleResid(R.string.tool_item_name_mxplayer);
            mxplayer.setPkgeName("com.mxtech.videoplayer.ad");
            mxplayer.setClsName("");
            // This entry shares its package with the non-Throttle video entry under 64, so
            // launchVideoPlayer reaches 192 only when 64's package is missing.
            toolList.put(192, mxplayer);

            ToolBaseDataInfo googletypewriting = new ToolBaseDataInfo(); //文字输入
            googletypewriting.setImageResid(R.drawable.tools_wallet_normal);
            googletypewriting.setTitleResid(R.string.tool_item_name_google_keyboard);
            googletypewriting.setPkgeName("com.google.android.inputmethod.latin");
            googletypewriting.setClsName("");
            toolList.put(768, googletypewriting);

            ToolBaseDataInfo googlefanyi = new ToolBaseDataInfo();
            googlefanyi.setImageResid(R.drawable.tools_google_translate_normal);
            googlefanyi.setTitleResid(R.string.tool_item_name_google_translate);
            googlefanyi.setPkgeName("com.google.android.apps.translate");
            googlefanyi.setClsName("");
            toolList.put(1536, googlefanyi);

            ToolBaseDataInfo googleTeamViewerAddOn = new ToolBaseDataInfo();
            googleTeamViewerAddOn.setImageResid(R.drawable.tools_wallet_normal);
            googleTeamViewerAddOn.setTitleResid(R.string.tool_item_name_google_team_viewer_add_on);
            googleTeamViewerAddOn.setPkgeName("com.teamviewer.quicksupport.addon.aosp");
            googleTeamViewerAddOn.setClsName("");
            toolList.put(3072, googleTeamViewerAddOn);

            ToolBaseDataInfo adobe_acrobat = new ToolBaseDataInfo();
            adobe_acrobat.setImageResid(R.drawable.tools_wallet_normal);
            adobe_acrobat.setTitleResid(R.string.tool_item_name_adobe_acrobat);
            adobe_acrobat.setPkgeName("com.adobe.reader");
            adobe_acrobat.setClsName("com.adobe.reader.AdobeReader");
            toolList.put(6144, adobe_acrobat);

            ToolBaseDataInfo gmail2 = new ToolBaseDataInfo();
            gmail2.setImageResid(R.drawable.tools_wallet_normal);
            gmail2.setTitleResid(R.string.tool_item_name_gmail);
            gmail2.setPkgeName("com.google.android.gm");
            gmail2.setClsName("com.google.android.gm.ConversationListActivityGmail");
            // Key 48 was already used by gmail above; this put replaces it, so the table holds
            // this entry, with the wallet icon, under 48.
            toolList.put(48, gmail2);

            ToolBaseDataInfo gdrive = new ToolBaseDataInfo();
            gdrive.setImageResid(R.drawable.tools_wallet_normal);
            gdrive.setTitleResid(R.string.tool_item_name_google_gdrive);
            gdrive.setPkgeName("com.google.android.apps.docs");
            gdrive.setClsName("");
            toolList.put(12288, gdrive);

            ToolBaseDataInfo fileExplo2 = new ToolBaseDataInfo();
            fileExplo2.setImageResid(R.drawable.tools_wallet_normal);
            fileExplo2.setTitleResid(R.string.tool_item_name_file_explorer);
            fileExplo2.setPkgeName("com.renvenix.x431pro.tools.filemanager");
            fileExplo2.setClsName("");
            // Id 49152 is the in-app file manager. launchToolById gives it the second
            // not-installed message and stops when its package is missing.
            toolList.put(49152, fileExplo2);

            ToolBaseDataInfo duRecorderv3 = new ToolBaseDataInfo();
            duRecorderv3.setImageResid(R.drawable.tools_wallet_normal);
            duRecorderv3.setTitleResid(R.string.tool_item_name_du_recorder);
            duRecorderv3.setPkgeName("com.duapps.recorder");
            duRecorderv3.setClsName("");
            toolList.put(98304, duRecorderv3);

            ToolBaseDataInfo duRecorderHuaWei = new ToolBaseDataInfo();
            duRecorderHuaWei.setImageResid(R.drawable.tools_wallet_normal);
            duRecorderHuaWei.setTitleResid(R.string.tool_item_name_du_recorder);
            duRecorderHuaWei.setPkgeName("com.renvenix.x431pro.tools.screencast");
            duRecorderHuaWei.setClsName("");
            // Id 196608 gets the same second not-installed message as 49152 when its package is
            // absent.
            toolList.put(196608, duRecorderHuaWei);

            ToolBaseDataInfo sony_video = new ToolBaseDataInfo();
            sony_video.setImageResid(R.drawable.tools_video_player_normal);
            sony_video.setTitleResid(R.string.tool_item_name_video_player);
            sony_video.setPkgeName("com.softwinner.fireplayer");
            sony_video.setClsName("");
            toolList.put(393216, sony_video);

            ToolBaseDataInfo music = new ToolBaseDataInfo();
            music.setImageResid(R.drawable.music_player);
            music.setTitleResid(R.string.music_player);
            music.setPkgeName("com.android.music");
            music.setClsName("");
            toolList.put(1572864, music);
        }
        // From here on the same map instance is returned; callers receive the cached table itself.
        return toolList;
    }

    /**
     * Clears the installed flag of every table entry whose package equals pkgname and returns
     * true, or returns false when no entry matches. When entries share a package, each of their
     * ids is cleared. For example, com.renvenix.sensor under 2097152 and 4194304 clears both, and
     * com.renvenix.oscilloscope under 262144 and 16777216 clears both.
     */
    public boolean unInstallTool(String pkgname, Context mContext) {
        // Scans every entry rather than stopping at the first match, because several ids can share
        // one package name.
        SparseArray<ToolBaseDataInfo> toollist = getList(mContext);
        boolean found = false;
        for (int index = 0; index < toollist.size(); index++) {
            if (toollist.valueAt(index).getPkgeName().equals(pkgname)) {
                int toolid = toollist.keyAt(index);
                // The installed value is read again for each match, so subtractions for earlier
                // matching ids in the same call are kept. For example, if it held 262144 +
                // 16777216 and both are included, removing the oscilloscope package leaves 0.
                int installedList = HomeModel.getInstalledList(mContext);
                if (HomeModel.isInclude(installedList, toolid)) {
                    installedList -= toolid;
                }
                // The value is written back even when isInclude reports the id as absent; in that
                // case it is unchanged.
                HomeModel.setInstalledList(mContext, installedList);
                found = true;
            }
        }
        return found;
    }

    /**
     * Prefers the in-app file manager 49152 when installed, and otherwise uses 134217728 only if
     * its package exists. If neither exists, 49152 is still launched, so the user sees its
     * not-installed message.
     */
    public void launchFileManagerSoftware(Context mContext) {
        SparseArray<ToolBaseDataInfo> toolList = getList(mContext);
        ToolBaseDataInfo toolBaseDataInfo = toolList.get(134217728);
        ToolBaseDataInfo toolBaseDataInfo2 = toolList.get(49152);
        int toolType;
        if (Tools.isPackageName_Exist(mContext, toolBaseDataInfo2.getPkgeName())) {
            toolType = 49152;
        } else if (!Tools.isPackageName_Exist(mContext, toolBaseDataInfo.getPkgeName())) {
            toolType = 49152;
        } else {
            toolType = 134217728;
        }
        launchToolById(mContext, toolType);
    }

    /**
     * Candidates are checked in order: 196608, then 98304, then 8. If 8 is missing, 24576 is used
     * when present, and otherwise 196608 is used so its not-installed message is shown. For
     * example, with only 24576 installed, the result is 24576.
     */
    public void launchScreenRecordingSoftware(Context mContext) {
        SparseArray<ToolBaseDataInfo> toolList = getList(mContext);
        ToolBaseDataInfo toolBaseDataInfo = toolList.get(8);
        ToolBaseDataInfo toolBaseDataInfo2 = toolList.get(24576);
        ToolBaseDataInfo toolBaseDataInfo3 = toolList.get(98304);
        int toolType;
        // The table is read directly here for 196608 instead of through a local variable; the
        // lookup is the same.
        if (Tools.isPackageName_Exist(mContext, toolList.get(196608).getPkgeName())) {
            toolType = 196608;
        } else if (Tools.isPackageName_Exist(mContext, toolBaseDataInfo3.getPkgeName())) {
            toolType = 98304;
        } else if (!Tools.isPackageName_Exist(mContext, toolBaseDataInfo.getPkgeName())) {
            if (Tools.isPackageName_Exist(mContext, toolBaseDataInfo2.getPkgeName())) {
                toolType = 24576;
            } else {
                toolType = 196608;
            }
        } else {
            toolType = 8;
        }
        launchToolById(mContext, toolType);
    }

    /**
     * Tries the video player under 64, then MX player 192, then 393216. With none installed, it
     * falls back to 64, and launchToolById shows the standard not-installed message and returns,
     * because 64 is not one of the built-in ids it still launches.
     */
    public void launchVideoPlayer(Context mContext) {
        SparseArray<ToolBaseDataInfo> toolList = getList(mContext);
        ToolBaseDataInfo videoPlayer = toolList.get(64);
        ToolBaseDataInfo mxVideoPlayer = toolList.get(192);
        ToolBaseDataInfo sonyVideoPlayer = toolList.get(393216);

        int toolId;
        if (Tools.isPackageName_Exist(mContext, videoPlayer.getPkgeName())) {
            toolId = 64;
        } else if (Tools.isPackageName_Exist(mContext, mxVideoPlayer.getPkgeName())) {
            toolId = 192;
        } else if (Tools.isPackageName_Exist(mContext, sonyVideoPlayer.getPkgeName())) {
            toolId = 393216;
        } else {
            toolId = 64;
        }
        launchToolById(mContext, toolId);
    }


    /**
     * Maps one of six built-in ids to an icon, a title and a video type for ToolVedioActivity. Any
     * other toolType leaves nameRes at 0, and getString(0) throws Resources.NotFoundException, so
     * callers pass only these ids.
     */
    public BaseView getVedioItem(Activity activity, final int toolType) {
        int imageRes = 0;
        int nameRes = 0;
        String vedioType = "";
        boolean isShowVedioIcon = false;
        switch (toolType) {

            case 262144: // 虚拟示波器
                imageRes = R.drawable.tools_oscilloscope_normal;
                nameRes = R.string.tool_item_name_oscillograph;
                vedioType = "T1";
                break;
            case 2097152: // 传感器
                imageRes = R.drawable.tools_sensor_normal;
                nameRes = R.string.tool_item_name_sensor;
                vedioType = "T2";
                break;
            case 4194304: // 虚拟万用表
                imageRes = R.drawable.tools_multimeter_normal;
                nameRes = R.string.tool_item_name_multimeter;
                vedioType = "T3";
                break;
            // This case sets no video type, so the video button passes an empty string for
            // 8388608.
            case 8388608: // 蓄电池检测
                imageRes = R.drawable.tools_batterycheck_normal;
                nameRes = R.string.tool_item_name_battery_detection;
                break;
            case 3145728: //蓄电池检测
                imageRes = R.drawable.tools_battery_check_normal;
                nameRes = R.string.tool_item_name_battery_detection_new;
                vedioType = "T4";
                // Only 3145728 makes the video icon visible. The other five ids build the item
                // with the icon hidden.
                isShowVedioIcon = true;
                break;
            case 16777216: // 点火波形分析
                imageRes = R.drawable.tools_ignition_normal;
                nameRes = R.string.tool_item_name_ignitionanalysis;
                vedioType = "T5";
                break;

        }
        // Copied to a final local so the anonymous click listener can capture it, as Java requires
        // for captured locals.
        final String finalVedioType = vedioType;
        final String name = activity.getString(nameRes);
        // Chains the BaseView builder calls: item layout, icon, title, weight 1 with the page's
        // item margin, video click handler, and icon visibility.
        BaseView childView = new BaseView(activity)
                .buildVedioItem(activity)
                .icon(imageRes)
                .title(name)
                .weight(1.0f, (int) activity.getResources().getDimension(R.dimen.home_page_item_margin_value))
                .vedioListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the video screen with the type chosen above and the resolved title
                        // string, both captured when the item was built.
                        ToolVedioActivity.openToolsVedio(activity, finalVedioType, name);
                    }
                }).vedioIconVisible(isShowVedioIcon);
        return childView;
    }

}
