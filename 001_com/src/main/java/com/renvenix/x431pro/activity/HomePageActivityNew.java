/*
 * Runs the home screen: it wires the feature tiles to HomePagePresenter, passes lifecycle, key,
 * activity-result and message callbacks on to that presenter, and keeps badge counts current
 * through HomePageLogic. onCreate registers four broadcast receivers (USB, screen capture, login,
 * dealer flag) and a remote-message listener, and onDestroy unregisters them using the same stored
 * fields. Whether the smart-link tile or the quick-check tile is shown depends on the
 * KoreanDealersSnUtil flag and on the remote state. That choice is recomputed on resume and after
 * serial-number or dealer broadcasts. USB attach and detach broadcasts open or close the printer
 * connection and record a device-state code.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.SharedPreference;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.im.manager.ImOrderMessLogManager;
import com.renvenix.services.ScreencapService;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.remote.RemoteDiagnosisActivity;
import com.renvenix.x431pro.activity.smartLink.logic.SmartLinkLogic;
import com.renvenix.x431pro.activity.speech.SpeechDiagManager;
import com.renvenix.x431pro.activity.tools.ToolsModelManager;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.logic.HomePageLogic;
import com.renvenix.x431pro.module.base.OtherItem;
import com.renvenix.x431pro.module.im.IMPresenter;
import com.renvenix.x431pro.module.im.IMView;
import com.renvenix.x431pro.utils.AppHomeUtils;
import com.renvenix.x431pro.utils.KoreanDealersSnUtil;
import com.renvenix.x431pro.utils.SignUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.easeui.ui.ChatActivity;
import com.evnodex.TCPrinter.api.TCPrinterUsbAPI;
import com.evnodex.TCPrinter.api.TCUsbConfig;
import com.evnodex.TCPrinter.model.PrinterMessageEvent;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.evnodex.module.diagnose.remoteorder.AppointmentOrderManager;
import com.evnodex.module.diagnose.request.RemoteDiagnoseRequest;
import com.evnodex.module.remote.fragment.HomeRemoteFragment;
import com.evnodex.module.remote.listener.RemoteMessageListener;
import com.evnodex.module.remote.utils.RemoteMessageHelp;
import com.evnodex.module.remote.utils.RemoteOrderHelp;
import com.evnodex.module.remote.utils.ThinkIMHelp;
import com.evnodex.module.thinkmodule.ThinkModuleMainActivity;
import com.evnodex.utils.SnUtils;
import com.evtavo.bean.ImUserInfoBean;
import com.evtavo.thinkbase.base.StatusBarUtil;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.StatisticsUtils;
import com.evtavo.thinkbase.widget.BackHomeWindowManager;
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class HomePageActivityNew extends BaseActivity implements IMView {

    /**
     * Cached KoreanDealersSnUtil flag. onCreate reads it and resetViewByKo refreshes it.
     * updateRemoteUnReadMsgCount only reads the remote unread count while it is true.
     */
    private boolean isKoDealers = false;
    /**
     * Last value delivered by the remote request's getRemoteState callback. It starts false, so
     * until the first callback only isKoDealers decides which tile is visible.
     */
    private boolean isRemoteState = false;
    public static final int REQUESTCODE_ICARZOO_ID = 40961;

    /**
     * The receiver fields keep the registered instances so onDestroy can unregister exactly those
     * objects. The null checks there cover the case where registration never happened.
     */
    private LoginReceiver mLoginReceiver;
    private USBReceiver mUsbReceiver;
    private ScreenStatusReceiver mScreenStatusReceiver;
    private GetKoreanDealersReceiver mKoreanDealersReceiver;
    /**
     * Kept so onDestroy can remove this same listener from RemoteMessageHelp.
     */
    private RemoteMessageListener mRemoteMessageListener;
    /**
     * Assigned only inside setEmMessageListener, which also adds it to the chat client's chat
     * manager.
     */
    private EMMessageListener mMessageListener;
    /**
     * Target of nearly every click, lifecycle, key and message callback. It is assigned in
     * onCreate, so those paths assume onCreate has completed.
     */
    private HomePagePresenter homePagePresenter;
    /**
     * Updates the numeric tips. It is bound to the tv_upgrade_num view and released in onDestroy.
     */
    private HomePageLogic homePageLogic;
    /**
     * Badge for the remote unread count. initBaseView looks it up, so updateRemoteUnReadMsgCount
     * depends on initBaseView having run first.
     */
    private TextView tv_remote_msgnum;
    /**
     * IM presenter whose view is this activity. Its login results arrive through loginImSuccess
     * and loginImFail, and each smart-link click passes it along.
     */
    private IMPresenter mImPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that views created by the base class
        // already pick it up.
        ApplicationTheme.loadTheme(this);
        super.onCreate(savedInstanceState);
        // Subscribes to two message-event codes. Those messages later reach onMessageReceive,
        // which forwards them to the presenter.
        Singlton.getInstance(MessageEventCodeManager.class).addListener(this, new int[]{2456, 629145});
        // Sets the title, the layout and the two right-menu entries. rightClick treats index 0 as
        // quick check and index 1 as personal center, which matches the order of this array.
        initView(R.string.home_page_top_title, 0, R.layout.evtavo_home_page_activity,
                new int[]{R.string.home_page_title_qc, R.drawable.home_page_setting_normal});
        // Must run after the layout is set because it looks views up. The presenter is created
        // afterwards, but the click lambdas read homePagePresenter only when a tile is tapped.
        initBaseView();
        homePagePresenter = new HomePagePresenter(this);
        // The two null arguments mean HomePageLogic gets only the upgrade-count view from this
        // screen.
        homePageLogic = new HomePageLogic(this, null,
                (TextView) findViewById(R.id.tv_upgrade_num), null);

        // Resets the stored search key every time the home screen is created.
        PreferencesManager.getInstance(mContext).put("search_key", "");
        homePagePresenter.onCreateLogic();

        mImPresenter = new IMPresenter(this, this);
        /** 注册USB广播接收器 */
        registerUSBReceiver();
        registerScreencapReceiver();
        registerLoginReceiver();
        // Registers the remote-message listener, so each incoming remote message refreshes the
        // unread badge.
        setThinkMessageListener();
        // The first tile choice uses only the dealer flag, because isRemoteState is still false
        // here. onResume recomputes the choice through resetViewByKo once the remote state
        // arrives.
        isKoDealers = KoreanDealersSnUtil.getInstance().getIsKoDealers(this);
        if (isKoDealers) {
            findViewById(R.id.ll_smart_link).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_quick_check).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_smart_link).setVisibility(View.GONE);
            findViewById(R.id.ll_quick_check).setVisibility(View.VISIBLE);
        }
        // Registered after the initial choice. Later "korean_dealers" broadcasts re-run
        // resetViewByKo.
        registerGetKoreanDealersReceiver();

        // The IM socket login is attempted only for a logged-in user.
        if (LoginTools.isLogin(mContext)) {
            ThinkIMHelp.Companion.getInstance().loginImSocket();
        }
    }


    /**
     * Puts a fresh HomeRemoteFragment into fl_fm_home_remote, caches the remote badge view and
     * hides head_root. It then wires each tile, and most tiles record a statistics key and
     * delegate to the presenter.
     */
    void initBaseView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fm_home_remote, new HomeRemoteFragment()).commit();
        tv_remote_msgnum = findViewById(R.id.tv_remote_num);
        /** 点击设置 */
        findViewById(R.id.head_root).setVisibility(View.GONE);
        // The settings icon and ll_UserInfo both open the personal center and log the same
        // "key_click_setting" key.
        findViewById(R.id.iv_home_setting).setOnClickListener(v -> {
            homePagePresenter.enterPersonalCenter();
            StatisticsUtils.click("key_click_setting");
        });
        findViewById(R.id.ll_scan).setOnClickListener(v -> {
            StatisticsUtils.click("key_click_diagnose");
            homePagePresenter.startTraditionDiagnose();
        });

        findViewById(R.id.ll_auto_scan).setOnClickListener(v -> {
            StatisticsUtils.click("key_click_auto_search");
            homePagePresenter.startAiDiagnose(true);
        });

        findViewById(R.id.ll_services).setOnClickListener(v -> {
            StatisticsUtils.click("key_click_reset");
            homePagePresenter.enterSpecialFunction();
        });

        findViewById(R.id.ll_support).setOnClickListener(v -> {
            // This tile goes through ToolsModelManager with tool id 4 instead of the presenter.
            // The statistics click is recorded after the launch call.
            ToolsModelManager.getInstance().launchToolById(this, 4);
            StatisticsUtils.click("key_click_remote");
        });

        findViewById(R.id.ll_update).setOnClickListener(v -> {
            homePagePresenter.enterUpgradeCenter();
            StatisticsUtils.click("key_click_upgrade");
        });

        findViewById(R.id.ll_history).setOnClickListener(v -> {
            homePagePresenter.enterHistory();
            StatisticsUtils.click("key_click_file");
        });


        findViewById(R.id.ll_library).setOnClickListener(v -> {
            homePagePresenter.enterMaintenanceInfo();
            StatisticsUtils.click("key_click_school");
        });
        findViewById(R.id.ll_feedback).setOnClickListener(v -> {
            homePagePresenter.enterDiagnoseFeedback();
            StatisticsUtils.click("key_click_feedback");
        });

        /** 诊断模块  */
        findViewById(R.id.ll_module).setOnClickListener(v -> {
            // Opens the module screen through Tools.closeAndShowActivity rather than the
            // presenter.
            Tools.closeAndShowActivity(this, ThinkModuleMainActivity.class);
            StatisticsUtils.click("key_click_model");
        });
        /** 商城  */
        findViewById(R.id.ll_mall).setOnClickListener(v -> {
            // This is the only presenter tile here that records no statistics key.
            homePagePresenter.enterMall();
        });
        /** 快检打印*/
        findViewById(R.id.ll_quick_check).setOnClickListener(v -> {
            homePagePresenter.enterQuickCheckPrint();
            StatisticsUtils.click("key_click_diagnose_qcp");
        });

        /** 一触即连 */
        findViewById(R.id.ll_smart_link).setOnClickListener(v -> {
            // A new SmartLinkLogic is built on every tap and given mImPresenter, whose view is
            // this activity.
            new SmartLinkLogic((BaseActivity) HomePageActivityNew.this)
                    .startSmartLink(mImPresenter);
        });

        findViewById(R.id.ll_UserInfo).setOnClickListener(v -> {
            homePagePresenter.enterPersonalCenter();
            StatisticsUtils.click("key_click_setting");
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The null check covers a configuration change that arrives before onCreate has assigned
        // the presenter.
        if (homePagePresenter != null)
            homePagePresenter.onConfigurationChanged();
    }

    @Override
    public void loadTheme() {
        // Re-applies the same ApplicationTheme used in onCreate whenever the base class asks for a
        // theme reload.
        ApplicationTheme.loadTheme(this);
    }

    public static int dp2px(Context mContext, float dpvalue) {
        // Adds 0.5 before the int cast so positive values round to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        int px = (int) (dpvalue * mContext.getResources().getDisplayMetrics().density + 0.5f);
        return px;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only reads "guide_init" from preferences, with true as the default.
        startGuideMove();
        StatusBarUtil.setStatusBarLightMode(this);
        // Marks the home page as foreground. onPause clears the same flag.
        AppHomeUtils.setHomePageActivityForeground(mContext, true);
        // "1" in login_state means logged in. A missing value defaults to "0" and takes the
        // logged-out branch.
        final String loginState = PreferencesManager.getInstance(mContext).get("login_state", "0");
        if (loginState != null && loginState.equals("1")) {
            // Remote badges and the software-update count refresh only when a user id is stored.
            if (!TextUtils.isEmpty(PreferencesManager.getInstance(mContext).get("user_id", ""))) {
                updateRemoteUnReadMsgCount();
                int remoteMsgCount = RemoteMessageHelp.INSTANCE.getUnReadMsgCount();
                // Tip 32 shows the same unread count that RemoteMessageHelp reports.
                homePageLogic.updateTip(32, remoteMsgCount);
                homePageLogic.updateSoftNum();
            }

            // The stored shopStatistics value, default 0, feeds tip 1024.
            int orderNum = PreferencesManager.getInstance(mContext).get("shopStatistics", 0);
            homePageLogic.updateTip(1024, orderNum);
            resetTitleRightMenu(new int[]{R.string.home_page_title_qc, R.drawable.home_page_setting_normal});
        } else {
            // When logged out, tips 32, 1024 and 4 are all forced to 0 so no stale counts remain
            // from an earlier session.
            homePageLogic.updateTip(32, 0);
            homePageLogic.updateTip(1024, 0);
            homePageLogic.updateTip(4, 0);
        }
        // The speech command listener is attached only on devices that support speech. onDestroy
        // removes the presenter from SpeechDiagManager.
        if (Tools.isSupportSpeech(mContext))
            homePagePresenter.setActivityCmdListener();

        homePagePresenter.onResumeLogic();
        // Hides the floating back-home window while the home screen is visible.
        BackHomeWindowManager.getInstance(this).hideView();
        homePagePresenter.getOnlineCarType();
        // The remote state arrives through a callback. The callback stores it and then recomputes
        // the tiles, so the tile choice can change after onResume returns. Returning null
        // satisfies the callback's return type.
        RemoteOrderHelp.Companion.getINSTANCE().getRemoteGlobalViewModel().getRemoteRequest().getRemoteState(state -> {
            isRemoteState = state;
            resetViewByKo();
            return null;
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the foreground flag that onResume set.
        AppHomeUtils.setHomePageActivityForeground(mContext, false);
        // Captures the screen without the status bar, keyed by this activity's name, before the
        // presenter's pause logic runs.
        BitmapUtils.shotActivityNoStatusBar(HomePageActivityNew.this, "HomePageActivityNew");
        homePagePresenter.onPauseLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases listeners and helpers first, then unregisters each receiver whose field is
        // non-null.
        SpeechDiagManager.getInstance().removeSpeechListener(homePagePresenter);
        RemoteMessageHelp.INSTANCE.remoteRemoteMessageListener(mRemoteMessageListener);
        homePageLogic.replease();
        homePagePresenter.onDestroyLogic();
        if (mUsbReceiver != null) {
            unregisterReceiver(mUsbReceiver);
        }
        if (mScreenStatusReceiver != null) {
            unregisterReceiver(mScreenStatusReceiver);
        }
        // These receivers were registered in onCreate. Skipping unregistration would leak the
        // activity through the receivers.
        if (mLoginReceiver != null) unregisterReceiver(mLoginReceiver);
        if (mKoreanDealersReceiver != null) unregisterReceiver(mKoreanDealersReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        homePagePresenter.onStartLogic();
    }

    @Override
    protected void onStop() {
        super.onStop();
        homePagePresenter.onStopLogic();
    }

    @Override
    public void rightClick(int id, View v) {
        super.rightClick(id, v);
        // Index 0 is the quick-check menu entry and index 1 is the settings entry, following the
        // array passed to initView and resetTitleRightMenu.
        if (id == 0) {
            homePagePresenter.enterQuickCheckPrint();
        } else if (id == 1) {
            homePagePresenter.enterPersonalCenter();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN goes to the presenter, and its return value decides
        // whether the event is consumed. All other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return homePagePresenter.onActivityBack(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessageReceive(Object source, int messageId, Object... obj) {
        super.onMessageReceive(source, messageId, obj);
        // The base class handles the message first, then the presenter receives the same source,
        // id and arguments.
        homePagePresenter.onMessageReceive(source, messageId, obj);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        homePagePresenter.onActivityResult(requestCode, resultCode, data);
    }

    public List<OtherItem> initServiceList() {
        return null;
    }

    public List<OtherItem> initCommonList() {
        // Builds a new list on every call with ten fixed string and icon pairs, in this order.
        List<OtherItem> list = new ArrayList<>();
        list.add(new OtherItem(R.string.diagnostic_history, R.drawable.home_page_diag_record));
        list.add(new OtherItem(R.string.test_car_model, R.drawable.home_page_car_model));
        list.add(new OtherItem(R.string.home_tool_text, R.drawable.home_page_box));
        list.add(new OtherItem(R.string.homepage_smalleco_car, R.drawable.newui_pick_up_icon));
        list.add(new OtherItem(R.string.homepage_smalleco_order, R.drawable.newui_work_order_icon));
        list.add(new OtherItem(R.string.train_video, R.drawable.home_page_training_video));
        list.add(new OtherItem(R.string.train_video_product_introduction, R.drawable.newui_product_description));
        list.add(new OtherItem(R.string.product_manual, R.drawable.home_page_product_manual));
        list.add(new OtherItem(R.string.help_common_question_answer, R.drawable.home_page_frequently_asked_questions));
        list.add(new OtherItem(R.string.product_consultation, R.drawable.newui_product_consultation));
        return list;
    }

    public List<OtherItem> initDeviceList() {
        // Builds a new list on every call with eleven fixed tool string and icon pairs.
        List<OtherItem> list = new ArrayList<OtherItem>();
        list.add(new OtherItem(R.string.home_tablet_setting, R.drawable.tools_system_setting_normal));
        list.add(new OtherItem(R.string.tool_item_name_files, R.drawable.tools_file_manager));
        list.add(new OtherItem(R.string.tool_item_name_ota_wireless_upgrade, R.drawable.tools_ota_upgrade_normal));
        list.add(new OtherItem(R.string.tool_item_name_team_viewer_qucicksupport, R.drawable.tools_team_viewer_normal_quicksupport));
        list.add(new OtherItem(R.string.tool_item_name_du_recorder, R.drawable.tools_screen_recording));
        list.add(new OtherItem(R.string.tool_item_name_browser, R.drawable.tools_browser_normal));
        list.add(new OtherItem(R.string.tool_item_name_photograph, R.drawable.tools_photograph_normal));
        list.add(new OtherItem(R.string.tool_item_name_album, R.drawable.tools_album_normal));
        list.add(new OtherItem(R.string.tool_item_name_video_player, R.drawable.tools_video_player_normal));
        list.add(new OtherItem(R.string.tool_item_name_email, R.drawable.tools_mail_normal));
        list.add(new OtherItem(R.string.tool_item_name_calculator, R.drawable.tools_calculator_normal));
        return list;
    }

    public void registerUSBReceiver() {
        // Combines the system attach and detach actions with two custom actions. USBReceiver's
        // switch handles each of the four.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        intentFilter.addAction("com.android.ThinkTool.USB_PERMISSION");
        intentFilter.addAction("com.renvenix.specialbutton.led");
        mUsbReceiver = new USBReceiver();
        registerReceiver(mUsbReceiver, intentFilter);
    }


    public void registerScreencapReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("screen_cap_navigate");
        intentFilter.addAction("screen_record_navigate");
        mScreenStatusReceiver = new ScreenStatusReceiver();
        // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach this receiver.
        registerReceiver(mScreenStatusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Both actions are registered, but LoginReceiver acts only on "login_change_serialno".
        intentFilter.addAction("login");
        intentFilter.addAction("login_change_serialno");
        mLoginReceiver = new LoginReceiver();
        registerReceiver(mLoginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void loginImSuccess(int id) {
        // Only id 1 opens RemoteDiagnosisActivity. Any other id does nothing.
        if (id == 1) {
            Intent intent = new Intent(HomePageActivityNew.this, RemoteDiagnosisActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void loginImSuccess(ImUserInfoBean imUserInfo) {
        // Opens the chat screen for the returned user, passing the id, the online state and the
        // phone number as extras.
        Intent intent = new Intent(HomePageActivityNew.this, ChatActivity.class);
        intent.putExtra("userId", imUserInfo.getUser_id());
        intent.putExtra("online_state", imUserInfo.getIs_online());
        intent.putExtra("consumer_hotline", imUserInfo.getPhone());
        startActivity(intent);
    }

    @Override
    public void loginImFail(String msg) {
        // Shows the failure message from the IM presenter as a short toast.
        NToast.shortToast(HomePageActivityNew.this, msg);
    }

    @Override
    public void initUnReadMsgCount(int unReadMsgCount) {
    }

    @Override
    public void unReadMsgCountChanged(int unReadMsgCount) {
    }

    /**
     * 更新远程未读数
     */
    private void updateRemoteUnReadMsgCount() {
        // The count stays 0 unless the dealer flag is set and the user is logged in. For example,
        // 3 unread messages show the badge with "3", while 0 hides it with GONE.
        int unReadMsgCount = 0;
        if (isKoDealers && LoginTools.isLogin(this)) {
            unReadMsgCount = RemoteMessageHelp.INSTANCE.getUnReadMsgCount();
        }
        if (unReadMsgCount > 0) {
            tv_remote_msgnum.setVisibility(View.VISIBLE);
            tv_remote_msgnum.setText(String.valueOf(unReadMsgCount));
        } else {
            tv_remote_msgnum.setVisibility(View.GONE);
        }
    }


    /**
     * 开启或关闭截屏服务
     */
    public void changeScreenToggle(boolean screenyStatus, Intent intent) {
        // When true, starts ScreencapService with RESULT_OK and the capture data intent. When
        // false, posts false on EventBus under the "event_show_screencap" tag.
        if (screenyStatus) {
            Intent recordbroadIntent =
                    new Intent(HomePageActivityNew.this, ScreencapService.class);
            recordbroadIntent.putExtra("resultcode", Activity.RESULT_OK);
            recordbroadIntent.putExtra("intent", intent);
            startService(recordbroadIntent);
            // Passing zero for both animations suppresses the transition after the service starts.
            overridePendingTransition(0, 0);
        } else {
            //关闭截屏service
            EventBus.getDefault().post(false, "event_show_screencap");
        }
    }

    public void startGuideMove() {
        PreferencesManager.getInstance(this).get("guide_init", true);
    }

    /**
     * 接收韩文服经销商状态的广播
     */
    void registerGetKoreanDealersReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("korean_dealers");
        mKoreanDealersReceiver = new GetKoreanDealersReceiver();
        // Not exported, so only this app's "korean_dealers" broadcasts trigger a tile refresh.
        registerReceiver(mKoreanDealersReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 非韩文服且不在远程状态时显示快检打印，否则显示一触即连
     */
    private void resetViewByKo() {
        // Re-reads the flag rather than trusting the cached field. Smart link shows when either
        // the flag or the remote state is true. For example, flag false with remote state true
        // still shows smart link, and only both false shows quick check.
        isKoDealers = KoreanDealersSnUtil.getInstance().getIsKoDealers(this);
        if (isKoDealers || isRemoteState) {
            findViewById(R.id.ll_smart_link).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_quick_check).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_smart_link).setVisibility(View.GONE);
            findViewById(R.id.ll_quick_check).setVisibility(View.VISIBLE);
        }
    }

    /**
     * im 页面监听器
     */
    private void setThinkMessageListener() {
        // Of the four callbacks, only onMessageReceived acts: it refreshes the remote unread
        // badge.
        mRemoteMessageListener = new RemoteMessageListener() {

            @Override
            public void onCmdMessageReceived(ThinkRawMessage tkMessage) {

            }

            @Override
            public void onMessageChanged(ThinkRawMessage message) {

            }

            @Override
            public void onMessageReceived(ThinkRawMessage tkMessage) {
                updateRemoteUnReadMsgCount();
            }

            @Override
            public void onMessageSend(ThinkRawMessage tkMessage) {

            }
        };

        RemoteMessageHelp.INSTANCE.addRemoteMessageListener(mRemoteMessageListener);
    }

    private void setEmMessageListener() {
        // For each received batch, this listener posts the message list on EventBus and looks up
        // the sender's IM info unless ShopConversationActivity is on top. It then parses the order
        // state, logs the messages, and hands them to AppointmentOrderManager.
        mMessageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                EventBus.getDefault().post(messages);
                /*不在聊天页面时获取发送方的用户信息*/
                if (!(AppUtils.getTopActivity() instanceof ShopConversationActivity)) {
                    getImInfo(messages);
                }
                handlerOrderMessage(messages);

                ImOrderMessLogManager.handleEMMessage(messages);

                // runOnUiThread moves the appointment handling onto the main thread. If the
                // callback is already on the main thread, the handling runs immediately.
                runOnUiThread(() -> {
                    AppointmentOrderManager.getInstance().handleRemoteOrderEmMessage(messages);
                });

            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {

            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }
        };

        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
    }

    /**
     * 有新的消息时，解析消息
     */
    private void handlerOrderMessage(List<EMMessage> messages) {
        // A null or empty batch returns before any message is read.
        if (messages == null || messages.size() <= 0) {
            return;
        }
        // Only the last message in the batch is examined.
        EMMessage emMessage = messages.get(messages.size() - 1);
        EMMessageBody body = emMessage.getBody();
        // Only custom message bodies carry the params map. Other body types are ignored.
        if (body != null && body instanceof EMCustomMessageBody) {
            EMCustomMessageBody emCustomMessageBody = (EMCustomMessageBody) body;
            Map<String, String> params = emCustomMessageBody.getParams();
            String order_state = params.get("order_state");
            // A custom message without "order_state" returns here, before any string comparison.
            if (order_state == null) {
                return;
            }
            if (order_state.equals("received_order_help")) {
                //接单
            } else if (order_state.equals("diagnose_finish")) {
                //完成订单
            } else if (order_state.equals("giveup_order")) {
                // 放弃订单
            }
        }
    }

    /**
     * 获取用户im信息
     */
    public void getImInfo(List<EMMessage> messages) {
        // A null or empty list returns early. Otherwise the sender of the last message is used.
        if (messages == null || messages.size() == 0) {
            return;
        }
        String from = messages.get(messages.size() - 1).getFrom();
        //根据获取会话的id，获取用户的名字
        RemoteDiagnoseRequest remoteDiagnoseRequest = new RemoteDiagnoseRequest();
        // The request receives the signed parameters plus the raw sender id.
        remoteDiagnoseRequest.getImUserinfo(getImUserInfoParams(from), from);
    }

    private Map<String, String> getImUserInfoParams(String im) {
        // Reads the stored token, which SignUtils uses to compute the signature.
        String token = PreferencesManager.getInstance(mContext).get("token");
        Map<String, String> map = new HashMap<>();
        map.put("hx_id", im);
        // The sign is computed while the map holds only hx_id and is added afterwards, so the
        // signature never covers itself.
        map.put("sign", SignUtils.getSign(token, map));
        return map;
    }


    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a serial-number change re-queries the remote state and then recomputes the
            // tiles.
            if ("login_change_serialno".equals(intent.getAction())) {
                RemoteOrderHelp.Companion.getINSTANCE().getRemoteGlobalViewModel().getRemoteRequest().getRemoteState(state -> {
                    isRemoteState = state;
                    resetViewByKo();
                    return null;
                });
            }
        }
    }

    private class USBReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The device extra is read before the action is known. The permission case reads the
            // extra again into its own variable.
            UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            String action = intent.getAction();
            switch (action) {
                case UsbManager.ACTION_USB_DEVICE_ATTACHED: {
                    if (usbDevice != null) {
                        NLog.e("UsbDeviceLog", " 检测到插入usb设备  vid == " + usbDevice.getVendorId() + "  usbDevice == " + usbDevice.toString());
                        // Stored decimal vendor ids that the endoscope test below checks.
                        String scopeIds = PreferencesManager.getInstance(GDApplication.getContext()).get("ID_VEDIO_SCROP");
                        // Branches are tested in order, and the first match wins. The printer
                        // needs both vendor 1155 and product 22344, and the other devices match on
                        // vendor id alone.
                        if (usbDevice.getVendorId() == 1155 && usbDevice.getProductId() == 22344) {
                            NLog.e("UsbDeviceLog", " 检测到当前插入了【打印机】设备");
                             /*USB打印机*/
                            if (!TCPrinterUsbAPI.getDefault(GDApplication.getContext()).isConnected()) {
                                TCPrinterUsbAPI.getDefault(GDApplication.getContext()).openConnection();
                            }
                            // Event 400 announces the attach, and the connected flag is stored for
                            // other screens to read.
                            EventBus.getDefault().post(PrinterMessageEvent.getInstance(400));
                            SharedPreference.getInstance().saveBoolean(getBaseContext(), Constants.isPrinterConnect, true);
                            SnUtils.putDeviceState("4");
                        } else if (usbDevice.getVendorId() == 1116) {
                            NLog.e("UsbDeviceLog", " 检测到当前插入了【灯板】设备");
                            SnUtils.putDeviceState("6");
                        } else if (usbDevice.getVendorId() == 10397) {
                            NLog.e("UsbDeviceLog", " 检测到当前插入了【热成像】设备");
                            SnUtils.putDeviceState("8");
                        } else if (usbDevice.getVendorId() == 1204) {
                            NLog.e("UsbDeviceLog", " 检测到当前插入了【示波器】设备");
                            SnUtils.putDeviceState("19");
                        } else if (usbDevice.getVendorId() == 6790) {
                            NLog.e("UsbDeviceLog", " 检测到当前插入了【电瓶检测】设备");
                            SnUtils.putDeviceState("9");
                        } else if (!TextUtils.isEmpty(scopeIds) && scopeIds.contains(String.valueOf(usbDevice.getVendorId()))) {
                            NLog.e("UsbDeviceLog", " 检测到当前插入了【内窥镜】设备");
                            SnUtils.putDeviceState("7");
                        } else if (usbDevice.getVendorId() == TCUsbConfig.ID_VEDIO_SCROP[0] || usbDevice.getVendorId() == TCUsbConfig.ID_VEDIO_SCROP[1] || usbDevice.getVendorId() == TCUsbConfig.ID_VEDIO_SCROP[2]) {
                            NLog.e("UsbDeviceLog", " 检测到当前插入了【内窥镜】设备");
                            SnUtils.putDeviceState("7");
                        }
                    }
                    break;
                }
                case UsbManager.ACTION_USB_DEVICE_DETACHED: {
                    NLog.e("UsbDeviceLog", " 检测到拔出USB设备  vid == " + usbDevice.getVendorId());
                    String scopeIds = PreferencesManager.getInstance(GDApplication.getContext()).get("ID_VEDIO_SCROP");
                    // Detaching the printer posts event 401, clears isPrinting, stores a
                    // disconnected flag and closes the connection. The other devices are only
                    // logged.
                    if (usbDevice.getVendorId() == 1155 && usbDevice.getProductId() == 22344) {
                        NLog.e("UsbDeviceLog", " 【打印机】设备移除了");
                        EventBus.getDefault().post(PrinterMessageEvent.getInstance(401));
                        Constants.isPrinting = false;
                        SharedPreference.getInstance().saveBoolean(getBaseContext(), Constants.isPrinterConnect, false);
                        TCPrinterUsbAPI.getDefault(GDApplication.getContext()).closeConnection();
                    } else if (usbDevice.getVendorId() == 1116) {
                        NLog.e("UsbDeviceLog", " 【灯板】设备移除了");
                    } else if (usbDevice.getVendorId() == 10397) {
                        NLog.e("UsbDeviceLog", " 【热成像】设备移除了");
                    } else if (usbDevice.getVendorId() == 1204) {
                        NLog.e("UsbDeviceLog", " 【示波器】设备移除了");
                    } else if (usbDevice.getVendorId() == 6790) {
                        NLog.e("UsbDeviceLog", " 【电瓶检测】设备移除了");
                    } else if (!TextUtils.isEmpty(scopeIds) && scopeIds.contains(String.valueOf(usbDevice.getVendorId()))) {
                        NLog.e("UsbDeviceLog", " 【内窥镜】设备移除了");
                    } else if (usbDevice.getVendorId() == TCUsbConfig.ID_VEDIO_SCROP[0] || usbDevice.getVendorId() == TCUsbConfig.ID_VEDIO_SCROP[1] || usbDevice.getVendorId() == TCUsbConfig.ID_VEDIO_SCROP[2]) {
                        NLog.e("UsbDeviceLog", " 【内窥镜】设备移除了");
                    }
                    break;
                }
                case "com.android.ThinkTool.USB_PERMISSION": {
                    // The block synchronizes on the receiver instance.
                    synchronized (this) {
                        UsbDevice usbDevice1 = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        if (usbDevice1 != null) {
                            // A missing grant extra counts as denied. A grant opens the printer
                            // connection if it is closed, and a denial closes it.
                            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                                NLog.e("UsbDeviceLog", "获取权限成功：" + usbDevice1.getDeviceName());
                                if (usbDevice.getVendorId() == 1155 && usbDevice.getProductId() == 22344) {
                                    NLog.e("UsbDeviceLog", "获取打印机权限成功++++++");
                                    if (!TCPrinterUsbAPI.getDefault(GDApplication.getContext()).isConnected()) {
                                        TCPrinterUsbAPI.getDefault(GDApplication.getContext()).openConnection();
                                    }
                                }
                            } else {
                                NLog.e("UsbDeviceLog", "获取权限失败：" + usbDevice1.getDeviceName());
                                if (usbDevice.getVendorId() == 1155 && usbDevice.getProductId() == 22344) {
                                    TCPrinterUsbAPI.getDefault(GDApplication.getContext()).closeConnection();
                                }
                            }
                        }
                    }
                    break;
                }
                case "com.renvenix.specialbutton.led": {
                    // A missing state extra yields -1. Only 1 stores 1, and any other value,
                    // including -1, stores 0.
                    int type = intent.getIntExtra("com.renvenix.state", -1);
                    NLog.d("LedState:", "onReceive: state:" + type);
                    if (type == 1) {
                        PreferencesManager.getInstance(mContext).put("com.renvenix.specialbutton.led", 1);
                    } else {
                        PreferencesManager.getInstance(mContext).put("com.renvenix.specialbutton.led", 0);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private class ScreenStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("screen_cap_navigate".equals(intent.getAction())) {
                // The capture path also forwards the parcelable "intent" extra. A missing
                // "screenstatus" extra is treated as false, which takes the stop branch.
                Boolean screenStatus = intent.getBooleanExtra("screenstatus", false);
                Intent dataIntent = intent.getParcelableExtra("intent");
                changeScreenToggle(screenStatus, dataIntent);
            } else if ("screen_record_navigate".equals(intent.getAction())) {
                Boolean screenStatus = intent.getBooleanExtra("screenstatus", false);
                // The record path passes only the context and the status.
                changeScreencapToggle(context, screenStatus);
            }
        }
    }

    private class GetKoreanDealersReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-runs resetViewByKo, which re-reads the dealer flag.
            if ("korean_dealers".equals(intent.getAction())) {
                Log.e("KoreanDealersSnUtil", "korean_dealers");
                resetViewByKo();
            }
        }
    }
}
