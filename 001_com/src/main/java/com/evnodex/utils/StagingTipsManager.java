/*
 * Decides whether to show a payment reminder dialog for the current serial number, and which
 * reminder, based on how much time has passed since the device was activated. When the app is
 * online and the user is logged in, showStagingTip first fetches the activation time, paid flag,
 * invite code and server time, and stores them in preferences keyed by the serial. show then reads
 * those values and picks a stage from the deadlines that initDeadline derives from the activation
 * time. Stages 0 to 5 are shown once per serial, while the expired and wrong-time tips repeat at
 * most once a day. The dialog's pay button opens a payment dialog, and a T-code result marks the
 * device paid, which stops further tips.
 */
package com.evnodex.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.renvenix.framework.utils.NLog;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.evnodex.act.TcodePayDialog;
import com.evnodex.model.FinalPaymentBean;
import com.orhanobut.hawk.Hawk;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.common.PreferencesManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Locale;

import rxhttp.wrapper.param.RxHttp;

public class StagingTipsManager {
    /**
     * Pay type from TcodePayDialog that counts as full payment; showPayDialog compares against it.
     */
    public static final String PAY_TCODE = "1";
    /**
     * Stage codes, ordered from activation to past expiry; setTipShow and getTipShow also append
     * each code to the serial to build a preference key.
     */
    public static final int STAGING_ACTIVATE = 0;//激活
    public static final int STAGING_A_MONTH = 1; //一个月
    public static final int STAGING_HALF_A_MONTH = 2; //半个月
    public static final int STAGING_LAST_WEEK = 3;//最后一周
    public static final int STAGING_THREE_DAYS = 4; //最后三天
    public static final int STAGING_ONE_DAY = 5;//最后一天
    public static final int STAGING_EXPIRED = 6;//已经过期
    public static final int STAGING_WRONG_TIME = 7;  //获取错误时间
    /**
     * Serial prefix checked by isStagingSn.
     */
    public static final String STAGING_SN_PREFIX = "9606600";



    /**
     * 86,400,000 ms, the minimum gap before the expired or wrong-time tip can show again.
     */
    private static final long TIME_ONE_DAY = 24 * 60 * 60 * 1000L;


    /**
     * Stage start times in epoch milliseconds, filled by initDeadline from the activation time;
     * they keep their 0 default until it runs.
     */
    private long mDeadline_activate;//激活
    private long mDeadline_a_month;//一个月
    private long mDeadline_half_a_month;//差半个月
    private long mDeadline_last_week;//最后一周
    private long mDeadline_three_days;//最后三天
    private long mDeadline_one_day;//最后一天
    private long mDeadline_expired;//过期

    /**
     * Server clock from the last successful fetch, in milliseconds; it is 0 until then, and
     * getCurrentTime uses the device clock while it is 0.
     */
    private long mServiceTime;

    /**
     * The activation time is stored under the bare serial number as its key, so each serial reads
     * back its own value, or 0 if none was stored.
     */
    private void setActivateTime(Context context, long time) {
        NLog.d("yf", "activate time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time)));
        String sn = getCurrentSn(context);
        PreferencesManager.getInstance(context).put(sn, time);

    }


    /**
     * 0 means never activated, which isActivate relies on.
     */
    private long getActivateTime(Context context) {
        String sn = getCurrentSn(context);
        return PreferencesManager.getInstance(context).get(sn, 0L);
    }

    /**
     * Every per-device key in this class is built from this serial; an empty serial makes
     * showStagingTip do nothing.
     */
    private static String getCurrentSn(Context context) {
        NLog.d("yf", "current sn:" + PreferencesManager.getInstance(context).get("carSerialNo", ""));

        return PreferencesManager.getInstance(context).get("carSerialNo", "");
    }

    //是否激活
    private boolean isActivate(Context context) {
        long activateTime = getActivateTime(context);
        return activateTime != 0;
    }

    /**
     * The paid flag is stored under serial + "pay"; once it is true, show returns before any tip.
     */
    private void setPay(Context context, boolean isPay) {
        String sn = getCurrentSn(context);
        PreferencesManager.getInstance(context).put(sn + "pay", isPay);

    }

    private boolean isPay(Context context) {
        String sn = getCurrentSn(context);
        return PreferencesManager.getInstance(context).get(sn + "pay", false);


    }

    /**
     * The invite code is kept in Hawk rather than PreferencesManager, under serial + "_invite",
     * and is filled from the server's lucky code.
     */
    public static void setInvitationCode(Context context, String inviCode) {
        Hawk.put(getCurrentSn(context) + "_invite", inviCode);
    }


    public static String getInvitationCode(Context context) {
        return Hawk.get(getCurrentSn(context) + "_invite", "");
    }


    /**
     * With an empty serial nothing happens. When online and logged in, the data is fetched first
     * and show runs from the callback; otherwise show runs at once with the values cached earlier.
     */
    public void showStagingTip(Context context) {
        if (TextUtils.isEmpty(getCurrentSn(context))) {
            return;
        }
        if (CommonUtils.isNetworkConnected(context)) {
            if (!TextUtils.isEmpty(getCurrentSn(context))) {
                if (LoginTools.isLogin(context)) {
                    getStagingInfo(context);
                } else {
                    show(context);
                }
            }
        } else {
            show(context);
        }


    }

    //获取分期激活信息
    private void getStagingInfo(Context context) {
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // dialogs in show are created on the UI thread. Success and failure both end in show, so a
        // failed request still shows tips from the cached values.
        RxHttp.get("http://api.example/api/v2/user/getLuckCode")
                .add("device_sn", getCurrentSn(context))
                .subscribeOnIo()
                .asResponse(FinalPaymentBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(finalPaymentBean -> {
                    if (finalPaymentBean != null) {
                        setInvitationCode(context, finalPaymentBean.getLuckyCode());
                        // Only isPayAll == 1 counts as paid; any other value overwrites an earlier
                        // true with false.
                        setPay(context, finalPaymentBean.getIsPayAll() == 1);
                        setActivateTime(context,finalPaymentBean.getDeviceRegisterTime());
                        // Kept only in memory; getCurrentTime prefers it over the device clock
                        // while online.
                        mServiceTime = finalPaymentBean.getServiceTime();
                        NLog.d("yf", "getStagingInfo:" + finalPaymentBean.toString());
                        Singlton.getInstance(MessageEventCodeManager.class).fireEvent(629145);
                    }
                    show(context);
                }, throwable -> {
                    show(context);
                });
    }


    /**
     * Nothing shows before activation or once paid. The branches are tested from the latest
     * deadline down, so only the most advanced stage reached can fire, and each call shows at most
     * one dialog. Example: with expiry 10 days away, the current time is past the half-month
     * deadline (15 days before expiry) but not the last-week one (7 days before), so the
     * half-month tip shows unless it was shown already.
     */
    private void show(Context context) {
        // 检测激活/是否支付
        if (!isActivate(context)) {
            return;
        }
        if (isPay(context)) {
            return;
        }
        // 初始化弹出时间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initDeadline(context);
        }

        // 检测当前时间
        long currentTime = getCurrentTime(context);
        NLog.d("yf", "currentTime:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(currentTime)));

        // 根据时间展示提示信息
        if (currentTime >= mDeadline_expired) {
            if (!getTipShow(context, STAGING_EXPIRED)) {
                showTipMessage(context, getStagingTips(context, STAGING_EXPIRED));
                setTipShow(context, STAGING_EXPIRED);
            }
        } else if (currentTime >= mDeadline_one_day) {
            if (!getTipShow(context, STAGING_ONE_DAY)) {
                showTipMessage(context, getStagingTips(context, STAGING_ONE_DAY));
                setTipShow(context, STAGING_ONE_DAY);
            }
        } else if (currentTime >= mDeadline_three_days) {
            if (!getTipShow(context, STAGING_THREE_DAYS)) {
                showTipMessage(context, getStagingTips(context, STAGING_THREE_DAYS));
                setTipShow(context, STAGING_THREE_DAYS);
            }
        } else if (currentTime >= mDeadline_last_week) {
            if (!getTipShow(context, STAGING_LAST_WEEK)) {
                showTipMessage(context, getStagingTips(context, STAGING_LAST_WEEK));
                setTipShow(context, STAGING_LAST_WEEK);
            }
        } else if (currentTime >= mDeadline_half_a_month) {
            if (!getTipShow(context, STAGING_HALF_A_MONTH)) {
                showTipMessage(context, getStagingTips(context, STAGING_HALF_A_MONTH));
                setTipShow(context, STAGING_HALF_A_MONTH);
            }
        } else if (currentTime >= mDeadline_a_month) {
            if (!getTipShow(context, STAGING_A_MONTH)) {
                showTipMessage(context, getStagingTips(context, STAGING_A_MONTH));
                setTipShow(context, STAGING_A_MONTH);
            }
        } else if (currentTime >= mDeadline_activate) {
            if (!getTipShow(context, STAGING_ACTIVATE)) {
                showTipMessage(context, getStagingTips(context, STAGING_ACTIVATE));
                setTipShow(context, STAGING_ACTIVATE);
            }
        } else {
            //时间错误
            if (!getTipShow(context, STAGING_WRONG_TIME)) {
                showTipMessage(context, getStagingTips(context, STAGING_WRONG_TIME));
                setTipShow(context, STAGING_WRONG_TIME);
            }
        }
    }

    /**
     * The expired and wrong-time tips store the time they were shown, so getTipShow can let them
     * recur; the other stages store true and stay suppressed for this serial.
     */
    private void setTipShow(Context context, int type) {
        String sn = getCurrentSn(context);
        if (type == STAGING_EXPIRED || type == STAGING_WRONG_TIME) {
            PreferencesManager.getInstance(context).put(sn + type, getCurrentTime(context));
            return;
        }
        PreferencesManager.getInstance(context).put(sn + type, true);
    }


    /**
     * For the two time-based types, this returns true (suppress) while less than TIME_ONE_DAY has
     * passed. Example: shown at t, a check at t + 23 h gives 23 h < 24 h and stays hidden, while
     * at t + 25 h the tip shows again. A stored 0 means never shown, so that check always passes.
     */
    private boolean getTipShow(Context context, int type) {
        String sn = getCurrentSn(context);
        if (type == STAGING_EXPIRED || type == STAGING_WRONG_TIME) {
            long lastTime = PreferencesManager.getInstance(context).get(sn + type, 0L);
            return getCurrentTime(context) - lastTime < TIME_ONE_DAY;
        }
        return PreferencesManager.getInstance(context).get(sn + type, false);

    }


    /**
     * Server time is used only when online and after a fetch has set it; it is a snapshot and does
     * not advance between fetches.
     */
    private long getCurrentTime(Context context) {
        return CommonUtils.isNetworkConnected(context) ? mServiceTime == 0 ?
                System.currentTimeMillis() : mServiceTime : System.currentTimeMillis();
    }


    /**
     * The date arithmetic runs on the UTC wall clock, using offset 0 both in and out. minus with a
     * negative amount adds, so expiry is activation plus two months, and the later stages count
     * back from it by 15 days, 1 week, 3 days and 1 day. The first stage starts two hours before
     * activation and the second one month after it. Two months minus 15 days still lands after one
     * month, so the deadlines stay in ascending order as show expects.
     */
    private void initDeadline(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            long activateTime = getActivateTime(context);
            NLog.d("yf", "activateTime:" + activateTime);
            LocalDateTime localDateTime = Instant.ofEpochMilli(activateTime).atZone(ZoneOffset.ofHours(0)).toLocalDateTime();

            mDeadline_activate = localDateTime.minus(2, ChronoUnit.HOURS).toInstant(ZoneOffset.ofHours(0)).toEpochMilli();

            mDeadline_a_month = localDateTime.minus(-1, ChronoUnit.MONTHS).toInstant(ZoneOffset.ofHours(0)).toEpochMilli();

            mDeadline_half_a_month = localDateTime.minus(-2, ChronoUnit.MONTHS).minus(15, ChronoUnit.DAYS).toInstant(ZoneOffset.ofHours(0)).toEpochMilli();

            mDeadline_last_week = localDateTime.minus(-2, ChronoUnit.MONTHS).minus(1, ChronoUnit.WEEKS).toInstant(ZoneOffset.ofHours(0)).toEpochMilli();

            mDeadline_three_days = localDateTime.minus(-2, ChronoUnit.MONTHS).minus(3, ChronoUnit.DAYS).toInstant(ZoneOffset.ofHours(0)).toEpochMilli();

            mDeadline_one_day = localDateTime.minus(-2, ChronoUnit.MONTHS).minus(1, ChronoUnit.DAYS).toInstant(ZoneOffset.ofHours(0)).toEpochMilli();

            mDeadline_expired = localDateTime.minus(-2, ChronoUnit.MONTHS).toInstant(ZoneOffset.ofHours(0)).toEpochMilli();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            NLog.d("yf", "activate:" + simpleDateFormat.format(new Date(activateTime)) + activateTime);
            NLog.d("yf", "a_month:" + simpleDateFormat.format(new Date(mDeadline_a_month)) + mDeadline_a_month);
            NLog.d("yf", "half_a_month:" + simpleDateFormat.format(new Date(mDeadline_half_a_month)) + mDeadline_half_a_month);
            NLog.d("yf", "last_week:" + simpleDateFormat.format(new Date(mDeadline_last_week)) + mDeadline_last_week);
            NLog.d("yf", "three_days:" + simpleDateFormat.format(new Date(mDeadline_three_days)) + mDeadline_three_days);
            NLog.d("yf", "one_day:" + simpleDateFormat.format(new Date(mDeadline_one_day)) + mDeadline_one_day);
            NLog.d("yf", "expired:" + simpleDateFormat.format(new Date(mDeadline_expired)) + mDeadline_expired);
        }
    }


    /**
     * The pay button passes this dialog to showPayDialog so it can be dismissed once payment
     * succeeds. setCancelable(false) keeps the back key from cancelling it.
     */
    private void showTipMessage(Context context, String message) {
        MessageDialog confirmDialog = new MessageDialog(context);
        confirmDialog.setAlphaOnClickListener(R.string.mine_order_pay, false, v -> {
            showPayDialog(context, confirmDialog);
        });
        confirmDialog.setBetaOnClickListener(R.string.btn_canlce, true, null);
        confirmDialog.setMessage(message);
        confirmDialog.getmContentMessage().setLineSpacing(0f, 1.4f);
        confirmDialog.setTitle(context.getString(R.string.dialog_title_default));
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * Only a pay type equal to PAY_TCODE counts: it sets the paid flag, which stops every later
     * tip for this serial, and closes the reminder. Any other type is only logged.
     */
    private void showPayDialog(Context context, MessageDialog confirmDialog) {
        TcodePayDialog tcodePayDialog = new TcodePayDialog(context) {
            @Override
            public void OnPayType(String payType) {
                NLog.d("yf", "type:" + payType);
                if (PAY_TCODE.equals(payType)) {
                    setPay(context, true);
                    confirmDialog.dismiss();
                }
            }
        };
        tcodePayDialog.showDialog(com.renvenix.x431pro.utils.Tools.getAISerialNumber(context));
    }


    /**
     * Expiry is activation plus two months, formatted in the device's default zone for the message
     * text, unlike the UTC arithmetic in initDeadline. Below API 26 this returns an empty string.
     */
    private String getExpiredTime(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime localDateTime = Instant.ofEpochMilli(getActivateTime(context)).atZone(ZoneOffset.systemDefault()).toLocalDateTime();
            LocalDateTime expiredTime = localDateTime.minus(-2, ChronoUnit.MONTHS);
            return expiredTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }
        return "";
    }

    private boolean isStagingSn(Context context) {
        return getCurrentSn(context).startsWith(STAGING_SN_PREFIX);
    }

    /**
     * Each stage's text is filled with the user name from the cached "user_info" Hawk entry. The
     * half-month and last-week texts also get the expiry time, and the half-month text takes it
     * twice. The expired and wrong-time stages share one text, and the activate code and unknown
     * codes both use the first text.
     */
    private String getStagingTips(Context context, int type) {
        UserInfoBean userInfoBean = Hawk.get("user_info");

        switch (type) {
            case STAGING_A_MONTH:
                return context.getString(R.string.tips_staging2, userInfoBean.getName());
            case STAGING_HALF_A_MONTH:
                return context.getString(R.string.tips_staging3, userInfoBean.getName(), getExpiredTime(context), getExpiredTime(context));
            case STAGING_LAST_WEEK:
                return context.getString(R.string.tips_staging4, userInfoBean.getName(), getExpiredTime(context));
            case STAGING_THREE_DAYS:
                return context.getString(R.string.tips_staging5, userInfoBean.getName());
            case STAGING_ONE_DAY:
                return context.getString(R.string.tips_staging6, userInfoBean.getName());
            case STAGING_EXPIRED:
            case STAGING_WRONG_TIME:
                return context.getString(R.string.tips_staging7, userInfoBean.getName());
            case STAGING_ACTIVATE:
            default:
                return context.getString(R.string.tips_staging1, userInfoBean.getName());
        }
    }


    /**
     * Colours and bolds the first occurrence of target in content; an empty content or target
     * returns the text unstyled. The bold span is inclusive at its end, so text inserted right
     * after the target also turns bold, while the colour span does not extend.
     */
    private SpannableStringBuilder getColoredContentInText(Context mContext, String content, String target) {
        // 设置字体颜色
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(target)) {
            return builder;
        }
        builder.setSpan(new ChangeColorSpan(ContextCompat.getColor(mContext, R.color.text_blue)),
                content.indexOf(target),
                content.indexOf(target) + target.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //加粗
        builder.setSpan(new StyleSpan(Typeface.BOLD),
                content.indexOf(target),
                content.indexOf(target) + target.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * A ForegroundColorSpan subclass that only forwards the colour.
     */
    private static class ChangeColorSpan extends ForegroundColorSpan {

        public ChangeColorSpan(int color) {
            super(color);
        }
    }


}
