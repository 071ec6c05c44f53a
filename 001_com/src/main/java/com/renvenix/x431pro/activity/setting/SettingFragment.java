package com.renvenix.x431pro.activity.setting;

import com.renvenix.x431pro.activity.setting.fragment.SettingFragmentNew;

/**
 * The left pane of SettingActivity: the list of settings (general, VCI, profile, display, printer,
 * sample data streams, password, about, orders, card, default page, shop info, battery voltage).
 * It is SettingFragmentNew's list.
 */
public class SettingFragment extends SettingFragmentNew {
}
