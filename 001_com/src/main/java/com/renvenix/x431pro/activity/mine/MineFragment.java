package com.renvenix.x431pro.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.data.fragment.BackupRestoreFragment;
import com.renvenix.x431pro.activity.info.RepairInfoFragment;
import com.renvenix.x431pro.activity.setting.PrintEditInfoFragment;
import com.renvenix.x431pro.activity.setting.fragment.DefaultPageFragment;
import com.renvenix.x431pro.activity.setting.fragment.GeneralFragmentForMacto;
import com.renvenix.x431pro.activity.setting.fragment.IconSizeFragment;
import com.renvenix.x431pro.activity.setting.fragment.SettingFragmentForMacto;
import com.renvenix.x431pro.activity.setting.fragment.ThemeSettingFragmentForMacto;
import com.renvenix.x431pro.activity.setting.fragment.ThemeSettingFragmentForPADIIIUSA;
import com.renvenix.x431pro.activity.setting.fragment.ThemeSettingFragmentForThrottle;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.CommonUtils;

/**
 * The left pane of the personal centre (MineActivity): the user's entries (VCIs, profile, orders,
 * card, password, settings, display, shop info …), SettingFragmentForMacto's list. A row that has a
 * page opens it in MineActivity's right pane (layout_fragment_contanier) and shows that pane through
 * MutiActivity.showOrHideContiner(); the rows that start a screen of their own, the sign-in row and
 * the hint while firmware is fixing are the list's own.
 */
public class MineFragment extends SettingFragmentForMacto {

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String page = pageOf(id);
        if (page == null || MineActivity.isFixing) {
            super.onClick(v);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        if (CommonUtils.isFastClick(300L)) {
            return;
        }
        // Profile and password need a signed-in user; isLogin offers the sign-in otherwise.
        if ((id == R.id.ll_personinfo || id == R.id.ll_modify_password) && !LoginTools.isLogin(mContext, 1)) {
            return;
        }
        Bundle args = new Bundle();
        if (id == R.id.ll_my_order) {
            PreferencesManager prefs = PreferencesManager.getInstance(getActivity());
            String serialNo = prefs.get("serialNo");
            if (TextUtils.isEmpty(serialNo)) {
                serialNo = prefs.get("carSerialNo");
            }
            if (TextUtils.isEmpty(serialNo)) {
                serialNo = prefs.get("heavydutySerialNo");
            }
            args.putString("serialNo", serialNo);
        }
        // An open VCI page is kept.
        if (id != R.id.ll_dpu_link_manager || getActivity().getSupportFragmentManager().findFragmentByTag(page) == null) {
            replaceFragment(page, args, 0);
        }
        ((MutiActivity) getActivity()).showOrHideContiner();
    }

    /** The page a row opens in the right pane, null for the rows that have none. */
    private static String pageOf(int id) {
        Class<?> page = null;
        if (id == R.id.ll_connector) {
            page = SerialNumberFragment.class;
        } else if (id == R.id.ll_ait_equipment) {
            page = AITEquipmentFragment.class;
        } else if (id == R.id.ll_dpu_link_manager) {
            page = VCIManagementFragment.class;
        } else if (id == R.id.ll_activate_connector) {
            page = ConnectorActivateFragment.class;
        } else if (id == R.id.ll_firmware_fix) {
            page = FirmwareFixFragment.class;
        } else if (id == R.id.ll_my_order) {
            page = MyOrderFragment.class;
        } else if (id == R.id.ll_card_status) {
            page = CardStatusFragment.class;
        } else if (id == R.id.ll_personinfo) {
            page = PersonInformationFragment.class;
        } else if (id == R.id.ll_modify_password) {
            page = ModifyPasswordFragment.class;
        } else if (id == R.id.ll_icon_size) {
            page = IconSizeFragment.class;
        } else if (id == R.id.ll_color_theme) {
            if (GDApplication.isThrottle() && !GDApplication.isPADIIIUSA()) {
                page = ThemeSettingFragmentForThrottle.class;
            } else if (GDApplication.isPADIIIUSA()) {
                page = ThemeSettingFragmentForPADIIIUSA.class;
            } else {
                page = ThemeSettingFragmentForMacto.class;
            }
        } else if (id == R.id.ll_default_page) {
            page = DefaultPageFragment.class;
        } else if (id == R.id.ll_print_info) {
            page = PrintEditInfoFragment.class;
        } else if (id == R.id.ll_wifi_printset) {
            page = WifiPrintSettingFragmentForMacto.class;
        } else if (id == R.id.ll_favorites) {
            page = RepairInfoFragment.class;
        } else if (id == R.id.ll_sample_ds) {
            page = ShowSampleDSFragment.class;
        } else if (id == R.id.ll_general) {
            page = GeneralFragmentForMacto.class;
        } else if (id == R.id.ll_backup_restore) {
            page = BackupRestoreFragment.class;
        }
        return page == null ? null : page.getName();
    }
}
