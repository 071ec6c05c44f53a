/*
 * Shows the vehicles that have diagnostic logs for the current device serial as a six-column icon
 * grid, and sends the newest log of a tapped vehicle. loadData reads the serial from the hosting
 * FeedbackActivity. getData then scans the log files on an IO thread, filling items_diagnosis_log
 * and CarIconList, and the list is handed to the adapter on the main thread. The click handler
 * later reads items_diagnosis_log and mSerialNo, so it depends on a load having run first.
 * initView and loadData both run again on every resume and configuration change.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.FeedbackCarIconAdapter;
import com.renvenix.x431pro.common.GridSpacingItemDecoration;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.evtavo.thinkbase.utils.Gloading;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DiagnosticLogVehicleListFragment extends BaseFragment {

    /**
     * Serial read from FeedbackActivity at each load; getData filters log files by it and the
     * click handler matches against it.
     */
    private String mSerialNo;
    private CarIconUtils carIconUtils;
    private FeedbackCarIconAdapter adapter;
    /**
     * 诊断日志文件列表
     */
    private Vector<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> diagnosis_log, items_diagnosis_log;
    /**
     * Loading, empty and success states wrapped around the recycler view; created once and reused
     * across initView calls.
     */
    private Gloading.Holder mHolder;
    /**
     * One icon per vehicle package seen in the filtered logs, rebuilt on each getData run.
     */
    private List<CarIcon> CarIconList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        carIconUtils = CarIconUtils.getInstance(mContext);
        initView();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diagnostic_log_vehicle_list, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mContentView != null) {
            loadData(); // 数据加载
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        loadData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initView();
        loadData();
    }

    private void initView() {
        // A new adapter is built on each call, so the grid stays empty until loadData delivers a
        // list to it.
        adapter = new FeedbackCarIconAdapter();
        RecyclerView recyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_view);
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(recyclerView);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
        // initView runs on every resume; add the spacing only once
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(6, ConvertUtils.dp2px(4), true));
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps for which Tools.isFastClick(2000) reports true are ignored, so rapid repeated
            // taps do not send the log twice.
            if (Tools.isFastClick(2000)) {
                return;
            }
            CarIcon car = this.adapter.getItem(position);
            String softPackageId = car.getSoftPackageId();
            // Null when no file matches; that value is passed on to toSendDiagnosticLog unchanged.
            Vector<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> fileList = getDefaultLogFile(softPackageId);
            DiagnoseLogInfoSearchUtil.toSendDiagnosticLog(mContext, fileList, false, mSerialNo, softPackageId, car.getName());
        });
    }


    /**
     * Picks, among items_diagnosis_log, the file with the current serial and the given package
     * name that has the largest create date, and wraps it in a one-element Vector; returns null if
     * none match. Example: matching files dated 100 and 200 give a Vector holding the 200 file; on
     * equal dates the first one met is kept because the comparison is strict.
     */
    private Vector<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> getDefaultLogFile(String carId) {
        DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo result = null;
        for (DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo fileInfo : items_diagnosis_log) {
            if (mSerialNo.equals(fileInfo.getDeviceSN()) && carId.equals(fileInfo.getVehicleSoftname())) {
                if (result == null) {
                    result = fileInfo;
                } else {
                    if (result.getCreateDate() < fileInfo.getCreateDate()) {
                        result = fileInfo;
                    }
                }
            }
        }
        if (result != null) {
            Vector<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> list = new Vector<>();
            list.add(result);
            return list;
        }
        return null;
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // The cast assumes the host is FeedbackActivity; the serial is refreshed here before the
        // background work reads it.
        FeedbackActivity activity = (FeedbackActivity) getActivity();
        mSerialNo = activity.getSerialNo();
        mHolder.showLoading();
        // Work runs on Schedulers.io() and results are delivered on the main thread, where the
        // adapter and holder are touched.
        Observable.create(new ObservableOnSubscribe<List<CarIcon>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CarIcon>> emitter) throws Exception {
                getData();
                // Loads the custom font into the shared GDApplication.typeface on the background
                // thread when CommonUtils.isNeedCustomFont() says so.
                if (CommonUtils.isNeedCustomFont()) {
                    GDApplication.typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                }
                emitter.onNext(CarIconList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CarIcon>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<CarIcon> carIcons) {
                adapter.setList(carIcons);
                // A null list and an empty list both end in the empty state; showLoadSuccess first
                // clears the loading view.
                if ((carIcons == null) || (carIcons != null && carIcons.size() == 0)) {
                    mHolder.showLoadSuccess();
                    mHolder.showEmpty();
                } else {
                    mHolder.showLoadSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the loading view is cleared; the adapter keeps whatever list it
                // had.
                mHolder.showLoadSuccess();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getData() {
        diagnosis_log = DiagnoseLogInfoSearchUtil.getDiagnoseLogFileList(0);
        /*
         * 筛选此序列号及满足条件的文件
         */
        items_diagnosis_log = new Vector<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo>();
        CarIconList = new ArrayList<>();
        // With no serial, both collections stay empty and the grid shows the empty state.
        if (!TextUtils.isEmpty(mSerialNo)) {
            for (int i = 0; i < diagnosis_log.size(); i++) {
                if (mSerialNo.equals(diagnosis_log.get(i).getDeviceSN())) {
                    // 初始化复选框为false
                    diagnosis_log.get(i).setChecked(false);
                    items_diagnosis_log.add(diagnosis_log.get(i));
                    String softPackageId = diagnosis_log.get(i).getVehicleSoftname();
                    // Falls back to a placeholder icon named after the package id, marked as not
                    // downloaded, when no icon is known for this serial and package.
                    CarIcon carIcon = carIconUtils.getCarIconBySoftId(mSerialNo, softPackageId);
                    if (carIcon != null) {
                        carIcon.initZHShowName(mContext);
                    } else {
                        carIcon = new CarIcon();
                        carIcon.setSoftPackageId(softPackageId);
                        carIcon.setSerialNo(mSerialNo);
                        carIcon.setName(softPackageId);
                        carIcon.setName_zh(softPackageId);
                        carIcon.setSname(softPackageId);
                        carIcon.setSname_zh(softPackageId);
                        carIcon.zhShowName=softPackageId;
                        carIcon.setIsDownload(false);
                    }
                    // Several log files for the same vehicle yield one grid entry, as far as
                    // CarIcon equality judges duplicates.
                    if (!CarIconList.contains(carIcon)) {
                        CarIconList.add(carIcon);
                    }
                }
            }
            GDApplication.getDebug();
        }
    }
}
