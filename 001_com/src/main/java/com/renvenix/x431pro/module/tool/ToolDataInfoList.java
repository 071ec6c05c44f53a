/*
 * Builds the list of tool shortcuts shown to the user, each carrying an icon, a title, a package
 * name and an activity class. Most entries are added only when SystemAppTools.getAppsIsExist
 * reports their package as installed, so the list's content and order follow the checks in
 * refreshData from top to bottom. The browser entry is the one item added on every refresh.
 * Callers read the result through getList and can call refreshData again to rebuild it after apps
 * change.
 */
package com.renvenix.x431pro.module.tool;

import android.content.Context;
import android.util.Log;

import com.renvenix.diagnosemodule.utils.SystemAppTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;
import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.ArrayList;

public class ToolDataInfoList extends BaseModel {


    /**
     * The list must exist before refreshData runs, since refreshData reads its size and adds to
     * it; swapping these two lines would throw a NullPointerException.
     */
    public ToolDataInfoList(Context context) {
        super();
        list = new ArrayList<>();
        refreshData(context);
    }

    private static final long serialVersionUID = 2688699541675754386L;
    /**
     * Created once in the constructor and never reassigned, so it is non-null after construction
     * and rebuilt in place.
     */
    private ArrayList<ToolBaseDataInfo> list;

    /**
     * Returns the live list rather than a copy, so a later refreshData clears and refills the very
     * list a caller already holds.
     */
    public ArrayList<ToolBaseDataInfo> getList() {
        return list;
    }

    public void refreshData(Context context) {
        // Clearing first keeps repeated refreshes from adding each installed tool twice; an empty
        // list skips the clear.
        if (list.size() > 0) {
            list.clear();
        }

        // One installed package can yield several entries: this package also backs the ignition
        // entry further down, each with its own class name.
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.oscilloscope")) {
            ToolBaseDataInfo oscillographDataInfo = new ToolBaseDataInfo();
            oscillographDataInfo.setImageResid(R.drawable.tools_oscilloscope);
            oscillographDataInfo.setTitleResid(R.string.tool_item_name_oscillograph);
            oscillographDataInfo.setPkgeName("com.renvenix.oscilloscope");
            oscillographDataInfo.setClsName("com.renvenix.oscilloscope.OscilloscopeActivity");
            list.add(oscillographDataInfo);
        }

        // Each block follows the same pattern: build a ToolBaseDataInfo, set its icon and title
        // resource ids, package and class, then append it. A new tool therefore goes in as a block
        // at the position where it should appear.
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor")) {
            ToolBaseDataInfo sensorDataInfo = new ToolBaseDataInfo();
            sensorDataInfo.setImageResid(R.drawable.tools_sensor);
            sensorDataInfo.setTitleResid(R.string.tool_item_name_sensor);
            sensorDataInfo.setPkgeName("com.renvenix.sensor");
            sensorDataInfo.setClsName("com.renvenix.sensor.SensorActivity");
            list.add(sensorDataInfo);
        }

        // This check uses the same package as the sensor entry above, so the multimeter entry
        // appears exactly when the sensor entry does, pointing at a different activity class.
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor")) {
            ToolBaseDataInfo multimeterDataInfo = new ToolBaseDataInfo();
            multimeterDataInfo.setImageResid(R.drawable.tools_multimeter);
            multimeterDataInfo.setTitleResid(R.string.tool_item_name_multimeter);
            multimeterDataInfo.setPkgeName("com.renvenix.sensor");
            multimeterDataInfo.setClsName("com.renvenix.multimeter.MultimeterActivity");
            list.add(multimeterDataInfo);
        }

        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.batterytest")) {
            ToolBaseDataInfo batteryTestDataInfo = new ToolBaseDataInfo();
            batteryTestDataInfo.setImageResid(R.drawable.tools_batterycheck);
            batteryTestDataInfo.setTitleResid(R.string.tool_item_name_battery_detection);
            batteryTestDataInfo.setPkgeName("com.renvenix.batterytest");
            batteryTestDataInfo.setClsName("com.renvenix.batterytest.BatteryTestActivity");
            list.add(batteryTestDataInfo);
        }

        // This package is also the default for the photograph and album entries below. So when
        // CommonTools.isPADVSeries returns false, one installed package can add three entries.
        String package_name_album = "com.android.gallery3d";

        if (SystemAppTools.getAppsIsExist(context, package_name_album)) {
            ToolBaseDataInfo developmentToolsDataInfo = new ToolBaseDataInfo();
            developmentToolsDataInfo.setImageResid(R.drawable.tools_endoscopy);
            developmentToolsDataInfo.setTitleResid(R.string.tool_item_name_endoscope);
            developmentToolsDataInfo.setPkgeName("com.android.gallery3d");
            developmentToolsDataInfo.setClsName("com.android.camera.CameraLauncher");
            list.add(developmentToolsDataInfo);
        }

        // 原厂开发者相机
        String package_name_photograph = "com.android.gallery3d";
        // When isPADVSeries returns true, the photograph entry checks and launches a different
        // camera package, while the class name stays com.android.camera.CameraLauncher.
        if (CommonTools.isPADVSeries()) {
            package_name_photograph = "org.codeaurora.snapcam";
        }
        if (SystemAppTools.getAppsIsExist(context, package_name_photograph)) {
            ToolBaseDataInfo photographDataInfo = new ToolBaseDataInfo();
            photographDataInfo.setImageResid(R.drawable.tools_photograph);
            photographDataInfo.setTitleResid(R.string.tool_item_name_photograph);
            photographDataInfo.setPkgeName(package_name_photograph);
            photographDataInfo.setClsName("com.android.camera.CameraLauncher");
            list.add(photographDataInfo);
        }


        // Added on every refresh with no install check, and its package and class fields hold the
        // literal text browser instead of a package name.
        ToolBaseDataInfo developmentBrowserDataInfo = new ToolBaseDataInfo();
        developmentBrowserDataInfo.setImageResid(R.drawable.tools_browser);
        developmentBrowserDataInfo.setTitleResid(R.string.tool_item_name_browser);
        developmentBrowserDataInfo.setPkgeName("browser");
        developmentBrowserDataInfo.setClsName("browser");
        list.add(developmentBrowserDataInfo);

        //点火分析
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.oscilloscope")) {
            // This is the second entry backed by the oscilloscope package. It sits after the
            // browser entry, not next to the oscillograph entry, because list order follows code
            // order.
            ToolBaseDataInfo ignitionDataInfo = new ToolBaseDataInfo();
            ignitionDataInfo.setImageResid(R.drawable.tools_ignition);
            ignitionDataInfo.setTitleResid(R.string.tool_item_name_ignitionanalysis);
            ignitionDataInfo.setPkgeName("com.renvenix.oscilloscope");
            ignitionDataInfo.setClsName("com.renvenix.ignition.IgnitionActivity");
            list.add(ignitionDataInfo);
        }
        // The package name is kept in a final local and reused for both the check and the stored
        // package, so the two cannot drift apart.
        final String package_name_es_fie_explorer = "com.estrongs.android.pop";
        if (SystemAppTools.getAppsIsExist(context, package_name_es_fie_explorer)) {
            ToolBaseDataInfo esFileExplorerDataInfo = new ToolBaseDataInfo();
            esFileExplorerDataInfo.setImageResid(R.drawable.tools_file_explorer_normal);
            esFileExplorerDataInfo.setTitleResid(R.string.tool_item_name_file_explorer);
            esFileExplorerDataInfo.setPkgeName(package_name_es_fie_explorer);
            // An empty class name marks entries that carry only a package name; several of the
            // following entries use the same convention.
            esFileExplorerDataInfo.setClsName("");
            list.add(esFileExplorerDataInfo);
        }


        final String wechat = "com.tencent.mm";
        if (SystemAppTools.getAppsIsExist(context, wechat)) {
            ToolBaseDataInfo wechatDataInfo = new ToolBaseDataInfo();
            wechatDataInfo.setImageResid(R.drawable.tools_wechat_normal);
            wechatDataInfo.setTitleResid(R.string.tool_item_name_wechat);
            wechatDataInfo.setPkgeName(wechat);
            wechatDataInfo.setClsName("");
            list.add(wechatDataInfo);
        }

        final String du_recoder = "com.screeclibinvoke";
        if (SystemAppTools.getAppsIsExist(context, du_recoder)) {
            ToolBaseDataInfo duRecoderDataInfo = new ToolBaseDataInfo();
            duRecoderDataInfo.setImageResid(R.drawable.tools_du_recorder_normal);
            duRecoderDataInfo.setTitleResid(R.string.tool_item_name_du_recorder);
            duRecoderDataInfo.setPkgeName(du_recoder);
            duRecoderDataInfo.setClsName("");
            list.add(duRecoderDataInfo);
        }

        // The two package names checked here and in the next block share an icon and title, so a
        // device with both installed lists two entries that look the same.
        final String team_viewer_1 = "com.teamviewer.quicksupport.market";
        if (SystemAppTools.getAppsIsExist(context, team_viewer_1)) {
            ToolBaseDataInfo teamViewer1DataInfo = new ToolBaseDataInfo();
            teamViewer1DataInfo.setImageResid(R.drawable.tools_team_viewer_normal);
            teamViewer1DataInfo.setTitleResid(R.string.tool_item_name_team_viewer);
            teamViewer1DataInfo.setPkgeName(team_viewer_1);
            teamViewer1DataInfo.setClsName("");
            list.add(teamViewer1DataInfo);
        }

        final String team_viewer_2 = "com.teamviewer.teamviewer.market.mobile";
        if (SystemAppTools.getAppsIsExist(context, team_viewer_2)) {
            ToolBaseDataInfo teamViewer2DataInfo = new ToolBaseDataInfo();
            teamViewer2DataInfo.setImageResid(R.drawable.tools_team_viewer_normal);
            teamViewer2DataInfo.setTitleResid(R.string.tool_item_name_team_viewer);
            teamViewer2DataInfo.setPkgeName(team_viewer_2);
            teamViewer2DataInfo.setClsName("");
            list.add(teamViewer2DataInfo);
        }

        // Unlike the neighbouring entries with an empty class name, this one names a specific
        // activity to open.
        final String package_name_wallet = "com.launch.wallet";
        if (SystemAppTools.getAppsIsExist(context, package_name_wallet)) {
            ToolBaseDataInfo walletDataInfo = new ToolBaseDataInfo();
            walletDataInfo.setImageResid(R.drawable.tools_wallet_normal);
            walletDataInfo.setTitleResid(R.string.tool_item_name_wallet);
            walletDataInfo.setPkgeName(package_name_wallet);
            walletDataInfo.setClsName("com.launch.wallet.ui.activity.common.LoginAndRegisterActivity");
            list.add(walletDataInfo);
        }

        final String email = "com.android.email";
        if (SystemAppTools.getAppsIsExist(context, email)) {
            ToolBaseDataInfo emailDataInfo = new ToolBaseDataInfo();
            emailDataInfo.setImageResid(R.drawable.tools_mail_normal);
            emailDataInfo.setTitleResid(R.string.tool_item_name_email);
            emailDataInfo.setPkgeName(email);
            emailDataInfo.setClsName("");
            list.add(emailDataInfo);
        }


        //原厂开发者相册
        String package_name_album2 = "com.android.gallery3d";
        Log.d("weixingtai", "package_name_album:" + CommonTools.isPADVSeries());
        // Same switch as the photograph entry but with a different replacement package; the class
        // name stays com.android.gallery3d.app.GalleryActivity in both cases.
        if (CommonTools.isPADVSeries()) {
            package_name_album2 = "org.codeaurora.gallery";
        }
        if (SystemAppTools.getAppsIsExist(context, package_name_album2)) {
            ToolBaseDataInfo developmentAlbumDataInfo = new ToolBaseDataInfo();
            developmentAlbumDataInfo.setImageResid(R.drawable.tools_album_normal);
            developmentAlbumDataInfo.setTitleResid(R.string.tool_item_name_album);
            developmentAlbumDataInfo.setPkgeName(package_name_album2);
            developmentAlbumDataInfo.setClsName("com.android.gallery3d.app.GalleryActivity");
            list.add(developmentAlbumDataInfo);
        }


        // Only a package name is stored here, leaving the class empty like the other package-only
        // entries.
        final String ota_upgrade = "com.renvenix.otaupgrade";
        if (SystemAppTools.getAppsIsExist(context, ota_upgrade)) {
            ToolBaseDataInfo otaUpgradeDataInfo = new ToolBaseDataInfo();
            otaUpgradeDataInfo.setImageResid(R.drawable.tools_ota_upgrade_normal);
            otaUpgradeDataInfo.setTitleResid(R.string.tool_item_name_ota_upgrade);
            otaUpgradeDataInfo.setPkgeName(ota_upgrade);
            otaUpgradeDataInfo.setClsName("");
            list.add(otaUpgradeDataInfo);
        }

        //原厂开发者视频播放器
        final String package_name_video_player = "com.android.music";
        // Checks the com.android.music package and opens its VideoBrowserActivity class under the
        // video player title and icon.
        if (SystemAppTools.getAppsIsExist(context, package_name_video_player)) {
            ToolBaseDataInfo videoPlayerDataInfo = new ToolBaseDataInfo();
            videoPlayerDataInfo.setImageResid(R.drawable.tools_video_player_normal);
            videoPlayerDataInfo.setTitleResid(R.string.tool_item_name_video_player);
            videoPlayerDataInfo.setPkgeName(package_name_video_player);
            videoPlayerDataInfo.setClsName("com.android.music.VideoBrowserActivity");
            list.add(videoPlayerDataInfo);
        }

        final String facebook = "com.facebook.katana";
        if (SystemAppTools.getAppsIsExist(context, facebook)) {
            ToolBaseDataInfo facebookDataInfo = new ToolBaseDataInfo();
            facebookDataInfo.setImageResid(R.drawable.tools_facebook_normal);
            facebookDataInfo.setTitleResid(R.string.tool_item_name_facebook);
            facebookDataInfo.setPkgeName(facebook);
            facebookDataInfo.setClsName("");
            list.add(facebookDataInfo);
        }

        final String gms_application = "com.google.android.gms";
        if (SystemAppTools.getAppsIsExist(context, gms_application)) {
            ToolBaseDataInfo gmsApplicationDataInfo = new ToolBaseDataInfo();
            gmsApplicationDataInfo.setImageResid(R.drawable.tools_gms_application_normal);
            gmsApplicationDataInfo.setTitleResid(R.string.tool_item_name_gms_application);
            gmsApplicationDataInfo.setPkgeName(gms_application);
            gmsApplicationDataInfo.setClsName("");
            list.add(gmsApplicationDataInfo);
        }

        // This is the final block, so when its package is installed this entry always ends the
        // list.
        final String calcualtor = "com.android.calculator2";
        if (SystemAppTools.getAppsIsExist(context, calcualtor)) {
            ToolBaseDataInfo calculator2DataInfo = new ToolBaseDataInfo();
            calculator2DataInfo.setImageResid(R.drawable.tools_calculator_normal);
            calculator2DataInfo.setTitleResid(R.string.tool_item_name_calculator);
            calculator2DataInfo.setPkgeName(calcualtor);
            calculator2DataInfo.setClsName("");
            list.add(calculator2DataInfo);
        }
    }

}
