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
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists cached reports, lets the user check entries and uploads or deletes the checked files from
 * the bottom-right menu.
 */
public class LocalCacheReportFragment extends BaseFragment {
    private LocalCacheReportAdapter reportAdapter;
    private List<ReportFileInfo> listCacheReport;
    private ListView lvReportCache;
    private LocalReportUploadUtils localReportUploadUtils;
    private View contentView;
    private View emptyView;
    private View progressView;

    public LocalCacheReportFragment() {
        AppMethodBeat.i(71853);
        // Starts non-empty-safe so the adapter built in initView and getSelectItems have a list
        // before the first load.
        listCacheReport = new ArrayList<>();
        AppMethodBeat.o(71853);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(71854);
        View view = inflater.inflate(R.layout.fragment_local_cache_report, container, false);
        AppMethodBeat.o(71854);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(71855);
        super.onActivityCreated(savedInstanceState);
        localReportUploadUtils = new LocalReportUploadUtils();
        // Views and the adapter must exist before updateReport touches them.
        initView();
        updateReport();
        AppMethodBeat.o(71855);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(71856);
        super.onResume();
        AppMethodBeat.o(71856);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(71857);
        super.onDestroy();
        AppMethodBeat.o(71857);
    }

    private void initView() {
        AppMethodBeat.i(71858);
        setTitle("缓存报告");
        resetBottomRightMenu(new int[]{R.string.upload_report, R.string.btn_del});
        lvReportCache = mContentView.findViewById(R.id.lv_cache_report);
        lvReportCache.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppMethodBeat.i(71850);
                // Clicks only change check state; getSelectItems later reads the isCheck flags of
                // listCacheReport's items.
                reportAdapter.setItemCheck(position);
                AppMethodBeat.o(71850);
            }
        });
        progressView = mContentView.findViewById(R.id.progress_layout);
        reportAdapter = new LocalCacheReportAdapter(mContext, listCacheReport);
        lvReportCache.setAdapter(reportAdapter);
        contentView = mContentView.findViewById(R.id.content_view);
        emptyView = mContentView.findViewById(R.id.view_no_record_tip);
        AppMethodBeat.o(71858);
    }

    private void updateReport() {
        AppMethodBeat.i(71859);
        // Replaces the field with a fresh list, so getSelectItems always reads the latest load.
        listCacheReport = LocalReportUploadUtils.getCacheReport();
        if (listCacheReport.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            // The adapter gets the new list only when it has entries; the empty case just swaps
            // the visible view.
            reportAdapter.updateList(listCacheReport);
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(71859);
    }

    @Override
    public void rightBottomClickEvent(int index, View view) {
        AppMethodBeat.i(71860);
        List<File> fileList = getSelectItems();
        // Both actions need at least one checked report, so an empty selection stops here with a
        // toast.
        if (null == fileList || fileList.isEmpty()) {
            NToast.shortToast(mContext, "请选择一份报告");
            // Every i call must be matched by o with the same id, including on this early return.
            AppMethodBeat.o(71860);
            return;
        }

        // Index follows the order given to resetBottomRightMenu: 0 is upload, 1 is delete.
        switch (index) {
            case 0:
                if (CommonUtils.isNetworkConnected(mContext)) {
                    localReportUploadUtils.upLoadLocalReports(mContext, fileList, new PresenterCallback() {
                        @Override
                        public void onSuccess(Bundle data) {
                            AppMethodBeat.i(71851);
                            // The upload result can arrive after the fragment is detached, when
                            // mContext and the views are no longer usable.
                            if (isAdded()) {
                                NToast.shortToast(mContext, "报告上传成功");
                                progressView.setVisibility(View.GONE);
                                updateReport();
                            }
                            AppMethodBeat.o(71851);
                        }

                        @Override
                        public void onFailure(int code) {
                            AppMethodBeat.i(71852);
                            if (isAdded()) {
                                NToast.shortToast(mContext, "报告上传失败");
                                progressView.setVisibility(View.GONE);
                                // Success and failure both reload the list from the cache.
                                updateReport();
                            }
                            AppMethodBeat.o(71852);
                        }
                    });
                    progressView.setVisibility(View.VISIBLE);
                } else {
                    NToast.shortToast(mContext, R.string.network);
                }
                break;
            case 1:
                for (int i = fileList.size() - 1; i >= 0; i--) {
                    FileUtils.deleteFile(fileList.get(i).getPath());
                }
                // Reloads from the cache so deleted reports disappear from the list.
                updateReport();
                break;
            default:
                break;
        }
        AppMethodBeat.o(71860);
    }

    /**
     * Never returns null; the list is empty when nothing is checked.
     */
    public List<File> getSelectItems() {
        AppMethodBeat.i(71861);
        List<File> fileList = new ArrayList<>();

        for (ReportFileInfo item : listCacheReport) {
            if (item.isCheck()) {
                fileList.add(new File(item.getPath()));
            }
        }
        AppMethodBeat.o(71861);
        return fileList;
    }


}
