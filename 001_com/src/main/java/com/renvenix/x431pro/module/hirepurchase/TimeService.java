/*
 * Keeps a running network-time estimate in preferences and uses it to trigger hire-purchase
 * refreshes. After onCreate registers TimeTickReceiver, each minute tick advances the stored
 * NTP_TIME and calls HirePurchaseUtil.refresh once that time is more than an hour past
 * REMIND_TIME. A login_change_serialno broadcast resets the repeat tip and refreshes at once.
 * Bound clients send MSG_REFRESH through the Messenger, which starts an SNTP query on a new thread
 * that rewrites both stored times, and also runs a HirePurchaseManager with the callback carried
 * in the message.
 */
package com.renvenix.x431pro.module.hirepurchase;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.utils.CommonUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeService extends Service {
    private PreferencesManager preferManager = null;
    private TimeTickReceiver receiver = null;

    public class TimeTickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_TIME_TICK:
                    HirePurchaseUtil.log("ACTION_TIME_TICK");
                    long timeMillis = System.currentTimeMillis();
                    //读取本地记录的网络时间
                    long ntpTime = preferManager.get("NTP_TIME", timeMillis);
                    // While the stored time is at or ahead of the system clock it moves forward
                    // one minute per tick; otherwise it snaps up to the system clock, so it never
                    // ends a tick behind it. With no stored value the default equals now, so the
                    // first tick stores now plus 60000. Example: stored 10:05 with clock 10:00
                    // gives 10:06; stored 9:50 with clock 10:00 gives 10:00.
                    if (ntpTime >= timeMillis) {
                        ntpTime += 1 * 60 * 1000;
                    } else {
                        ntpTime = timeMillis;
                    }
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    HirePurchaseUtil.log("NTP_TIME---" + formatter.format(new Date(ntpTime)));
                    synchronized (this) {
                        preferManager.put("NTP_TIME", ntpTime);
                    }
                    long rTime = preferManager.get("REMIND_TIME", 0L);
                    String remindTime = CommonUtils.Time.longToString(rTime);
                    String ntp = CommonUtils.Time.longToString(ntpTime);
                    long x = ntpTime - rTime;
                    HirePurchaseUtil.log("remind=" + remindTime + ",ntp=" + ntp + ",x=" + x);
                    // REMIND_TIME reads as zero until an SNTP reply has been stored, so no refresh
                    // happens before that. Example: remind 10:00:00 and ntp 11:00:30 give x =
                    // 3630000, above 3600000, so refresh runs.
                    if (rTime > 0 && x > 3600 * 1000) {
                        HirePurchaseUtil.refresh();
                    }
                    break;
                // Sent when the logged-in serial number changes; the repeat tip is reset and a
                // refresh is requested without waiting for the hour to pass.
                case "login_change_serialno":
                    HirePurchaseUtil.log("login_change_serialno---" + preferManager.get("serialNo"));
                    HirePurchaseUtil.isRepeatTip(0);
                    HirePurchaseUtil.refresh();
                    break;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    public static final int MSG_REFRESH = 2001;

    /**
     * The Handler is created while the service object is built, so messages are handled on that
     * thread's looper; the network query is moved to its own thread so it does not block that
     * looper.
     */
    private final Messenger mMessenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case TimeService.MSG_REFRESH:
                        HirePurchaseUtil.log("MSG_REFRESH");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getNtp();
                            }
                        }).start();
                        // msg.obj must be a HirePurchaseUtil.RefreshCallback; any other object
                        // makes the cast throw, which the catch below turns into a toast. This
                        // runs alongside the NTP thread, with no ordering between them.
                        new HirePurchaseManager((HirePurchaseUtil.RefreshCallback) msg.obj).execute();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                NToast.shortToast(TimeService.this, "MyService Error(" + msg.what + "):" + e.toString());
            }
        }
    });

    @Override
    public void onCreate() {
        // Preferences must be ready before the receiver is registered, since onReceive reads them
        // on the first tick.
        preferManager = preferManager.getInstance(this);
        receiver = new TimeTickReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        // Both actions go to the same receiver, which tells them apart by the action string.
        filter.addAction("login_change_serialno");
        //注册广播接收者
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        //取消注册广播接收者
        unregisterReceiver(receiver);
    }

    private void getNtp() {
        // Without a connection the stored times are left unchanged and the tick-based estimate
        // simply continues.
        if (!CommonTools.isNetConnected(this)) {
            return;
        }

        SntpClient client = new SntpClient();
        try {
            if (client.requestTime("pool.ntp.org", 10000)) {
                // The stored value is the server time plus the current System.nanoTime reading in
                // milliseconds minus the reference value the client recorded.
                long ntpTime = client.getNtpTime() + System.nanoTime() / 1000000 - client.getNtpTimeReference();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                HirePurchaseUtil.log("NTP_TIME---" + formatter.format(new Date(ntpTime)) + "---SntpClient");
                synchronized (this) {
                    // Writing both keys with the same value restarts the one-hour window checked
                    // in onReceive, so x starts at zero after a successful query.
                    preferManager.put("REMIND_TIME", ntpTime);
                    preferManager.put("NTP_TIME", ntpTime);
                }
            }
        } catch (Exception e) {
            // Query failures are only printed; the stored times stay as they were.
            e.printStackTrace();
        }
    }
}
