/*
 * Sends usage statistics for a device serial number to a server through StatisticAction, with one
 * report type per public method. Each method returns at once: it checks connectivity on the
 * caller's thread and, only when connected, runs the upload on an RxJava IO-scheduler thread. When
 * offline the report is dropped rather than queued. A single instance, created through the holder
 * class, keeps one StatisticAction that all uploads share.
 */
package com.renvenix.x431pro.logic;

import com.renvenix.gmap.map.utils.NetConnectUtil;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.NetworkBase;
import com.renvenix.x431pro.module.mine.action.StatisticAction;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class StatisticLogic extends NetworkBase {
    /**
     * Created once in the constructor and used by every upload method.
     */
    StatisticAction statisticAction;

    private StatisticLogic() {
        super(GDApplication.getContext());
        // In a fresh instance the field starts null, so this check always passes and the action is
        // built exactly once.
        if (null == statisticAction) statisticAction = new StatisticAction(mContext);
    }

    /**
     * The JVM initialises this holder on the first getInstance call, so the instance is created
     * lazily and exactly once without explicit locking.
     */
    private static class SingletonHolder {
        public static final StatisticLogic instance = new StatisticLogic();
    }

    public static StatisticLogic getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 主动上报
     */
    public void upReport(final String sn) {
        if (NetConnectUtil.isConnected(GDApplication.getContext())) {
            // The observable never emits; subscribing with no observer only serves to start the
            // upload on the IO thread.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    statisticAction.uploadReport(sn);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    public void mainUse(final String sn, final String b_model) {
    }

    /**
     * 汽保模式使用
     */
    public void carmodeUse(final String sn, final String carlicensce, final int mid) {
        // Same pattern as upReport; the licence text and mid are passed to the action unchanged.
        if (NetConnectUtil.isConnected(GDApplication.getContext())) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    statisticAction.carmodeUse(sn, carlicensce, mid);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    /**
     * 专业功能使用
     */
    public void specialUse(final String sn, final String sfsname, final int fid) {
        if (NetConnectUtil.isConnected(GDApplication.getContext())) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    statisticAction.specialUse(sn, sfsname, fid);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    /**
     * 翻译使用次数
     *
     * @param creatcount 次数
     * @param lantype    语言区分
     */
    public void translationCount(final String sn, final int creatcount, final String lantype) {
        // creatcount and lantype reach the action exactly as given; no range or null check is made
        // here.
        if (NetConnectUtil.isConnected(GDApplication.getContext())) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    statisticAction.translationCount(sn, creatcount, lantype);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }
}
