/*
 * Decides whether an installment device may keep using the app, and reports the decision as a
 * Message whose what field is a HirePurchaseManager status code, passed to
 * HirePurchaseUtil.dealRefreshMessage with the callback. doInAsyTask reads the stored serial
 * number and lets non-installment serials straight through. With a network it takes the online
 * path, otherwise the offline path. The online path fetches the server record, checks the local
 * clock against server time, and stores the record, its hash and the last good local time in
 * preferences. The offline path decides from that stored data alone, and the online path falls
 * back to it when the request returns null.
 */
package com.renvenix.x431pro.module.hirepurchase;

import android.os.Message;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.hirepurchase.action.HirePurchaseAction;
import com.renvenix.x431pro.module.hirepurchase.model.HirePurchaseResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 分期
 */
public class HirePurchaseRunnable implements Runnable {
    /**
     * 首选项
     */
    private PreferencesManager preferManager = null;
    /**
     * SN码
     */
    private String currentSN = null;
    /**
     * Handed to every dealRefreshMessage call; this class never inspects it.
     */
    private final HirePurchaseUtil.RefreshCallback mCallback;

    public HirePurchaseRunnable(HirePurchaseUtil.RefreshCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Thread entry point; the result code from doInAsyTask is dropped here.
     */
    @Override
    public void run() {
        AppMethodBeat.i(84533);
        doInAsyTask();
        AppMethodBeat.o(84533);
    }

    /**
     * Must run before either flow method, because it sets preferManager and currentSN, which both
     * flows read.
     */
    public int doInAsyTask() {
        AppMethodBeat.i(84536);
        preferManager = PreferencesManager.getInstance(GDApplication.getContext());
        currentSN = preferManager.get("serialNo");
        // TextUtils.isEmpty is true for null as well as for a zero-length string.
        boolean emptySn = TextUtils.isEmpty(currentSN);
        boolean isLogin = LoginTools.isLogin(GDApplication.getContext());
        HirePurchaseUtil.log("emptySn=" + emptySn + ",sn=" + currentSN + ",isLogin=" + isLogin);
        // Returns early without sending any message, so the callback hears nothing for an empty
        // serial.
        if (emptySn) {
            AppMethodBeat.o(84536);
            return -999;
        }
        // 非分期SN，直接放行
        if (!HirePurchaseUtil.isHpSn(currentSN)) {
            Message msg = Message.obtain();
            msg.what = HirePurchaseManager.HP_STATUS_CODE_OK;
            HirePurchaseUtil.dealRefreshMessage(msg, mCallback);
            AppMethodBeat.o(84536);
            return 200;
        }
        // The network check only picks the starting path; a failed request still reaches the
        // offline path through connectedFlow.
        if (CommonTools.isNetConnected(GDApplication.getContext())) {
            int connectedFlow = connectedFlow();
            AppMethodBeat.o(84536);
            return connectedFlow;
        } else {
            int notConnectedFolw = notConnectedFolw();
            AppMethodBeat.o(84536);
            return notConnectedFolw;
        }
    }

    /**
     * 已联网流程
     *
     * @return 执行结果码
     */
    private int connectedFlow() {
        AppMethodBeat.i(84541);
        HirePurchaseUtil.log("【联网流程】");
        // 尝试从服务器取回分期配置信息
        Message msg = Message.obtain(); // 本地消息对象，用于赋值

        // Blocking call on the current thread; a null reply counts as a timeout and sends control
        // to the offline path below.
        HirePurchaseResponse info = new HirePurchaseAction(GDApplication.getContext()).getHirePurchaseInformation(currentSN);
        if (info != null) {
            HirePurchaseUtil.log("【联网流程】" + info);
            // Only code 0 looks at pState. The listed error codes map to UNREGISTERED or
            // NON_EXISTENT, and any other code maps to CODE_EXCEPTION; none of these write the
            // cache.
            switch (info.getCode()) {
                case 0:
                    // pState 4 and 1 are cached without a clock check. Offline, only a cached
                    // pState of 0 goes on to the time checks.
                    if (info.getpState() == 4) {
                        HirePurchaseUtil.log("【平台是否设置禁用】无记录");
                        msg.what = HirePurchaseManager.HP_STATUS_CODE_NO_RECORD;
                        preferManager.put(HirePurchaseResponse.class.getName(), preferManager.serialize(info));
                        // The hash of toString is written together with the serialized record each
                        // time the record is cached.
                        preferManager.put("HP_HASH_CODE", info.toString().hashCode());
                    } else if (info.getpState() == 1) {
                        HirePurchaseUtil.log("【平台是否设置禁用】是");
                        msg.what = HirePurchaseManager.HP_STATUS_CODE_EXPIRED_PAY_WARN_BAN_APP;
                        preferManager.put(HirePurchaseResponse.class.getName(), preferManager.serialize(info));
                        preferManager.put("HP_HASH_CODE", info.toString().hashCode());
                    } else {
                        HirePurchaseUtil.log("【平台是否设置禁用】否");
                        // 检验本地时间是否合法（允许与服务器差时间10分钟以内）
                        long localTime = System.currentTimeMillis();

                        HirePurchaseUtil.log("【联网流程】本地时间"
                                + CommonUtils.Time.longToString(localTime)
                                + "，服务器时间"
                                + CommonUtils.Time.longToString(info.getCurrMillis()));
                        // The allowed skew is 10 × 60 × 1000 = 600000 ms in either direction. For
                        // example, a clock 11 minutes fast gives 660000, so the check fails and
                        // the cache and HP_LAST_TIME stay unchanged.
                        if (!(Math.abs(localTime - info.getCurrMillis()) <= 10 * 60 * 1000)) {
                            HirePurchaseUtil.log("【检验本地时间是否合法】否");
                            msg.what = HirePurchaseManager.HP_STATUS_CODE_INVALID_LOCAL_TIME;
                        } else {
                            HirePurchaseUtil.log("【检验本地时间是否合法】是");
                            // HP_LAST_TIME is written only after a passing online clock check; the
                            // offline path measures time offline from it.
                            preferManager.put("HP_LAST_TIME", localTime);
                            if (HirePurchaseUtil.isCloseToStageDate(info)) {
                                // 是否距节点7天内
                                HirePurchaseUtil.log("【是否距节点7天内】是");
                                msg.what = HirePurchaseManager.HP_STATUS_CODE_WILL_EXPIRED_PAY_WARN;
                            } else {
                                HirePurchaseUtil.log("【是否距节点7天内】否");
                                msg.what = HirePurchaseManager.HP_STATUS_CODE_OK;
                            }
                            preferManager.put(HirePurchaseResponse.class.getName(), preferManager.serialize(info));
                            preferManager.put("HP_HASH_CODE", info.toString().hashCode());
                        }
                    }
                    break;
                case 1004012:
                    msg.what = HirePurchaseManager.HP_STATUS_CODE_UNREGISTERED;
                    break;
                case 100407:
                case 100408:
                    msg.what = HirePurchaseManager.HP_STATUS_CODE_NON_EXISTENT;
                    break;
                default:
                    msg.what = HirePurchaseManager.HP_STATUS_CODE_CODE_EXCEPTION;
                    break;
            }
            // obj carries the server reply for every status code, including the error codes.
            msg.obj = info;
            HirePurchaseUtil.dealRefreshMessage(msg, mCallback);
            AppMethodBeat.o(84541);
            // Returns 200 whatever status was sent; only the message tells the outcome.
            return 200;
        } else {
            HirePurchaseUtil.log("【联网流程】网络请求超时，调用没联网流程");
            int notConnectedFolw = notConnectedFolw();
            AppMethodBeat.o(84541);
            return notConnectedFolw;
        }
    }

    /**
     * 未联网流程
     *
     * @return 执行结果码
     */
    private int notConnectedFolw() {
        AppMethodBeat.i(84543);
        HirePurchaseUtil.log("【未联网流程】");

        Message msg = Message.obtain();
        HirePurchaseResponse cacheResponse = null;
        try {
            // Any failure to read or deserialize the cache is caught and treated the same as
            // having no cache.
            cacheResponse = (HirePurchaseResponse) preferManager
                    .deSerialization(preferManager.get(HirePurchaseResponse.class.getName()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cacheResponse == null) {
            HirePurchaseUtil.log("【未联网】没有分期缓存数据");
            // 无缓存数据时，仅在后门开启时放行
            if (HirePurchaseUtil.Backdoor.isOpen()) {
                msg.what = HirePurchaseManager.HP_STATUS_CODE_OK;
            } else {
                msg.what = HirePurchaseManager.HP_STATUS_CODE_CONNECT_WARN_BAN_APP;
            }
        } else {
            HirePurchaseUtil.log("【未联网】" + cacheResponse);
            if (cacheResponse.getCode() != 0) {
                // 如果不是正常配置，不用判断
                HirePurchaseUtil.log("【未联网】缓存数据不可用");
                msg.what = HirePurchaseManager.HP_STATUS_CODE_CONNECT_WARN_BAN_APP;
            } else {
                if (cacheResponse.getpState() == 0) {
                    HirePurchaseUtil.log("【平台是否设置禁用】否");
                    // 检验本地时间是否合法：不早于缓存的服务器时间，且不早于NTP时间10分钟以上
                    long nowTime = System.currentTimeMillis();
                    long lastTime;
                    // Only the read of NTP_TIME is synchronized on this instance. A missing key
                    // reads as 0, which lets the NTP half of the check pass for any current clock.
                    synchronized (this) {
                        lastTime = preferManager.get("NTP_TIME", 0L);
                    }
                    HirePurchaseUtil.log("【检验本地时间是否合法】本地时间="
                            + CommonUtils.Time.longToString(nowTime)
                            + "，服务器时间="
                            + CommonUtils.Time.longToString(cacheResponse.getCurrMillis()));
                    // The clock is accepted when it is not earlier than the cached server time and
                    // at most ten minutes behind NTP_TIME. For example, an NTP_TIME of 1000000
                    // accepts any now from 400000 upward, provided now also reaches currMillis.
                    if (nowTime >= cacheResponse.getCurrMillis() && nowTime >= lastTime - 10 * 60 * 1000) {
                        HirePurchaseUtil.log("【检验本地时间是否合法】是");
                        // 5 × 86400 × 1000 = 432000000 ms and 15 × 86400 × 1000 = 1296000000 ms
                        // both fit in an int. Seven days offline gives CONNECT_WARN and sixteen
                        // days gives CONNECT_WARN_BAN_APP. A missing HP_LAST_TIME reads as 0, so
                        // the app is banned.
                        long lastTime2 = preferManager.get("HP_LAST_TIME", 0L);
                        // 是否离线超过5天
                        if (nowTime - lastTime2 > 5 * 86400 * 1000) {
                            HirePurchaseUtil.log("【是否离线超过5天】是");
                            // 离线15天后，没网禁用
                            if (nowTime - lastTime2 > 15 * 86400 * 1000) {
                                HirePurchaseUtil.log("【是否离线超过15天】是");
                                msg.what = HirePurchaseManager.HP_STATUS_CODE_CONNECT_WARN_BAN_APP;
                                msg.obj = cacheResponse;
                                HirePurchaseUtil.dealRefreshMessage(msg, mCallback);
                                AppMethodBeat.o(84543);
                                // Each inner branch sends its own message and returns -400, the
                                // same code as the end of the method, so the return value does not
                                // show the outcome.
                                return -400;
                            } else {
                                HirePurchaseUtil.log("【是否离线超过15天】否");
                                msg.what = HirePurchaseManager.HP_STATUS_CODE_CONNECT_WARN;
                                msg.obj = cacheResponse;
                                HirePurchaseUtil.dealRefreshMessage(msg, mCallback);
                                AppMethodBeat.o(84543);
                                return -400;
                            }
                        } else {
                            HirePurchaseUtil.log("【是否离线超过5天】否");
                            // Within five days offline the app runs normally on the cached record.
                            msg.what = HirePurchaseManager.HP_STATUS_CODE_OK;
                            msg.obj = cacheResponse;
                            HirePurchaseUtil.dealRefreshMessage(msg, mCallback);
                            AppMethodBeat.o(84543);
                            return -400;
                        }
                    } else {
                        // A clock earlier than the cached server time, or more than ten minutes
                        // behind NTP_TIME, lands here.
                        HirePurchaseUtil.log("【检验本地时间是否合法】否");
                        // 本地时钟不正常
                        msg.what = HirePurchaseManager.HP_STATUS_CODE_INVALID_LOCAL_TIME;
                        msg.obj = cacheResponse;
                        HirePurchaseUtil.dealRefreshMessage(msg, mCallback);
                        AppMethodBeat.o(84543);
                        return -400;
                    }
                } else {
                    // Any cached pState other than 0, including 4 and 1, bans the app while
                    // offline.
                    HirePurchaseUtil.log("【平台是否设置禁用】是");
                    msg.what = HirePurchaseManager.HP_STATUS_CODE_CONNECT_WARN_BAN_APP;
                }
            }
        }
        // Reached when there is no cache, when the cached code is not 0, or when the cached pState
        // is not 0; obj is null in the no-cache case.
        msg.obj = cacheResponse;
        HirePurchaseUtil.dealRefreshMessage(msg, mCallback);
        AppMethodBeat.o(84543);
        // -400 marks the offline path whatever status was sent.
        return -400;
    }
}
