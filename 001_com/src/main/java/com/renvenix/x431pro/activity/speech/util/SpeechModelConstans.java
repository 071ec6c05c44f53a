/*
 * Holds the fully qualified class names of twelve fragment classes as static strings, one per
 * speech module key. The values are read from each class at class initialization, so they follow
 * any renaming or move of those fragments. Code can then compare a fragment's class name against
 * these keys without building the name string itself.
 */
package com.renvenix.x431pro.activity.speech.util;

import com.renvenix.x431pro.activity.mine.CardStatusFragment;
import com.renvenix.x431pro.activity.mine.ConnectorActivateFragment;
import com.renvenix.x431pro.activity.mine.DPULinkManagerFragment;
import com.renvenix.x431pro.activity.mine.FirmwareFixFragment;
import com.renvenix.x431pro.activity.mine.ModifyPasswordFragment;
import com.renvenix.x431pro.activity.mine.PersonInformationFragment;
import com.renvenix.x431pro.activity.mine.ReportPagersFragment;
import com.renvenix.x431pro.activity.mine.SerialNumberFragment;
import com.renvenix.x431pro.activity.mine.ShowSampleDSFragment;
import com.renvenix.x431pro.activity.setting.AboutFragment;
import com.renvenix.x431pro.activity.setting.PrintEditInfoFragment;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment;

/**
 * @ClassName: SpeechModelConstans
 * @Description:语音模块常量类
 */

public class SpeechModelConstans {
    /**
     * The serial number fragment, the device link manager and the report pages come first; each
     * key holds getName() of its class.
     */
    public static String VCI_MODEL = SerialNumberFragment.class.getName();
    public static String DPULINK_MODEL = DPULinkManagerFragment.class.getName();
    public static String REPORT_MODEL = ReportPagersFragment.class.getName();
    public static String SAMPLE_DS_MODEL = ShowSampleDSFragment.class.getName();
    public static String VCI_ACTIVITY_MODEL = ConnectorActivateFragment.class.getName();
    public static String VCI_FIX_FIRMWARE_MODEL = FirmwareFixFragment.class.getName();
    public static String CARD_STATUS_MODEL = CardStatusFragment.class.getName();
    public static String PERSON_INFORMATION_MODEL = PersonInformationFragment.class.getName();
    public static String MODIFY_PSW_MODEL = ModifyPasswordFragment.class.getName();
    /**
     * These last three keys point to fragments in the setting package; the other nine point to the
     * mine package.
     */
    public static String PRINT_EDIT_INFO_MODEL = PrintEditInfoFragment.class.getName();
    public static String WIFI_PRINT_SETTING_MODEL = WifiPrintSettingFragment.class.getName();
    public static String ABOUT_MODEL = AboutFragment.class.getName();
}
