/*
 * Builds clickable menu tiles and lays them out in a row. getBaseView maps one of the int
 * constants declared below to a new BaseView with an icon, a title and a click listener. Most
 * listeners hand the activity to ToolsModelManager with a tool id or a launch method; the rest
 * start an activity directly. addItems takes a list of such views, adds each to a LinearLayout and
 * reports taps to an onItemClick callback with the item's index in the list. Each listener
 * captures the activity it was built with, so clicks act on that activity.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tools.ToolsModelManager;
import com.renvenix.x431pro.logic.StatisticLogic;
import com.renvenix.x431pro.module.repairHelp.RepairGuideActivity;
import com.renvenix.x431pro.module.repairHelp.RepairHelpUtil;
import com.renvenix.x431pro.module.techTrain.TechTrainUtil;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;

import java.util.List;

/**
 * Holds only static members; the int constants are the switch labels in getBaseView, so each must
 * keep a distinct value.
 */
public class BaseViewUtils {

    /**
     * Returns a new BaseView for type, or null when type has no case here, which includes GOLO and
     * any value outside the constants below.
     */
    public static BaseView getBaseView(final Activity activity, int type) {
        // Each case builds a new BaseView and returns it at once, so no case falls through into
        // the next one.
        switch (type) {
            // Requires activity to be hosted by a MainActivity parent: getParent() is cast to
            // MainActivity at click time, so a standalone activity gives a NullPointerException or
            // ClassCastException on tap.
            case SETTING: {
                BaseView view = new BaseView(activity).icon(R.drawable.home_page_setting_normal).title(R.string.action_settings).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The intent is sent along with SettingActivity.class, which
                        // showSelectedActivity receives as the target; the intent itself carries
                        // only the optional extra below.
                        Intent intent = new Intent();
                        // When Tools.isPadV(activity) is true the intent carries
                        // OtherActivity.class under "fromActivity"; otherwise it goes out with no
                        // extras.
                        if (Tools.isPadV(activity)) {
                            intent.putExtra("fromActivity", OtherActivity.class);
                        }
                        ((MainActivity) activity.getParent()).showSelectedActivity(
                                SettingActivity.class, intent);
                    }
                });
                return view;
            }
            case ALBUM: {

                BaseView view = new BaseView(activity).icon(R.drawable.tools_album_normal).title(R.string.tool_item_name_album).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tool id 16 is passed unchanged to ToolsModelManager, which decides what
                        // to launch; the other launchToolById cases follow this pattern with their
                        // own id.
                        ToolsModelManager.getInstance().launchToolById(activity, 16);
                    }
                });
                return view;
            }
            case OTA_UPGRADE: {

                // Shares its icon with OTA_WIRELESS_UPGRADE; the two differ in title and in tool
                // id, 32 here and 384 there.
                BaseView view = new BaseView(activity).icon(R.drawable.tools_ota_upgrade_normal).title(R.string.tool_item_name_ota_upgrade).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToolsModelManager.getInstance().launchToolById(activity, 32);
                    }
                });
                return view;
            }
            case VIDEO_PLAYER: {

                BaseView view = new BaseView(activity).icon(R.drawable.tools_video_player_normal).title(R.string.tool_item_name_video_player).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // VIDEO_PLAYER and MXPLAYER both call launchVideoPlayer, so the two tiles
                        // do the same thing and differ only in icon and title.
                        ToolsModelManager.getInstance().launchVideoPlayer(activity);
                    }
                });
                return view;
            }
            case FACEBOOK: {

                BaseView view = new BaseView(activity).icon(R.drawable.tools_facebook_normal).title(R.string.tool_item_name_facebook).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToolsModelManager.getInstance().launchToolById(activity, 256);
                    }
                });
                return view;
            }
            case GMS_APPLICATION: {

                BaseView view = new BaseView(activity).icon(R.drawable.tools_gms_application_normal).title(R.string.tool_item_name_gms_application).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToolsModelManager.getInstance().launchToolById(activity, 512);
                    }
                });
                return view;
            }

            case CALCULATOR: {

                BaseView view = new BaseView(activity).icon(R.drawable.tools_calculator_normal).title(R.string.tool_item_name_calculator).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToolsModelManager.getInstance().launchToolById(activity, 1024);
                    }
                });
                return view;
            }

            case BATTERY_MONITOR: {

                BaseView view = new BaseView(activity).icon(R.drawable.tools_battery_monitor_normal).title(R.string.tool_item_name_battery_monitor).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToolsModelManager.getInstance().launchToolById(activity, 96);
                    }
                });
                return view;
            }

            case MXPLAYER: {

                BaseView view = new BaseView(activity).icon(R.drawable.tools_mxplayer_normal).title(R.string.tool_item_name_mxplayer).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToolsModelManager.getInstance().launchVideoPlayer(activity);
                    }
                });
                return view;
            }
            case CALENDAR: {

                BaseView view = new BaseView(activity).icon(R.drawable.tools_calendar_normal).title(R.string.tool_item_name_calendar).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToolsModelManager.getInstance().launchToolById(activity, 4096);
                    }
                });
                return view;
            }
            case PHOTOGRAPH: {
                BaseView view = new BaseView(activity).icon(R.drawable.tools_photograph_normal).title(R.string.tool_item_name_photograph).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToolsModelManager.getInstance().launchToolById(activity, 1048576);
                    }
                });
                return view;
            }
            case CAR_MODEL: {
                // Branch order matters: isThrottle is tested first, so a throttle build gets the
                // themed icon even when Tools.isPhoenixPro would also be true.
                if (GDApplication.isThrottle()) {
                    // Tools.getThemeRes resolves the R.attr.home_page_car_model attribute against
                    // the activity's theme, so the icon follows the current theme instead of a
                    // fixed drawable.
                    BaseView view = new BaseView(activity).icon(Tools.getThemeRes(activity,R.attr.home_page_car_model)).title(R.string.test_car_model).listener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            TestableModelsActivity.start(activity);
                            // All three branches start TestableModelsActivity and then record the
                            // same usage statistic under a fixed label, keyed by the AI serial
                            // number.
                            StatisticLogic.getInstance().mainUse(Tools.getAISerialNumber(activity), "可测车型");
                        }
                    });
                    return view;
                }else if (Tools.isPhoenixPro(activity)){
                    // buildPhoenixProItem(activity, 2, false) is called first in the chain, ahead
                    // of icon and title; the click action is the same as in the other two
                    // branches.
                    BaseView view = new BaseView(activity).buildPhoenixProItem(activity,2,false).icon(R.drawable.home_page_car_model).title(R.string.test_car_model).listener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            TestableModelsActivity.start(activity);
                            StatisticLogic.getInstance().mainUse(Tools.getAISerialNumber(activity), "可测车型");
                        }
                    });
                    return view;
                }
                BaseView view = new BaseView(activity).icon(R.drawable.home_page_car_model).title(R.string.test_car_model).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TestableModelsActivity.start(activity);
                        StatisticLogic.getInstance().mainUse(Tools.getAISerialNumber(activity), "可测车型");
                    }
                });
                return view;
            }
            case WECHAT: {
                BaseView view = new BaseView(activity).icon(R.drawable.tools_wechat_normal).title(R.string.tool_item_name_wechat).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToolsModelManager.getInstance().launchToolById(activity, 268435456);
                    }
                });
                return view;
            }
            case DU_RECORDER: {
                BaseView view = new BaseView(activity).icon(R.drawable.tools_screen_recording).title(R.string.tool_item_name_du_recorder).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Uses a dedicated launch method instead of a tool id, as do VIDEO_PLAYER,
                        // MXPLAYER and FILE_EXPLORER.
                        ToolsModelManager.getInstance().launchScreenRecordingSoftware(activity);
                    }
                });
                return view;
            }
            case TEAM_VIEWER: {
                BaseView view = new BaseView(activity).icon(R.drawable.tools_team_viewer_normal_quicksupport).title(R.string.tool_item_name_team_viewer_qucicksupport).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // TEAM_VIEWER and TEAM_VIEWER_CONTROL show different icons and titles and
                        // launch different tool ids, 4 here and 786432 there.
                        ToolsModelManager.getInstance().launchToolById(activity, 4);
                    }
                });
                return view;
            }
            case TEAM_VIEWER_CONTROL: {
                BaseView view = new BaseView(activity).icon(R.drawable.tools_team_viewer_normal).title(R.string.tool_item_name_team_viewer).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToolsModelManager.getInstance().launchToolById(activity, 786432);
                    }
                });
                return view;
            }
            case BROWSER: {
                // On ProS2 only the icon and title change. Both branches launch tool 8192.
                if (GDApplication.isProS2()) {
                    BaseView view = new BaseView(activity).icon(R.drawable.tools_google_browser_normal).title(R.string.tool_item_name_google_browser).listener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ToolsModelManager.getInstance().launchToolById(activity, 8192);
                        }
                    });
                    return view;
                }
                BaseView view = new BaseView(activity).icon(R.drawable.tools_browser_normal).title(R.string.tool_item_name_browser).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToolsModelManager.getInstance().launchToolById(activity, 8192);
                    }
                });
                return view;
            }
            case FILE_EXPLORER: {
                // The icon stays tools_file_manager unless three things hold:
                // "com.renvenix.x431pro.tools.filemanager" is absent, "com.estrongs.android.pop"
                // is present, and the build is a euromini project. Only then is
                // tools_file_explorer_gray used. The click action is the same in every case.
                int iconId = R.drawable.tools_file_manager;
                if (Tools.isPackageName_Exist(activity, "com.renvenix.x431pro.tools.filemanager")) {
                    iconId = R.drawable.tools_file_manager;
                } else if (Tools.isPackageName_Exist(activity, "com.estrongs.android.pop")) {
                    iconId = GDApplication.is_euromini_project() ? R.drawable.tools_file_explorer_gray : R.drawable.tools_file_manager;
                }
                BaseView view = new BaseView(activity).icon(iconId).title(R.string.tool_item_name_files).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToolsModelManager.getInstance().launchFileManagerSoftware(activity);
                    }
                });
                return view;
            }
            case WALLET: {
                BaseView view = new BaseView(activity).icon(R.drawable.tools_wallet_normal).title(R.string.tool_item_name_wallet).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToolsModelManager.getInstance().launchToolById(activity, 536870912);
                    }
                });
                return view;
            }
            case EMAIL: {
                BaseView view = new BaseView(activity).icon(R.drawable.tools_mail_normal).title(R.string.tool_item_name_email).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToolsModelManager.getInstance().launchToolById(activity, 128);
                    }
                });
                return view;
            }
            case OTA_WIRELESS_UPGRADE: {
                BaseView view = new BaseView(activity).icon(R.drawable.tools_ota_upgrade_normal).title(R.string.tool_item_name_ota_wireless_upgrade).listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToolsModelManager.getInstance().launchToolById(activity, 384);
                    }
                });
                return view;
            }

            case FITTINGS_SEARCH: {
                BaseView view = new BaseView(activity).icon(R.drawable.home_page_fitting_search)
                        .title(R.string.homepage_smalleco_fittings_search)
                        .listener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Starts FittingSearchActivity at once, with no network check,
                                // unlike MAINTENCE below.
                                FittingSearchActivity.start(activity);
                            }
                        });
                return view;
            }
            case MAINTENCE: {
                // setTextWhite is applied only to this tile, between the title and the listener.
                BaseView view = new BaseView(activity).icon(R.drawable.repair_info_selector)
                        .title(R.string.home_help_text)
                        .setTextWhite()
                        .listener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Connectivity is checked on each tap, not when the tile is built,
                                // so a tile built offline still opens InfoActivity once the
                                // network returns; while offline, a short toast is shown and
                                // nothing opens.
                                if (CommonUtils.isNetworkConnected(activity)) {
                                    InfoActivity.start(activity, true);
                                } else {
                                    NToast.shortToast(activity, R.string.common_network_unavailable);
                                }
                            }
                        });
                return view;
            }
            case REPAIR_GUIDE: {
                // Icon and title come from RepairHelpUtil.RepairGuide constants rather than from R
                // directly; the tap goes through Tools.closeAndShowActivity with
                // RepairGuideActivity.
                BaseView view = new BaseView(activity).icon(RepairHelpUtil.RepairGuide.ICON_RES_ID)
                        .title(RepairHelpUtil.RepairGuide.TITLE_RES_ID)
                        .listener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tools.closeAndShowActivity(activity, RepairGuideActivity.class);
                            }
                        });
                return view;
            }
            case TECH_TRAIN: {
                BaseView view = new BaseView(activity).icon(R.drawable.tech_train)
                        .title(R.string.tech_train)
                        .listener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Casts activity to BaseActivity, so this tile needs a
                                // BaseActivity caller; any other Activity fails with a
                                // ClassCastException on tap.
                                TechTrainUtil.start((BaseActivity) activity);
                            }
                        });
                return view;
            }
            case BATULU: {
                BaseView view = new BaseView(activity).icon(R.drawable.batulu)
                        .title(R.string.homepage_fittings)
                        .listener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                return view;
            }
        }
        return null;
    }

    /**
     * Values are hexadecimal: after 0x9 comes 0x10, which is 16, and OTA_WIRELESS_UPGRADE (0x20)
     * is numerically below CALENDAR (0x21) though declared after it. Only distinctness matters to
     * the switch; declaration order has no effect.
     */
    public static final int SETTING = 0x1;
    public static final int GOLO = 0x2;
    public static final int BROWSER = 0x3;
    public static final int PHOTOGRAPH = 0x4;
    public static final int CAR_MODEL = 0x5;
    public static final int WECHAT = 0x6;
    public static final int FILE_EXPLORER = 0x7;
    public static final int DU_RECORDER = 0x8;
    public static final int TEAM_VIEWER = 0x9;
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
    public static final int CALENDAR = 0x21;
    public static final int OTA_WIRELESS_UPGRADE = 0x20;
    public static final int FITTINGS_SEARCH = 0x22;
    public static final int MAINTENCE = 0x23;
    public static final int REPAIR_GUIDE = 0x24;
    public static final int TECH_TRAIN = 0x25;
    public static final int BATULU = 0x26;
    public static final int TEAM_VIEWER_CONTROL = 0x27;

    /**
     * Callback for addItems: position is the item's index in the list given there, and view is
     * what build() returns for that item when the tap happens.
     */
    public interface onItemClick {
        void click(int position, View view);
    }


    /**
     * Nothing is added when the activity is null or the list is null or empty; viewGroup is used
     * without a check, so it must be non-null in every other case.
     */
    public static void addItems(BaseActivity baseActivity, List<BaseView> datas, LinearLayout viewGroup, final onItemClick onItemClick) {
        if (baseActivity == null || datas == null || datas.isEmpty()) {
            return;
        }
        int len = datas.size();
        for (int i = 0; i < len; i++) {
            // build() is called on each element without a null check, so the list must not hold
            // the null that getBaseView returns for GOLO or unknown types.
            final BaseView baseView = datas.get(i);
            View view;
            // On Max Lite the tag and click listener are set on the child with id R.id.icon inside
            // build()'s result, not on that result itself.
            if (GDApplication.isMaxLite()) { //max lite需要过滤掉图片最外层的圆圈
                view = baseView.build().findViewById(R.id.icon);
            } else {
                view = baseView.build();
            }
            // The view added to the row comes from buildNotResetWeight() on PhoenixPro and from
            // build() elsewhere; the tag and listener go on the view chosen above, not on this
            // argument.
            viewGroup.addView(Tools.isPhoenixPro(baseActivity)?baseView.buildNotResetWeight() :baseView.build());
            // The tag holds the loop index so the shared click code can recover the position: the
            // third item gets tag 2, and Integer.parseInt(v.getTag().toString()) reads it back as
            // 2.
            view.setTag(i);
            // A listener is installed even when onItemClick is null; in that case it ignores every
            // tap.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        // When Utils.isTooWorryClick() returns true the tap is dropped before
                        // onItemClick.
                        if (Utils.isTooWorryClick()) {
                            return;
                        }
                        // The position comes from the tapped view's tag, and the view argument
                        // comes from calling build() again on the same BaseView.
                        onItemClick.click(Integer.parseInt(v.getTag().toString()), baseView.build());
                    }
                }
            });
        }
    }
}
