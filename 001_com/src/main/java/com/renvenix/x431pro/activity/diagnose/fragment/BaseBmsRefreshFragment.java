/*
 * Adds periodic data refresh on top of the BMS base screen. On resume it sets mNeedUpdateData and
 * requests data for the rows currently visible. Subclasses report the visible range through
 * getVisiblePosition and fetch it in setIndex(boolean, int, int). A request is dropped when either
 * bound is negative or while a function switch is in progress. getDataWithRetry waits for
 * DiagnoseConstants.CAN_SEND_DATA_TO_BMS, and the delay helpers run actions on the main thread.
 * The latest delay subscription is disposed in onDestroyView.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.net.RetryWithDelay;
import com.evtavo.thinkbase.utils.log.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @Description: 刷新BMS
 */
public abstract class BaseBmsRefreshFragment extends BaseBmsFragment {

    /**
     * True from onResume until onPause.
     */
    protected boolean mNeedUpdateData;
    /**
     * Set by getVisiblePosition; a negative value in either bound means nothing is visible and
     * getData stops.
     */
    protected int mFirstVisiblePosition;
    protected int mLastVisiblePosition;
    /**
     * Holds only the most recent delay or delay2 subscription, which onDestroyView disposes.
     */
    private Disposable mDisposable;

    @Override
    public void onResume() {
        super.onResume();

        mNeedUpdateData = true;
        getData(false);
    }

    /**
     * Refreshes the visible range. For example, a first position of -1 returns without requesting
     * anything.
     */
    protected void getData(boolean isSwitchBms) {
        getVisiblePosition();
        if (mFirstVisiblePosition < 0 || mLastVisiblePosition < 0)
            return;

        LogUtil.e("DiagLog", "getData");
        setIndex(isSwitchBms);
    }

    protected abstract void getVisiblePosition();

    /**
     * Does nothing while mIsSwitching is true; otherwise it passes the stored range to the
     * subclass.
     */
    protected void setIndex(boolean isSwitchBms) {
        LogUtil.e("DiagLog", BaseDiagnoseFragment.mIsBacking + "   1");
        if (mIsSwitching)
            return;

        setIndex(isSwitchBms, mFirstVisiblePosition, mLastVisiblePosition);
    }

    protected abstract void setIndex(boolean isSwitchBms, int fp, int lp);

    /**
     * Emits once when CAN_SEND_DATA_TO_BMS is true, else errors so RetryWithDelay resubscribes
     * with count and a delay in milliseconds. The flag is checked on an io thread and getData runs
     * on the main thread. An error that gets through is only logged.
     */
    protected void getDataWithRetry(int count, int delay) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (DiagnoseConstants.CAN_SEND_DATA_TO_BMS) {
                emitter.onNext("");
            } else {
                emitter.onError(new Error("error"));
            }
        })
                .retryWhen(new RetryWithDelay(count, delay, TimeUnit.MILLISECONDS))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getData(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.e("DiagLog", "getDataWithRetry: " + throwable.getMessage());
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        mNeedUpdateData = false;
    }

    @Override
    public void rightBottomClickEvent(int clickPosition, View view) {
        // The base class handles button 0 (exit); button 1 generates the report.
        super.rightBottomClickEvent(clickPosition, view);

        /*生成报告*/
        if (clickPosition == 1) {
            generateReport();
        }
    }

    protected abstract void generateReport();

    /**
     * Runs action on the main thread after delay milliseconds and replaces mDisposable with this
     * subscription.
     */
    protected void delay(Action action, int delay) {
        mDisposable = Observable
                .create((ObservableOnSubscribe<String>) emitter -> emitter.onNext(""))
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> action.run());
    }

    /**
     * Same as delay, but it returns the Disposable so the caller can cancel it.
     */
    protected Disposable delay2(Action action, int delay) {
        mDisposable = Observable
                .create((ObservableOnSubscribe<String>) emitter -> emitter.onNext(""))
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> action.run());


        return mDisposable;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels a pending delayed action so it cannot touch a destroyed view.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
