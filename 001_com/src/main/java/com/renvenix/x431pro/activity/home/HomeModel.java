/*
 * Defines the home-page icons as int bit masks and keeps the set being shown as one int in
 * preferences. initHomeIcon builds the icons once into a SparseArray keyed by mask, cached by
 * getALLLIST. getHomePageIconLists and getCustomIconLists filter that cache by testing each key
 * against a mask with isInclude. getCustomList builds the mask of icons offered for customisation
 * from the packages present on the device. getInstalledList, modelShow and modelHide read and
 * change the stored shown-mask, which starts from getDeafault. The cached icon objects are shared,
 * so install flags set while building a custom list stay on them for later callers.
 */
package com.renvenix.x431pro.activity.home;

import android.content.Context;
import android.util.SparseArray;

import com.renvenix.diagnosemodule.utils.SystemAppTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.CommonTools;

import java.util.ArrayList;
import java.util.List;

public class HomeModel {
    
    /**
     * Each constant serves both as an icon key and as its flag in the stored int. Several share a
     * value (UPDATE and TEAM_VIEWER are both 0x4) and several span more than one bit (CLOCK 0x6
     * covers 0x2 and 0x4), so one mask can stand for more than one icon.
     */
    public static final int RESET                      =    0x00000001;//0b00000000000000000000000000000001;
    public static final int TEAM_VIEWER                =    0x00000004;//0b00000000000000000000000000000100;
    public static final int UPDATE                     =    0x00000004;//0b00000000000000000000000000000100;
    public static final int ONLINE_PROGRAMMING         =    0x00000002;//0b00000000000000000000000000000010;
    public static final int OTA_UPGRADE                =    0x00000020;//0b00000000000000000000000000100000;
    public static final int SETTING                    =    0x00000200;//0b00000000000000000000001000000000;
    public static final int HELP                       =    0x00000040;//0b00000000000000000000000001000000;
    public static final int REMOTE_DIAG                =    0x00000020;//0b00000000000000000000000000100000;
    public static final int MAINTANCE                  =    0x00000008;//0b00000000000000000000000000001000;
    public static final int TOOLS                      =    0x00000080;//0b00000000000000000000000010000000;
    public static final int MINE                       =    0x00000100;//0b00000000000000000000000100000000;

    public static final int WALLET                     =    0x20000000;//0b00100000000000000000000000000000;//WALLET
    public static final int BATULU                     =    0x40000000;//0b01000000000000000000000000000000;//BATULU
    public static final int USER_CUSTOM                =    0x40000000;//0b01000000000000000000000000000000;//USER_CUSTOM
    public static final int WECHAT                     =    0x10000000;
    public static final int FILE_EXPLORER              =    0x08000000;

    public static final int NORMAL_ANSWER              =    0x04000000;

    public static final int GOLO_BUSINESS              =    0x00000400;//0b00000000000000000000010000000000;
    public static final int OPERATION_SKILL            =    0x02000000;
    public static final int SYSTEM_SETTING             =    0x00000018;

    public static final int OSC                        =    0x00040000;//0b00000000000001000000000000000000;
    public static final int IGNITION                   =    0x01000000;
    public static final int ENDOSCOPY                  =    0x00080000;
    public static final int SENSOR                     =    0x00200000;
    public static final int MULTIMETER                 =    0x00400000;
    public static final int BATTERYTEST                =    0x00800000;
    /**
     * BATTERY_TEST_NEW is the union of PHOTOGRAPH 0x00100000 and SENSOR 0x00200000, so isInclude
     * with it is true only when both of those bits are set.
     */
    public static final int BATTERY_TEST_NEW           =    0x00300000;
    public static final int PHOTOGRAPH                 =    0x00100000;//0b00000000000100000000000000000000;
    public static final int CALCULATOR                 =    0x00000400;//0b00000000000000000000010000000000;
    public static final int MEMO                       =    0x00000800;//0b00000000000000000000100000000000;
    public static final int CALENDAR                   =    0x00001000;//0b00000000000000000001000000000000;

    public static final int CLOCK                      =    0x00000006;//0b00000000000000000000000000000110;
    public static final int TYPEWRITING                =    0x0000000c;//0b00000000000000000000000000001100;
    public static final int EMAIL                      =    0x00000080;//0b00000000000000000000000010000000;
    public static final int ALBUM                      =    0x00000010;//0b00000000000000000000000000010000;
    public static final int DIAG_FEEKBACK              =    0x00000010;//0b00000000000000000000000000010000;
    public static final int DU_RECORDER                =    0x00000008;//0b00000000000000000000000000001000;
    public static final int LANCH_SHOP                 =    0x00001000;//0b00000000000000000001000000000000;
    public static final int REPORT                     =    0x00004000;//0b00000000000000000100000000000000;
    public static final int VIDEO_PLAYER               =    0x00000040;

    public static final int CAR_DICT                   =    0x00020000;//0b00000000000000100000000000000000;
    public static final int INSTRUCTIONS               =    0x00010000;//0b00000000000000010000000000000000;
    public static final int OPERATION_VIDEO            =    0x00008000;//0b00000000000000001000000000000000;
    public static final int BROWSER                    =    0x00002000;//0b00000000000000000010000000000000;
    public static final int CAR_SEARCH                 =    0x00000800;//0b00000000000000000000100000000000;
    /**
     * GOOGLE_TRANSLATE, GDRIVE and most flags below span two adjacent bits, e.g. GDRIVE 0x3000 =
     * 0x2000 | 0x1000, so isInclude matches them only when both bits are set.
     */
    public static final int GOOGLE_TRANSLATE           =    0x00000600;//0b00000000000000000000011000000000;
    public static final int GDRIVE                     =    0x00003000;//0b00000000000000000011000000000000;

    public static final int BATTERY_MONITOR            =    0x00000060;//0b00000000000000000000000001100000;
    public static final int GMAIL                      =    0x00000030;//0b00000000000000000000000000110000;
    public static final int GMS_APPLICATION            =    0x00000200;//0b00000000000000000000001000000000;
    public static final int MX_PLAYER                  =    0x000000C0;//0b00000000000000000000000011000000;
    public static final int FACEBOOK                   =    0x00000100;//0b00000000000000000000000100000000;
    public static final int GOOGLE_KEYBOARD            =    0x00000300;//0b00000000000000000000001100000000;
    public static final int MUSIC_PLAYER               =    0x00180000;
    public static final int LAUNCH_RECORDER            =    0x00030000;//0b00000000000000110000000000000000;
    public static final int FIRE_PLAYER                =    0x00060000;
    public static final int DUAPPS_RECORDER            =    0x00018000;//0b00000000000000011000000000000000;
    public static final int TEAM_VIEWER_CONTROL        =    0x000C0000;
    public static final int DU_RECORDER_HW             =    0x00006000;//0b00000000000000000110000000000000;
    public static final int ADOBE_ACROBAT              =    0x00001800;//0b00000000000000000001100000000000;
    public static final int TEAM_VIEWER_QS_ADD_ON      =    0x00000C00;//0b00000000000000000000110000000000;
    public static final int LAUNCH_FILE_MANAGER        =    0x0000C000;//0b00000000000000001100000000000000;

    public static final int OTA_WIRELESS_UPGRADE       =    0x00000180;//0b00000000000000000000000110000000;
    
    
    /**
     * Cached icon table, null until getALLLIST first runs, then kept for the life of the process
     * and shared by every list method.
     */
    private static SparseArray<HomeIcon> ALLLIST;

    /**
     * Reads the shown-icon mask stored under "home_installed_model", with getDeafault() given as
     * the default value.
     */
    public static final int getInstalledList(Context mContext) {
    	return PreferencesManager.getInstance(mContext).get("home_installed_model", getDeafault());
    }

    /**
     * Overwrites the whole stored mask rather than merging, so changing a single icon needs the
     * read, modify, write-back that modelShow and modelHide do.
     */
    public static final void setInstalledList(Context mContext,int value){
        PreferencesManager.getInstance(mContext).put("home_installed_model", value);
    }

    /**
     * Builds one icon per constant, keyed by its mask value. A key holds only one icon, so a later
     * put with an equal value replaces the earlier one. The same happens for pairs such as
     * MAINTANCE/DU_RECORDER, TOOLS/EMAIL, SETTING/GMS_APPLICATION and CAR_SEARCH/MEMO.
     */
    public static final SparseArray<HomeIcon> initHomeIcon(){
        SparseArray<HomeIcon> list = new SparseArray<HomeIcon>();
        list.put(RESET, new HomeIcon(RESET, R.drawable.home_reset_background, R.string.home_reset_text));
        list.put(ONLINE_PROGRAMMING, new HomeIcon(ONLINE_PROGRAMMING, R.drawable.home_online_programming_background, R.string.home_online_programming_text));
        list.put(UPDATE, new HomeIcon(UPDATE, R.drawable.home_softupdate_background, R.string.home_softupdate_text));
        list.put(MAINTANCE, new HomeIcon(MAINTANCE, R.drawable.home_maintance_background, R.string.repair_info_tittle));
        list.put(DIAG_FEEKBACK, new HomeIcon(DIAG_FEEKBACK, R.drawable.home_diagnosefeedback_background, R.string.home_diagnosefeedback_text));
        list.put(REMOTE_DIAG, new HomeIcon(REMOTE_DIAG, R.drawable.home_teamviewer_background, R.string.home_teamviewer_text));
        list.put(HELP, new HomeIcon(HELP, R.drawable.home_help_background, R.string.home_help_text));
        list.put(TOOLS, new HomeIcon(TOOLS, R.drawable.home_tool_background, R.string.home_tool_text));
        list.put(MINE, new HomeIcon(MINE, R.drawable.home_mine_background, R.string.home_mine_text));
        list.put(SETTING, new HomeIcon(SETTING, R.drawable.home_setting_background, R.string.home_setting_text));
        list.put(LANCH_SHOP, new HomeIcon(LANCH_SHOP, R.drawable.home_launchshop_background, R.string.launch_shop));
        list.put(CAR_SEARCH, new HomeIcon(CAR_SEARCH, R.drawable.home_carsearch_background, R.string.test_car_model));
        list.put(REPORT, new HomeIcon(REPORT, R.drawable.home_report_background, R.string.mine_myreport_title));
        list.put(OPERATION_VIDEO, new HomeIcon(OPERATION_VIDEO, R.drawable.repairhelp_video, R.string.train_video));
        list.put(INSTRUCTIONS, new HomeIcon(INSTRUCTIONS, R.drawable.repairhelp_note, R.string.product_manual));
        list.put(BATULU, new HomeIcon(BATULU, R.drawable.batulu, R.string.homepage_fittings));
        list.put(BROWSER, new HomeIcon(BROWSER, R.drawable.tools_browser, R.string.mine_browser_title));
        list.put(OSC, new HomeIcon(OSC, R.drawable.tools_oscilloscope, R.string.tool_item_name_oscillograph));
        list.put(ENDOSCOPY, new HomeIcon(ENDOSCOPY, R.drawable.tools_endoscopy, R.string.tool_item_name_endoscope));
        list.put(PHOTOGRAPH, new HomeIcon(PHOTOGRAPH, R.drawable.tools_photograph, R.string.tool_item_name_photograph));
        list.put(SENSOR, new HomeIcon(SENSOR, R.drawable.tools_sensor, R.string.tool_item_name_sensor));
        list.put(MULTIMETER, new HomeIcon(MULTIMETER, R.drawable.tools_multimeter, R.string.tool_item_name_multimeter));
        list.put(BATTERYTEST, new HomeIcon(BATTERYTEST, R.drawable.tools_batterycheck, R.string.tool_item_name_battery_detection));
        list.put(BATTERY_TEST_NEW, new HomeIcon(BATTERY_TEST_NEW, R.drawable.selector_battery_check_new, R.string.tool_item_name_battery_detection_new));
        list.put(IGNITION, new HomeIcon(IGNITION, R.drawable.tools_ignition, R.string.tool_item_name_ignitionanalysis));
        list.put(OPERATION_SKILL, new HomeIcon(OPERATION_SKILL, R.drawable.repairhelp_tech, R.string.operating_skills));
        list.put(NORMAL_ANSWER, new HomeIcon(NORMAL_ANSWER, R.drawable.repairhelp_question, R.string.help_common_question_answer));

        list.put(FILE_EXPLORER, new HomeIcon(FILE_EXPLORER, R.drawable.tools_file_explorer_normal, R.string.tool_item_name_file_explorer));

        list.put(WECHAT, new HomeIcon(WECHAT, R.drawable.tools_wechat_normal, R.string.tool_item_name_wechat));
        list.put(DU_RECORDER, new HomeIcon(DU_RECORDER, R.drawable.tools_du_recorder_normal, R.string.tool_item_name_du_recorder));
        // Key 0x4 is also UPDATE's, so this entry replaces the UPDATE icon put above.
        list.put(TEAM_VIEWER, new HomeIcon(TEAM_VIEWER, R.drawable.tools_team_viewer_normal,  R.string.tool_item_name_team_viewer));
        list.put(WALLET, new HomeIcon(WALLET, R.drawable.tools_wallet_normal,  R.string.tool_item_name_wallet));
        list.put(EMAIL, new HomeIcon(EMAIL, R.drawable.tools_mail_normal,  R.string.tool_item_name_email));
        list.put(ALBUM, new HomeIcon(ALBUM, R.drawable.tools_album_normal,  R.string.tool_item_name_album));
        list.put(OTA_UPGRADE, new HomeIcon(OTA_UPGRADE, R.drawable.tools_ota_upgrade_normal,  R.string.tool_item_name_ota_upgrade));
        list.put(VIDEO_PLAYER, new HomeIcon(VIDEO_PLAYER, R.drawable.tools_video_player_normal,  R.string.tool_item_name_video_player));
        list.put(FACEBOOK, new HomeIcon(FACEBOOK, R.drawable.tools_facebook_normal,  R.string.tool_item_name_facebook));
        list.put(GMS_APPLICATION, new HomeIcon(GMS_APPLICATION, R.drawable.tools_facebook_normal,  R.string.tool_item_name_gms_application));


        list.put(CALCULATOR, new HomeIcon(CALCULATOR, R.drawable.tools_calculator_normal,  R.string.tool_item_name_calculator));
        list.put(MEMO, new HomeIcon(MEMO, R.drawable.tools_memo_normal,  R.string.tool_item_name_memo));
        list.put(CALENDAR, new HomeIcon(CALENDAR, R.drawable.tools_calendar_normal,  R.string.tool_item_name_calendar));
        list.put(CLOCK, new HomeIcon(CLOCK, R.drawable.tools_clock_normal,  R.string.tool_item_name_clock));
        list.put(TYPEWRITING, new HomeIcon(TYPEWRITING, R.drawable.tools_typewriting_normal,  R.string.tool_item_name_typewriting));
        list.put(SYSTEM_SETTING, new HomeIcon(SYSTEM_SETTING, R.drawable.tools_system_setting_normal,  R.string.tool_item_name_system_setting));
        list.put(GMAIL, new HomeIcon(GMAIL, R.drawable.tools_gmail_normal,  R.string.tool_item_name_gmail));
        list.put(BATTERY_MONITOR, new HomeIcon(BATTERY_MONITOR, R.drawable.tools_battery_monitor_normal,  R.string.tool_item_name_battery_monitor));
        list.put(MX_PLAYER, new HomeIcon(MX_PLAYER, R.drawable.tools_mxplayer_normal,  R.string.tool_item_name_mxplayer));

        list.put(OTA_WIRELESS_UPGRADE, new HomeIcon(OTA_WIRELESS_UPGRADE, R.drawable.tools_ota_upgrade_normal,  R.string.tool_item_name_ota_wireless_upgrade));

        // Key 0x40000000 is also BATULU's, so the table ends with this icon in that slot.
        list.put(USER_CUSTOM, new HomeIcon(USER_CUSTOM, R.drawable.btn_custom, R.string.btn_custom));

        return list;
    }


    /**
     * Returns the cached icons whose key bits are all set in checkList, in ascending key order;
     * the icon objects are the cached ones themselves.
     */
    public static final SparseArray<HomeIcon> getHomePageIconLists(int checkList){
        SparseArray<HomeIcon> result = new  SparseArray<HomeIcon>();
        for(int index = 0; index < getALLLIST().size();index++){
            int key = getALLLIST().keyAt(index);
            if(isInclude(checkList,key)){
                result.put(key, getALLLIST().valueAt(index));
            }
        }
        return result;
    }

    /**
     * Lists, in ascending key order, the cached icons whose key lies fully inside checkList,
     * marking each installed when its key also lies fully inside showList.
     */
    public static final List<HomeIcon> getCustomIconLists(int checkList, int showList){
        List<HomeIcon> result = new ArrayList<HomeIcon>();
        for(int index = 0; index < getALLLIST().size();index++){
            int key = getALLLIST().keyAt(index);
            if(isInclude(checkList,key)){
                // setInstall changes the shared cached icon, so the flag stays set or cleared for
                // every other holder, including lists returned by getHomePageIconLists.
                result.add(getALLLIST().valueAt(index).setInstall(isInclude(showList,key)));
            }
        }
        return result;
    }

    /**
     * Builds the table on first use and returns that same instance afterwards; synchronized so two
     * threads cannot both build it.
     */
    public static synchronized SparseArray<HomeIcon> getALLLIST(){
        if(ALLLIST == null){
            ALLLIST = initHomeIcon();
        }
        return ALLLIST;
    }

    /**
     * Pairs the device-dependent offer mask with the stored shown-mask, so the result holds the
     * offered icons and isInstalled tells which are currently shown.
     */
    public static final List<HomeIcon> getCustomIconLists(Context mContext){
        int showList = getInstalledList(mContext);
        return getCustomIconLists(getCustomList(mContext),showList);
    }

    // Icons offered for customisation; tool icons depend on which apps are installed
    public static final int getCustomList(Context mContext){
        // Starts with the icons offered on every device: 0x2000 | 0x4000 | 0x8000 | 0x10000 |
        // 0x20000 | 0x2000000 | 0x4000000 gives 0x0603E000.
        int result = BROWSER | REPORT | OPERATION_VIDEO | INSTRUCTIONS | CAR_DICT
                | OPERATION_SKILL | NORMAL_ANSWER;
        if(SystemAppTools.getAppsIsExist(mContext, "com.renvenix.oscilloscope")){
            // Most flags are added with +=. This matches | only while no bit is already set, because a
            // repeated bit carries into the next one; BATTERY_TEST_NEW (0x00300000) holds the
            // SENSOR and PHOTOGRAPH bits, so those two flags are set with |=.
            result += OSC;
        }
        boolean isSensorInstalled = SystemAppTools.getAppsIsExist(mContext, "com.renvenix.sensor");
        if(isSensorInstalled){
            result += SENSOR;
        }
        // MULTIMETER depends on the same sensor package as SENSOR, so with that package present
        // the mask gains 0x200000 + 0x400000 = 0x600000.
        isSensorInstalled = SystemAppTools.getAppsIsExist(mContext, "com.renvenix.sensor");
        if(isSensorInstalled){
            result += MULTIMETER;
        }
        if(SystemAppTools.getAppsIsExist(mContext, "com.renvenix.batterytest")){
            result += BATTERYTEST;
        }
        if(SystemAppTools.getAppsIsExist(mContext, "com.evtavo.battery")){
            result |= BATTERY_TEST_NEW;
        }
        // ENDOSCOPY is offered when the gallery package is present; outside the PAD V series that
        // same package also decides PHOTOGRAPH below.
        if(SystemAppTools.getAppsIsExist(mContext, "com.android.gallery3d")){
            result += ENDOSCOPY;
        }
        boolean isPhoto;
        // PAD V series devices check a camera package for PHOTOGRAPH instead of the gallery
        // package.
        if(CommonTools.isPADVSeries()) {
            isPhoto = SystemAppTools.getAppsIsExist(mContext, "org.codeaurora.snapcam");
        } else {
            isPhoto = SystemAppTools.getAppsIsExist(mContext, "com.android.gallery3d");
        }
        if(isPhoto){
            result |= PHOTOGRAPH;
        }
        // IGNITION uses the same oscilloscope package check as OSC, so both are offered or neither
        // is.
        if(SystemAppTools.getAppsIsExist(mContext, "com.renvenix.oscilloscope")){
            result += IGNITION;
        }
        return result;
    }

    /**
     * Clears every bit of model from the stored mask. A multi-bit model also clears bits shared
     * with other icons: hiding CLOCK (0x6) from the default 0x40000FFF leaves 0x40000FF9, which
     * also drops ONLINE_PROGRAMMING (0x2) and UPDATE/TEAM_VIEWER (0x4).
     */
    public static void modelHide(Context mContext, int model) {
        setInstalledList(mContext, getInstalledList(mContext) & ~model);
    }

    /**
     * Sets every bit of model in the stored mask, so showing a multi-bit model also turns on
     * single-bit icons that share its bits, e.g. SYSTEM_SETTING (0x18) turns on 0x8 and 0x10.
     */
    public static void modelShow(Context mContext, int model) {
        setInstalledList(mContext, getInstalledList(mContext) | model);
    }

    //默认显示各项功能
    public static final int getDeafault(){

        // ORing these gives 0x40000FFF: bits 0x1 through 0x800 are all covered, with CLOCK,
        // TYPEWRITING and OTA_WIRELESS_UPGRADE adding no new bits, plus BATULU's 0x40000000.
        // Because bits 0 to 11 are all set, every icon whose key lies only in those bits counts as
        // shown, including ones not listed here, such as MX_PLAYER (0xC0).
        int result = RESET | UPDATE | UPDATE | ONLINE_PROGRAMMING | MAINTANCE | DIAG_FEEKBACK |
                   CLOCK | TYPEWRITING | EMAIL | GMS_APPLICATION | TOOLS | MINE | SETTING | CALCULATOR
                | CAR_SEARCH| OTA_WIRELESS_UPGRADE | HELP | REMOTE_DIAG | BATULU;
        return result;
    }

    /**
     * True only when all bits of flag are in containsList, not just one of them: isInclude(0x7,
     * 0x6) is true, isInclude(0x5, 0x6) is false. A flag of 0 always matches.
     */
    public static final boolean isInclude(int containsList, int flag){
        return (containsList & flag) == flag;
    }
    
    
}
