/*
 * Shows the data-collection files stored on this device for the serial number that the hosting
 * FeedbackActivity reports, and lets the user select, delete or upload them. Each task runs under
 * a request code: doInBackground does the work for that code, and onSuccess or onFailure updates
 * the screen and often starts the next code. An upload runs as a chain. The bottom button fills
 * mVectorFile with the selected files, REQ_COMPRESS_ZIP_FILE zips each one, and UPLOAD_LOG sends
 * the first entry, repeating until the list is empty. dataCollectFileInfoList is the list shared
 * by the adapter, the click handlers and the delete step, and each REQ_GET_DATA_COLLECT_LOCAL_LIST
 * result replaces it.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.adapter.DataCollectLocalAdapter;
import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;
import com.renvenix.x431pro.module.setting.action.SettingAction;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.file.ZipFileUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialogForFeedback;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

//数据收集：本地存储的收集文件列表
public class LocalDataCollectFileFragment extends BaseFragment {

    /**
     * Pull-to-refresh list whose pull gesture reloads the local file list; its onRefreshComplete
     * is called when a request finishes.
     */
    private PullToRefreshListView list_view_data_log_history;
    private ViewGroup bottom_layout;
    private DataCollectLocalAdapter dataCollectLocalAdapter;
    /**
     * Rows currently shown, with their checked flags; it is replaced by each list result and read
     * by the delete and select handlers.
     */
    private List<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> dataCollectFileInfoList = new ArrayList<>();
    /*修改界面显示，判断当前序列号是否发生变化，发生则重新刷新显示*/
    private String serialNo = "";
    private LinearLayout view_no_ait_record_tip;

    /**
     * Request codes passed to request(), doInBackground, onSuccess and onFailure; each value must
     * stay distinct so the switch statements route correctly.
     */
    private final int REQ_GET_DATA_COLLECT_LOCAL_LIST = 8452;
    //上传日志的requestId
    private final int UPLOAD_LOG = 5008;
    private final int REQ_COMPRESS_ZIP_FILE = 5009;
    private final int DELETE_FILES = 5010;
    /**
     * Upload queue of selected files; entry 0 is always the file being uploaded, and it is removed
     * after a successful upload.
     */
    private ArrayList<DiagnoseLogFileInfo> mVectorFile;
    /**
     * Suffixes that replace ".dat" to form the companion file path, for example "/a/log.dat"
     * becomes "/a/log_study.txt".
     */
    private final String STUDY_TXT = "_study.txt";
    private final String FUN_TXT = "_fun.txt";

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                        ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_data_collect_history, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Records the serial number before the first load so that onResume does not see it as
        // changed.
        serialNo = ((FeedbackActivity) getActivity()).getSerialNo();
        initView();
        request(REQ_GET_DATA_COLLECT_LOCAL_LIST, false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // If the activity's serial number changed while this page was hidden, the list would
        // belong to the old device, so it is reloaded.
        setBottomMenuVisibility(false);
        list_view_data_log_history.requestFocus();
        if (!serialNo.equals(((FeedbackActivity) getActivity()).getSerialNo())) {
            serialNo = ((FeedbackActivity) getActivity()).getSerialNo();
            request(REQ_GET_DATA_COLLECT_LOCAL_LIST, true);
            NLog.i("tester", "--序列号发生变更-------：" + serialNo);
        }
    }

    private void initView() {
        mContentView.findViewById(R.id.view_upload_time).setVisibility(View.GONE);
        bottom_layout = mContentView.findViewById(R.id.bottom_layout);
        bottom_layout.setBackgroundResource(Tools.getResIDByAttributeID(mContext,R.attr.feedback_buttom_bg));
        // Bottom buttons at index 0, 1 and 2 are select-all, delete and upload, matching the cases
        // in rightBottomClickEvent.
        resetBottomRightMenuByFragment(bottom_layout, rightBottomClickInterface, R.string.common_select, R.string.btn_del, R.string.upload_log);
        view_no_ait_record_tip = mContentView.findViewById(R.id.view_no_ait_record_tip);
        list_view_data_log_history = mContentView.findViewById(R.id.list_view_data_log_history);
        dataCollectLocalAdapter = new DataCollectLocalAdapter(mContext);
        list_view_data_log_history.setAdapter(dataCollectLocalAdapter);
        // Only pulling from the top is enabled, so the pull-up callback below is not triggered in
        // this mode.
        list_view_data_log_history.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        list_view_data_log_history.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //更新数据
                request(REQ_GET_DATA_COLLECT_LOCAL_LIST, false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                request(REQ_GET_DATA_COLLECT_LOCAL_LIST, false);
            }
        });
        //列表项点击
        list_view_data_log_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position includes the list's header row, so one is subtracted to index the data
                // list.
                DiagnoseLogFileInfo info = dataCollectFileInfoList.get(position - 1);
                info.setChecked(!info.isChecked());
                // Keeps the select-all button label in line with the rows: it only switches to the
                // unselect label when every row is checked.
                if (dataCollectLocalAdapter.getIsAllItemSelect()) {
                    if (getString(R.string.common_select).equalsIgnoreCase(getBottomRightViewText(bottom_layout, 0))) {
                        resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_select), getString(R.string.common_unselect));
                    } else {
                        resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
                    }
                } else {
                    resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
                }
                dataCollectLocalAdapter.notifyDataSetChanged();
            }

        });

    }

    /**
     * 判断列表中是否有选中项
     */
    private boolean hasSelectItem() {
        // Returns true at the first checked row; an empty list returns false.
        int i = 0;
        for (i = 0; i < dataCollectFileInfoList.size(); i++) {
            if (dataCollectFileInfoList.get(i).isChecked()) {
                return true;
            }
        }
        return false;
    }


    /**
     * 本机-->我的反馈-->数据收集：获取本地文件列表
     */
    private List<DiagnoseLogFileInfo> getLogcalData() {
        List<DiagnoseLogFileInfo> localList = new ArrayList<>();

        // Keeps only entries whose device serial equals serialNo; when serialNo is empty the
        // result is an empty list.
        Vector<DiagnoseLogFileInfo> diagFileList = DiagnoseLogInfoSearchUtil.getDiagnoseLogFileList(2);

        if (!TextUtils.isEmpty(serialNo)) {
            for (int i = 0; i < diagFileList.size(); i++) {
                if (serialNo.equals(diagFileList.get(i).getDeviceSN())) {
                    // File type records which companion text file exists: 0 when the "_study.txt"
                    // file is present, and 1 otherwise, which makes deletion target "_fun.txt".
                    File studyFile = new File(diagFileList.get(i).getFullFilePath().replace(".dat", STUDY_TXT));
                    if (!studyFile.exists()) { //没有对应的学习文件时类型为1
                        diagFileList.get(i).setFile_type(1);
                    } else {
                        diagFileList.get(i).setFile_type(0);
                    }
                    localList.add(diagFileList.get(i));
                }
            }
        }

        return localList;
    }

    /**
     * Zips each queued file into the data-collect zip directory and stores the zip path on its
     * entry for the upload step.
     */
    private void compressAndZipFile() {
        try {
            for (int i = 0; i < mVectorFile.size(); i++) {
                // Zip name is the device serial, then the vehicle soft name, then the creation
                // time as 14 digits (yyyyMMddHHmmss), then ".zip", for example "SN" + "NAME" +
                // "yyyyMMddHHmmss" + ".zip".
                String timestamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date(
                        mVectorFile.get(i).getCreateDate()));
                String fileName = new StringBuilder(PathUtils.getDataCollectLogZipPath())
                        .append("/")
                        .append(mVectorFile.get(i).getDeviceSN())
                        .append(mVectorFile.get(i).getVehicleSoftname())
                        .append(timestamp)
                        .append(".zip")
                        .toString();
                ZipFileUtils.zipFolder(mVectorFile.get(i).getFullFilePath(), fileName);
                mVectorFile.get(i).setZipFilePath(fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.deleteDirectory(PathUtils.getDataCollectLogZipPath());
        }
    }

    /**
     * 删除本地文件
     */
    private void deleteFiles() {

        // Deletes the .dat file of each checked row and its companion text file, choosing the
        // suffix from the file type set in getLogcalData.
        for (int i = 0; i < dataCollectFileInfoList.size(); i++) {
            if (dataCollectFileInfoList.get(i).isChecked()) {
                FileUtils.deleteFile(dataCollectFileInfoList.get(i).getFullFilePath());
                FileUtils.deleteFile(dataCollectFileInfoList.get(i).getFullFilePath().replace(".dat",
                        dataCollectFileInfoList.get(i).getFile_type() == 0 ? STUDY_TXT : FUN_TXT));
            }
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Each case returns the result that onSuccess receives with the same code; compress and
        // delete always return true, and any failure shows up as a missing zip directory or as
        // files left on disk.
        switch (requestCode) {
            case REQ_GET_DATA_COLLECT_LOCAL_LIST:
                return getLogcalData();
            case UPLOAD_LOG:
                // Uploads only the head of the queue, and onSuccess then requests the next one, so
                // files go up one at a time.
                return new SettingAction(mContext).uploadDiagnosticDataCollectLog(mVectorFile.get(0), null);
            case REQ_COMPRESS_ZIP_FILE:
                compressAndZipFile();
                return true;
            case DELETE_FILES:
                deleteFiles();
                return true;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // Once the fragment is detached, its views and context must not be touched, so results
        // that arrive late are dropped.
        if (!isAdded()) {
            return;
        }
        list_view_data_log_history.onRefreshComplete();
        switch (requestCode) {
            case REQ_GET_DATA_COLLECT_LOCAL_LIST:
                // The new list replaces the old one, so checked flags from before the reload are
                // not kept.
                dataCollectFileInfoList = (List<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo>) result;
                dataCollectLocalAdapter.setData(dataCollectFileInfoList);
                // An empty result hides the action buttons and shows the no-record tip.
                if (dataCollectFileInfoList.size() == 0) {
                    view_no_ait_record_tip.setVisibility(View.VISIBLE);
                    bottom_layout.setVisibility(View.GONE);

                } else {
                    view_no_ait_record_tip.setVisibility(View.GONE);
                    bottom_layout.setVisibility(View.VISIBLE);
                }
                return;
            case REQ_COMPRESS_ZIP_FILE:
                LoadDialogForFeedback.dismiss(mContext);
                // The zip directory exists only if compression did not fail, so its presence
                // decides whether to start the upload chain.
                if (new File(PathUtils.getDataCollectLogZipPath()).exists()) {
                    request(UPLOAD_LOG, true);
                    LoadDialogForFeedback.show(mContext);
                } else {
                    NToast.shortToast(mContext, R.string.diagnosticLog_create_file_err, Gravity.CENTER);
                }
                return;
            case DELETE_FILES:
                request(REQ_GET_DATA_COLLECT_LOCAL_LIST, false);
                return;
            case UPLOAD_LOG:
                CloudBaseResponse response = (CloudBaseResponse) result;
                // A response code of 10000 is treated as success; anything else, including a null
                // response, goes to the failure branch.
                if ((response != null) && (10000 == response.getCode())) {
                    // The uploaded source file and its companion are deleted from the device, so
                    // they no longer appear in the list.
                    FileUtils.deleteFile(mVectorFile.get(0).getFullFilePath());
                    FileUtils.deleteFile(mVectorFile.get(0).getFullFilePath().replace(
                            ".dat",
                            mVectorFile.get(0).getFile_type() == 0 ? STUDY_TXT : FUN_TXT));
                    if (mVectorFile.size() > 0) {
                        mVectorFile.remove(0);
                    }
                    // More files in the queue start the next upload with the loading dialog still
                    // showing; an empty queue ends the chain.
                    if (mVectorFile.size() > 0) {
                        request(UPLOAD_LOG, true);
                    } else {
                        //提示上传成功
                        LoadDialogForFeedback.dismiss(mContext);
                        // Zip copies are removed once every file has uploaded; the zip directory
                        // is also cleared on failure below.
                        FileUtils.deleteDirectory(PathUtils.getDataCollectLogZipPath());
                        NToast.shortToast(mContext, R.string.collection_data_upload_success);
                        LoadDialogForFeedback.dismiss(mContext);
                        request(REQ_GET_DATA_COLLECT_LOCAL_LIST, false);
                    }
                } else {
                    // Builds the failure message from the server message, if there is one,
                    // followed by the generic upload error text.
                    String failedMessage;
                    if (response != null) {
                        failedMessage = response.getMsg()
                                + " "
                                + mContext.getResources().getString(R.string.feedback_error_tips_645);
                    } else {
                        failedMessage = mContext.getResources().getString(R.string.feedback_error_tips_645);
                    }
                    LoadDialogForFeedback.dismiss(mContext);
                    FileUtils.deleteDirectory(PathUtils.getDataCollectLogZipPath());
                    NToast.shortToast(mContext, failedMessage);
                    // The list is reloaded after a failure because files uploaded earlier in the
                    // chain have already been deleted.
                    request(REQ_GET_DATA_COLLECT_LOCAL_LIST, false);
                }
                return;

        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        if (!isAdded()) {
            return;
        }
        switch (requestCode) {
            case REQ_GET_DATA_COLLECT_LOCAL_LIST:
                // Clears the refresh spinner when loading fails; the old list stays on screen.
                list_view_data_log_history.onRefreshComplete();
                NLog.i("tester", "查询失败");
                return;
            case UPLOAD_LOG:
                LoadDialogForFeedback.dismiss(mContext);
                // Once the upload request fails, the zip copies are discarded; the source files
                // stay on disk, so the user can upload them again.
                FileUtils.deleteDirectory(PathUtils.getDataCollectLogZipPath());
                NToast.shortToast(mContext, mContext.getString(R.string.feedback_error_tips_645));
                return;
        }
    }

    @Override
    public void rightBottomClickEvent(int clickIndex, View view) {
        switch (clickIndex) {
            case 0://全选/取消全选
                // With no rows there is nothing to select, and the button label is left unchanged.
                if (dataCollectFileInfoList.size() == 0) {
                    return;
                }
                // The current label decides the action: the unselect label clears every row, and
                // any other label selects every row; the label then flips.
                if (getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(bottom_layout, 0))) {
                    dataCollectLocalAdapter.setAllItemIsSelectStatus(false);
                    resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
                } else {
                    dataCollectLocalAdapter.setAllItemIsSelectStatus(true);
                    resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_select), getString(R.string.common_unselect));
                }
                break;
            case 1:
                if (dataCollectFileInfoList.size() == 0) {
                    NToast.shortToast(mContext, R.string.empty_diaglog_flle);
                    return;
                }
                // Deleting needs at least one checked row; the list reloads after deleting because
                // the rows are replaced rather than edited.
                if (!hasSelectItem()) {
                    NToast.shortToast(mContext, R.string.common_unselect_any);
                    return;
                }
                request(DELETE_FILES, false);
                break;
            case 2:
                if (dataCollectFileInfoList.size() == 0) {
                    NToast.shortToast(mContext, R.string.empty_diaglog_flle);
                    return;
                }
                // The network check comes before compression, so no zip work is done when the
                // upload could not be sent.
                if (!CommonUtils.isNetworkConnected(mContext)) {
                    NToast.shortToast(mContext, R.string.common_network_unavailable);
                    return;
                }
                if (!hasSelectItem()) {
                    NToast.shortToast(mContext, R.string.common_unselect_any);
                    return;
                }
                // The queue is reused across uploads and cleared first, so files left from an
                // earlier, interrupted chain are not sent again.
                if (mVectorFile == null) {
                    mVectorFile = new ArrayList<>();
                } else {
                    mVectorFile.clear();
                }
                mVectorFile.addAll(dataCollectLocalAdapter.getSelectedFiles());
                // The loading dialog stays up through compression; onSuccess dismisses it and
                // shows it again for the upload.
                request(REQ_COMPRESS_ZIP_FILE, true);
                LoadDialogForFeedback.show(mContext);
                break;
        }
    }


}
