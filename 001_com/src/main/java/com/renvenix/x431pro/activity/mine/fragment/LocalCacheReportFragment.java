/*
 * Lists cached diagnostic report files and lets the user upload or delete the ones they have
 * checked. onActivityCreated creates the upload helper, binds the views and adapter in initView,
 * then loads the list in updateReport. The two bottom-right menu buttons both act on the files
 * that getSelectItems collects from the checked entries. After an upload finishes, succeeds or
 * fails, or after a delete, updateReport reloads the list from LocalReportUploadUtils. It then
 * switches between the list and an empty-state view.
 */
package com.renvenix.x431pro.activity.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.CloudDiagnose.LocalReportUploadUtils;
import com.renvenix.x431pro.activity.mine.adapter.LocalCacheReportAdapter;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalCacheReportFragment extends BaseFragment {
    private LocalCacheReportAdapter reportAdapter;
    /**
     * Starts as an empty list so that getSelectItems and the adapter have a list before the first
     * load; updateReport later replaces it with the list returned by
     * LocalReportUploadUtils.getCacheReport.
     */
    private List<ReportFileInfo> listCacheReport;
    private ListView lvReportCache;
    private LocalReportUploadUtils localReportUploadUtils;
    private View contentView;
    private View emptyView;
    private View progressView;

    public LocalCacheReportFragment() {
        listCacheReport = new ArrayList<>();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_cache_report, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before the views are set up, so it already exists when the upload button can be
        // pressed.
        localReportUploadUtils = new LocalReportUploadUtils();
        initView();
        // Must run after initView, because updateReport uses emptyView, contentView and
        // reportAdapter, which stay null until initView sets them.
        updateReport();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        setTitle("缓存报告");
        // The order of these ids fixes the index passed to rightBottomClickEvent: 0 means upload
        // and 1 means delete.
        resetBottomRightMenu(new int[]{R.string.upload_report, R.string.btn_del});
        lvReportCache = mContentView.findViewById(R.id.lv_cache_report);
        lvReportCache.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row only toggles its check state through the adapter; getSelectItems
                // later reads the isCheck flags from the items in listCacheReport.
                reportAdapter.setItemCheck(position);
            }
        });
        progressView = mContentView.findViewById(R.id.progress_layout);
        reportAdapter = new LocalCacheReportAdapter(mContext, listCacheReport);
        lvReportCache.setAdapter(reportAdapter);
        contentView = mContentView.findViewById(R.id.content_view);
        emptyView = mContentView.findViewById(R.id.view_no_record_tip);
    }

    private void updateReport() {
        listCacheReport = LocalReportUploadUtils.getCacheReport();
        // On an empty result only the visibility changes and the adapter is not given the new
        // list; on a non-empty result the adapter gets the same list object that getSelectItems
        // iterates.
        if (listCacheReport.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            reportAdapter.updateList(listCacheReport);
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void rightBottomClickEvent(int index, View view) {
        // Both actions need at least one checked report, so an empty selection shows a toast and
        // returns before the switch.
        List<File> fileList = getSelectItems();
        if (null == fileList || fileList.isEmpty()) {
            NToast.shortToast(mContext, "请选择一份报告");
            return;
        }

        switch (index) {
            case 0:
                if (CommonUtils.isNetworkConnected(mContext)) {
                    // The upload runs with a callback; the progress view is shown right after the
                    // call and hidden again in both onSuccess and onFailure.
                    localReportUploadUtils.upLoadLocalReports(mContext, fileList, new PresenterCallback() {
                        @Override
                        public void onSuccess(Bundle data) {
                            // The callback may arrive after the fragment has left its activity;
                            // the isAdded check skips the toast and view updates in that case.
                            if (isAdded()) {
                                NToast.shortToast(mContext, "报告上传成功");
                                progressView.setVisibility(View.GONE);
                                updateReport();
                            }
                        }

                        @Override
                        public void onFailure(int code) {
                            if (isAdded()) {
                                NToast.shortToast(mContext, "报告上传失败");
                                progressView.setVisibility(View.GONE);
                                updateReport();
                            }
                        }
                    });
                    progressView.setVisibility(View.VISIBLE);
                } else {
                    NToast.shortToast(mContext, R.string.network);
                }
                break;
            case 1:
                // Each selected file is deleted by its path; the list is not changed here, and the
                // following updateReport reloads it from the cache.
                for (int i = fileList.size() - 1; i >= 0; i--) {
                    FileUtils.deleteFile(fileList.get(i).getPath());
                }
                updateReport();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new File from the stored path of each checked entry, keeping list order; it returns
     * an empty list when nothing is checked.
     */
    public List<File> getSelectItems() {
        List<File> fileList = new ArrayList<>();

        for (ReportFileInfo item : listCacheReport) {
            if (item.isCheck()) {
                fileList.add(new File(item.getPath()));
            }
        }
        return fileList;
    }


}
