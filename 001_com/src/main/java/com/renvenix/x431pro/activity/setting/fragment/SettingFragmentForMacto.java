/*
 * Builds the settings menu shown beside a content container. On every resume each row view is
 * looked up, given this fragment as its click listener, and shown or hidden by device, locale,
 * login and preference checks. A click either opens a detail fragment through replaceFragment,
 * which first empties the back stack, and then asks the host to show or hide its container, or it
 * starts an activity directly. A shared item controller calls back with a numeric tag to mark the
 * matching row as activated. Broadcast receivers keep the login label and the vehicle-voltage row
 * current, and mIsSaved blocks back stack pops once state has been saved.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.gmap.map.utils.LanguageUtils;
import com.renvenix.im.IMPresenter;
import com.renvenix.im.listener.OnIMDataListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.data.fragment.BackupRestoreFragment;
import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity;
import com.renvenix.x431pro.activity.info.RepairInfoFragment;
import com.renvenix.x431pro.activity.mine.AITEquipmentFragment;
import com.renvenix.x431pro.activity.mine.CardStatusFragment;
import com.renvenix.x431pro.activity.mine.ConnectorActivateFragment;
import com.renvenix.x431pro.activity.mine.FirmwareFixFragment;
import com.renvenix.x431pro.activity.mine.ModifyPasswordFragment;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.activity.mine.MyOrderFragment;
import com.renvenix.x431pro.activity.mine.PersonInformationFragment;
import com.renvenix.x431pro.activity.mine.SerialNumberFragment;
import com.renvenix.x431pro.activity.mine.ShowSampleDSFragment;
import com.renvenix.x431pro.activity.mine.VCIManagementFragment;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.setting.PrintEditInfoFragment;
import com.renvenix.x431pro.activity.setting.ScreenShotActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.common.ItemController;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.CarWalletUtils;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.renvenix.x431pro.widget.MarqueeScrollView;

/**
 * 设置模块--Macto版
 */
public class SettingFragmentForMacto extends BaseFragment implements View.OnClickListener, OnIMDataListener {

    /**
     * Row views are assigned in initViews on each resume and stay null before that, so every use
     * through setViewActivited has to tolerate null.
     */
    private View ll_connector;
    private View ll_dpu_link_manager;
    private View ll_activite_connector;
    private View ll_fixmware_fix;
    private View ll_modify_password;
    private View ll_setting;
    private View ll_online_service;
    private View ll_car_icon_clear;
    private View ll_my_order;
    private View ll_card_status;
    private View ll_personinfo;
    private View ll_backup_restore;
    private View ll_login;
    /**
     * The label switches between the exit-login and login strings, both in initViews and in
     * LogBroadcastReceiver, and both places check it for null first.
     */
    TextView btnLogin;
    private MarqueeScrollView btnCariconClear;
    /**
     * Created on the first click and reused for later clicks.
     */
    private InputMethodManager imm;

    private View ll_general;
    private View ll_icon_size;
    private View ll_color_theme;
    private View ll_default_page;
    private View ll_favorites;
    private View ll_sample_ds;
    private View ll_print_info;
    private View ll_wifi_print;
    private View ll_vehicle_voltage;

    /**
     * Read from the enable_online_service preference in initViews; when false the online service
     * row is hidden.
     */
    private boolean mbEnableOnlineService = false;
    /**
     * Set from Tools.isEnablePaypalPincard in initViews; when false both the order row and the
     * card status row are hidden.
     */
    private boolean mbEnablePayPalPinCard = false;

    private View ll_cars_wallet;
    private View ll_wallet_reward;
    private View ll_ait_equipment;

    private View ll_screen_shot;
    /**
     * Read from the is_multi_layout boolean resource when the view is inflated; onDestroy removes
     * the title listener only when this is true.
     */
    private boolean isMultiLayout = false;
    /**
     * 状态是否已被保存
     */
    private boolean mIsSaved;

    /**
     * Adds this fragment as an IM data listener and as a title listener keyed by this class name,
     * then registers the serial-number receiver; the matching removals happen in onDestroy and
     * onDestroyView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IMPresenter.getInstance(getActivity()).addViewDataListener(this);
        // 根据选中项编号高亮对应的条目
        MutiItemController.getInstance().addTitleListener(new ItemController.MultiControlListener() {

            @Override
            public void selectItem(int tag) {
                // A row is activated only when the tag equals its own number. A tag of 12
                // activates ll_setting and deactivates every other row, and a tag with no match,
                // such as 0, leaves no row activated.
                setViewActivited(ll_general, tag == 28);
                setViewActivited(ll_connector, tag == 2);
                setViewActivited(ll_dpu_link_manager, tag == 4);
                setViewActivited(ll_activite_connector, tag == 5);
                setViewActivited(ll_fixmware_fix, tag == 6);
                setViewActivited(ll_my_order, tag == 8);
                setViewActivited(ll_card_status, tag == 9);
                setViewActivited(ll_personinfo, tag == 10);
                setViewActivited(ll_modify_password, tag == 11);
                setViewActivited(ll_setting, tag == 12);
                setViewActivited(ll_online_service, tag == 13);
                setViewActivited(ll_icon_size, tag == 24);
                setViewActivited(ll_color_theme, tag == 25);
                setViewActivited(ll_default_page, tag == 26);
                setViewActivited(ll_wifi_print, tag == 18);
                setViewActivited(ll_print_info, tag == 17);
                setViewActivited(ll_favorites, tag == 27);
                setViewActivited(ll_sample_ds, tag == 31);
                setViewActivited(ll_car_icon_clear, tag == 14);
                setViewActivited(ll_backup_restore, tag == 32);
                setViewActivited(ll_vehicle_voltage, tag == 36);
                setViewActivited(ll_cars_wallet, tag == 37);
                setViewActivited(ll_wallet_reward, tag == 38);
                setViewActivited(ll_ait_equipment, tag == 40);

            }
        }, SettingFragmentForMacto.class.getName());
        // Runs once for each onActivityCreated, while the login receiver in initViews is
        // registered on each resume.
        registerReceiver();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before inflation so that onDestroy knows whether to remove the title listener.
        isMultiLayout = getResources().getBoolean(R.bool.is_multi_layout);
        return inflater.inflate(R.layout.fragment_setting_mt, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From here until the next onResume, replaceFragment skips its back stack pop.
        mIsSaved = true;
    }

    /**
     * Runs on every resume, so each visibility rule is applied again against the current
     * preferences and login state. Several rows are set more than once, and the last call wins.
     * For example, ll_sample_ds is first shown or hidden by the is_enable_sample_ds preference,
     * then hidden again by the GDApplication and isMM3 checks further down. Some rows are found
     * through the host activity and others through mContentView.
     */
    private void initViews() {
        setTitle(R.string.tab_menu_setting);
        // In landscape the last selected item is restored; in portrait item 0 is selected.
        if (MyTools.isLandSpace(mContext)) {
            MutiItemController.getInstance().setSelectLastItem();
        } else {
            MutiItemController.getInstance().selectItem(0);
        }
       // The AIT row is looked up and wired only when supported; otherwise the field stays null.
       if (Tools.isSupportAitReport(mContext)) {
            ll_ait_equipment = getActivity().findViewById(R.id.ll_ait_equipment);
            ll_ait_equipment.setOnClickListener(this);
            ll_ait_equipment.setVisibility(View.VISIBLE);
        }

        // While the isFixing flag is set, the right title menu gets 0 instead of the home
        // drawable, and onClick refuses every row tap.
        if (SettingActivityForMacto.isFixing) {
            resetTitleRightMenu(new int[]{0});
        } else {
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        }
        btnCariconClear = (MarqueeScrollView) getActivity().findViewById(R.id.btn_caricon_clear);

        if (GDApplication.isThrottle()){
            btnCariconClear.setText(R.string.matco_software_customization);
        }

        ll_general = getActivity().findViewById(R.id.ll_general);
        ll_general.setOnClickListener(this);
        ll_connector = getActivity().findViewById(R.id.ll_connector);
        ll_connector.setOnClickListener(this);
        // The connector row gets a listener but is always hidden here, and so is the firmware fix
        // row below.
        ll_connector.setVisibility(View.GONE);
        ll_dpu_link_manager = getActivity().findViewById(R.id.ll_dpu_link_manager);
        ll_dpu_link_manager.setOnClickListener(this);
        ll_activite_connector = getActivity().findViewById(R.id.ll_activate_connector);
        ll_activite_connector.setOnClickListener(this);

        if (Tools.isMM3(getActivity())) {
            ll_activite_connector.setVisibility(View.GONE);
        }
        ll_fixmware_fix = getActivity().findViewById(R.id.ll_firmware_fix);
        ll_fixmware_fix.setOnClickListener(this);
        ll_fixmware_fix.setVisibility(View.GONE);
        ll_my_order = getActivity().findViewById(R.id.ll_my_order);
        ll_my_order.setVisibility(Tools.isEnablePaypalPincard(mContext) ? View.VISIBLE : View.GONE);
        ll_my_order.setOnClickListener(this);
        ll_card_status = getActivity().findViewById(R.id.ll_card_status);
        // Card status is hidden for a Chinese locale, and it is hidden again a few lines down when
        // the pincard check is false.
        ll_card_status.setVisibility(LanguageUtils.isChinese() ? View.GONE : View.VISIBLE);
        ll_card_status.setOnClickListener(this);
        ll_personinfo = getActivity().findViewById(R.id.ll_personinfo);
        ll_personinfo.setOnClickListener(this);
        ll_modify_password = getActivity().findViewById(R.id.ll_modify_password);
        ll_modify_password.setOnClickListener(this);
        ll_setting = getActivity().findViewById(R.id.ll_setting);
        ll_setting.setOnClickListener(this);
        ll_online_service = getActivity().findViewById(R.id.ll_online_service);
        ll_online_service.setOnClickListener(this);
        ll_car_icon_clear = getActivity().findViewById(R.id.ll_caricon_clear);
        ll_car_icon_clear.setOnClickListener(this);
        ll_backup_restore = getActivity().findViewById(R.id.ll_backup_restore);
        ll_backup_restore.setOnClickListener(this);

        IntentFilter filter = new IntentFilter("refreshtip");
        filter.addAction("login");
        filter.addAction("logout");
        // The RECEIVER_NOT_EXPORTED flag keeps broadcasts from other apps out of this receiver;
        // onDestroy unregisters it.
        getActivity().registerReceiver(LogBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        mbEnableOnlineService = PreferencesManager.getInstance(getActivity()).get("enable_online_service", false);

        if (!mbEnableOnlineService) {
            ll_online_service.setVisibility(View.GONE);
        }
        mbEnablePayPalPinCard = Tools.isEnablePaypalPincard(getActivity());
        if (!mbEnablePayPalPinCard) {
            ll_my_order.setVisibility(View.GONE);
            ll_card_status.setVisibility(View.GONE);
        }

        ll_icon_size = getActivity().findViewById(R.id.ll_icon_size);
        ll_icon_size.setOnClickListener(this);
        ll_color_theme = getActivity().findViewById(R.id.ll_color_theme);
        ll_color_theme.setOnClickListener(this);
        if (GDApplication.isMaxLite()){
            ll_color_theme.setVisibility(View.GONE);
        }
        ll_default_page = getActivity().findViewById(R.id.ll_default_page);
        ll_default_page.setOnClickListener(this);
        ll_print_info = getActivity().findViewById(R.id.ll_print_info);
        ll_print_info.setOnClickListener(this);
        ll_wifi_print = getActivity().findViewById(R.id.ll_wifi_printset);
        ll_wifi_print.setOnClickListener(this);
        ll_favorites = getActivity().findViewById(R.id.ll_favorites);
        ll_favorites.setOnClickListener(this);
        ll_sample_ds = getActivity().findViewById(R.id.ll_sample_ds);
        ll_sample_ds.setOnClickListener(this);
        // Visible only when the is_enable_sample_ds preference is true; later checks can still
        // hide it.
        ll_sample_ds.setVisibility(PreferencesManager.getInstance(getActivity()).get("is_enable_sample_ds", false) ? View.VISIBLE : View.GONE);
        btnLogin = (TextView) getActivity().findViewById(R.id.btn_login);
        ll_login = getActivity().findViewById(R.id.ll_login);
        ll_login.setOnClickListener(this);


        // All three must hold for the row to show: the enable_vehicle_voltage preference, not an
        // MM3 device, and a current serial number that passes isCarSn.
        ll_vehicle_voltage = mContentView.findViewById(R.id.ll_vehicle_voltage);
        boolean is_display = PreferencesManager.getInstance(mContext).get("enable_vehicle_voltage", false)
                && !Tools.isMM3(mContext)
                && Tools.isCarSn(Tools.getCurrentSerialNo(mContext));
        ll_vehicle_voltage.setVisibility(is_display ? View.VISIBLE : View.GONE);
        ll_vehicle_voltage.setOnClickListener(this);

        // These checks only ever hide rows, so they override the visibility set just above.
        if (GDApplication.isMatcoBusiness()) {
            ll_login.setVisibility(View.GONE);
            ll_sample_ds.setVisibility(View.GONE);
            ll_vehicle_voltage.setVisibility(View.GONE);
        }
        // The label reflects the login state at resume time; after that, the login and logout
        // broadcasts update it.
        if (btnLogin != null) {

            if (LoginTools.isLogin(getActivity()))
                btnLogin.setText(R.string.exit_login);
            else
                btnLogin.setText(R.string.login_right);
        }
        // Both branches hide the default page row. Only the first branch also shows the car icon
        // clear row and, unless either model flag is set, the backup row.
        if (GDApplication.is_matco()) {
            ll_default_page.setVisibility(View.GONE);
            ll_car_icon_clear.setVisibility(View.VISIBLE);

            if (!GDApplication.isMaxflex()&&!GDApplication.isMaxLite()){
                ll_backup_restore.setVisibility(View.VISIBLE);
            }
            if (GDApplication.isThrottle()) {
                ll_favorites.setVisibility(View.GONE);
                ll_login.setVisibility(View.GONE);
            }

        } else {

            ll_default_page.setVisibility(View.GONE);
        }
        if (Tools.isMM3(getActivity())) {
            ll_sample_ds.setVisibility(View.GONE);

        }

        // Each wallet row is visible only when its CarWalletUtils check is true.
        ll_cars_wallet = mContentView.findViewById(R.id.ll_cars_wallet);
        ll_cars_wallet.setVisibility(CarWalletUtils.isCarWalletEnable(mContext) ? View.VISIBLE : View.GONE);
        ll_cars_wallet.setOnClickListener(this);

        ll_wallet_reward = mContentView.findViewById(R.id.ll_perfect_reward);
        ll_wallet_reward.setVisibility(CarWalletUtils.isOpenIntegral(mContext) ? View.VISIBLE : View.GONE);
        ll_wallet_reward.setOnClickListener(this);

        // With this flag set, these two labels are cut off with an ellipsis at the end.
        if (GDApplication.isMaxflex()){
            TextView btnDpuLinkManager = (TextView)mContentView.findViewById(R.id.btn_dpu_link_manager);
            btnDpuLinkManager.setEllipsize(TextUtils.TruncateAt.END);
            TextView btnwifiPrintSetting = (TextView)mContentView.findViewById(R.id.btn_wifiprint_setting);
            btnwifiPrintSetting.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The row is shown and given a click listener only in this branch.
        ll_screen_shot = mContentView.findViewById(R.id.ll_screen_shot);
        if (GDApplication.isMaxLite()){
            ll_screen_shot.setVisibility(View.VISIBLE);
            ll_screen_shot.setOnClickListener(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before initViews so that fragment transactions can pop the back stack again.
        mIsSaved = false;
        initViews();
    }

    @Override
    public void onClick(View v) {
        // While fixing, a tap only shows a toast and returns, before the keyboard is hidden or the
        // fast-click check runs.
        if (SettingActivityForMacto.isFixing) {
            NToast.shortToast(getActivity(), R.string.downloadbin_exit_hit);
            return;
        }

        if (imm == null) {
            imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
        }
        // Any open soft keyboard is hidden before the page changes, even if the tap is then
        // dropped as a fast click.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        // When CommonUtils.isFastClick(300L) reports a repeat tap, nothing is opened.
        if (CommonUtils.isFastClick(300L)) {
            return;
        }
        int id = v.getId();
        // Rows lead to one of two actions: a replaceFragment call followed by showOrHideContiner,
        // or an activity start with no change to the container.
        if (id == R.id.ll_connector) {
            replaceFragment(SerialNumberFragment.class.getName(), 1);
            showOrHideContiner();
        } else if (id == R.id.ll_ait_equipment) {
            replaceFragment(AITEquipmentFragment.class.getName(), 1);
            showOrHideContiner();
        } else if (id == R.id.ll_dpu_link_manager) {
            // The VCI page is replaced only when no fragment with its class-name tag exists yet,
            // but the container is toggled either way.
            if (getActivity().getSupportFragmentManager().findFragmentByTag(VCIManagementFragment.class.getName()) == null)
                replaceFragment(VCIManagementFragment.class.getName(), 1);
            showOrHideContiner();
        } else if (id == R.id.ll_activate_connector) {
            replaceFragment(ConnectorActivateFragment.class.getName(), 1);
            showOrHideContiner();
        } else if (id == R.id.ll_firmware_fix) {
            replaceFragment(FirmwareFixFragment.class.getName(), 1);
            showOrHideContiner();
        } else if (id == R.id.ll_my_order) {
            Bundle arg = new Bundle();
            // The serial number falls back from serialNo to carSerialNo to heavydutySerialNo, and
            // the first non-empty value is used. If all three are empty, the last lookup's result
            // is passed on unchanged.
            String serialNo = PreferencesManager.getInstance(getActivity()).get("serialNo");
            if (TextUtils.isEmpty(serialNo)) {
                serialNo = PreferencesManager.getInstance(getActivity()).get("carSerialNo");
            }
            if (TextUtils.isEmpty(serialNo)) {
                serialNo = PreferencesManager.getInstance(getActivity()).get("heavydutySerialNo");
            }
            arg.putString("serialNo", serialNo);

            replaceFragment(MyOrderFragment.class.getName(), arg, 1);
            showOrHideContiner();
        } else if (id == R.id.ll_card_status) {
            replaceFragment(CardStatusFragment.class.getName(), 1);
            showOrHideContiner();
        } else if (id == R.id.ll_personinfo) {
            // The page opens only when LoginTools.isLogin(mContext, 1) returns true; otherwise
            // nothing changes.
            if (LoginTools.isLogin(mContext, 1)) {
                replaceFragment(PersonInformationFragment.class.getName(), 1);
                showOrHideContiner();
            }
        } else if (id == R.id.ll_modify_password) {
            // Same login gate as the personal information row.
            if (LoginTools.isLogin(mContext, 1)) {
                replaceFragment(ModifyPasswordFragment.class.getName(), 1);
                showOrHideContiner();
            }
        } else if (id == R.id.ll_setting) {
            Tools.closeAndShowActivity(getActivity(), SettingActivity.class,null);
        } else if (id == R.id.ll_online_service) {
            OnlineServiceActivity.start(getActivity());
        } else if (id == R.id.ll_icon_size) {
            replaceFragment(IconSizeFragment.class.getName(), 0);
            showOrHideContiner();
        } else if (id == R.id.ll_color_theme) {
            // Throttle without PADIIIUSA gives the Throttle page. PADIIIUSA gives its own page
            // whether or not Throttle is also set. Anything else gives the default theme page.
            if (GDApplication.isThrottle()&& !GDApplication.isPADIIIUSA()){
                replaceFragment(ThemeSettingFragmentForThrottle.class.getName(), 0);
            }else if (GDApplication.isPADIIIUSA()) {
                replaceFragment(ThemeSettingFragmentForPADIIIUSA.class.getName(), 0);
            }else {
                replaceFragment(ThemeSettingFragmentForMacto.class.getName(), 0);
            }

            showOrHideContiner();
        } else if (id == R.id.ll_default_page) {
            replaceFragment(DefaultPageFragment.class.getName(), 0);
            showOrHideContiner();
        } else if (id == R.id.ll_print_info) {
            replaceFragment(PrintEditInfoFragment.class.getName(), 0);
            showOrHideContiner();
        } else if (id == R.id.ll_wifi_printset) {
            replaceFragment(WifiPrintSettingFragmentForMacto.class.getName(), 0);
            showOrHideContiner();
        } else if (id == R.id.ll_favorites) {
            replaceFragment(RepairInfoFragment.class.getName(), 0);
            showOrHideContiner();
        } else if (id == R.id.ll_sample_ds) {
            replaceFragment(ShowSampleDSFragment.class.getName(), 0);
            showOrHideContiner();
        } else if (id == R.id.ll_general) {
            replaceFragment(GeneralFragmentForMacto.class.getName(), 0);
            showOrHideContiner();
        } else if (id == R.id.ll_caricon_clear) {
            Tools.closeAndShowActivity(getActivity(), DiagnosticSoftwareClearActivity.class, null);
        } else if (id == R.id.ll_backup_restore) {
            replaceFragment(BackupRestoreFragment.class.getName(), 0);
            showOrHideContiner();
        } else if (id == R.id.ll_login) {
            // The label follows when the login or logout broadcast reaches LogBroadcastReceiver.
            LoginTools.toggle(getActivity());
        } else if (id == R.id.ll_vehicle_voltage) {
            startActivity(new Intent(mContext, VehicleVoltageActivity.class));
        } else if (id == R.id.ll_screen_shot) {
            startActivity(new Intent(mContext, ScreenShotActivity.class));
        }
    }

    /**
     * Sends mineMessageNumChanged only when a non-empty user_id preference is stored.
     */
    private void refreshMessageTips() {
        String user_id = PreferencesManager.getInstance(mContext).get("user_id", "");
        if (!TextUtils.isEmpty(user_id)) {
            //刷新消息
            Intent intent = new Intent("mineMessageNumChanged");
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Action names are compared ignoring case. refreshtip leads to refreshMessageTips, and login
     * and logout set the button label.
     */
    BroadcastReceiver LogBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String action = arg1.getAction();
            if (action.equalsIgnoreCase("refreshtip")) {
                refreshMessageTips();
            } else if (action.equalsIgnoreCase("login")) {
                if (btnLogin != null)
                    btnLogin.setText(R.string.exit_login);
            } else if (action.equalsIgnoreCase("logout")) {
                if (btnLogin != null) {
                    btnLogin.setText(R.string.login_right);
                }
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration of LogBroadcastReceiver in initViews.
        getActivity().unregisterReceiver(LogBroadcastReceiver);

        IMPresenter.getInstance(getActivity()).removeViewDataListener(this);
        // The title listener is removed by the same class-name tag that onActivityCreated used to
        // add it.
        if (isMultiLayout) {
            MutiItemController.getInstance().removeTitleListenerByTag(SettingFragmentForMacto.class.getName());
        }
    }

    @Override
    public void notifyDataSetChanged(int cmdId, int... values) {
        // Only these two command ids trigger the message count broadcast; all other ids are
        // ignored.
        if (cmdId == 40028 || cmdId == 40031) {
            //IM消息刷新
            Intent intent = new Intent("mineMessageNumChanged");
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Null-safe because the AIT row may never be looked up, and selectItem can fire before
     * initViews has assigned the rows.
     */
    public void setViewActivited(View view, boolean activited) {
        if (view != null) {
            view.setActivated(activited);
        }
    }

    @Override
    public void replaceFragment(String name, int from) {
        // Delegates with a new empty Bundle.
        replaceFragment(name, new Bundle(), from);
    }

    /**
     * When the back stack has entries and state is not yet saved, the whole stack is popped first,
     * so no earlier detail page stays under the new one. Once state is saved, the pop is skipped
     * and only the replace runs.
     */
    @Override
    public void replaceFragment(String name, Bundle args, int from) {
        /**当前Activity状态已经被Saved,所以不能再进行Fragment的事务操作*/
        if (getFragmentManager().getBackStackEntryCount() > 0 && !mIsSaved) {
            // 1 = POP_BACK_STACK_INCLUSIVE
            getActivity().getSupportFragmentManager().popBackStackImmediate(null, 1);
        }
        super.replaceFragment(name, args, false);
    }

    /**
     * The cast requires the host to be SettingActivityForMacto; attaching this fragment to any
     * other activity fails here.
     */
    private void showOrHideContiner() {
        ((SettingActivityForMacto) getActivity()).showOrHideContiner();
    }

    /**
     * <p>提供屏幕切换的对应函数</p>
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The title is reset only in landscape when not in full screen; item selection follows the
        // same rule as initViews.
        super.onConfigurationChanged(newConfig);
        if (MyTools.isLandSpace(mContext) && !MutiActivity.isFullScreen) {
            setTitle(R.string.tab_menu_setting);

        }
        if (MyTools.isLandSpace(mContext)) {
            MutiItemController.getInstance().setSelectLastItem();
        } else {
            MutiItemController.getInstance().selectItem(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On each pause, passes the activity and the MineFragment key to
        // BitmapUtils.shotActivityNoStatusBar.
        BitmapUtils.shotActivityNoStatusBar(getActivity(),"MineFragment");
    }
    @Override
    public void onDestroyView() {
        // The serial-number receiver is unregistered before the base class tears down the view.
        unRegisterReceiver();
        super.onDestroyView();
    }
    /**
     * Created in registerReceiver and set back to null in unRegisterReceiver, so a second
     * unregister call does nothing.
     */
    private BroadcastReceiver mSnChangeReceiver;
    private void registerReceiver(){
        if (mSnChangeReceiver == null) {
            mSnChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    refreshUiVehicleVoltage();
                }
            };
        }
        IntentFilter filter = new IntentFilter("login_change_serialno");
        // A login_change_serialno broadcast makes the fragment re-evaluate the vehicle voltage
        // row.
        mContext.registerReceiver(mSnChangeReceiver, filter);
    }
    private void unRegisterReceiver(){
        if (mSnChangeReceiver != null){
            mContext.unregisterReceiver(mSnChangeReceiver);
            mSnChangeReceiver = null;
        }
    }
    /**
     * Re-checks the row from mContentView and returns early when the view or the row is missing.
     * The row is shown only when the preference is true, GDApplication.is_matco() is true, and the
     * current serial number passes isCarSn.
     */
    private void refreshUiVehicleVoltage() {
        if (mContentView == null) return;
        View ll_vehicle_voltage = mContentView.findViewById(R.id.ll_vehicle_voltage);
        if (ll_vehicle_voltage == null) return;
        boolean is_display = PreferencesManager.getInstance(mContext).get("enable_vehicle_voltage", false)
                && GDApplication.is_matco()
                && Tools.isCarSn(Tools.getCurrentSerialNo(mContext));
        ll_vehicle_voltage.setVisibility(is_display ? View.VISIBLE : View.GONE);
    }
}
