/*
 * Keeps one process-wide cache of vehicle icon lists, a SparseArray keyed by single-bit area codes
 * such as 2 for the flat all-vehicles list, 4 for recent vehicles and 8, 16, 32 and 64 for the
 * areas getDBKey names. The cache is refreshed through AsyncTaskManager requests, and the request
 * code picks the work done in doInBackground on a worker thread. Update requests take an AsyLock
 * keyed by their code before they are queued and release it in onSuccess or onFailure. A call that
 * arrives while such a lock is held is dropped, reported as failed, or sets isNeedReUpdate so that
 * changeSerial runs again afterwards. onSuccess hands the rebuilt map to the registered
 * OnCarIconUpdateListener or broadcasts it through MessageEventCodeManager events, and for some
 * codes also publishes it to MainActivity.dataLists. Which areas are filled is decided by the mask
 * from getIndexArray tested with isInclude, and per-serial preference flags record whether the
 * forced import has already run.
 */
package com.renvenix.x431pro.activity.diagnose.caricon;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.renvenix.framework.common.MatcoContants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.logic.MStationLogic;
import com.renvenix.x431pro.activity.golo.others.AsyLock;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.module.base.DiagVideoExist;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.base.FavoritesDBManager;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.utils.icon.JapanIcon;
import com.renvenix.x431pro.utils.icon.KoreaIcon;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 刷新车系图标列表的全局管理类,单例
 * 
 */
public class CarIconManager implements OnDataListener {
    private static final String TAG = CarIconManager.class.getSimpleName();
    /**
     * Declared volatile so the double-checked locking in getInstance cannot hand another thread a
     * reference to a partially constructed manager.
     */
    private static volatile CarIconManager instance = null;
    /**
     * Cached icon lists keyed by area bit code; null until a load finishes, and reset to null by
     * changeSerial or when doInBackground finds no serial numbers stored.
     */
    private SparseArray<List<CarIcon>> dataLists = null;
    private Context mContext;
    /**
     * TRADITIONAL, SIMU and PLAYBACK are type arguments of selectKey and getCurrentKey, while
     * NO_GET_CHILD (2) is also the map key under which the flat list without child levels is
     * stored.
     */
    public static final int TRADITIONAL = 0;
    public static final int SIMU = 1;
    public static final int NO_GET_CHILD = 2;
    public static final int PLAYBACK = 3;
    /**
     * Selected area key per list type; the traditional list starts on NO_GET_CHILD, while the
     * simulation and playback lists start on 8, the area that getDBKey maps to CarIconUtils.USA.
     */
    private int currentKey = NO_GET_CHILD;
    private int currentKey_simu = 8;
    private int currentKey_playback = 8;
    /**
     * Selected heavy-duty category bit, starting at 1 << 16 (65536), the first category bit tested
     * by loadHeavydutyList.
     */
    private int currentHeavydutyKey = 1 << 16;
    /**
     * Loader that supplies every list in this class; it is obtained in the constructor from the
     * same context.
     */
    CarIconUtils utils = null;
    /**
     * Set when changeSerial arrives while its update lock is held; onSuccess and onFailure of the
     * locked request clear it and call changeSerial once, so any number of folded calls produce a
     * single re-run.
     */
    private boolean isNeedReUpdate = false;
    /**
     * Single listener slot; when it is null, results go out as MessageEventCodeManager events
     * instead, and getSoftContainNoLicense uses its own listener argument rather than this field.
     */
    private OnCarIconUpdateListener onUpdateListener = null;
    
    /**
     * Any type other than TRADITIONAL or SIMU writes the playback key, so an out-of-range type
     * such as 5 is treated as PLAYBACK.
     */
    public void selectKey(int key, int type) {
        if (type == TRADITIONAL) currentKey = key;
        else if (type == SIMU) currentKey_simu = key;
        else currentKey_playback = key;
    }

    public void selectHeavydutyKey(int key) {
        currentHeavydutyKey = key;
    }

    /**
     * Mirrors selectKey: every type other than 0 and 1 reads the playback key.
     */
    public int getCurrentKey(int type) {
        if (type == TRADITIONAL) return currentKey;
        else if (type == SIMU) return currentKey_simu;
        else return currentKey_playback;
    }

    public int getCurrentHeavydutyKey() {
        return currentHeavydutyKey;
    }

    /**
     * The instance keeps the application context rather than the caller's, so passing an Activity
     * does not tie the singleton to that Activity; once the instance exists, the context argument
     * of later calls is ignored.
     */
    public static CarIconManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CarIconManager.class) {
                if (instance == null) {
                    instance = new CarIconManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live cached map, not a copy, or null while no load has finished; changes made to
     * it are seen by every holder of the same object.
     */
    public SparseArray<List<CarIcon>> geIdCardList() {
        return dataLists;
    }

    /**
     * Public, so extra instances can be built outside getInstance; such an instance keeps the
     * context exactly as passed and has a cache of its own.
     */
    public CarIconManager(Context context) {
        this.mContext = context;
        utils = CarIconUtils.getInstance(context);
    }


    /**
     * 异步床框列表
     * 
     */
    public void changeSerial() {
        // Reloads the lists after the serial number changes. When Tools.canCariconDisplay holds,
        // it chooses between the normal update 600012 and the forced update 600017; otherwise it
        // sends 10000, whose load passes true as isShowNoDiagCar. In both paths a held lock only
        // sets isNeedReUpdate.
        NLog.i(TAG, "changeSerial =");
        // Dropped at once so MainActivity stops using the old serial's map; only the 600013,
        // 600025 and 600014 results are written back to it in onSuccess.
        MainActivity.dataLists = null;
        if (Tools.canCariconDisplay(mContext)) {
            int action = 600012;
            // 如果已加锁，标记需要重新更新
            if (AsyLock.isLocked(action) || AsyLock.isLocked(600017)) {
                // Both codes are checked because either one rebuilds the same no-hide map; the
                // re-run starts when the running request finishes.
                isNeedReUpdate = true;
            } else {
                // Cleared before the request so that getIconDataLists(boolean) returns null
                // instead of the previous serial's lists while this load runs.
                dataLists = null;
                // The flag key uses the serialNo preference, while doInBackground reads
                // carSerialNo; on MM3 devices the key has no serial suffix, so one flag covers
                // every serial.
                String serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
                String key = MatcoContants.UPDATE_CARICON_ENFORCE_END;
                if(!Tools.isMM3(mContext)){
                    key+=serialNo;
                }
				// The flag stays false until a 10000 or 600012 success or a first forced import
				// stores true, so the first change to a serial runs 600017 and later changes run
				// 600012. Example: a new serial with no stored flag gives action 600017.
				if (!PreferencesManager.getInstance(mContext).get(key, false)) {
					action = 600017;
				}
                // The lock is taken before the request is queued, so a second changeSerial in
                // between sees it and only sets isNeedReUpdate; onSuccess or onFailure removes it.
                AsyLock.putAsyLock(action);
                AsyncTaskManager.getInstance(mContext).request(action, false, this);
            }
        } else {
            // 如果已加锁，标记需要重新更新
            if (AsyLock.isLocked(10000)) {
                // Only 10000 is checked on this path, because it is the only code this branch
                // sends.
                isNeedReUpdate = true;
            } else {
                // Same clearing as above, for the path that sends 10000.
                dataLists = null;
                AsyLock.putAsyLock(10000);
                AsyncTaskManager.getInstance(mContext).request(10000, false, this);
            }
        }
    }

    /**
     * 重刷重汽soft 异步床框列表
     * 
     */
    public void updateHenvySoft() {
        // Forced reload of only the heavy-duty list (code 600018); the call does nothing while
        // that code is locked, and isUpdateCarIconLock does not count this lock.
        NLog.d(TAG, "updateSoft enter.");
        // 如果已加锁，直接返回
        if (!AsyLock.isLocked(600018)) {
            AsyLock.putAsyLock(600018);
            AsyncTaskManager.getInstance(mContext)
                    .request(600018, false, this);
        }
    }
    
    /**
     * 显示隐藏车型真正调用
     * 
     */
    public void updateSoft() {
        // Drops the call while 10000 is locked; unlike changeSerial it neither sets isNeedReUpdate
        // nor clears the cache, which doInBackground replaces later.
        NLog.d(TAG, "updateSoft enter.");
        // 如果已加锁，直接返回
        if (!AsyLock.isLocked(10000)) {
            AsyLock.putAsyLock(10000);
            AsyncTaskManager.getInstance(mContext).request(10000, false, this);
        }
    }

    /**
     * 非显示隐藏车型真调用
     * 
     */
    public void updateSoftNoHide() {
        // 如果已加锁，直接返回
        if (!AsyLock.isLocked(600012)) {
            // Checks only its own code, so it can be queued while 10000 or 600017 is running.
            AsyLock.putAsyLock(600012);
            AsyncTaskManager.getInstance(mContext).request(600012, false, this);
        }
    }

    /**
     * 非显示隐藏车型真调用--强制更新
     * 
     */
    public void updateSoftNoHideEnforce() {
        // 如果已加锁，通知导入失败
        if (!AsyLock.isLocked(600017)
                && !AsyLock.isLocked(10000)) {
            // Refused while either 600017 or 10000 is running; the refusal is reported to
            // mSoftImportListener as false and nothing is queued. doInBackground also calls this
            // for 600013, so it can run on the worker thread.
            AsyLock.putAsyLock(600017);
            AsyncTaskManager.getInstance(mContext).request(600017, false, this);
        } else {
            if (mSoftImportListener != null) {
                mSoftImportListener.onResult(false);
            }
        }
    }
    
    /**
     * 非显示隐藏车型真调用--强制更新
     * 
     */
    public void updateSoftNoHideEnforceAgain() {
        // 如果已加锁，直接返回
        if (!AsyLock.isLocked(10000)) {
            // Same guard as updateSoftNoHideEnforce, but a refusal is silent and no listener is
            // told.
            if (!AsyLock.isLocked(600017)) {
                AsyLock.putAsyLock(600017);
                AsyncTaskManager.getInstance(mContext).request(600017, false,
                        this);
            }
        }
    }

    /** 是否更新车型锁住了 */
    public boolean isUpdateCarIconLock() {
        // Only the three codes that run a full update are counted; 600018, 600014 and the list
        // requests that take no lock never make this true.
        if (AsyLock.isLocked(600012)
                || AsyLock.isLocked(10000)
                || AsyLock.isLocked(600017)) {
            return true;
        }
        return false;
    }

    /**
     * 获取最新各区域图标列表（异步）
     * 
     */
    public void getLatestSoft() {
        // Returns without a request while an update is running; request 10004 takes no AsyLock
        // itself.
        if (isUpdateCarIconLock()) {
            return;
        }
        AsyncTaskManager.getInstance(mContext).request(10004, false, this);
    }
    
    /**
     * 获取最新各区域图标列表（异步）
     * 
     */
    public void getLatestSoftNoLock() {
            // Queues the list reload even while an update lock is held.
            AsyncTaskManager.getInstance(mContext).request(10004, false, this);
    }

    /**
     * 获取最新各区域图标列表（异步）-过滤国别区域
     * 
     */
    public void getSoftContainFilterArea() {
        if (isUpdateCarIconLock()) {
            return;
        }
        // 600025 builds the all-vehicles list under key 2 plus the area lists; see its case in
        // doInBackground.
        AsyncTaskManager.getInstance(mContext).request(600025, false,
                this);
    }

    /**
     * 刷新车系图标列表(不带显示隐藏车系)-真调用
     */
    public void getLatestSoftNoHideNoLock() {
        // Same request as getLatestSoftNoHide without the lock check; for serials with the 98569
        // prefix it can queue a forced import, see case 600013 in doInBackground.
        AsyncTaskManager.getInstance(mContext).request(600013, false, this);
    }

    /**
     * 刷新车系图标列表(不带显示隐藏车系)-真调用
     */
    public void getLatestSoftNoHide() {
        if (isUpdateCarIconLock()) {
            return;
        }
        AsyncTaskManager.getInstance(mContext).request(600013, false, this);
    }

    /**
     * 刷新车系图标列表(不带显示隐藏车系)
     */
    public void getSoftContainNoLicense(final String carSerialNo,
            final OnCarIconUpdateListener onUpdateListener, final DiagVideoExist diagVideoExist) {
        // Builds a separate map with the area lists filtered against diagVideoExist and delivers
        // it only to the listener passed in; the cached field and the field listener are left
        // untouched.
        if (isUpdateCarIconLock()) {
            return;
        }

        // Local map shadowing the field; the Observable below fills it, and the listener receives
        // this same object.
        final SparseArray<List<CarIcon>> dataLists = new SparseArray<>();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                // Fills every area of the index mask from the carSerialNo argument, with an empty
                // heavy-duty serial and isShowNoDiagCar false.
                CarIconManager.this.initAreaCarList(
                        getIndexArray(1), dataLists, carSerialNo, "", false,
                        1, false);
                // The same filter runs on keys 8, 16, 32 and 64 in turn. Each list is walked from
                // its end, so removing index i never shifts an entry that has not been visited
                // yet.
                List<CarIcon> carsList1 = dataLists.get(8);
                if (carsList1!=null && carsList1.size()>0){
                    for (int i=carsList1.size()-1; i>=0; i--){
                        // An entry is filtered when diagVideoExist is given and its
                        // getSoftPackageIds() holds no value for the entry's package id. In
                        // simulation mode a DEMO entry is removed and the list re-sorted by
                        // sortLearn, while any other such entry stays but is marked
                        // setNoLearn(true); outside simulation it is removed. Example: simulation,
                        // ids holding only BENZ, list [BENZ, BMW, DEMO] removes DEMO, marks BMW
                        // and leaves BENZ unchanged.
                        if (diagVideoExist != null && diagVideoExist.getSoftPackageIds().get(carsList1.get(i).getSoftPackageId()) == null){
                            if (diagVideoExist.isSimulate()){
                                if (carsList1.get(i).getSoftPackageId().equalsIgnoreCase("DEMO")){
                                    carsList1.remove(i);
                                    MatcoUtils.sortLearn(carsList1);
                                } else {
                                    carsList1.get(i).setNoLearn(true);
                                }
                            } else {
                                carsList1.remove(i);
                            }
                        } else if (diagVideoExist == null && carsList1.get(i).getSoftPackageId().equalsIgnoreCase("DEMO")){
                            carsList1.remove(i);
                        }
                    }
                }
                // Same removal and marking rules as for key 8, applied to key 16.
                List<CarIcon> carsList2 = dataLists.get(16);
                if (carsList2!=null && carsList2.size()>0){
                    for (int i=carsList2.size()-1; i>=0; i--){
                        if (diagVideoExist != null && diagVideoExist.getSoftPackageIds().get(carsList2.get(i).getSoftPackageId()) == null){
                            if (diagVideoExist.isSimulate()){
                                if (carsList2.get(i).getSoftPackageId().equalsIgnoreCase("DEMO")){
                                    carsList2.remove(i);
                                    MatcoUtils.sortLearn(carsList2);
                                } else {
                                    carsList2.get(i).setNoLearn(true);
                                }
                            } else {
                                carsList2.remove(i);
                            }
                        } else if (diagVideoExist == null && carsList2.get(i).getSoftPackageId().equalsIgnoreCase("DEMO")){
                            carsList2.remove(i);
                        }
                    }
                }
                List<CarIcon> carsList3 = dataLists.get(32);
                if (carsList3!=null && carsList3.size()>0){
                    for (int i=carsList3.size()-1; i>=0; i--){
                        if (diagVideoExist != null && diagVideoExist.getSoftPackageIds().get(carsList3.get(i).getSoftPackageId()) == null){
                            if (diagVideoExist.isSimulate()){
                                if (carsList3.get(i).getSoftPackageId().equalsIgnoreCase("DEMO")){
                                    carsList3.remove(i);
                                    MatcoUtils.sortLearn(carsList3);
                                } else {
                                    carsList3.get(i).setNoLearn(true);
                                }
                            } else {
                                carsList3.remove(i);
                            }
                        } else if (diagVideoExist == null && carsList3.get(i).getSoftPackageId().equalsIgnoreCase("DEMO")){
                            carsList3.remove(i);
                        }
                    }
                }
                List<CarIcon> carsList4 = dataLists.get(64);
                if (carsList4!=null && carsList4.size()>0){
                    for (int i=carsList4.size()-1; i>=0; i--){
                        if (diagVideoExist != null && diagVideoExist.getSoftPackageIds().get(carsList4.get(i).getSoftPackageId()) == null){
                            if (diagVideoExist.isSimulate()){
                                if (carsList4.get(i).getSoftPackageId().equalsIgnoreCase("DEMO")){
                                    carsList4.remove(i);
                                    MatcoUtils.sortLearn(carsList4);
                                } else {
                                    carsList4.get(i).setNoLearn(true);
                                }
                            } else {
                                carsList4.remove(i);
                            }
                        } else if (diagVideoExist == null && carsList4.get(i).getSoftPackageId().equalsIgnoreCase("DEMO")){
                            carsList4.remove(i);
                        }
                    }
                }
                // One item is emitted and onComplete is never called; the emitted string is
                // ignored and only signals that the map is ready.
                e.onNext("");
            }
        }).subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String value) {
                        // Runs on the thread created by Schedulers.newThread, since no observeOn
                        // is applied, so a listener that touches views must switch threads itself.
                        // If subscribe throws, onError swallows the error and the listener is
                        // never called.
                        onUpdateListener.onCarIconUpdate(dataLists);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 刷新车系图标列表(不带显示隐藏车系)
     */
    public void getLatestSoftNoHideEnforceLoadCarAndHeavy() {
        // Checks only the 600014 lock and takes none itself, so repeated calls each queue a
        // request.
        if (AsyLock.isLocked(600014)) {
            return;
        }
        AsyncTaskManager.getInstance(mContext).request(
                600014, false, this);
    }

    /**
     * 获取各区域图标数据（同步）
     * 
     * @param isLoadHide 是否加载显示隐藏车型 true加载 false不加载
     */
    public SparseArray<List<CarIcon>> getIconDataLists(boolean isLoadHide) {
        NLog.d(TAG, "getIconDataLists enter.");
        // Returns the cached map when present; otherwise it starts an asynchronous load and
        // returns null, and the result arrives later through the listener or event 39317.
        // isLoadHide selects 10004 (loadList) or 600013 (loadListNoHide), and both are skipped
        // while an update is locked.
        if (dataLists != null) {
            return dataLists;
        } else {
            if (isLoadHide) {
                getLatestSoft();
            } else {
                getLatestSoftNoHide();
            }
        }
        return null;
    }

    public List<CarIcon> getIconDataLists(int area, String serialNo, boolean isContainNoDiag,
            boolean isLoadLocal) {
        // Starts as an empty list; when the cache exists it is replaced by the cached entry, which
        // is null if that area was never loaded.
        List<CarIcon> carIcons = new ArrayList<>();
        if (dataLists != null) {
            carIcons = dataLists.get(area);
        }
        // Each branch reuses the cached list only when isLoadLocal is true and that list is
        // non-empty; otherwise it queries CarIconUtils for the area and clears isLoadLocal so that
        // the fresh list is written back below. Example: area 16 with no cached entry calls
        // getAreaCarList(getDBKey(16), ...).
        if (area == 8388608) {
            if (isLoadLocal && dataLists != null && dataLists.size() !=0 && carIcons != null && carIcons.size() != 0) {
                carIcons = dataLists.get(area);
            } else {
                carIcons = utils.getTcCarList(getDBKey(area),
                        serialNo, isContainNoDiag);
                isLoadLocal = false;
            }
        } else if (area == 128){
            if (isLoadLocal && dataLists != null && dataLists.size() !=0 && carIcons != null && carIcons.size() != 0) {
                carIcons = dataLists.get(area);
            } else {
                carIcons = utils.getEVCarList(getDBKey(area),
                        serialNo, isContainNoDiag);
                isLoadLocal = false;
            }
        } else if (area == 2) {
            if (isLoadLocal && dataLists != null && dataLists.size() !=0 && carIcons != null && carIcons.size() != 0) {
                carIcons = dataLists.get(area);
            } else {
                // Key 2 is the flat all-vehicles list, built with every extra flag false.
                carIcons = utils.getAllCarList(serialNo, isContainNoDiag, false, false, false);
                isLoadLocal = false;
            }
        } else if (area == 4) {
            if (isLoadLocal && dataLists != null && dataLists.size() !=0 && carIcons != null && carIcons.size() != 0) {
                carIcons = dataLists.get(area);
            } else {
                // The recent list is read with false whatever isContainNoDiag says.
                carIcons = utils.getRecentlyCarList(false);
                isLoadLocal = false;
            }
        } else if (area == 16777216) {
            if (isLoadLocal && dataLists != null && dataLists.size() !=0 && carIcons != null && carIcons.size() != 0) {
                carIcons = dataLists.get(area);
            } else {
                carIcons = utils.getBMSList(serialNo, isContainNoDiag);
                isLoadLocal = false;
            }
        } else if (area == 33554432) {
            if (isLoadLocal && dataLists != null && dataLists.size() !=0 && carIcons != null && carIcons.size() != 0) {
                carIcons = dataLists.get(area);
            } else {
                // Key 33554432, which getIndexArea returns for index 1, uses the six-argument
                // getAllCarList with a final true.
                carIcons = utils.getAllCarList(serialNo, isContainNoDiag, false, false, false, true);
                isLoadLocal = false;
            }
        } else {
            if (isLoadLocal && dataLists != null && dataLists.size() !=0 && carIcons != null && carIcons.size() != 0) {
                carIcons = dataLists.get(area);
            } else {
                // Any other area is resolved through getDBKey; an area it does not map yields the
                // string "NULL" as the area name.
                carIcons = utils.getAreaCarList(getDBKey(area),
                        serialNo, isContainNoDiag);
                isLoadLocal = false;
            }
        }
        // A fresh list is cached only when it is non-empty and a map already exists. With no cache
        // the query result is returned but not kept, and a reused cached list is not put again.
        if (!isLoadLocal && dataLists != null && dataLists!=null &&
                carIcons != null && carIcons.size() != 0) {
            dataLists.put(area, carIcons);
        }
        return carIcons;
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Runs on the AsyncTaskManager worker thread and assigns dataLists there; onSuccess later
        // reads the field, not only its result argument.
        String serialNo = PreferencesManager.getInstance(mContext).get("carSerialNo");
        String heavydutySerialNo = PreferencesManager.getInstance(mContext).get(
                "heavydutySerialNo");
        // With neither serial stored nothing can be loaded, so the cache is dropped and null is
        // passed to onSuccess.
        if (TextUtils.isEmpty(serialNo) && TextUtils.isEmpty(heavydutySerialNo)) {
            dataLists = null;
            return null;
        }
        // Every case replaces the field with the new map it builds; the map already handed out is
        // never emptied or filled in place.
        switch (requestCode) {
            case 10000: // 有显示隐藏车型返回
                // The icon store is initialised on demand before any update.
                if (utils.isNeedInit()) {
                    utils.initCarIcon();
                }

                // When the car serial also passes Tools.isCarAndHeavySerialNo and both preferences
                // hold the same value, a single update covers both; otherwise the car and
                // heavy-duty serials are updated together. The false argument is the non-forced
                // mode, which 600017 passes as true.
                if (Tools.isCarAndHeavySerialNo(serialNo, mContext) && serialNo.equals(heavydutySerialNo)) {
                    utils.update(serialNo, false);
                } else {
                    utils.updateCarAndHeavyduty(serialNo, heavydutySerialNo, false);
                }
                dataLists = loadList(getIndexArray(0), serialNo, heavydutySerialNo);
                break;
                
            case 10004: // 带显示隐藏（刷新图标列表）
                // 10004 only rebuilds the map from what is already stored, with no update step.
                dataLists = loadList(getIndexArray(0), serialNo, heavydutySerialNo);
                break;
            case 600013: // 不带显示隐藏

                // Without the 98569 prefix this case only loads the no-hide map and fires event
                // 629141.
                dataLists = loadListNoHide(getIndexArray(0), serialNo, heavydutySerialNo);

                if ("98569".equals(PreferencesManager.getInstance(mContext).get(
                        "serialNo_Prefix"))) {
                    // Count check: matchCount is the number of flat-list entries whose vehicle
                    // path contains their package id, and allCount is the number of vehicle
                    // folders found on disk for the car serial.
                    List<CarIcon> carsList = dataLists.get(NO_GET_CHILD);
                    // 比较已加载车型数与本地车型数，不一致时强制更新一次
                    int addAndCarCount = 0;
                    int matchCount = 0;
                    Log.e("sn-----------", serialNo + "-" + heavydutySerialNo);
                    for (int i = 0; i < carsList.size(); i++) {
                        if (carsList.get(i).getVehiclePath()
                                .contains(carsList.get(i).getSoftPackageId())) {
                            matchCount++;
                        }
                    }
                    addAndCarCount = getLocalAllCarIconCount(serialNo, carsList).size();
                    Log.e("count_all-----------", addAndCarCount + "-");
                    // The heavy-duty serial's folders are added only when Tools.isHeavyduty
                    // accepts that serial; folder names are not merged, so a name present under
                    // both serials counts twice.
                    if (Tools.isHeavyduty(heavydutySerialNo, mContext)) {
                        addAndCarCount += getLocalAllCarIconCount(heavydutySerialNo, carsList).size();
                    }

                    int allCount = addAndCarCount;
                    Log.e("all-----------", matchCount +"--"+ allCount);
                    // A mismatch queues one forced import per car and heavy-duty serial pair,
                    // remembered under the UPDATE_CARICON_ENFORCE_AGAIN_END key plus both serials
                    // plus "141"; once that flag is set, later mismatches only fire 629141.
                    // Example: matchCount 3 and allCount 5 reach the matchCount < allCount branch
                    // and, the first time, queue 600017.
                    if (matchCount == 0) {
                        // Nothing loaded and nothing found on disk is treated as consistent.
                        if (allCount == 0) {
                            Singlton.getInstance(MessageEventCodeManager.class).fireEvent(629141);
                            return dataLists;
                        } else {
                            String key = MatcoContants.UPDATE_CARICON_ENFORCE_AGAIN_END + serialNo
                                    + heavydutySerialNo + "141";
                            Log.e("again----------------", PreferencesManager.getInstance(mContext)
                                    .get(key, false) + "-");
                            // The flag is stored before the forced update is requested, so even a
                            // refused updateSoftNoHideEnforce is not retried by the next 600013.
                            if (!PreferencesManager.getInstance(mContext).get(key, false)) {
                                Log.e("again----------------", "again");
                                PreferencesManager.getInstance(mContext).put(
                                        MatcoContants.UPDATE_CARICON_ENFORCE_AGAIN_END + serialNo
                                                + heavydutySerialNo + "141", true);
                                updateSoftNoHideEnforce();
                                // The string "null" tells onSuccess to skip delivering this map
                                // because the forced import will deliver a new one; dataLists has
                                // already been replaced above.
                                return "null";
                            } else {
                                Singlton.getInstance(MessageEventCodeManager.class).fireEvent(629141);
                                return dataLists;
                            }
                        }
                    } else if (matchCount == 1 && allCount > 1) {
                        // With exactly one match but more folders on disk, the forced import is
                        // tried only when the first flat-list entry's package id is AutoSearch or
                        // ECUAID, ignoring case. Example: matchCount 1, allCount 4 and a first id
                        // of ECUAID queue 600017 once.
                        Log.e("get(0)-----------", carsList.get(0).getSoftPackageId() + "--");
                        if (carsList.get(0).getSoftPackageId().equalsIgnoreCase("AutoSearch")
                                || carsList.get(0).getSoftPackageId().equalsIgnoreCase("ECUAID")) {
                            String key = MatcoContants.UPDATE_CARICON_ENFORCE_AGAIN_END + serialNo
                                    + heavydutySerialNo + "141";
                            if (!PreferencesManager.getInstance(mContext).get(key, false)) {
                                PreferencesManager.getInstance(mContext).put(
                                        MatcoContants.UPDATE_CARICON_ENFORCE_AGAIN_END + serialNo
                                                + heavydutySerialNo + "141", true);
                                updateSoftNoHideEnforce();
                                return "null";
                            } else {
                                Singlton.getInstance(MessageEventCodeManager.class).fireEvent(629141);
                                return dataLists;
                            }
                        } else {
                            Singlton.getInstance(MessageEventCodeManager.class).fireEvent(629141);
                            return dataLists;
                        }
                    } else if (matchCount < allCount) {
                        String key = MatcoContants.UPDATE_CARICON_ENFORCE_AGAIN_END + serialNo
                                + heavydutySerialNo + "141";
                        if (!PreferencesManager.getInstance(mContext).get(key, false)) {
                            PreferencesManager.getInstance(mContext).put(
                                    MatcoContants.UPDATE_CARICON_ENFORCE_AGAIN_END + serialNo
                                            + heavydutySerialNo + "141", true);
                            updateSoftNoHideEnforce();
                            return "null";
                        } else {
                            Singlton.getInstance(MessageEventCodeManager.class).fireEvent(629141);
                            return dataLists;
                        }
                    } else {
                        // Counts that pass every check above end here. Example: matchCount 2 and
                        // allCount 2.
                        Singlton.getInstance(MessageEventCodeManager.class).fireEvent(629141);
                        return dataLists;
                    }
                } else {
                    Singlton.getInstance(MessageEventCodeManager.class).fireEvent(629141);
                    return dataLists;
                }

            case 600017: // 强制更新 不带显示隐藏
                // Same steps as 10000, but with a forced update (true) and the no-hide map; this
                // is the code changeSerial chooses while the serial's import flag is unset.
                if (utils.isNeedInit()) {
                    utils.initCarIcon();
                }
                if (Tools.isCarAndHeavySerialNo(serialNo, mContext) && serialNo.equals(heavydutySerialNo)) {
                    utils.update(serialNo, true);
                } else {
                    utils.updateCarAndHeavyduty(serialNo, heavydutySerialNo, true);
                }
                dataLists = loadListNoHide(getIndexArray(0), serialNo, heavydutySerialNo);
                break;
            case 600025: // 过滤国别区域 不带显示隐藏

                // The flat list goes under key 2 first, built with its last flag true;
                // initAreaCarList then adds the area keys selected by the mask.
                List<CarIcon> all = utils.getAllCarList(serialNo, false, false, false, true);
                SparseArray<List<CarIcon>> filterLists = new SparseArray<>();
                filterLists.put(2, all);
                initAreaCarList(
                        getIndexArray(0), filterLists, serialNo, "", false, 1, true);
                dataLists = filterLists;
                break;

            case 600014: // 强制更新父子节点 不带显示隐藏
                // Builds only the flat list under NO_GET_CHILD, using getAllCarList with its third
                // flag true; no area keys are added.
                dataLists = loadListNoHideEnforceLoadCarAndHeavy(getIndexArray(0), serialNo, heavydutySerialNo);
                break;

            case 600018:
                if (utils.isNeedInit()) {
                    utils.initCarIcon();
                }
                // Forced update of the heavy-duty serial alone; the map then holds just the
                // heavy-duty list under NO_GET_CHILD.
                utils.update(heavydutySerialNo, true);
                dataLists = loadHenvyListMatco(getIndexArray(0), heavydutySerialNo);
                break;

            case 600012:
                // Non-forced form of 600017; a success of 10000 or 600012 marks the serial's
                // import flag as done in onSuccess.
                if (utils.isNeedInit()) {
                    utils.initCarIcon();
                }
                if (Tools.isCarAndHeavySerialNo(serialNo, mContext) && serialNo.equals(heavydutySerialNo)) {
                    utils.update(serialNo, false);
                } else {
                    utils.updateCarAndHeavyduty(serialNo, heavydutySerialNo, false);
                }
                dataLists = loadListNoHide(getIndexArray(0), serialNo, heavydutySerialNo);
                break;

            // Unknown codes leave dataLists as it was and pass null to onSuccess.
            default:
                return null;
        }
        return dataLists;
    }
    
    /**
     * 获取本地车型数量（包含二级车型）
     * 
     * @param serial
     * @param carsList
     */
    private List<String> getLocalAllCarIconCount(final String serial, List<CarIcon> carsList) {
        // Returns the names of the vehicle folders that count as installed for a serial, and
        // callers use only its size. A folder counts when it is not AUTOSEARCH, does not start
        // with RESET, is not MStationLogic.OBD_M_STATION, has a non-empty version list, is not
        // hidden and supports the matched language.
        List<String> list = new ArrayList<>();
        String localAll = null;
        try {
            String languageOld = Tools.getMatchedLanguage(mContext);
            localAll = PathUtils.getVehiclesPath(mContext, serial);
            File dir = new File(localAll);
            if (dir.exists()) {
                String[] carTypes = dir.list();
                if (carTypes != null && carTypes.length > 0) {
                    for (String name : carTypes) {
                        if (!"AUTOSEARCH".equals(name) && !name.startsWith("RESET")
                                && !name.equals(MStationLogic.OBD_M_STATION)) {
                            String vehiclePath = PathUtils.getPath(localAll, name);
                            String version = CarIconUtils.getVersionList(vehiclePath);
                            if (!TextUtils.isEmpty(version)) {
                                String hidePath = PathUtils.getSerialNoPath(mContext, serial) + "hide"
                                        + File.separator + name;
                                if (hidePath != null) {
                                    File hideFile = new File(hidePath);
                                    if (hideFile.exists()) {
                                        // A hide file in the serial's hide folder whose text is
                                        // exactly "1" excludes the vehicle; a missing file or any
                                        // other text keeps it.
                                        if ("1".equals(MatcoUtils.getFileText(hideFile))) {
                                            continue;
                                        }
                                    }
                                }
                                if (CarIconUtils.getInstance(mContext).isSupportLanguage(vehiclePath,
                                        version, languageOld)) {
                                    list.add(name);
                                }
                            }
                        }
                    }
                }
            }

            // Area subfolders are counted by the same rules and appended without removing
            // duplicates; any exception stops counting and returns the names collected so far.
            list.addAll(getLocalAreaCarIconCount(serial, CarIconUtils.ASIA, languageOld, carsList));
            list.addAll(getLocalAreaCarIconCount(serial, CarIconUtils.CHINA, languageOld, carsList));
            list.addAll(getLocalAreaCarIconCount(serial, CarIconUtils.EUROPE, languageOld, carsList));
            list.addAll(getLocalAreaCarIconCount(serial, CarIconUtils.USA, languageOld, carsList));
            // 重卡
            list.addAll(getLocalAreaCarIconCount(serial, CarIconUtils.HEAVYDUTY, languageOld, carsList));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 获取本地车型数量（不包含二级车型）
     * 
     * @param serial 序列号
     * @param areaName 区域名称
     * @param languageOld 语言
     */
    private List<String> getLocalAreaCarIconCount(final String serial, final String areaName,
            final String languageOld, List<CarIcon> carsList) {
        List<String> list = new ArrayList<>();
        // Counts one area subfolder of the serial's vehicles path with the rules of
        // getLocalAllCarIconCount, except that MStationLogic.OBD_M_STATION is not excluded here. A
        // missing folder gives an empty list and an exception gives a partial one.
        String localPath = PathUtils.getVehiclesPath(mContext, serial) + File.separator + areaName;
        try {
            File dir = new File(localPath);
            if (dir.exists()) {
                String[] carTypes = dir.list();
                if (carTypes != null && carTypes.length > 0) {
                    for (String name : carTypes) {
                        if (!"AUTOSEARCH".equals(name) && !name.startsWith("RESET")) {
                            String vehiclePath = null;
                            vehiclePath = PathUtils.getPath(localPath, name);
                            String version = CarIconUtils.getVersionList(vehiclePath);
                            if (TextUtils.isEmpty(version)) {
                                continue;
                            } else {
                                String hidePath = PathUtils.getSerialNoPath(mContext, serial) + "hide"
                                        + File.separator + name;
                                if (hidePath != null) {
                                    File hideFile = new File(hidePath);
                                    if (hideFile.exists()) {
                                        if ("1".equals(MatcoUtils.getFileText(hideFile))) {
                                            continue;
                                        }
                                    }
                                }
                                if (CarIconUtils.getInstance(mContext).isSupportLanguage(vehiclePath,
                                        version, languageOld)) {
                                    list.add(name);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 重汽软件刷新
     *
     */
    private SparseArray<List<CarIcon>> loadHenvyListMatco(int area, String serialNo) {
        // Stores only the heavy-duty area list, and stores it under NO_GET_CHILD, the key the
        // flat-list views read.
        SparseArray<List<CarIcon>> lists = new SparseArray<List<CarIcon>>();

        if (isInclude(area, NO_GET_CHILD)) {
            List<CarIcon> henvyCar = utils.getAreaCarList(CarIconUtils.HEAVYDUTY, serialNo, false);
            lists.put(NO_GET_CHILD, henvyCar);
        }

        return lists;
    }

    /** 有显示隐藏车型返回数据 */
    private SparseArray<List<CarIcon>> loadList(int area, String serialNo, String heavydutySerialNo) {

        // Map for codes 10000 and 10004: the flat list uses true as the second getAllCarList
        // argument, and every area list is built with isShowNoDiagCar true.
        SparseArray<List<CarIcon>> lists = new SparseArray<List<CarIcon>>();

        // 不获取下级
        if (isInclude(area, NO_GET_CHILD)) {
            List<CarIcon> all = utils.getAllCarList(serialNo, true, false, false, false);
            lists.put(NO_GET_CHILD, all);
        }

        // 获取区域
        initAreaCarList(area, lists, serialNo, heavydutySerialNo, true, 0, false);
        return lists;
    }

    /**
     * Flattens the heavy-duty categories selected by bits 1 << 16 to 1 << 20 of area into one
     * list, in the order cars, engine, new energy, electronic control, programming. Example: area
     * 0x30000 (bits 16 and 17) returns the cars list followed by the engine list.
     */
    public List<CarIcon> loadHeavydutyList(int area, String heavydutySerialNo, boolean isContain) {
        List<CarIcon> all = new ArrayList<>();
        if (isInclude(area, 1 << 16)) {
            List<CarIcon> carsList = utils.getTheFuncClaVehicles(CarIconUtils.CARS,
                    CarIconUtils.HEAVYDUTY,heavydutySerialNo, isContain);
            all.addAll(carsList);
        }
        if (isInclude(area, 1 << 17)) {
            List<CarIcon> engineList = utils.getTheFuncClaVehicles(CarIconUtils.ENGINE,
                    CarIconUtils.HEAVYDUTY,heavydutySerialNo, isContain);
            all.addAll(engineList);
        }
        if (isInclude(area, 1 << 18)) {
            List<CarIcon> newEnergyList = utils.getTheFuncClaVehicles(CarIconUtils.NEWENERGY,
                    CarIconUtils.HEAVYDUTY,heavydutySerialNo, isContain);
            all.addAll(newEnergyList);
        }
        if (isInclude(area, 1 << 19)) {
            List<CarIcon> electronicControlList = utils.getTheFuncClaVehicles(CarIconUtils.ELETRONICCONTROL, CarIconUtils.HEAVYDUTY,heavydutySerialNo,
                    isContain);
            all.addAll(electronicControlList);
        }
        if (isInclude(area, 1 << 20)) {
            List<CarIcon> programmingList = utils.getTheFuncClaVehicles(CarIconUtils.PROGRAMMING, CarIconUtils.HEAVYDUTY,heavydutySerialNo,
                    isContain);
            all.addAll(programmingList);
        }
        return all;
    }

    /**
     * Same categories as the public overload, but each list goes under its own bit as key (65536
     * to 1048576) in the given map; a null map is left alone.
     */
    private void loadHeavydutyList(SparseArray<List<CarIcon>> list, int area, String serialNo, boolean isContain) {
        if (list != null) {
            if (isInclude(area, 1 << 16)) {
                List<CarIcon> carsList = utils.getTheFuncClaVehicles(CarIconUtils.CARS,CarIconUtils.HEAVYDUTY, serialNo, isContain);
                list.put(65536, carsList);
            }
            if (isInclude(area, 1 << 17)) {
                List<CarIcon> engineList = utils.getTheFuncClaVehicles(CarIconUtils.ENGINE,CarIconUtils.HEAVYDUTY, serialNo, isContain);
                list.put(131072, engineList);
            }
            if (isInclude(area, 1 << 18)) {
                List<CarIcon> newEnergyList = utils.getTheFuncClaVehicles(CarIconUtils.NEWENERGY,CarIconUtils.HEAVYDUTY, serialNo, isContain);
                list.put(262144, newEnergyList);
            }
            if (isInclude(area, 1 << 19)) {
                List<CarIcon> electronicControlList = utils.getTheFuncClaVehicles(CarIconUtils.ELETRONICCONTROL,CarIconUtils.HEAVYDUTY, serialNo, isContain);
                list.put(524288, electronicControlList);
            }
            if (isInclude(area, 1 << 20)) {
                List<CarIcon> programmingList = utils.getTheFuncClaVehicles(CarIconUtils.PROGRAMMING, CarIconUtils.HEAVYDUTY,serialNo, isContain);
                list.put(1048576, programmingList);
            }
        }
    }

    /** 不带显示隐藏车型返回数据 */
    private SparseArray<List<CarIcon>> loadListNoHide(int area, String serialNo, String heavydutySerialNo) {

        // Map for codes 600012, 600013 and 600017: the same steps as loadList, but with false for
        // both flags.
        SparseArray<List<CarIcon>> lists = new SparseArray<List<CarIcon>>();

        // 不获取下级
        if (isInclude(area, NO_GET_CHILD)) {
            List<CarIcon> all = utils.getAllCarList(serialNo, false, false, false, false);
            lists.put(NO_GET_CHILD, all);
        }

        // 获取区域
        initAreaCarList(area, lists, serialNo, heavydutySerialNo, false, 0, false);
        return lists;
    }

    /** 不带显示隐藏车型返回数据 (带父子节点) */
    private SparseArray<List<CarIcon>> loadListNoHideEnforceLoadCarAndHeavy(int area, String serialNo,
            String heavydutySerialNo) {

        // Only the flat list is built; the mask is tested just for NO_GET_CHILD.
        SparseArray<List<CarIcon>> lists = new SparseArray<List<CarIcon>>();
        if (isInclude(area, NO_GET_CHILD)) {
            List<CarIcon> all = utils.getAllCarList(serialNo, false, true, false, false);
            lists.put(NO_GET_CHILD, all);
        }
        return lists;
    }

    // 最近使用-添加
    public void addRecently(boolean isNeedHide) {
        // Writes into the live cache, so dataLists must be non-null; calling this before any load
        // has stored a map throws NullPointerException.
        List<CarIcon> recently = utils.getRecentlyCarList(isNeedHide);
        dataLists.put(4, recently);
    }

    /** 初始化各区域车列表 */
    private void initAreaCarList(int area, SparseArray<List<CarIcon>> array, String serialNo,
            String heavydutySerialNo, boolean isShowNoDiagCar, int type, boolean isContainFilterArea) {

        // Each block below runs only when its bit is in area; with the mask 0x8000FF from
        // getIndexArray those bits are 1, 4, 8, 16, 32, 64, 128 and 8388608. On MM3 devices every
        // block in this check is skipped, and only the heavy-duty block at the end can run.
        if (!Tools.isMM3(mContext)) {
            // 无分区
            if (isInclude(area, 1)) {
                // Keys 1 and 8192 are stored with null values, so readers must handle a key that
                // is present but whose list is null.
                array.put(1, null);
            }

            // 模拟车系
            if (isInclude(area, 8192)) {
                array.put(8192, null);
            }

            // The recent list follows isShowNoDiagCar, unlike getIconDataLists, which reads it
            // with false.
            if (isInclude(area, 4)) {
                List<CarIcon> clcar = utils.getRecentlyCarList(isShowNoDiagCar);
                array.put(4, clcar);
            }
            if (isInclude(area, 2097152)) {
                // Favourites come from FavoritesDBManager for the car serial; addFavorites and
                // delFavorites later edit this same list object in place.
                List<CarIcon> carList = FavoritesDBManager.getInstance(mContext).getMyFavoritesCarList(serialNo);
                array.put(2097152, carList);
            }

            if (isInclude(area, 8)) {
                List<CarIcon> car = utils.getAreaCarList(getDBKey(8),
                        serialNo, isShowNoDiagCar);

                // When Tools.isMacTools holds, the USA list is passed to
                // JapanIcon.getAmericaIconList together with the Asia list; the USA list object is
                // stored either way.
                if (Tools.isMacTools(mContext)) {
                    List<CarIcon> japanRhdCar = utils.getAreaCarList(getDBKey(32),
                            serialNo, isShowNoDiagCar);
                    JapanIcon.getAmericaIconList(car, japanRhdCar, utils);
                    array.put(8, car);
                } else {
                    array.put(8, car);
                }
            }

            if (isInclude(area, 16)) {
                List<CarIcon> car = utils.getAreaCarList(getDBKey(16),
                        serialNo, isShowNoDiagCar);
                array.put(16, car);
            }

            if (isInclude(area, 32)) {
                // When Tools.isMacTools holds, the Asia list is combined with the China list
                // through JapanIcon.getAsiaIconList, and the Asia list object is stored.
                if (Tools.isMacTools(mContext)) {
                    List<CarIcon> japanLhdCarList = utils.getAreaCarList(getDBKey(32),
                            serialNo, isShowNoDiagCar);
                    List<CarIcon> chinaCarList = utils.getAreaCarList(getDBKey(64),
                            serialNo, isShowNoDiagCar);
                    JapanIcon.getAsiaIconList(japanLhdCarList, chinaCarList, utils);
                    array.put(32, japanLhdCarList);
                } else {
                    array.put(32,
                            utils.getAreaCarList(getDBKey(32),
                                    serialNo, isShowNoDiagCar));
                }

            }

            if (isInclude(area, 64)) {
                List<CarIcon> car = utils.getAreaCarList(getDBKey(64),
                        serialNo, isShowNoDiagCar);
                array.put(64, car);
            }

            if (isInclude(area, 1024)) {
                List<CarIcon> car = utils.getAreaCarList(getDBKey(1024),
                        serialNo, isShowNoDiagCar);
                array.put(1024, car);
            }

            if (isInclude(area, 8388608)) {
                List<CarIcon> car = utils.getTcCarList(getDBKey(8388608),
                        serialNo, isShowNoDiagCar);
                array.put(8388608, car);
            }

            // Key 16384 is filled only when Tools.isMacTools holds, built by
            // JapanIcon.getJapanCarList from the Asia list and the China list held in
            // japanLhdCarList.
            if (isInclude(area, 16384) && Tools.isMacTools(mContext)) {
                List<CarIcon> japanLhdCarList = utils.getAreaCarList(getDBKey(64),
                        serialNo, isShowNoDiagCar);
                japanLhdCarList = JapanIcon
                        .getJapanCarList(utils.getAreaCarList(getDBKey(32), serialNo,
                                isShowNoDiagCar), japanLhdCarList, utils);
                array.put(16384, japanLhdCarList);
            }

            // Key 32768 is filled only when Tools.isPADIIIKO holds, built from the Asia list by
            // KoreaIcon.getKoreaCarList.
            if (isInclude(area, 32768) && Tools.isPADIIIKO(mContext)) {
                List<CarIcon> koreaRhdCarList = KoreaIcon
                        .getKoreaCarList(utils.getAreaCarList(getDBKey(32), serialNo,
                                isShowNoDiagCar));
                array.put(32768, koreaRhdCarList);
            }

            // Keys 128 and 256 name their areas directly instead of using getDBKey: 128 reads
            // CarIconUtils.CHINA through getEVCarList, and 256 reads the EUROPE area list.
            if (isInclude(area, 128)) {
                List<CarIcon> evCar = utils.getEVCarList(CarIconUtils.CHINA, serialNo, isShowNoDiagCar);
                array.put(128, evCar);
            }
            if (isInclude(area, 256)) {
                List<CarIcon> evCar = utils.getAreaCarList(CarIconUtils.EUROPE, serialNo,
                        isShowNoDiagCar);
                array.put(256, evCar);
            }
        }
        // Sits outside the MM3 check, so it applies on every device, and it reads the heavy-duty
        // serial rather than serialNo.
        if (isInclude(area, 512)) {
            // With the classification preference on and Tools.isHD1Connector false, the heavy-duty
            // list is split into category keys 65536 to 1048576; otherwise one list goes under key
            // 512.
            if (PreferencesManager.getInstance(mContext).get("is_show_heavyduty_classification", false)
                    && !Tools.isHD1Connector(heavydutySerialNo)) {
                loadHeavydutyList(array, area, heavydutySerialNo, isShowNoDiagCar);
            } else {
                List<CarIcon> car = utils.getAreaCarList(getDBKey(512),
                        heavydutySerialNo, isShowNoDiagCar);
                array.put(512, car);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null makes results go out as event broadcasts.
     */
    public void setOnUpdateListener(OnCarIconUpdateListener listener) {
        this.onUpdateListener = listener;
    }


    @Override
    public void onSuccess(int requestCode, Object result) {
        // Called after doInBackground finishes; the code below reads the field dataLists, which
        // doInBackground has already assigned.
        switch (requestCode) {
            case 10000:
            case 10002:
            case 10003:
            case 600012:
            case 600017:
            case 600018:
                // The import listener is told true for every success in this group, including a
                // run that is about to be repeated because isNeedReUpdate is set.
                if (mSoftImportListener != null) {
                    mSoftImportListener.onResult(true);
                }
                // The lock is released before changeSerial runs again; otherwise the re-run would
                // see the lock and only set the flag once more.
                AsyLock.removeAsyLock(requestCode);
                if (isNeedReUpdate) {
                    isNeedReUpdate = false;
                    changeSerial();

                } else {
                    // Event 146 fires in both cases; without a listener the map also goes out as
                    // event 39317 and the loading dialog is dismissed.
                    if(onUpdateListener != null){
                        Singlton.getInstance(MessageEventCodeManager.class).fireEvent(146);
                    }else{
                        Singlton.getInstance(MessageEventCodeManager.class).fireEvent(146);
                        Singlton.getInstance(MessageEventCodeManager.class).fireEvent(39317, new Object[]{dataLists});
                        LoadDialog.dismiss(mContext);
                    }
                }
                // Marks the serial's import flag after a normal update, so the next changeSerial
                // picks 600012. This runs after any re-run of changeSerial above, which has
                // therefore already chosen its code from the old flag value.
                if(!Tools.isMM3(mContext)){
                    if(requestCode == 10000 || requestCode == 600012) {
                        String serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
                        PreferencesManager.getInstance(mContext).put(MatcoContants.UPDATE_CARICON_ENFORCE_END + serialNo, true);
                 }
                }
				// The first successful forced import (600017 or 600018) for the key fires event
				// 39320 and sets the flag, so both happen only once per key.
				if (requestCode == 600017 || requestCode == 600018) {
                    String key = MatcoContants.UPDATE_CARICON_ENFORCE_END;
                    if(!Tools.isMM3(mContext)){
                        key+=PreferencesManager.getInstance(mContext).get("serialNo");
                    }
                    if (!PreferencesManager.getInstance(mContext).get(key, false)){
                        Singlton.getInstance(MessageEventCodeManager.class).fireEvent(
                                39320);
                        PreferencesManager.getInstance(mContext).put(key, true);

                        //在线bin初始化数据
                        if (MatcoUtils.isOnlineBinCfgProject() && dataLists != null){
                            // Online configuration is set up only when
                            // MatcoUtils.isOnlineBinCfgProject holds, a map is loaded, the network
                            // is connected, a license preference is stored for the car serial and
                            // the INIT_MAXFLEX_ONLIECFG_END flag is still false.
                            String carserialNo = PreferencesManager.getInstance(mContext).get("carSerialNo");
                            String license = PreferencesManager.getInstance(mContext).get("MATCO_LICENSE" + carserialNo);
                            if (CommonUtils.isNetworkConnected(mContext) && !StringUtils.isEmpty(license)
                                    && !PreferencesManager.getInstance(mContext).get(MatcoContants.INIT_MAXFLEX_ONLIECFG_END, false)){
                                MatcoUtils.initMaxflexOnliecfg(mContext, carserialNo, utils);
                            }
                        }
                    }
                }
                break;
            case 10004:
            case 600013:
            case 600025:
            case 600014:
                // Skips delivery when doInBackground returned the "null" marker from the 600013
                // count check, since a forced import has already been queued.
                if (result != "null"){
                    // MainActivity receives the map for 600013, 600025 and 600014 but not for
                    // 10004.
                    if (requestCode != 10004) {
                        MainActivity.dataLists = dataLists;
                    }
                    if (onUpdateListener != null) {
                        onUpdateListener.onCarIconUpdate(dataLists);
                    }else{
                        // Without a listener, event 39317 fires only when a map exists, and it
                        // carries no map, unlike the 39317 sent by the update group.
                        if (dataLists != null){
                            Singlton.getInstance(MessageEventCodeManager.class).fireEvent(39317);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int stateCode, Object result) {
        // Failures in this group release the lock and honour isNeedReUpdate in the same way as
        // successes; 600025 belongs to this group here, though on success it is handled with the
        // list codes.
        switch (requestCode) {
            case 10000:
            case 10002:
            case 10003:
            case 600012:
            case 600017:
            case 600018:
            case 600025:
                if (mSoftImportListener != null) {
                    mSoftImportListener.onResult(false);
                }
                // Same lock release and re-run as on success, but the listener receives whatever
                // dataLists holds, which may be null or the map of an earlier load.
                AsyLock.removeAsyLock(requestCode);
                if(isNeedReUpdate){
                    isNeedReUpdate = false;
                    changeSerial();
                }else {
                    // Without a listener, event 39317 is fired without the map and the loading
                    // dialog is dismissed.
                    if (null != onUpdateListener) {
                        onUpdateListener.onCarIconUpdate(dataLists);
                    } else {
                        Singlton.getInstance(MessageEventCodeManager.class).fireEvent(39317);
                        LoadDialog.dismiss(mContext);
                    }
                }
                break;
            case 600013:
            case 10004:
            case 600014:
                // Failures of the list codes notify only the listener, passing the cached map;
                // nothing is fired when no listener is set.
                if (onUpdateListener != null) {
                    onUpdateListener.onCarIconUpdate(dataLists);
                }
                break;
        }
    }

    /** 添加到我的收藏 */
    public void addFavorites(CarIcon data) {
        // The database insert or update runs first; the returned CarIcon is appended to the cached
        // favourites list only when both the cache and that list exist.
        CarIcon car = FavoritesDBManager.getInstance(mContext).insertOrUpdate(data,mContext);
        if (car != null) {
            if (dataLists != null) {
                List<CarIcon> favoritesData = dataLists.get(2097152);
                if (favoritesData != null) {
                    favoritesData.add(car);
                }
            }
        }
        // The listener is told even when insertOrUpdate returned null, and onAddedFavoritesUpdate
        // always receives 0.
        if (onUpdateListener != null) {
            onUpdateListener.onCarIconUpdate(dataLists);
            onUpdateListener.onAddedFavoritesUpdate(0);
        }
    }

    /** 从我的收藏中删除 */
    public void delFavorites(CarIcon data) {
        // The cached favourites list is edited in place, so the map already handed to the listener
        // and to MainActivity changes too.
        if (data != null && dataLists != null) {
            List<CarIcon> myFavoritesData = dataLists.get(2097152);
            if (myFavoritesData != null) {
                myFavoritesData.remove(data);
            }
        }
        // The database delete runs whether or not the cache held the entry.
        FavoritesDBManager.getInstance(mContext).delete(data);
        if (onUpdateListener != null) {
            onUpdateListener.onCarIconUpdate(dataLists);
        }
    }

    /** 获取数据库区域名 */
    public final String getDBKey(int area) {
        // Translates an area bit into the area name used by CarIconUtils. Example: getDBKey(32)
        // returns CarIconUtils.ASIA.
        switch (area) {
            case 8:
                return CarIconUtils.USA;
            case 16:
                return CarIconUtils.EUROPE;
            case 32:
                return CarIconUtils.ASIA;
            case 64:
                return CarIconUtils.CHINA;
            case 1024:
                return CarIconUtils.RESET;
            case 4194304:
                return CarIconUtils.RENEWAL;
            case 512:
                return CarIconUtils.HEAVYDUTY;
            case 2:
                return CarIconUtils.ALL;
            case 8388608:
                return CarIconUtils.TC;
            case 16777216:
                return CarIconUtils.BMS;
            case 16384:
                return CarIconUtils.JAPAN;
            case 32768:
                return CarIconUtils.KOREA;
            // Unmapped bits such as 4 or 128 yield the literal string "NULL" rather than null, and
            // callers pass it on as an area name.
            default:
                return "NULL";
        }
    }

    public final int getKeyToInt(String key) {
        // Matches literal names only, and any other name leaves 2, the all-vehicles key. Example:
        // "ASIA" gives 32, while "BMS" gives 2. A null key throws NullPointerException from the
        // string switch.
        int keyInt = 2;
        switch (key) {
            case "ALL":
                keyInt = 2;
                break;
            case "USA":
                keyInt = 8;
                break;
            case "EUROPE":
                keyInt = 16;
                break;
            case "ASIA":
                keyInt = 32;
                break;
            case "TC":
                keyInt = 8388608;
                break;
            case "CHINA":
                keyInt = 64;
                break;
            case "RESET":
                keyInt = 1024;
                break;
            case "HEAVYDUTY":
                keyInt = 512;
                break;
        }
        return keyInt;
    }

    /**
     * 重新加载车型列表
     * 
     */
    public SparseArray<List<CarIcon>> reloadList() {
        // Builds a fresh map synchronously on the caller's thread with the same steps as loadList,
        // and returns it without storing it in dataLists or running any update.
        String serialNo = PreferencesManager.getInstance(mContext).get("carSerialNo");
        String heavydutySerialNo = PreferencesManager.getInstance(mContext).get(
                "heavydutySerialNo");

        SparseArray<List<CarIcon>> temp = new SparseArray<List<CarIcon>>();

        // 不获取下级
        if (isInclude(getIndexArray(0), NO_GET_CHILD)) {
            List<CarIcon> all = utils.getAllCarList(serialNo, true, false, false, false);
            temp.put(NO_GET_CHILD, all);
        }

        // 获取区域
        initAreaCarList(getIndexArray(0), temp, serialNo, heavydutySerialNo, true, 0, false);
        return temp;
    }

    /**
     * 清空dataLists数据集
     *
     */
    public void clearDatalist() {
        // Empties the cached map in place instead of setting it to null. MainActivity.dataLists
        // and listeners holding the same object see it empty, and getIconDataLists(boolean) keeps
        // returning this empty map instead of starting a reload.
        if (dataLists != null) {
            dataLists.clear();
        }
    }

    /**
     * Told the import outcome: true on a success of the update group, and false on its failure or
     * when updateSoftNoHideEnforce is refused.
     */
    private SoftImportListener mSoftImportListener;

    public void setSoftImportListener(SoftImportListener listener) {
        mSoftImportListener = listener;
    }

    public static interface SoftImportListener {
        public void onResult(boolean status);
    }

    // 车系图标监听
    public static interface OnCarIconUpdateListener {
        /**
         * Receives the whole area map, which can be null; getSoftContainNoLicense calls it on a
         * worker thread.
         */
        public void onCarIconUpdate(SparseArray<List<CarIcon>> list);

        /**
         * addFavorites calls this with 0.
         */
        public void onAddedFavoritesUpdate(int id);
    }

    /**
     * Maps a tab index to its area bit. Example: index 5 gives 32, the Asia area, while 0 or any
     * index above 9 gives 2.
     */
    public static int getIndexArea(int index) {
        int area = 0;
        switch (index) {
            case 1:// 全部
                area = 33554432;
                break;
            case 2:// 最近
                area = 4;
                break;
            case 3:// 北美
                area = 8;
                break;
            case 4:// 欧系
                area = 16;
                break;
            case 5:// 亚洲
                area = 32;
                break;
            case 6:// 国产
                area = 64;
                break;
            case 7:// 新能源
                area = 128;
                break;
            case 8:// 家乡
                area = 8388608;
                break;
            case 9:// 重卡
                area = 512;
                break;
            default:// 仅获取全部
                area = 2;
                break;
        }
        return area;
    }

    /**
     * Index 2 gives 8388608; every other index gives 2.
     */
    public static int getIndexAreaByProCn(int index) {
        int area = 0;
        switch (index) {
            case 2:// 家乡
                area = 8388608;
                break;
            default:// 仅获取全部
                area = 2;
                break;
        }
        return area;
    }
    

    /**
     * Index 2 gives the heavy-duty bit 1 << 19 (524288); every other index gives 1 << 17 (131072).
     */
    public static int getIndexHD(int index) {
        int area = 0;
        switch (index) {
            case 2:// 家乡
                area = 524288;
                break;
            default:// 仅获取全部
                area = 131072;
                break;
        }
        return area;
    }

    /** 各区域按位组合的索引，所有类型相同 */
    public int getIndexArray(int type) {
        // Returns the same mask, 0x8000FF, for every type: the bits 1 to 128 plus 8388608 (1 <<
        // 23). Bits such as 512 and the heavy-duty categories from 1 << 16 upward are not in it.
        return 0x8000FF;
    }

    public static boolean isInclude(int sum, int area) {
        // True when every bit of area is set in sum. Example: isInclude(0x8000FF, 8) is true and
        // isInclude(0x8000FF, 512) is false, and an area of 0 always counts as included.
        return (sum & area) == area;
    }
}
