/*
 * Keeps the home page's badge counts in step with stored preferences and app broadcasts, and sends
 * home-page actions (feedback, remote diagnosis, diagnose shortcuts) to the right activity. Each
 * constructor chooses which badge views it updates and which receivers it registers. The receivers
 * call updateSoftNum or updateTip, and DiagLogHistoryInfoManager calls back onSuccess or onFialure
 * to count unread diagnose-log feedback. updateTip checks every view for null, so any subset of
 * views may be supplied. replease undoes the registrations and must match what the chosen
 * constructor registered.
 */
package com.renvenix.x431pro.logic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.common.ActivityPageManager;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.im.IMActivity;
import com.renvenix.im.IMPresenter;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebRemote.WebRemoteActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.setting.logic.DiagLogHistoryInfoManager;
import com.renvenix.x431pro.activity.setting.logic.OnQueryHistoryInfoListener;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.setting.model.DiagLogHistoryInfo;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.BaseView;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.TipDialog;

import java.util.List;

public class HomePageLogic implements OnQueryHistoryInfoListener {
    /**
     * Badge-bearing tiles; each stays null unless the chosen constructor sets it, and updateTip
     * then skips it.
     */
    private BaseView baseViews_upgrade_center, baseViews_remote_diag, baseViews_golo, baseViews_setting, baseViews_feedback;

    /**
     * Text-only badges, set only by the TextView constructor; resetTip hides them when the count
     * is zero or below.
     */
    private TextView tip_num_update, tip_num_diag, tip_num_help;

    /**
     * Every constructor casts its Activity argument to BaseActivity, so passing any other Activity
     * throws ClassCastException.
     */
    private BaseActivity activityNew;

    /**
     * Handles badge refreshes, the recharge finish and locale changes; only the actions added to
     * its filter by the chosen register method ever arrive here.
     */
    BroadcastReceiver bubbleTipBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("unupgradeSoftNumChanged")) {
                updateSoftNum();
            } else if (action.equals("notifyShopStatisticsChanged")) {
                // The shop count is read from preferences rather than the intent, with 0 as the
                // default, so a missing value hides the badge.
                int tempNum = PreferencesManager.getInstance(activityNew).get("shopStatistics", 0);
                updateTip(1024, tempNum);
            } else if (action.equals("mineMessageNumChanged")) {
                // The unread message count is shown only when a user_id is stored; otherwise the
                // current badge is left as it is.
                if (!TextUtils.isEmpty(PreferencesManager.getInstance(activityNew).get("user_id", ""))) {
                    int tipNum = IMPresenter.getInstance(activityNew).getUnReadNum();
                    updateTip(32, tipNum);
                }
            } else if (action.equals("user_custom_update")) {
            } else if (action.equals("user_unionpay_finish")) {
                // Re-runs the login check after the recharge broadcast; the returned value is
                // ignored.
                LoginTools.isLogin(activityNew, 0);
            } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                // On a locale change the activity is finished, the page stack is exited and the
                // process is killed, so the app stops instead of redrawing in the new language.
                activityNew.finish();
                ActivityPageManager.getInstance().exit(activityNew);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    };

    /**
     * Swaps the title bar's right-hand menu on login and logout; this receiver is registered only
     * off MM3 and PadX, and the same test is repeated inside.
     */
    BroadcastReceiver loginBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("login")) {
                if (!Tools.isMM3(activityNew) && !GDApplication.isPadX()) {
                    // A logged-in user gets a string plus a drawable, while a logged-out user gets
                    // only the login string.
                    activityNew.resetTitleRightMenu(new int[]{R.string.home_page_title_qc, R.drawable.home_page_setting_normal});
                }
            } else if (action.equalsIgnoreCase("logout")) {
                if (!Tools.isMM3(activityNew) && !GDApplication.isPadX()) {
                    activityNew.resetTitleRightMenu(new int[]{R.string.login_right});
                }
            } else if (action.equalsIgnoreCase("changeFace")) {
            }
        }
    };

    /**
     * Assumes the activity is embedded in a MainActivity; if getParent() is null or of another
     * type, the cast or the call throws.
     */
    BroadcastReceiver registerEndReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("show_update")) {
                ((MainActivity) activityNew.getParent()).showSelectedActivity(UpgradeActivity.class, null);
            }
        }
    };

    /**
     * Sums the car and heavy-duty upgrade counts unless only one serial is set. Example: car 3 and
     * heavy 2 with both serials set gives 5. An empty car serial with a valid heavy-duty serial
     * gives 2. An empty heavy-duty serial with a car serial set gives 3.
     */
    public void updateSoftNum() {
        int carSoftNum = PreferencesManager.getInstance(activityNew).get(Tools.updateSoftwareNum(), 0);//轿车的升級版
        int heavydutySoftNum = PreferencesManager.getInstance(activityNew).get(Tools.updateSoftwareNumForHeavyduty(), 0);
        int totalSoftNum = carSoftNum + heavydutySoftNum;
        // These reads give no default, so the comparisons below put "" first; "".equals(null) is
        // false rather than a NullPointerException.
        String carId = PreferencesManager.getInstance(activityNew).get("carSerialNo");
        String heavyCarId = PreferencesManager.getInstance(activityNew).get("heavydutySerialNo");
        if (Tools.isHeavyduty(heavyCarId, activityNew) && ("").equals(carId)) {
            totalSoftNum = heavydutySoftNum;
        } else if (("").equals(heavyCarId) && !("").equals(carId)) {
            totalSoftNum = carSoftNum;
        }
        updateTip(4, totalSoftNum);
    }

    /**
     * Partial registration: the badge actions are added only if a matching view exists. It reads
     * the tip_num fields, which are still null when called from the three-view constructor. It
     * registers no show_update receiver.
     */
    private void registerBroadcastReceiver(BaseView baseViews_remote_diag, BaseView baseViews_upgrade_center) {
        IntentFilter intentFilter = new IntentFilter();
        if (baseViews_upgrade_center != null || tip_num_update != null) {
            intentFilter.addAction("unupgradeSoftNumChanged");
        }
        if (baseViews_remote_diag != null || tip_num_diag != null) {
            intentFilter.addAction("mineMessageNumChanged");
        }
        // The locale action is always registered, so the process-exit path works even when no
        // badge view exists.
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        activityNew.registerReceiver(bubbleTipBroadcast, intentFilter);

        IntentFilter loginfilter = new IntentFilter("login");
        loginfilter.addAction("logout");
        activityNew.registerReceiver(loginBroadcast, loginfilter);
    }

    /**
     * Full registration used by the other constructors. The login receiver follows the same
     * MM3/PadX test that replease uses when unregistering.
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("unupgradeSoftNumChanged");
        intentFilter.addAction("mineMessageNumChanged");
        intentFilter.addAction("notifyShopStatisticsChanged");
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        intentFilter.addAction("user_custom_update");
        intentFilter.addAction("user_unionpay_finish"); // 充值

        activityNew.registerReceiver(bubbleTipBroadcast, intentFilter);

        if (!Tools.isMM3(activityNew) && !GDApplication.isPadX()) {
            IntentFilter loginfilter = new IntentFilter("login");
            loginfilter.addAction("logout");
            loginfilter.addAction("changeFace");
            activityNew.registerReceiver(loginBroadcast, loginfilter);
        }

        // show_update has its own receiver so that replease can unregister it on its own.
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("show_update");

        activityNew.registerReceiver(registerEndReceiver, intentFilter1);
    }

    /**
     * Registers nothing and refreshes no badge; suitable only for the action methods such as
     * showFeedback or showRomoteDiag.
     */
    public HomePageLogic(Activity activityNew) {
        this.activityNew = (BaseActivity) activityNew;
    }

    /**
     * With hasBroadcastReceiver false, nothing is registered, and calling replease would then
     * throw.
     */
    public HomePageLogic(Activity activityNew, boolean hasBroadcastReceiver) {
        this.activityNew = (BaseActivity) activityNew;
        if (hasBroadcastReceiver)
            registerBroadcastReceiver();
    }

    /**
     * Uses the partial registration and no history listener, so the feedback badge never updates
     * from this instance.
     */
    public HomePageLogic(Activity activityNew, BaseView baseViews_remote_diag, BaseView baseViews_upgrade_center) {
        this.activityNew = (BaseActivity) activityNew;
        this.baseViews_remote_diag = baseViews_remote_diag;
        this.baseViews_upgrade_center = baseViews_upgrade_center;
        registerBroadcastReceiver(baseViews_remote_diag, baseViews_upgrade_center);

        updateSoftNum();
    }

    public HomePageLogic(Activity activityNew, BaseView baseViews_remote_diag, BaseView baseViews_upgrade_center, BaseView baseViews_golo,
                         BaseView baseViews_setting, BaseView baseViews_feedback) {
        this.activityNew = (BaseActivity) activityNew;
        this.baseViews_remote_diag = baseViews_remote_diag;
        this.baseViews_upgrade_center = baseViews_upgrade_center;
        this.baseViews_golo = baseViews_golo;
        this.baseViews_setting = baseViews_setting;
        this.baseViews_feedback = baseViews_feedback;
        // Registers the history listener before the receivers; the feedback count then arrives
        // asynchronously through onSuccess or onFialure.
        DiagLogHistoryInfoManager.getInstance(activityNew.getApplicationContext()).registListener(this);
        registerBroadcastReceiver();

        // Sets the upgrade badge right away from stored counts instead of waiting for the first
        // broadcast.
        updateSoftNum();
    }

    public HomePageLogic(Activity activityNew, TextView tip_num_diag, TextView tip_num_update, TextView tip_num_help) {
        this.activityNew = (BaseActivity) activityNew;
        this.tip_num_diag = tip_num_diag;
        this.tip_num_update = tip_num_update;
        this.tip_num_help = tip_num_help;
        DiagLogHistoryInfoManager.getInstance(activityNew.getApplicationContext()).registListener(this);
        registerBroadcastReceiver();

        updateSoftNum();
    }

    /**
     * Returns 163 only when the network is up and the user is not logged in; every other path
     * opens feedback, directly or after the dialog, and returns 160. When offline, it skips both
     * the login check and the dialog.
     */
    public int showFeedback() {
        if (CommonTools.isNetConnected(activityNew)) {
            if (!LoginTools.isLogin(activityNew, 1)) {
                return 163;
            }
            // The default is true, so the prompt appears until a stored false turns it off.
            if (PreferencesManager.getInstance(activityNew).get("is_show_diaglog_tip", true)) { //为false时不主动弹出提示
                TipDialog tipDialog = new TipDialog(activityNew, R.string.feedback_information_prompt, R.string.feedback_information_content) {

                    @Override
                    public void doingFinish(int style, boolean isChecked) {
                        // Only style 1 saves the checkbox state, stored as-is into
                        // is_show_diaglog_tip; other styles change nothing.
                        if (style == 1) {
                            PreferencesManager.getInstance(activityNew).put("is_show_diaglog_tip", isChecked);
                        }
                    }

                };
                // FeedbackActivity opens only from the confirm button, so dismissing the dialog in
                // another way leaves the page unchanged.
                tipDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activityNew.closeAndShowActivity(FeedbackActivity.class, null);
                    }
                });
                tipDialog.show();
            }
            else {
                activityNew.closeAndShowActivity(FeedbackActivity.class, null);
            }
        } else {
            activityNew.closeAndShowActivity(FeedbackActivity.class, null);
        }
        return 160;
    }

    /**
     * Starts diagnosis in the RESET_DIAG mode.
     */
    public void specialFunction() {// 特殊功能
        DiagnoseUtils.getInstance().startDiagnoseActivity(activityNew, DiagnoseUtils.RESET_DIAG);
    }

    public void IMReadiness() {// 准备度
        // Sets a static argument string before launching; the static keeps this value after the
        // launch, so later diagnose starts see it unless it is overwritten.
        DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=7}";
        DiagnoseUtils.getInstance().startDiagnoseActivity(activityNew, DiagnoseUtils.IM_DIAG);
    }

    /**
     * Starts diagnosis in the ONLINE_DIAG mode.
     */
    public void onlineProgramming() {// 网络编程
        DiagnoseUtils.getInstance().startDiagnoseActivity(activityNew, DiagnoseUtils.ONLINE_DIAG);
    }

    /**
     * Checks run in order: an active remote or web-remote session opens DiagnoseActivity with no
     * login check; otherwise a user who is not logged in gets 163; otherwise the IM flow runs.
     */
    public int showRomoteDiag() {
        if (MainActivity.isWebRemoteFlag() || MainActivity.isRemoteFlag()) {
            Tools.closeAndShowActivity(activityNew, DiagnoseActivity.class, null);
        }
        else if (!LoginTools.isLogin(activityNew, 1)) {
            return 163;
        }
        else if (!MainActivity.isRemoteFlag()) {
            // Torque and USA projects go straight to IM only when the embedded current activity is
            // already IM or WebRemote; in every other case they first show the warning dialog.
            if (Tools.isTorque(activityNew) || Tools.isUSAProject(activityNew)) {// Torque（轿车）、TorqueUSA项目
                if (activityNew.getParent() != null && activityNew.getParent() instanceof MainActivity) {
                    Activity imAct = ((MainActivity) activityNew.getParent()).getLocalActivityManager()
                            .getCurrentActivity();
                    if (imAct != null
							&& ((imAct instanceof IMActivity)
							|| (imAct instanceof WebRemoteActivity))
					) {

                        // isSupportNewIm chooses WebRemoteActivity over IMActivity; the same
                        // choice is repeated in the non-Torque branch and in showImWarning.
                        if (Tools.isSupportNewIm(activityNew)) {
                            activityNew.closeAndShowActivity(WebRemoteActivity.class, null);
                        } else {
                            activityNew.closeAndShowActivity(IMActivity.class, null);
                        }
                    } else {
                        showImWarning();
                    }
                } else {
                    showImWarning();
                }
            } else {
                if (Tools.isSupportNewIm(activityNew)) {
                    activityNew.closeAndShowActivity(WebRemoteActivity.class, null);
                } else {
                    activityNew.closeAndShowActivity(IMActivity.class, null);
                }
            }
        }
        else {
            ((MainActivity) activityNew.getParent()).showActivity(R.id.btn_diagnose);

        }
        return 160;
    }

    /**
     * Only "agree" opens the IM screen; "decline" gets a null listener, so nothing is opened.
     */
    private void showImWarning() {
        MessageDialog messageDialog = new MessageDialog(activityNew, R.string.warning, R.string.techtotech_warning,
                false);
        messageDialog.setAlphaOnClickListener(R.string.agree, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isSupportNewIm(activityNew)) {
                    activityNew.closeAndShowActivity(WebRemoteActivity.class, null);
                } else {
                    activityNew.closeAndShowActivity(IMActivity.class, null);
                }
            }
        });
        messageDialog.setBetaOnClickListener(R.string.decline, true, null);
        messageDialog.show();
    }

    /**
     * Unregisters the receivers (the login one only off MM3 and PadX) and the history listener. Android throws
     * IllegalArgumentException for a receiver that was never registered, so call this only after a
     * constructor that registered all three.
     */
    public void replease () {
        activityNew.unregisterReceiver(bubbleTipBroadcast);
        activityNew.unregisterReceiver(registerEndReceiver);
        if (!Tools.isMM3(activityNew) && !GDApplication.isPadX()) {
            activityNew.unregisterReceiver(loginBroadcast);
        }
        DiagLogHistoryInfoManager.getInstance(activityNew.getApplicationContext()).removeListener(this);
    }

    // key: 4 upgrade, 16 diagnose log feedback, 32 remote diagnose messages, 1024 shop
    public void updateTip(int key, int num) {
        // Keys other than 4, 16, 32 and 1024 fall to default and change nothing.
        switch (key) {
            case 4:
                if (baseViews_upgrade_center != null) {
                    baseViews_upgrade_center.resetTip(num);
                }
                if (tip_num_update != null) {
                    resetTip(tip_num_update, num);
                }
                break;
            case 32:
                if (baseViews_remote_diag != null) {
                    baseViews_remote_diag.resetTip(num);
                }
                if (tip_num_diag != null) {
                    resetTip(tip_num_diag, num);
                }
                break;
            case 1024:
                // Main-engine projects ignore the shop count entirely, so neither the golo tile
                // nor the setting tile is updated.
                if (Tools.isMainEngineProject(activityNew)) {
                    return;
                }
                if (baseViews_golo != null) {
                    baseViews_golo.resetTip(num);
                }
                // The setting tile shows the shop count only for China. A stored current_country
                // takes priority over the language. Example: country "US" with language CN shows
                // no setting badge, because the country is non-empty.
                String tempString = PreferencesManager.getInstance(activityNew).get("current_country", "");
                if (!StringUtils.isEmpty(tempString)) {
                    if ("CN".equalsIgnoreCase(tempString) && baseViews_setting != null) {
                        baseViews_setting.resetTip(num);
                    }
                } else if ("CN".equalsIgnoreCase(LangManager.getLanguage())) {
                    if (baseViews_setting != null) {
                        baseViews_setting.resetTip(num);
                    }
                }
                break;
            case 16:
                if (baseViews_feedback != null) {
                    baseViews_feedback.resetTip(num);
                }
                if (tip_num_help != null) {
                    resetTip(tip_num_help, num);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any count of zero or below, including a negative one, hides the badge instead of showing the
     * number.
     */
    private void resetTip(TextView textView, int num) {
        if (num > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(num));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(List<DiagLogHistoryInfo> infos) {
        // Counts the entries whose read flag differs from their current state. Example: three logs
        // with one mismatch give a badge of 1. A null list counts as 0 and hides the badge.
        int count = 0;
        if (null != infos) {
            for (DiagLogHistoryInfo info : infos) {
                if (info.getReaded() != (info.getCurrentState())) {
                    count ++;
                }
            }
        }
        updateTip(16, count);
    }

    @Override
    public void onFialure(int code, int state, String message) {
        // On failure the feedback badge is hidden rather than left showing an old count.
        updateTip(16, 0);

    }

    /**
     * Also registers this object as a history listener, so a feedback tile supplied after
     * construction still receives counts.
     */
    public void setBaseViews_feedback(BaseView baseViews_feedback) {
        this.baseViews_feedback = baseViews_feedback;
        DiagLogHistoryInfoManager.getInstance(activityNew.getApplicationContext()).registListener(this);

    }

    /**
     * Returns the first non-empty value among serialNo, carAndHeavydutySerialNo, carSerialNo and
     * heavydutySerialNo. Each read defaults to "", so the result is "" when all four are empty.
     */
    public String getCurrentSerialNO() {
        String tempId = PreferencesManager.getInstance(activityNew).get("serialNo", "");
        if (com.renvenix.x431pro.utils.StringUtils.isEmpty(tempId)) {
            tempId = PreferencesManager.getInstance(activityNew).get("carAndHeavydutySerialNo", "");
            if (com.renvenix.x431pro.utils.StringUtils.isEmpty(tempId)) {// 如果为轿车则读车系，否则读重卡盒子
                tempId = PreferencesManager.getInstance(activityNew).get(
                        "carSerialNo", "");
                if (com.renvenix.x431pro.utils.StringUtils.isEmpty(tempId)) {
                    tempId = PreferencesManager.getInstance(activityNew).get(
                            "heavydutySerialNo", "");
                }
            }
        }
        return tempId;

    }

}
