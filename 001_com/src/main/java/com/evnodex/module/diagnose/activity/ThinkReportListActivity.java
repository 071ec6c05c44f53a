/*
 * Shows stored diagnostic reports in a two-column grid and returns the one the user picks to the
 * caller as a result bundle. Pull-to-refresh and load-more both call getData, which reads one page
 * of 15 rows from the PrinterBean table on an IO thread. It then replaces or appends the adapter's
 * list on the main thread. mPage is shared between those callbacks and the query, and it rolls
 * back when a load fails. The adapter keeps a single selection that the toolbar button reads and
 * returns before finishing.
 */
package com.evnodex.module.diagnose.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.ActivityThinkReportListBinding;
import com.renvenix.x431.diag.databinding.ItemThinkReportBinding;
import com.renvenix.x431pro.common.GridSpacingItemDecoration;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.evnodex.cityview.utils.Utils;
import com.evnodex.dao.PrinterBeanDao;
import com.evnodex.model.PrinterBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.evtavo.thinkbase.base.TitleBarView;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.Gloading;
import com.evtavo.thinkbase.utils.NToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择ThinkFile
 */
public class ThinkReportListActivity extends BaseMvvmActivity implements OnRefreshLoadMoreListener {
    public static final String SELECT_REPORT = "select_report";
    public static final int CODE_SELECT_REPORT = 120;

    private ActivityThinkReportListBinding mReportBinding;
    /**
     * One-based page index. Page n reads rows at offset (n-1)*15, so page 3 starts at offset 30.
     */
    private int mPage = 1;

    private ThinkReportListActivity.ThinkReportAdapter mAdapter;
    private Gloading.Holder mHolderWrap;

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_think_report_list, 0, null);
    }

    @Override
    public void initView() {
        super.initView();
        mReportBinding = (ActivityThinkReportListBinding) mBinding;
        // The holder wraps the list so it can be swapped for an empty view or back to the list
        // once a refresh completes.
        mHolderWrap = Gloading.getDefault().wrap(mReportBinding.recycle);
        mReportBinding.rlSmartRefresh.setEnableFooterFollowWhenNoMoreData(false);
        mReportBinding.rlSmartRefresh.setEnableScrollContentWhenLoaded(false);
        mReportBinding.rlSmartRefresh.setOnRefreshLoadMoreListener(this);
        mReportBinding.rlSmartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        mReportBinding.rlSmartRefresh.setRefreshFooter(new ClassicsFooter(getContext()));

        mReportBinding.recycle.setHasFixedSize(false);
        mReportBinding.recycle.setItemViewCacheSize(15);
        mReportBinding.recycle.setDrawingCacheEnabled(true);
        mReportBinding.recycle.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mReportBinding.recycle.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ThinkReportAdapter();
        mReportBinding.recycle.setLayoutManager(new GridLayoutManager(this, 2));
        mReportBinding.recycle.addItemDecoration(new GridSpacingItemDecoration(2, Utils.dp2px(this, 10.0f), false));
        mReportBinding.recycle.setAdapter(mAdapter);
        // Starts the first load by triggering onRefresh, which fetches page 1.
        mReportBinding.rlSmartRefresh.autoRefresh();

        mToolbar.setLeftText(R.string.diagcard_pub_report_add);
        // The right-hand toolbar view is inflated from a shared layout and relabelled as the
        // confirm button.
        View menuView = View.inflate(this, com.evtavo.main.R.layout.ll_contentedit, null);
        TextView tvEdit = menuView.findViewById(com.evtavo.main.R.id.tv_edit);
        tvEdit.setText(R.string.ok);

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing selected, or the last selection was unticked: the user gets a toast and
                // the screen stays open.
                if (mAdapter.getSelectedBean() == null) {
                    NToast.shortToast(ThinkReportListActivity.this, getString(R.string.please_choose_report));
                } else {
                    PrinterBean printerBean = mAdapter.getSelectedBean();
                    if (printerBean != null) {
                        Bundle bundle = new Bundle();
                        // Null fields are sent as empty strings, so the caller always receives a
                        // non-null value for each key.
                        bundle.putString("vin", printerBean.getVin() == null ? "" : printerBean.getVin());
                        bundle.putString("make", printerBean.getMake() == null ? "" : printerBean.getMake());
                        bundle.putString("model", printerBean.getModel() == null ? "" : printerBean.getModel());
                        bundle.putString("year", printerBean.getYear() == null ? "" : printerBean.getYear());
                        bundle.putString("url", printerBean.getReportUrl() == null ? "" : printerBean.getReportUrl());
                        // expand3 holds the report-type label text that the adapter copied onto
                        // the bean when it was selected.
                        bundle.putString("name", printerBean.getExpand3() != null ? printerBean.getExpand3() : "");
                        setResult(RESULT_OK, new Intent().putExtras(bundle));
                        finish();
                    }
                }
            }
        });

        // ViewAction is an inner class, so it has to be created through the toolbar instance that
        // will own it.
        TitleBarView.ViewAction viewAction = mToolbar.new ViewAction(menuView);
        mToolbar.addRightAction(viewAction);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the query reads mPage; the error path in getData steps it back.
        mPage = mPage + 1;
        getData(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the selection before page 1 reloads, so no selection survives from rows that
        // setList is about to replace.
        mAdapter.reset();
        mPage = 1;
        getData(false);
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void initViewObservable() {

    }

    /**
     * 异步获取数据
     */
    public void getData(boolean isMore) {
        // The database read runs on an IO thread. Only the result handling touches views on the
        // main thread.
        Observable.fromCallable(
                        () -> {
                            return getAllThinkReport(mPage);
                        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (List<PrinterBean> printerBeans) -> {
                            if (isMore) {
                                // A page shorter than 15 rows means the table is exhausted, so the
                                // footer switches to its no-more-data state.
                                if (printerBeans.size() < 15) {
                                    mReportBinding.rlSmartRefresh.finishLoadMoreWithNoMoreData();
                                }
                                mAdapter.addData(printerBeans);
                                mReportBinding.rlSmartRefresh.finishLoadMore();
                            } else {
                                // A refresh replaces the whole list. The empty check below then
                                // picks between the empty view and the list.
                                mAdapter.setList(printerBeans);
                                mReportBinding.rlSmartRefresh.finishRefresh();
                                if (printerBeans.size() == 0) {
                                    mHolderWrap.showEmpty();
                                } else {
                                    mHolderWrap.showLoadSuccess();
                                }
                            }
                        },
                        throwable -> {
                            if (isMore) {
                                // Undoes the increment from onLoadMore, so the next load-more asks
                                // for the same page again.
                                mPage = mPage - 1;
                                mReportBinding.rlSmartRefresh.finishLoadMore();
                            } else {
                                // A failed refresh only stops the header, and the list keeps
                                // whatever it showed before.
                                mReportBinding.rlSmartRefresh.finishRefresh();
                            }
                        });
    }

    /**
     * Skips rows whose report URL equals the empty string or whose make is DEMO. It casts the time
     * column to integer so it orders numerically, not as text. Then it takes pageNum rows after
     * (pageIndex-1)*pageNum, for example rows 16 to 30 for page 2.
     */
    private List<PrinterBean> getAllThinkReport(int pageIndex) {
        int pageNum = 15;
        List<PrinterBean> printerBeanList = DBManager.getInstance(AppUtils.getApp())
                .getDaoSession()
                .getPrinterBeanDao()
                .queryBuilder()
                .where(PrinterBeanDao.Properties.ReportUrl.notEq(""))
                .where(PrinterBeanDao.Properties.Make.notEq("DEMO"))
                .orderRaw("CAST(" + PrinterBeanDao.Properties.ReportTime.columnName + " AS INTEGER) DESC")
                .offset((pageIndex - 1) * pageNum).limit(pageNum).list();

        // The query already orders rows newest first before offset and limit, so pages follow each
        // other in time order. Long.parseLong throws if a report time is null or not a plain number.
        // Equal times return 1, never 0.
        Collections.sort(printerBeanList, new Comparator<PrinterBean>() {
            @Override
            public int compare(PrinterBean entity1, PrinterBean entity2) {
                if (Long.parseLong(entity1.getReportTime()) > Long.parseLong(entity2.getReportTime())) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });

        return printerBeanList;
    }

    /**
     * Keeps at most one checked item. mSelectedBean is the chosen row and mLastCb is the checkbox
     * currently showing it, or null when that row has no bound view.
     */
    private static class ThinkReportAdapter extends BaseQuickAdapter<PrinterBean, BaseDataBindingHolder<ItemThinkReportBinding>> {

        private CheckBox mLastCb;
        private PrinterBean mSelectedBean;

        public ThinkReportAdapter() {
            super(R.layout.item_think_report);
        }

        @Override
        protected void onItemViewHolderCreated(BaseDataBindingHolder<ItemThinkReportBinding> viewHolder, int viewType) {
            // Creates the data binding for the item view when the holder is created.
            DataBindingUtil.bind(viewHolder.itemView);
        }

        @Override
        protected void convert(BaseDataBindingHolder<ItemThinkReportBinding> helper, PrinterBean bean) {
            // parseInt throws if the report type is null or not a number. Types other than 1, 2,
            // 3, 12 and 13 set no label or icon here.
            int reportType = Integer.parseInt(bean.getReportType());
            if (reportType == 1) {
                helper.setText(R.id.tv_report_type, R.string.thinkfile_fault_code).setImageResource(R.id.icon_type, R.drawable.think_file_fault_code);
            } else if (reportType == 2) {
                helper.setText(R.id.tv_report_type, R.string.thinkfile_flow_report).setImageResource(R.id.icon_type, R.drawable.think_file_report);
            } else if (reportType == 3) {
                helper.setText(R.id.tv_report_type, R.string.thinkfile_full_report).setImageResource(R.id.icon_type, R.drawable.think_file_report);
            } else if (reportType == 12) {
                helper.setText(R.id.tv_report_type, R.string.data_record).setImageResource(R.id.icon_type, R.drawable.think_file_record_icon);
            } else if (reportType == 13) {
                helper.setText(R.id.tv_report_type, R.string.report_obd_m).setImageResource(R.id.icon_type, R.drawable.think_file_report);
            }
            // Builds text such as "2018 / X" from year "2018" and model "X". The soft package id
            // is put first only when make is empty, so an empty make with no year or model gives
            // "P / ".
            StringBuffer vehicleInfo = new StringBuffer();
            if (TextUtils.isEmpty(bean.getMake())) {
                vehicleInfo.append(bean.getSoftPackageId());
                vehicleInfo.append(" / ");
            }
            String year = bean.getYear();
            if (!TextUtils.isEmpty(year)) {
                vehicleInfo.append(year);
                vehicleInfo.append(" / ");
            }
            String model = bean.getModel();
            if (!TextUtils.isEmpty(model)) {
                vehicleInfo.append(model);
            }
            helper.setText(R.id.tv_vehicle_info, vehicleInfo);
            helper.setText(R.id.tv_vin, bean.getVin());

            CheckBox cb = helper.getView(R.id.cb);
            // A bind checks the box only for the selected bean, and keeps mLastCb pointing at the
            // view that shows it.
            cb.setChecked(bean == mSelectedBean);
            if (bean == mSelectedBean) {
                // When a recycled view still held mLastCb but now shows another row, clearing the
                // reference stops a later click from unticking the wrong box.
                mLastCb = cb;
            } else if (cb == mLastCb) {
                mLastCb = null;
            }
            helper.getView(R.id.report_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the box that is already ticked deselects it. Any other click
                    // ticks this box and unticks the previous one.
                    if (cb == mLastCb) {
                        cb.setChecked(false);
                        mSelectedBean = null;
                        mLastCb = null;
                    } else {
                        cb.setChecked(true);
                        if (mLastCb != null) {
                            mLastCb.setChecked(false);
                        }
                        mLastCb = cb;
                    }
                    if (cb.isChecked()) {
                        mSelectedBean = bean;
                        // Copies the shown type label onto the bean, which the confirm button
                        // later returns under "name".
                        mSelectedBean.setExpand3(((TextView) helper.getView(R.id.tv_report_type)).getText().toString());
                    } else {
                        mSelectedBean = null;
                    }
                }
            });
        }

        public PrinterBean getSelectedBean() {
            return mSelectedBean;
        }

        /**
         * Called before each refresh so the selection and checkbox reference don't outlive the
         * rows they belonged to.
         */
        public void reset() {
            mSelectedBean = null;
            mLastCb = null;
        }
    }
}
