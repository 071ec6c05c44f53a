/*
 * Keeps one app-wide list of diagnostic log history records for a device serial number, loaded
 * from a remote query and mirrored into a local database table. Callers register listeners and
 * call queryDiagLogHistory, which either starts a remote fetch or replays the cached or stored
 * list to every listener. Remote results go from queryLogHistory into onSuccess, which sorts them
 * newest first and writes new or state-changed rows to the database. It then stamps the update
 * time, schedules a re-query half an hour later and notifies listeners. A logout broadcast and any
 * fetch error both end in onFailure, which reports code -100 to listeners.
 */
package com.renvenix.x431pro.activity.setting.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.x431pro.module.setting.action.DiagHisBean;
import com.renvenix.x431pro.module.setting.model.DiagLogHistoryInfo;
import com.renvenix.x431pro.module.setting.model.DiagLogHistoryResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.DiagLogHistoryInfoDao;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.evnodex.request.TcUpdateLogic;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DiagLogHistoryInfoManager implements OnDataListener {
    /**
     * Lazily created singleton; the context of the first getInstance call is the only one ever
     * used.
     */
    private static DiagLogHistoryInfoManager instance;
    private AsyncTaskManager asyncTaskManager;
    private DiagLogHistoryInfoDao historyInfoDao;
    /**
     * Last list handed to listeners; null until the first remote result or database read.
     */
    private List<DiagLogHistoryInfo> historyInfoList;
    private Handler handler;
    private Context mContext;
    /**
     * Serial number of the last remote fetch; the timed re-query and the database lookup in
     * onSuccess both read it.
     */
    private String serialNum;
    private List<OnQueryHistoryInfoListener> listeners = new ArrayList();
    /**
     * Millis of the last code-0 remote result; starting at zero makes the first query always fetch
     * remotely, since now minus zero exceeds 1800000.
     */
    private long lastUpdataTime = 0;
    /**
     * When true, the next query fetches remotely even if the cache is still fresh; the query
     * clears it again.
     */
    private boolean newSend = false;
    private static final int REQ_QUERY_LOG_HISTORY_CODE = 100;
    /**
     * 1800000 ms is 30 minutes, the same age limit written out as a literal in queryDiagLogHistory
     * and onSuccess.
     */
    private static final long VALID_TIME = 1800000;
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Matches case-insensitively; "logout" is the only action the filter registers.
            if (action.equalsIgnoreCase("logout")) {
                DiagLogHistoryInfoManager.this.onFailure(-100, 0, "");
            }
        }
    };

    public void setNewSend(boolean newSend) {
        this.newSend = newSend;
    }

    public boolean isNewSend() {
        return this.newSend;
    }

    /**
     * Later calls return the same object and ignore their context argument.
     */
    public static DiagLogHistoryInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DiagLogHistoryInfoManager.class) {
                if (instance == null) {
                    instance = new DiagLogHistoryInfoManager(context);
                }
            }
        }
        return instance;
    }

    private boolean checkUserAndToken() {
        String userId = PreferencesManager.getInstance(this.mContext).get("user_id");
        String token = PreferencesManager.getInstance(this.mContext).get("token");
        // A value counts as missing when empty or equal to the literal string "null"; both user id
        // and token must be present.
        return (StringUtils.isEmpty(userId) || "null".equals(userId) || StringUtils.isEmpty(token) || "null".equals(token)) ? false : true;
    }

    public void queryDiagLogHistory(String serialNum) {
        // An empty serial returns without telling listeners anything.
        if (StringUtils.isEmpty(serialNum)) {
            return;
        }
        this.historyInfoDao.count();
        // Without a login, every listener gets onFialure(-1, 0, "") and no fetch is made.
        if (!checkUserAndToken()) {
            if (this.listeners.size() > 0) {
                for (OnQueryHistoryInfoListener listener : this.listeners) {
                    listener.onFialure(-1, 0, "");
                }
                return;
            }
            return;
        }
        // A remote fetch runs when the serial changed, newSend is set, or 30 minutes have passed;
        // with the last update at t and the same serial, a call at t+1799999 takes the cached
        // paths, and a call at t+1800000 fetches.
        if (!serialNum.equals(this.serialNum) || this.newSend || System.currentTimeMillis() - this.lastUpdataTime >= 1800000) {
            queryLogHistory(serialNum);
            // Recorded after the request is issued, and newSend is cleared so one flag forces
            // exactly one fetch.
            this.serialNum = serialNum;
            this.newSend = false;
            return;
        }
        // Within the fresh window but with no cached list, up to 100 stored rows for this serial
        // are read, newest feedback time first.
        if (serialNum.equals(this.serialNum) && System.currentTimeMillis() - this.lastUpdataTime < 1800000 && (this.historyInfoList == null || this.historyInfoList.size() == 0)) {
            this.historyInfoList = this.historyInfoDao.queryBuilder().where(DiagLogHistoryInfoDao.Properties.SerialNo.eq(serialNum)).orderDesc(DiagLogHistoryInfoDao.Properties.FeedbackTime).limit(100).list();
            if (this.historyInfoList == null || this.listeners.size() <= 0) {
                return;
            }
            for (OnQueryHistoryInfoListener listener : this.listeners) {
                listener.onSuccess(this.historyInfoList);
            }
            return;
        }
        // Fresh window with a non-empty cache: the cached list is replayed without touching the
        // network or database.
        if (this.historyInfoList != null && this.listeners.size() > 0) {
            for (OnQueryHistoryInfoListener listener : this.listeners) {
                listener.onSuccess(this.historyInfoList);
            }
        }
    }

    /**
     * Pushes the cached list to listeners again without any fetch; does nothing before the first
     * load.
     */
    public void notifyRefush() {
        if (this.listeners.size() <= 0 || this.historyInfoList == null) {
            return;
        }
        for (OnQueryHistoryInfoListener listener : this.listeners) {
            listener.onSuccess(this.historyInfoList);
        }
    }

    private DiagLogHistoryInfoManager(Context context) {
        // The application context is kept, so the singleton holds no reference to the activity
        // that created it.
        this.mContext = context.getApplicationContext();
        this.asyncTaskManager = AsyncTaskManager.getInstance(this.mContext);
        this.historyInfoDao = DBManager.getInstance(this.mContext).getDaoSession().getDiagLogHistoryInfoDao();
        // Bound to the looper of the thread that first builds the singleton; the delayed re-query
        // runs there.
        this.handler = new Handler();
        // Registered once, for the singleton's whole lifetime.
        registBroadcastReceiver();
    }

    public void registListener(OnQueryHistoryInfoListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(OnQueryHistoryInfoListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    public void request(int requsetCode, boolean isCheckNetwork) {
        this.asyncTaskManager.request(requsetCode, isCheckNetwork, this);
    }

    /**
     * Returns null for every request code; the history fetch goes through queryLogHistory instead
     * of this callback.
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        return null;
    }

    private void registBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("logout");
        this.mContext.registerReceiver(this.loginReceiver, intentFilter);
    }

    private void queryLogHistory(final String serialNum) {
        final DiagLogHistoryResponse diagLogHistoryResponse = new DiagLogHistoryResponse();
        // End of the window is now plus 86400000 ms (one day); the start, 2592000000 ms (30 days)
        // before that end, lands 29 days before now.
        long currentTimeMillis = System.currentTimeMillis() + 86400000;
        // logs of the last 30 days, up to one day ahead
        TcUpdateLogic.queryDiagnosticLogBasic(serialNum, currentTimeMillis - 2592000000L, currentTimeMillis).subscribe(beanList -> {
            // A null or empty result still yields a code-0 response with an empty list.
            List<DiagLogHistoryInfo> infoList = new ArrayList<>();
            if (beanList != null && beanList.size() > 0) {
                for (DiagHisBean bean : beanList) {
                    DiagLogHistoryInfo info = new DiagLogHistoryInfo();
                    info.setCurrentState(bean.getState());
                    info.setReaded(bean.getReaded());
                    info.setIsUse(bean.getIsUse());
                    info.setSerialNo(bean.getSerialNo());
                    info.setInputContent(bean.getDescription());
                    info.setLogName(bean.getFilePath());
                    // Formatted with the same pattern the comparator in onSuccess parses.
                    info.setFeedbackTime(DateUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss", bean.getCreateTime()));
                    info.setLogId("" + bean.getId());
                    infoList.add(info);
                }
            }
            diagLogHistoryResponse.setCode(0);
            diagLogHistoryResponse.setDiagLogBasicDTOList(infoList);
            // Request code 100 sends the result down the shared success path.
            onSuccess(100, diagLogHistoryResponse);
        }, throwable -> {
            // onFailure ignores the message and reports -100 to listeners.
            onFailure(100, -1, throwable.getMessage());
        });
    }

    @Override
    public void onSuccess(final int requestCode, Object result) {
        // Other request codes or a null result are ignored.
        if (requestCode == 100 && result != null) {
            DiagLogHistoryResponse diagLogHistoryResponse = (DiagLogHistoryResponse) result;
            if (diagLogHistoryResponse.getCode() == 0) {
                // A null or empty list, or one whose first record has no serial, becomes an empty
                // cache and nothing is written to the database.
                if (diagLogHistoryResponse.getDiagLogBasicDTOList() == null || diagLogHistoryResponse.getDiagLogBasicDTOList().isEmpty() || TextUtils.isEmpty(diagLogHistoryResponse.getDiagLogBasicDTOList().get(0).getSerialNo())) {
                    this.historyInfoList = new ArrayList(0);
                } else {
                    this.historyInfoList = diagLogHistoryResponse.getDiagLogBasicDTOList();
                    NLog.i("test", "：oldCountryId=" + PreferencesManager.getInstance(this.mContext).get("current_country", ""));
                    // newest feedback time first
                    Collections.sort(this.historyInfoList, new Comparator<DiagLogHistoryInfo>() {
                        @Override
                        public int compare(DiagLogHistoryInfo lhs, DiagLogHistoryInfo rhs) {
                            // Both times are parsed on every comparison; comparing rhs to lhs
                            // gives newest first.
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            Date rhsDate = null;
                            Date lhsDate = null;
                            try {
                                lhsDate = format.parse(lhs.getFeedbackTime());
                                rhsDate = format.parse(rhs.getFeedbackTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            return rhsDate.compareTo(lhsDate);
                        }
                    });
                    // Matching with contains and indexOf relies on DiagLogHistoryInfo's equals
                    // method.
                    List<DiagLogHistoryInfo> savedList = this.historyInfoDao.queryBuilder().where(DiagLogHistoryInfoDao.Properties.SerialNo.eq(this.serialNum)).orderDesc(DiagLogHistoryInfoDao.Properties.FeedbackTime).list();
                    for (int index = 0; index < this.historyInfoList.size(); index++) {
                        DiagLogHistoryInfo diagLogHistoryInfo = this.historyInfoList.get(index);
                        // Records not yet stored are inserted; stored ones are rewritten only when
                        // their current state differs, so unchanged rows are left alone.
                        if (!savedList.contains(diagLogHistoryInfo)) {
                            this.historyInfoDao.insertOrReplace(diagLogHistoryInfo);
                        } else {
                            int indexOf = savedList.indexOf(diagLogHistoryInfo);
                            if (indexOf != -1) {
                                DiagLogHistoryInfo savedInfo = savedList.get(indexOf);
                                if (diagLogHistoryInfo.getCurrentState() != savedInfo.getCurrentState()) {
                                    this.historyInfoDao.insertOrReplace(diagLogHistoryInfo);
                                }
                            }
                        }
                    }
                }
                // Stamped for empty and non-empty code-0 results alike, so an empty answer also
                // holds off a remote fetch for 30 minutes.
                this.lastUpdataTime = System.currentTimeMillis();
                // Each success posts another re-query after 1800000 ms; by then the age check is
                // met and a fresh remote fetch starts for the stored serial.
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DiagLogHistoryInfoManager manager = DiagLogHistoryInfoManager.this;
                        manager.queryDiagLogHistory(manager.serialNum);
                    }
                }, 1800000L);
                if (this.listeners.size() <= 0 || this.historyInfoList == null) {
                    return;
                }
                for (OnQueryHistoryInfoListener listener : this.listeners) {
                    listener.onSuccess(this.historyInfoList);
                }
                return;
            }
            // A non-zero response code is passed to listeners together with the response message.
            if (this.listeners.size() > 0) {
                for (OnQueryHistoryInfoListener listener : this.listeners) {
                    listener.onFialure(diagLogHistoryResponse.getCode(), 0, diagLogHistoryResponse.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // The code is always -100 and the message empty; only state comes from the caller, and the
        // request code is ignored.
        if (this.listeners.size() > 0) {
            for (OnQueryHistoryInfoListener listener : this.listeners) {
                listener.onFialure(-100, state, "");
            }
        }
    }
}
