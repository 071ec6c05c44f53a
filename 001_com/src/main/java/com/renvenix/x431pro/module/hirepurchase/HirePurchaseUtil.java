/*
 * Decides, from a status code sent back by a bound TimeService, whether to warn about or lock the
 * app for an installment-purchase device, and shows the matching dialog. start() binds the service
 * and keeps the MainActivity; refresh() sends a request message, and the reply is handed to
 * dealRefreshMessage(), which reports through RefreshCallback and picks the dialog on the UI
 * thread. Stage-date helpers compare "yyyy-MM-dd" strings taken from a HirePurchaseResponse to
 * find the next or last installment date. Static state (the last tip code, the open dialog's text,
 * the unlock flags) is shared across calls, so start() must run before any reply is handled.
 */
package com.renvenix.x431pro.module.hirepurchase;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.hirepurchase.action.HirePurchaseAction;
import com.renvenix.x431pro.module.hirepurchase.model.HirePurchaseResponse;
import com.renvenix.x431pro.module.hirepurchase.model.VenderResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HirePurchaseUtil {

    private static final String TAG = "【HirePurchase】";
    /**
     * Compile-time constant; nothing in this class reads it.
     */
    public static final boolean isOpen = false;

    /**
     * Sample serial with the "98829" prefix that isHpSn() checks for.
     */
    public static final String SN = "988290000005";

    /**
     * CODE, PSTATE and STAGE_DATE_LIST only feed the getTestHirePurchaseResponse() builders.
     */
    private static final int CODE = 0;

    private static final int PSTATE = 1;

    /**
     * Must stay in ascending order, because getStageDateIndex() stops at the first date that fails
     * its comparison.
     */
    private static final List<String> STAGE_DATE_LIST = Arrays.asList(
            "2017-06-14",
            "2017-12-10",
            "2018-07-15");

    /**
     * Status code of the previous isRepeatTip() call; starts at 0, which matches no status code
     * used here.
     */
    private static int LAST_TIP;

    /**
     * Set only in onServiceConnected, so it stays null until the bind to TimeService has
     * completed.
     */
    private static Messenger mMessengerService;

    /**
     * Set by start(); dealRefreshMessage() posts to it and shows every dialog on it, so start()
     * must run first.
     */
    private static MainActivity mMainActivity;

    /**
     * Separator and fallback text used by filterConfig().
     */
    private static String DOT = ",";
    private static String REPLACEMENT = "*****";

    /**
     * Builds a fresh response stamped with the current time, so date checks on it use today.
     */
    public static HirePurchaseResponse getTestHirePurchaseResponse(String serialNO) {
        long millis = System.currentTimeMillis();
        HirePurchaseResponse response = new HirePurchaseResponse();
        response.setSerialNo(serialNO);
        response.setCode(CODE);
        response.setCurrMillis(millis);
        response.setpState(PSTATE);
        return response;
    }

    /**
     * Changes the given response in place and returns the same object; a null response is returned
     * unchanged.
     */
    public static HirePurchaseResponse getTestHirePurchaseResponse(HirePurchaseResponse response) {
        if (response != null) {
            response.setpState(PSTATE);
            response.setStageDateList(STAGE_DATE_LIST);
        }

        return response;
    }

    /**
     * isNextOrLast为true时返回晚于当前日期的最近分期日期,
     * 为false时返回不晚于当前日期的最近分期日期, 没有则返回null
     */
    public static String getStageDate(
            HirePurchaseResponse hirePurchaseResponse,
            boolean isNextOrLast) {

        // Formatting currMillis as a day string makes the comparisons per calendar day, and the
        // fixed-width yyyy-MM-dd form sorts in the same order as the dates. hirePurchaseResponse
        // must not be null.
        String localStr = CommonUtils.Time.longToString(hirePurchaseResponse.getCurrMillis(), "yyyy-MM-dd");
        List<String> stageDateList = hirePurchaseResponse.getStageDateList();

        String response = null;
        int index = getStageDateIndex(localStr, stageDateList, isNextOrLast);
        if (index != -1) {
            response = stageDateList.get(index);
        }

        return response;
    }

    /**
     * @param localStr 本地时间
     * @param stageDateList 目标时间列表
     * @param isNextOrLast true查询晚于本地时间的最小值, false查询不晚于本地时间的最大值
     * @return 下标, 没有则为-1
     */
    private static int getStageDateIndex(
            final String localStr,
            final List<String> stageDateList,
            final boolean isNextOrLast) {

        // Example with today "2017-09-01" and the three sample dates. In the true branch, i=2 and
        // i=1 pass because today is earlier than both, and i=0 stops the loop, giving 1
        // ("2017-12-10"). In the false branch, i=0 passes and i=1 stops the loop, giving 0
        // ("2017-06-14").
        int index = -1;
        if (isNextOrLast) {
            for (int i = stageDateList.size() - 1; i >= 0 && localStr.compareTo(stageDateList.get(i)) < 0; i--) {
                index = i;
            }
        } else {
            for (int i = 0; i < stageDateList.size() && localStr.compareTo(stageDateList.get(i)) >= 0; i++) {
                index = i;
            }
        }

        return index;
    }

    // 距下一个分期日期不超过一周
    public static boolean isCloseToStageDate(HirePurchaseResponse hirePurchaseResponse) {
        try {
            // Measures from the response's currMillis, not the device clock.
            long currentTime = hirePurchaseResponse.getCurrMillis();
            String stageDate = getStageDate(hirePurchaseResponse, true);
            if (TextUtils.isEmpty(stageDate)) {
                return false;
            }
            long closeTime = CommonUtils.Time.stringToLong(stageDate, "yyyy-MM-dd") - currentTime;
            // 604,800,000 ms still fits in an int, so the int multiplication does not overflow
            // before being widened to long.
            long WEEK = 7 * 24 * 3600 * 1000;
            if (closeTime <= WEEK) {
                return true;
            }
        } catch (Exception e) {
            // A parse failure or a null response ends up here and counts as not close.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Records statusCode on every call, even when it reports a repeat. Case 1008 also records 1005
     * through this method, so a 1005 that arrives right after a 1008 tip is treated as already
     * shown.
     */
    public static boolean isRepeatTip(int statusCode) {
        boolean isRepeat = LAST_TIP == statusCode;
        LAST_TIP = statusCode;
        return isRepeat;
    }

    public static String convertTimeForLocal(Context context, String time) {
        return CommonUtils.Time.convertTime(time,
                "yyyy-MM-dd",
                context.getString(R.string.date_format_patten_ymd));
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP lets an already-top MainActivity receive the intent instead of a
     * new copy being stacked; showHomePage() then switches it to the home view.
     */
    public static void forceHomepageToShow(MainActivity mainActivity) {
        Intent intent = new Intent(mainActivity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mainActivity.startActivity(intent);
        mainActivity.showHomePage();
    }

    /**
     * Returns null when the context, the response or its DTO is missing; any null field becomes an
     * empty value after its label.
     */
    private static String filterVenderInfo(Context context, VenderResponse venderResponse) {
        if (context == null || venderResponse == null) {
            return null;
        }
        
        VenderResponse.VenderDTO venderDTO = venderResponse.getVenderDTO();
        if (venderDTO == null) {
            return null;
        }

        StringBuffer buffer = new StringBuffer();

        String venderName = venderDTO.getVenderName();
        String address = venderDTO.getAddress();
        String mobil = venderDTO.getMobil();
        String email = venderDTO.getEmail();
        buffer.append(context.getString(R.string.hire_purchase_tip_dealer_info_name))
                .append(": ")
                .append((venderName != null ? venderName : ""))
                .append("\n")
                .append(context.getString(R.string.hire_purchase_tip_dealer_info_address))
                .append(": ")
                .append((address != null ? address : ""))
                .append("\n")
                .append(context.getString(R.string.hire_purchase_tip_dealer_info_phone))
                .append(": ")
                .append((mobil != null ? mobil : ""))
                .append("\n")
                .append(context.getString(R.string.hire_purchase_tip_dealer_info_email))
                .append(": ")
                .append((email != null ? email : ""));

        return buffer.toString();
    }

    /**
     * Exact class match against HirePurchaseConfig.LIST_OF_NOT_BAN_ACTIVITYS; subclasses of a
     * listed class do not match.
     */
    public static boolean isInWhiteList(Class cls) {
        for (Class tmp : HirePurchaseConfig.LIST_OF_NOT_BAN_ACTIVITYS) {
            if (tmp.equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHpSn(String sn) {
        return sn != null && sn.startsWith("98829");
    }

    /**
     * In the hire-purchase build the config is returned unchanged; otherwise comma-separated
     * entries equal to rule are removed.
     */
    private static String filterConfig(Context context, String config, String rule) {
        if (Tools.isHirePurchaseApp(context)) {
            return config;
        }

        // contains() is a substring test, but removal needs an exact entry match. For example,
        // "A,98829,B" becomes "A,B", and "98829" alone becomes "" and is then replaced with
        // "*****".
        if (config != null && config.contains(rule)) {
            String[] sns = config.split(DOT);
            List<String> arrayList = new ArrayList<String>();
            for (String sn : sns) {
                if (!rule.equals(sn)) {
                    arrayList.add(sn);
                }
            }

            StringBuilder sb = new StringBuilder();
            for (String s : arrayList) {
                sb.append(s).append(DOT);
            }
            String result = sb.toString();
            if (result.endsWith(DOT)) {
                result = result.substring(0, result.length() - 1);
            }

            if (TextUtils.isEmpty(result)) {
                result = REPLACEMENT;
            }
            return result;
        }

        return config;
    }

    public static void filterConfigHpSn(Context context, String config) {
        filterConfig(context, config, "98829");
    }

    public static void filterConfigHpProductType(Context context, String config) {
        filterConfig(context, config, "PROInstallment");
    }

    public static String getHpProductType() {
        return "PROInstallment";
    }

    /**
     * bindService only starts the connection; mMessengerService is filled in later by the
     * callback, and refresh() does nothing until then.
     */
    public static void start(MainActivity mainActivity) {
        HirePurchaseUtil.mMainActivity = mainActivity;

        boolean bindService = mainActivity.bindService(new Intent(mainActivity, TimeService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                log("onServiceConnected");
                mMessengerService = new Messenger(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                log("onServiceDisconnected");
            }
        }, Context.BIND_AUTO_CREATE);

        log("bindService=" + bindService);
    }

    public static void refresh() {
        refresh(null);
    }

    /**
     * Sends what=2001 with the callback as its payload; no exception propagates if the service is
     * not bound yet or the send fails.
     */
    public static void refresh(final RefreshCallback callback) {
        log("refresh");
        if (mMessengerService == null) {
            return;
        }

        Message message = Message.obtain();
        message.what = 2001;
        message.obj = callback;
        try {
            mMessengerService.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the callback and the dialogs run on the UI thread of the activity stored by start().
     * The callback's second argument is true for every code except 1000, 1005 and 1008, the three
     * codes here that do not lock the app. Any code without a case, such as 1006, only reaches the
     * callback.
     */
    public static void dealRefreshMessage(final Message msg, final RefreshCallback callback) {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (callback != null) {
                    boolean result = msg.what != 1000
                            && msg.what != 1005
                            && msg.what != 1008
                    ;
                    callback.onResult(msg.what, result);
                }

                // msg.obj must be a HirePurchaseResponse; cases 1001, 1002, 1005 and 1007 read it,
                // so for those codes it must not be null.
                HirePurchaseResponse response = (HirePurchaseResponse) msg.obj;
                switch (msg.what) {
                    case 1000:
                        log("正常使用app");
                        break;
                    case 1001:
                        log("产品没有注册，禁用app");

                        Dialog.show(mMainActivity,
                                mMainActivity.getString(R.string.hire_purchase_title),
                                response.getMessage(),
                                true);
                        break;
                    case 1002:
                        log("产品不存在，禁用app");

                        Dialog.show(mMainActivity,
                                mMainActivity.getString(R.string.hire_purchase_title),
                                response.getMessage(),
                                true);
                        break;
                    case 1003:
                        log("返回码异常，禁用app");

                        Dialog.show(mMainActivity, R.string.hire_purchase_title, R.string.hire_purchase_code_error, true);
                        break;
                    case 1004:
                        log("本地时间异常，禁用app");

                        Dialog.show(mMainActivity, R.string.hire_purchase_title, R.string.hire_purchase_time_error, true);
                        break;
                    case 1005:
                        log("快到期的付费提醒");

                        // Shows the expiry warning only once in a row for code 1005.
                        if (isRepeatTip(1005)) {
                            break;
                        }

                        // The warning names the nearest installment date that is later than the
                        // response's day.
                        String date = getStageDate(response, true);
                        String localTime = convertTimeForLocal(mMainActivity, date);

                        String tipText = mMainActivity.getString(R.string.hire_purchase_tip_not_banned_will_expire, localTime);
                        Dialog.show(mMainActivity,
                                mMainActivity.getString(R.string.hire_purchase_title),
                                tipText,
                                false);
                        break;
                    case 1007:
                        log("到期的付费提醒，禁用app");

                        // Takes the latest stage date not later than today; the message chosen
                        // depends on whether its converted form is null.
                        String nextDate = getStageDate(response, false);
                        String lastDate = convertTimeForLocal(mMainActivity, nextDate);

                        String displayText = mMainActivity.getString(lastDate == null ?
                                R.string.hire_purchase_tip_banned_not_expired :
                                R.string.hire_purchase_tip_banned_expired);
                        Dialog.show(mMainActivity,
                                mMainActivity.getString(R.string.hire_purchase_title),
                                displayText,
                                true);
                        break;
                    case 1008:
                        log("联网提醒");

                        // 如果第一提醒已经提醒了, 就不再联网提醒了
                        if (!isRepeatTip(1005)) {
                            Dialog.show(mMainActivity, R.string.hire_purchase_title, R.string.hire_purchase_tip_connect_network, false);
                        }
                        break;
                    case 1009:
                        log("联网提醒，禁用app");
                        Dialog.show(mMainActivity, R.string.hire_purchase_title, R.string.hire_purchase_tip_connect_network, true);
                        break;
                    case 1010:
                        log("该接头无记录,禁用app");
                        Dialog.show(mMainActivity, R.string.hire_purchase_title, R.string.hire_purchase_no_record, true);
                        break;
                    case 1011:
                        log("弹是否激活接头框，禁用app");
                        // Cases 1011 and 1012 switch to the home page themselves, because they
                        // open the VCI-activation or login prompt instead of going through
                        // Dialog.show.
                        forceHomepageToShow(mMainActivity);

                        mMainActivity.dialogActiviteVCI();
                        break;
                    case 1012:
                        log("弹登录框，禁用app");
                        forceHomepageToShow(mMainActivity);

                        LoginTools.isLogin(mMainActivity, 1);
                        break;
                }
            }
        });
    }

    public interface RefreshCallback {
        /**
         * @param code the status code of the refresh
         * @param isBanned true if the app is banned
         */
        void onResult(int code, boolean isBanned);
    }

    /**
     * Shows at most one copy of a given title and content at a time, remembered in static fields
     * until that dialog is dismissed.
     */
    public static class Dialog {

        static String mLastTitle;
        static String mLastContent;

        /**
         * Resolves both resource ids, then forwards; isCloseAppOnDismiss becomes isBanApp in the
         * string overload.
         */
        public static void show(MainActivity mainActivity, int title, int content, boolean isCloseAppOnDismiss) {
            String t = mainActivity.getResources().getString(title);
            String c = mainActivity.getResources().getString(content);
            show(mainActivity, t, c, isCloseAppOnDismiss);
        }

        public static void show(final MainActivity mainActivity, String title, String content, final boolean isBanApp) {
            // A request identical to the dialog still open is dropped. title and content must not
            // be null.
            if (title.equals(mLastTitle) && content.equals(mLastContent)) {
                return;
            }

            // 如果要禁用app, 先回到主页
            if (isBanApp) {
                forceHomepageToShow(mainActivity);
            }

            // Stored before showing, and cleared by the overridden dismiss(), so the same message
            // can be shown again once closed.
            mLastTitle = title;
            mLastContent = content;

            MessageDialog dialog = new MessageDialog(mainActivity) {
                @Override
                public void dismiss() {
                    super.dismiss();
                    mLastTitle = null;
                    mLastContent = null;
                }
            };

            // When the content contains one of the link phrases from
            // R.array.hire_purchase_tip_link, the dialog shows clickable text instead of plain
            // text.
            SpannableString spannableString = getSpannableStringForLink(mainActivity, content);
            if (spannableString == null) {
                dialog.show(title, content);
            } else {
                dialog.showForLink(title, spannableString);
            }
        }

        /**
         * Clicking a link shows a loading dialog, then on a worker thread checks login and fetches
         * dealer info over HTTP. It then returns to the UI thread to close the loading dialog and
         * show the dealer details built by filterVenderInfo().
         */
        public static SpannableString getSpannableStringForLink(final Activity activity, String content) {
            return CommonUtils.Text.getSpannableStringForLink(activity, content,
                    activity.getResources().getStringArray(R.array.hire_purchase_tip_link),
                    new CommonUtils.Text.OnLickClickListener() {
                        @Override
                        public void onClick() {
                            LoadDialog.show(activity);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (LoginTools.isLogin(activity, 1)) {
                                            final VenderResponse venderResponse = new HirePurchaseAction(activity).getVenderInfo();
                                            activity.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    LoadDialog.dismiss(activity);
                                                    new MessageDialog(activity).show(activity.getString(R.string.hire_purchase_tip_dealer_info), filterVenderInfo(activity, venderResponse));
                                                }
                                            });
                                        }
                                    } catch (HttpException e) {
                                        LoadDialog.dismiss(activity);
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    }, true);
        }
    }

	public static void log(String text) {
    }

    public static class Backdoor {

        private static int sequentClickCount;
        private static Timer timer;

        // 解锁1
        public static boolean isOpenLock1;
        // 解锁2
        public static boolean isOpenLock2;

        /**
         * Counts taps that come less than 2 s apart: each tap cancels the pending reset timer, and
         * a new timer zeroes the count if no tap follows. For example, five quick taps set lock 1,
         * and after that no timer is scheduled, so the count keeps growing.
         */
        public static void clickSecretBtn(Context context) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            sequentClickCount++;
            log("clickSecretBtn---sequentClickCount=" + sequentClickCount);
            if (sequentClickCount >= 5) {
                isOpenLock1 = true;
                NToast.shortToast(context, context.getString(R.string.hire_purchase_backdoor_open_lock_1));
            } else {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        sequentClickCount = 0;
                        log("clickSecretBtn---sequentClickCount=清空");
                    }
                }, 2000);
            }
        }

        /**
         * Sets lock 2 only when both the username and the password equal the fixed constants; a
         * failed attempt leaves an earlier unlock in place.
         */
        public static boolean isAdmin(Context context, String usermame, String password) {
            boolean isAdmin = "hirepurchase".equals(usermame) && "PASSWORD_PLACEHOLDER".equals(password);
            if (isAdmin) {
                isOpenLock2 = true;
                NToast.shortToast(context, context.getString(R.string.hire_purchase_backdoor_open_lock_2));
            }

            return isAdmin;
        }

        /**
         * Both unlock flags must be set, and loginInfo.dat must be absent from the assets path.
         */
        public static boolean isOpen() {
            File file = new File(PathUtils.getAssetsPath() + "loginInfo.dat");
            return isOpenLock1 && isOpenLock2 && !file.exists();
        }
    }
}
