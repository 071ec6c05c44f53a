package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.activity.setting.fragment.SettingFragmentForMacto;

/**
 * The left pane of the personal centre (MineActivity): the user's entries (VCIs, profile, orders,
 * card, password, about …), SettingFragmentForMacto's list.
 */
public class MineFragment extends SettingFragmentForMacto {
}
