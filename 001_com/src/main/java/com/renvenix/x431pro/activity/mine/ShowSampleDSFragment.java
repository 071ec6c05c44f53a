/*
 * Lists the sample data-stream files that SampleDSUtils finds on disk and lets the user check
 * entries, then select or unselect all, delete, rename one, refresh or share them from the bottom
 * bar. Check state lives on the SampleDSFileInfo entries of listSampleDSFile, which the inner
 * adapter reads directly and refreshData replaces on every reload. Sharing fills sampleDSInfoList
 * as a queue: request(REQ_UPLOAD_SAMPLE_DS) uploads its head in doInBackground, and onSuccess or
 * onFailure pass the result to dealResultForUploadSample, which drops the head and requests again
 * until the queue is empty. Tapping a row converts its streams and opens ModifySimpleDSActivity.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.ModifySimpleDSActivity;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseWaitDialog;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.logic.RightBottomClickInterface;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.sampleDS.action.SampleDSAction;
import com.renvenix.x431pro.module.sampleDS.model.SampleDSInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.SampleDSUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.InputDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.evtavo.thinkbase.utils.Gloading;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class ShowSampleDSFragment extends BaseFragment {
    /**
     * Request code passed to request and cancelRequest and matched in doInBackground, onSuccess
     * and onFailure to route the upload round trip.
     */
    private final static int REQ_UPLOAD_SAMPLE_DS = 10001;
    private Gloading.Holder mHolder;
    private LinearLayout bottomView;
    private DiagnoseWaitDialog mWaitDialog;
    /**
     * Set in onSelectItem to the streams of the tapped row; each bean is converted in place before
     * the detail screen starts.
     */
    ArrayList<BasicSampleDataStreamBean> arChoiceSampleDS;
    /**
     * Backing data of the adapter; the check flags are stored on these entries. refreshData swaps
     * in a new collection, so this initial empty Vector only matters until the first refresh.
     */
    Vector<SampleDSUtils.SampleDSFileInfo> listSampleDSFile = new Vector<>();
    private ListView lv_select_sample_ds_file;
    private ShowSampleDSAdapter adapter;
    private SampleDSAction sampleDSAction;
    /**
     * Upload queue: doInBackground always sends element 0, and a successful response removes it so
     * the next request sends the following entry.
     */
    private List<SampleDSInfo> sampleDSInfoList;
    /**
     * Read from preferences in onActivityCreated; when true, sharing skips the serial prompt, uses
     * a fixed serial for every checked entry and reports progress in mWaitDialog rather than the
     * load dialog.
     */
    private boolean is_enable_upload_data_samples_no_sn = false;
    /**
     * Progress counter shown by showResponse as "currShareNo / sizeShare"; both are reset only in
     * the no-serial branch, and currShareNo grows by one after each successful upload that leaves
     * items queued.
     */
    private int currShareNo, sizeShare;
    /**
     * mCheckLimit caps how many entries select-all will check; mCheckCount is set to 0 on
     * unselect-all and to the limit when the cap applies.
     */
    private int mCheckCount = 0, mCheckLimit = 9999;
    private String fromActivity;
    private Collection<File> resFileList;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_show_sample_ds, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "activityName" argument decides later whether the share button is visible; without
        // it fromActivity stays null.
        if (getArguments() != null && getArguments().containsKey("activityName")) {
            fromActivity = getArguments().getString("activityName");
        }
        is_enable_upload_data_samples_no_sn = PreferencesManager.getInstance(getActivity()).get("is_enable_upload_data_samples_no_sn", false);
        initViews();
    }

    /**
     * whichView is the button index in the order the string ids are passed to
     * resetBottomRightMenuByFragment: 0 select all, 1 delete, 2 rename, 3 refresh, 4 share.
     */
    private RightBottomClickInterface rightBottomClickInterface = new RightBottomClickInterface() {
        @Override
        public void rightBottomClick(int whichView, View view) {
            // Counted once before the switch, so every branch sees the check state as it was when
            // the button was pressed.
            int selectCount = adapter.getSelectMaskCount();

            switch (whichView) {
                case 0:      //全选 or 取消全选
                    // Button 0 toggles by its own label: if it currently reads unselect, every
                    // check is cleared and the label goes back to select.
                    if (getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(bottomView, 0))) {//取消全部选择
                        mCheckCount = 0;
                        adapter.antiSelectItem();
                        resetBottomRightViewTextByStrId(bottomView, getString(R.string.common_unselect), getString(R.string.common_select));
                    } else {
                        // With more files than the cap, only the first mCheckLimit entries are
                        // checked; for example 10000 files and a cap of 9999 leaves the last entry
                        // unchecked.
                        if (listSampleDSFile.size() > mCheckLimit) {
                            mCheckCount = mCheckLimit;
                            //选择全部
                            adapter.selectAllItem(mCheckLimit);
                            resetBottomRightViewTextByStrId(bottomView, getString(R.string.common_select), getString(R.string.common_unselect));
                        } else if (listSampleDSFile.size() > 0) {
                            adapter.selectAllItem();
                            resetBottomRightViewTextByStrId(bottomView, getString(R.string.common_select), getString(R.string.common_unselect));
                        } else {
                            resetBottomRightViewTextByStrId(bottomView, getString(R.string.common_unselect), getString(R.string.common_select));
                        }
                    }
                    break;
                case 1://删除选中项
                    // Delete needs at least one checked entry; otherwise a toast is shown and no
                    // dialog opens.
                    if (selectCount == 0) {
                        NToast.longToast(getActivity(), R.string.common_unselect_any);
                        return;
                    }
                    new SelectMessageDialog() {
                        @Override
                        public void yesOnClickListener() {
                            //List<Integer> 对应listSampleDSFile，被选中文件对应索引号
                            List<Integer> arIndex = new ArrayList<Integer>();
                            // Each checked file is deleted on disk by rebuilding its path from
                            // SAMPLE_DS_FILEPATH, the file name and FileSuffix, and its index is
                            // remembered for removal from the list.
                            for (int i = 0; i < listSampleDSFile.size(); i++) {
                                if (listSampleDSFile.get(i).isCheck()) {
                                    FileUtils.deleteFile(SampleDSUtils.SAMPLE_DS_FILEPATH + listSampleDSFile.get(i).getFilename() + SampleDSUtils.FileSuffix);    //删除文件
                                    arIndex.add(i);
                                }
                            }
                            //适配器对应删除文件
                            for (int i = arIndex.size() - 1; i > -1; i--) {
                                listSampleDSFile.remove(listSampleDSFile.get(arIndex.get(i)));
                            }
                            // After deletion no remaining entry is checked, so the label returns
                            // to select and the buttons are disabled if the list became empty.
                            adapter.notifyDataSetChanged();
                            resetBottomRightViewTextByStrId(bottomView, getString(R.string.common_unselect), getString(R.string.common_select));
                            resetBottomRightBtnEnable();
                        }

                        @Override
                        public void noOnClickListener() {
                        }
                    }.showDialog(getActivity(), R.string.dialog_title_default, R.string.is_del_message, true);
                    break;
                case 2://重命名（一次只能修改一个）
                {
                    // Rename works on exactly one checked entry; zero or several checked entries
                    // only produce a toast.
                    if (selectCount == 0 || selectCount < 0) {
                        NToast.longToast(getActivity(), R.string.common_unselect_any);
                        return;
                    }
                    if (selectCount > 1) {
                        NToast.longToast(getActivity(), R.string.toast_need_only_one_report);
                        return;
                    }
                    showInputFileNameDialog();
                }
                break;
                case 3://刷新
                    // The load dialog opened here is closed again inside refreshData.
                    showProgressDialog();
                    refreshData();
                    break;
                case 4://分享
                {
                    // No-serial mode: at least one entry must be checked, and the dialog opens
                    // only when login_state is not "0" or the user is a Matco registrant;
                    // otherwise the click does nothing.
                    if (is_enable_upload_data_samples_no_sn) {
                        if (selectCount == 0) {
                            NToast.longToast(getActivity(), R.string.select_one_sample_ds);
                            return;
                        }
                        //已登录或Matco注册用户才可分享
                        if (!"0".equals(PreferencesManager.getInstance(mContext).get("login_state", "0"))
                                || MatcoUtils.isMatcoRegister(mContext)) {
                            showInputSerialnoDialog();
                        }
                        return;
                    }
                    // Normal mode shares exactly one checked entry and only after
                    // LoginTools.isLogin succeeds.
                    if (selectCount == 1) {
                        if (LoginTools.isLogin(mContext, 1)) {
                            showInputSerialnoDialog();
                        }
                    } else {   //分享内容未选择报告
                        NToast.longToast(getActivity(), R.string.select_one_sample_ds);
                    }
                }
                break;
            }
        }
    };

    //根据列表住名查询到数据流的各项信息，生成bean,在ModifySimpleDSActivity窗口中显示
    public void onSelectItem(int position) {
        // Guards against a position beyond the current list, which can happen if the list was
        // replaced after the row was drawn.
        if (listSampleDSFile != null && listSampleDSFile.size() > position) {
            arChoiceSampleDS = listSampleDSFile.get(position).getArSampleDataStream();

            //转换数据流
            for (int i = 0; i < arChoiceSampleDS.size(); i++) {
                // Every stream bean of the chosen file is converted before the file info is put
                // into the bundle for the detail screen.
                arChoiceSampleDS.get(i).doConversion();
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("SampleDSFileInfo", listSampleDSFile.get(position));
            //跳转到修改数据流属性界面
            Intent intent = new Intent(mContext, ModifySimpleDSActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list view is assigned in initViews; before that the adapter and mHolder are still
        // null, so refreshing must wait.
        if (isVisibleToUser && lv_select_sample_ds_file != null) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both branches call refreshData, so every resume rescans the files whatever activity
        // opened this fragment.
        if (!TextUtils.isEmpty(fromActivity) && "ReportActivity".equals(fromActivity) && getUserVisibleHint()) {
            refreshData();
        } else {
            refreshData();
        }
        MutiItemController.getInstance().selectItem(31);
    }

    /**
     * Sets button 0 to unselect only when every entry is checked, otherwise to select; an empty or
     * null list leaves the label unchanged.
     */
    private void updataSelectAllStatus() {
        if (listSampleDSFile == null || listSampleDSFile.size() <= 0) {
            return;
        }
        boolean allCheck = true;
        int len = listSampleDSFile.size();
        for (int i = 0; i < len; i++) {
            if (!listSampleDSFile.get(i).isCheck()) {
                allCheck = false;
                break;
            }
        }

        if (allCheck) {
            resetBottomRightViewTextByStrId(bottomView, this.getString(R.string.common_select), this.getString(R.string.common_unselect));
        } else {
            resetBottomRightViewTextByStrId(bottomView, this.getString(R.string.common_unselect), this.getString(R.string.common_select));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title is reset only in portrait; in landscape it is left as it is.
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.sample_datastream);
        }
    }

    private void initViews() {
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.sample_datastream);
        }
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);
        bottomView = (LinearLayout) mContentView.findViewById(R.id.bottom_layout);
        lv_select_sample_ds_file = (ListView) mContentView.findViewById(R.id.lv_select_sample_ds_file);
        // Throttle theme: the list gets a themed background and no divider lines.
        if (GDApplication.isThrottle()) {
            lv_select_sample_ds_file.setBackground(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.muti_right_background)));
            lv_select_sample_ds_file.setDivider(null);
        }
        //显示列表,生成适配器
        adapter = new ShowSampleDSAdapter();
        lv_select_sample_ds_file.setAdapter(adapter);
        // 初始化底部按钮
        resetBottomRightMenuByFragment(bottomView, rightBottomClickInterface, R.string.common_select, R.string.btn_del, R.string.btn_rename, R.string.btn_refresh, R.string.btn_share);
        // Share stays visible only when the fragment was opened with "ReportActivity" as its
        // activityName argument.
        if (!"ReportActivity".equals(fromActivity)) {
            resetBottomRightVisibilityByText(bottomView, getString(R.string.btn_share), false);
        }
        // At this point listSampleDSFile is still the initial empty Vector, so the action buttons
        // start disabled until refreshData fills the list.
        resetBottomRightBtnEnable();

        // 等待对话框，初始化
        mWaitDialog = new DiagnoseWaitDialog(mContext, true, getResources().getString(R.string.common_title_tips), "", null);
        mWaitDialog.setCanceledOnTouchOutside(false);
        mWaitDialog.setCancelable(false);
        // mHolder switches the wrapped list between its empty and loaded states in refreshData.
        mHolder = Gloading.getDefault().wrap(lv_select_sample_ds_file);
    }


    public void dismissProgressDialog() {
        LoadDialog.dismiss(mContext);
    }

    public void dismissWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Rescans the files with four empty filter arguments and replaces the list, discarding every
     * previous check; that is why the select label is reset to select before updataSelectAllStatus
     * runs on the new data.
     */
    private void refreshData() {
        listSampleDSFile = SampleDSUtils.getSampleDSFileList("", "", "", "");
        dismissProgressDialog();
        resetBottomRightViewTextByStrId(bottomView, this.getString(R.string.common_unselect), this.getString(R.string.common_select));
        resetBottomRightBtnEnable();
        adapter.notifyDataSetChanged();
        // A null or empty result shows the empty state; anything else shows the list.
        if (listSampleDSFile == null || listSampleDSFile.size() == 0) {
            mHolder.showEmpty();
        } else {
            mHolder.showLoadSuccess();
        }
        updataSelectAllStatus();
    }

    public void showProgressDialog() {
        LoadDialog.show(mContext);
    }


    // 为选中的样本数据流生成上传信息并上传
    private void showInputSerialnoDialog() {
        // No-serial path: every checked entry is converted with a fixed serial; if any conversion
        // throws HttpException, a failure toast is shown and nothing is uploaded.
        if (is_enable_upload_data_samples_no_sn) {
            if (sampleDSInfoList == null) {
                sampleDSInfoList = new ArrayList<SampleDSInfo>();
            }
            sampleDSInfoList.clear();
            for (int i = 0; i < listSampleDSFile.size(); i++) {
                if (listSampleDSFile.get(i).isCheck()) {
                    SampleDSInfo sampleDSInfo = null;
                    try {
                        sampleDSInfo = listSampleDSFile.get(i).toSampleDSInfo("98000000000X");
                        NLog.e("msp", "simpleDSInfo: " + sampleDSInfo.toString());
                    } catch (HttpException e) {
                        e.printStackTrace();
                        NToast.shortToast(mContext, R.string.share_failure);
                        return;
                    }
                    sampleDSInfoList.add(sampleDSInfo);
                }
            }
            // Resetting the counter before showResponse makes the wait dialog open at "0 / n",
            // where n is the number of queued entries.
            currShareNo = 0;
            sizeShare = sampleDSInfoList.size();
            request(REQ_UPLOAD_SAMPLE_DS);
            showResponse();
            return;
        }

        // Serial path: the typed text must be non-empty and pass Tools.isSerialNo, otherwise an
        // error toast appears and the dialog stays open.
        InputDialog inputDialog = new InputDialog(mContext, this.getString(R.string.login_input_serial), "") {
            @Override
            public void yesOnClick(String strContent) {
                if (!StringUtils.isEmpty(strContent) && Tools.isSerialNo(strContent)) {
                    if (sampleDSInfoList == null) {
                        sampleDSInfoList = new ArrayList<SampleDSInfo>();
                    }
                    sampleDSInfoList.clear();
                    for (int i = 0; i < listSampleDSFile.size(); i++) {
                        if (listSampleDSFile.get(i).isCheck()) {
                            SampleDSInfo sampleDSInfo = null;
                            try {
                                sampleDSInfo = listSampleDSFile.get(i).toSampleDSInfo(strContent);
                                NLog.e("msp", "simpleDSInfo: " + sampleDSInfo.toString());
                            } catch (HttpException e) {
                                e.printStackTrace();
                                NToast.shortToast(ShowSampleDSFragment.this.mContext, R.string.share_failure);
                                return;
                            }
                            sampleDSInfoList.add(sampleDSInfo);
                        }
                    }
                    // The upload is requested before the dialog closes; the load dialog shown next
                    // is closed by dealResultForUploadSample.
                    request(REQ_UPLOAD_SAMPLE_DS);
                    dismiss();
                    showProgressDialog();
                } else {
                    NToast.shortToast(ShowSampleDSFragment.this.mContext, ShowSampleDSFragment.this.getString(R.string.error_serialnum), Gravity.CENTER);
                }
            }

            @Override
            public void noOnClick(String strContent) {
                dismiss();
            }
        };
        inputDialog.setButtonBackground(2);
        inputDialog.showDialog(mContext, this.getString(R.string.login_input_serial), false);
    }

    /**
     * Select, share, delete and rename are enabled together when the list has entries and disabled
     * together when it is empty; refresh is never touched and stays usable.
     */
    private void resetBottomRightBtnEnable() {
        if (listSampleDSFile.size() == 0) {
            resetBottomRightEnableByText(bottomView, getString(R.string.common_select), false);
            resetBottomRightEnableByText(bottomView, getString(R.string.btn_share), false);
            resetBottomRightEnableByText(bottomView, getString(R.string.btn_del), false);
            resetBottomRightEnableByText(bottomView, getString(R.string.btn_rename), false);
        } else {
            resetBottomRightEnableByText(bottomView, getString(R.string.common_select), true);
            resetBottomRightEnableByText(bottomView, getString(R.string.btn_share), true);
            resetBottomRightEnableByText(bottomView, getString(R.string.btn_del), true);
            resetBottomRightEnableByText(bottomView, getString(R.string.btn_rename), true);
        }
    }

    private void showInputFileNameDialog() {
        // Callers reach this only with exactly one checked entry, so the loop stops at that
        // entry's index.
        int selectPostion = 0;
        for (selectPostion = 0; selectPostion < listSampleDSFile.size(); selectPostion++) {
            if (listSampleDSFile.get(selectPostion).isCheck()) {
                break;
            }
        }
        final int modifyPos = selectPostion;
        String strFileName = listSampleDSFile.get(selectPostion).getFilename();
        final String strFileType = SampleDSUtils.FileSuffix;
        // The rename acts on the real path of the existing file, and the new name is placed in
        // that file's own directory.
        final String strFilePath = PathUtils.getExistFileRealPath(SampleDSUtils.SAMPLE_DS_FILEPATH + strFileName + strFileType);
        InputDialog inputDialog = new InputDialog(mContext, this.getString(R.string.input_ds_record_file_name), strFileName) {
            @Override
            public void yesOnClick(String strContent) {
                // A new name must be non-empty and a valid file name; the same suffix is appended,
                // so entering "trip1" targets "trip1" plus FileSuffix next to the old file.
                if (!StringUtils.isEmpty(strContent) && MyTools.isValidFileName(strContent)) {
                    String reName = new File(strFilePath).getParent() + "/" + strContent + strFileType;
                    // An existing target name is rejected with a toast and the dialog stays open
                    // so the user can try another name.
                    if (new File(reName).exists()) {
                        NToast.shortToast(ShowSampleDSFragment.this.mContext, ShowSampleDSFragment.this.getString(R.string.duplicate_rename), Gravity.CENTER);
                        return;
                    }

                    // On success only the in-memory file name is updated; the entry keeps its
                    // check and its place in the list.
                    if (FileUtils.rename(new File(strFilePath), strContent + strFileType, false)) {
                        listSampleDSFile.get(modifyPos).setFilename(strContent);
                        adapter.notifyDataSetChanged();
                        NToast.longToast(ShowSampleDSFragment.this.mContext, ShowSampleDSFragment.this.getResources().getString(R.string.rename_success));
                    } else {
                        NToast.longToast(ShowSampleDSFragment.this.mContext, ShowSampleDSFragment.this.getResources().getString(R.string.rename_fail));
                    }
                    dismiss();
                } else {
                    NToast.shortToast(ShowSampleDSFragment.this.mContext, ShowSampleDSFragment.this.getString(R.string.invalid_rename), Gravity.CENTER);
                }
            }

            @Override
            public void noOnClick(String strContent) {
                dismiss();
            }
        };
        inputDialog.setButtonBackground(2);
        inputDialog.showDialog(false, false);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case REQ_UPLOAD_SAMPLE_DS:
                if (sampleDSAction == null) {
                    sampleDSAction = new SampleDSAction(mContext);
                }
                return sampleDSAction.uploadSampleDSInfo(sampleDSInfoList.get(0));
            default:
                return super.doInBackground(requestCode);
        }
    }

    /**
     * The message appends a progress line; with currShareNo 1 and sizeShare 3 it reads "... : 1 /
     * 3".
     */
    private void showResponse() {
        if (mWaitDialog != null) {
            String str = mContext.getResources().getString(R.string.custom_diaglog_message) + "\n" +
                    mContext.getResources().getString(R.string.down_progress_txt) + ": " + String.valueOf(currShareNo) + " / " + String.valueOf(sizeShare);
            mWaitDialog.updateMessage(str);
            mWaitDialog.show();
        }
    }

    /**
     * A non-null result is cast to BaseResponse; an unsuccessful response is handled like a
     * missing one by recursing with null, which shows the failure toast and leaves the remaining
     * entries queued with no further request.
     */
    private void dealResultForUploadSample(Object result) {
        if (result != null) {
            if (((BaseResponse) result).isSuccess()) {
                // Removing the head makes the next request upload the following entry.
                sampleDSInfoList.remove(0);
            } else {
                dealResultForUploadSample(null);
                return;
            }
            // Queue drained: success toast, then the dialog that this mode opened is dismissed
            // (wait dialog without serial, load dialog with serial).
            if (sampleDSInfoList.isEmpty()) {
                NToast.shortToast(mContext, R.string.share_success);
                if (is_enable_upload_data_samples_no_sn)
                    dismissWaitDialog();
                else
                    dismissProgressDialog();
            } else {
                // More entries left: the counter advances, any pending request with this code is
                // cancelled, and the next entry is requested; for 3 queued files the second round
                // shows "1 / 3".
                currShareNo++;
                cancelRequest(REQ_UPLOAD_SAMPLE_DS);
                request(REQ_UPLOAD_SAMPLE_DS);
                showResponse();
            }
        } else {
            NToast.shortToast(mContext, R.string.share_failure);
            if (is_enable_upload_data_samples_no_sn)
                dismissWaitDialog();
            else
                dismissProgressDialog();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        switch (requestCode) {
            case REQ_UPLOAD_SAMPLE_DS:
                dealResultForUploadSample(result);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        switch (requestCode) {
            case REQ_UPLOAD_SAMPLE_DS:
                // Any transport failure goes through the same failure path as an unsuccessful
                // response.
                dealResultForUploadSample(null);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the fragment's listSampleDSFile field on every call, so after refreshData replaces the
     * collection a notifyDataSetChanged is enough to show the new data.
     */
    private class ShowSampleDSAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list reports zero rows instead of failing.
            return listSampleDSFile != null ? listSampleDSFile.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if (listSampleDSFile != null && listSampleDSFile.size() > position) {
                return listSampleDSFile.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Flips the check of one entry, redraws the list and returns the new state.
         */
        public boolean setItemCheck(int which) {
            boolean isCheck = !listSampleDSFile.get(which).isCheck();
            listSampleDSFile.get(which).setCheck(isCheck);
            this.notifyDataSetChanged();
            return isCheck;
        }

        public void setItemCheck(int which, boolean check) {
            listSampleDSFile.get(which).setCheck(check);
            this.notifyDataSetChanged();
        }

        //获取某一项的选中状态
        private boolean isSelectItem(int position) {
            // Only an empty list is guarded here; the position itself must already be inside the
            // list.
            if (listSampleDSFile != null && listSampleDSFile.size() > 0) {
                return listSampleDSFile.get(position).isCheck();
            }
            return false;
        }

        //全选
        public void selectAllItem() {
            if (listSampleDSFile != null && listSampleDSFile.size() > 0) {
                for (int i = 0; i < listSampleDSFile.size(); i++) {
                    listSampleDSFile.get(i).setCheck(true);
                }
                this.notifyDataSetChanged();
            }
        }

        //选中前mCheckLimit个
        public void selectAllItem(int mCheckLimit) {
            // Checks indices 0 to mCheckLimit - 1; the caller uses this only when the list is
            // longer than the limit, so every index exists.
            if (listSampleDSFile != null && listSampleDSFile.size() > 0) {
                for (int i = 0; i < mCheckLimit; i++) {
                    listSampleDSFile.get(i).setCheck(true);
                }
                this.notifyDataSetChanged();
            }
        }

        //全不选
        public void unSelectItem() {
            if (listSampleDSFile != null && listSampleDSFile.size() > 0) {
                for (int i = 0; i < listSampleDSFile.size(); i++) {
                    listSampleDSFile.get(i).setCheck(false);
                }
                this.notifyDataSetChanged();
            }
        }

        //取消全部选择
        public void antiSelectItem() {
            if (listSampleDSFile != null && listSampleDSFile.size() > 0) {
                for (int i = 0; i < listSampleDSFile.size(); i++) {
                    listSampleDSFile.get(i).setCheck(false);
                }
                this.notifyDataSetChanged();
            }
        }

        /**
         * Counts the checked entries on each call; an empty or null list gives 0.
         */
        public int getSelectMaskCount() {
            int count = 0;
            if (listSampleDSFile != null && listSampleDSFile.size() > 0) {
                for (int i = 0; i < listSampleDSFile.size(); i++) {
                    if (listSampleDSFile.get(i).isCheck())
                        count++;
                }
                return count;
            }
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view;
            // A new row inflates the layout and caches its child views in a ViewHolder tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_sample_ds_file_info, null);
                if (GDApplication.isThrottle()) {
                    holder.sample_list_item = (LinearLayout) view.findViewById(R.id.sample_list_item);
                    holder.sample_list_item.setBackground(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_normal_item_background)));
                }
                holder.tv_file_name = (TextView) view.findViewById(R.id.tv_file_name);
                holder.tv_title_info = (TextView) view.findViewById(R.id.tv_title_info);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                if (GDApplication.is_matco_DefaultTheme()) {
                    holder.tv_file_name.setTextColor(Color.WHITE);
                    holder.tv_title_info.setTextColor(Color.WHITE);
                    holder.tv_time.setTextColor(Color.WHITE);
                }
                holder.cb = (CheckBox) view.findViewById(R.id.cb_list_sample_ds);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            holder.cb.setVisibility(View.VISIBLE);
            holder.cb.setChecked(isSelectItem(position));

            // Listeners are rebound on every call because recycled rows change position; a
            // checkbox click toggles that entry and then updates the select-all label.
            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowSampleDSAdapter.this.setItemCheck(position);
                    updataSelectAllStatus();
                }
            });
            SampleDSUtils.SampleDSFileInfo sampleDSFileInfo = listSampleDSFile.get(position);
            holder.tv_file_name.setText(sampleDSFileInfo.getFilename());
            //报告标题
            StringBuilder strTitle = new StringBuilder();
            // The title joins soft name, model, year and system name with "/", putting the words
            // Model, Year or SysName in place of an empty field.
            strTitle.append(sampleDSFileInfo.getVehicleSoftname()).append("/");
            strTitle.append(TextUtils.isEmpty(sampleDSFileInfo.getModel()) ? "Model" : sampleDSFileInfo.getModel()).append("/");
            strTitle.append(TextUtils.isEmpty(sampleDSFileInfo.getYear()) ? "Year" : sampleDSFileInfo.getYear()).append("/");
            strTitle.append(TextUtils.isEmpty(sampleDSFileInfo.getSysName()) ? "SysName" : sampleDSFileInfo.getSysName());
            // createDate is read as milliseconds since the epoch and shown as date and time in the
            // device time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String strDateTime = formatter.format(new Date(sampleDSFileInfo.getCreateDate()));
            holder.tv_time.setText(strDateTime);
            holder.tv_title_info.setText(strTitle.toString());

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onSelectItem(position);
                }
            });
            // The activated state mirrors the check so a checked row is drawn highlighted.
            if (isSelectItem(position)) {
                view.setActivated(true);
            } else {
                view.setActivated(false);
            }
            return view;
        }

        class ViewHolder {
            CheckBox cb;
            LinearLayout sample_list_item;
            TextView tv_file_name, tv_title_info, tv_time;
        }
    }
}
