/*
 * Builds a screen of three report-picking sections and merges the checked reports through a cloud
 * request. Each section is a ReportViewHelper created when the view is built; its data is loaded
 * in onActivityCreated and refreshed in onResume, so the helpers must exist before those lifecycle
 * calls. The bottom-right merge button gathers the checked record ids into three fields, which
 * doInBackground reads when it sends them to CloudAction.mergeMultiReport. onSuccess turns the
 * response code into a toast.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudReportListInfo;
import com.renvenix.x431pro.module.cloud.model.MergeReportResponse;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

/**
 *
 * @Description: 创建多功能合并版本
 */
public class CreateMultiReportFragment extends BaseFragment {

    /**
     * Created on the first merge request in doInBackground and reused for later ones.
     */
    private CloudAction mCloudAction;

    private LinearLayout rootView;

    private ReportViewHelper XReportHelper;//x431PAD
    private ReportViewHelper flashReportHelper;//FLASH
    private ReportViewHelper tmpsReportHelper;//TPMS


    /**
     * Filled by rightBottomClickEvent just before the request; null means that section was not
     * checked, and it is passed to mergeMultiReport as null.
     */
    private String auto_report_id;
    private String x431_report_id;
    private String tpms_report_id;

    private int REPORT_TYPE = 1;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_create_multi_report, container, false);
        rootView = (LinearLayout) contentView.findViewById(R.id.ll_create_multi_report);

        // The integer given to each helper differs per section; the order of the addView calls
        // below sets the order the sections appear on screen.
        flashReportHelper = new ReportViewHelper(getActivity(), this, 1);
        XReportHelper = new ReportViewHelper(getActivity(), this, 3);
        tmpsReportHelper = new ReportViewHelper(getActivity(), this, 2);

        rootView.addView(flashReportHelper.getView(inflater, rootView));
        rootView.addView(XReportHelper.getView(inflater, rootView));
        rootView.addView(tmpsReportHelper.getView(inflater, rootView));
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        flashReportHelper.onResume();
        XReportHelper.onResume();
        tmpsReportHelper.onResume();
        resetBottomRightMenu(new int[]{R.string.merge_report});
    }

    /* 基础数据 */
    private void initData() {
        flashReportHelper.initData();
        XReportHelper.initData();
        tmpsReportHelper.initData();
    }

    @Override
    public void rightBottomClickEvent(int clickindex, View view) {
        // Each checked section adds one to the count. Its record id is stored for the merge
        // request, and an unchecked section leaves its field null.
        int reportCount = 0;
        // Clearing first stops an id from an earlier click carrying into this request after its
        // section has been unchecked.
        auto_report_id = null;
        x431_report_id = null;
        tpms_report_id = null;
        CloudReportListInfo flashInfo = flashReportHelper.getCheckReport();
        if (flashInfo != null) {
            auto_report_id = flashInfo.getDiagnose_record_id();
            reportCount++;
        }
        CloudReportListInfo x431Info = XReportHelper.getCheckReport();
        if (x431Info != null) {
            x431_report_id = x431Info.getDiagnose_record_id();
            reportCount++;
        }
        CloudReportListInfo tpmsInfo = tmpsReportHelper.getCheckReport();
        if (tpmsInfo != null) {
            tpms_report_id = tpmsInfo.getDiagnose_record_id();
            reportCount++;
        }

        // For example, with the first and third sections checked and the second not, the count is
        // 2, x431_report_id stays null and the merge is sent. With only one checked, the count is
        // 1, so a toast is shown and nothing is requested.
        if (reportCount < 2) {
            NToast.shortToast(mContext, R.string.merge_report_limit_2);
            return;
        }

        // The same id passed here is the one doInBackground and onSuccess switch on.
        request(REQ_MERGE_REPORT);
        LoadDialog.show(mContext);
    }

    private final int REQ_MERGE_REPORT = 24848;

    @Override
    public Object doInBackground(int id) throws HttpException {
        switch (id) {
            case REQ_MERGE_REPORT:
                if (mCloudAction == null) {
                    mCloudAction = new CloudAction(mContext);
                }
                return mCloudAction.mergeMultiReport(auto_report_id, x431_report_id, tpms_report_id);
            default:
                return super.doInBackground(id);
        }
    }

    @Override
    public void onSuccess(int code, Object data) {
        // All UI work is skipped once the fragment is no longer attached.
        if (!isAdded()) return;
        LoadDialog.dismiss(mContext);
        switch (code) {
            case REQ_MERGE_REPORT:
                // A null result shows the generic failure toast; otherwise the response code,
                // checked by isSuccess, picks the success toast or showErrorMessage.
                if (null != data) {
                    MergeReportResponse response = (MergeReportResponse) data;
                    if (isSuccess(response.getCode())) {
                        NToast.shortToast(mContext, R.string.merge_report_success);
                    } else {
                        showErrorMessage(response.getCode(), response.getMessage());
                    }
                } else {
                    NToast.shortToast(mContext, R.string.merge_report_failure);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int code, int err, Object msg) {
        if (!isAdded()) return;
        super.onFailure(code, err, msg);
    }


    /**
     * Maps known server codes to local strings (10001 and 10002 share one message); any other code
     * shows the server's own message text.
     */
    private void showErrorMessage(int code, String msg) {
        switch (code) {
            case 1:
                NToast.shortToast(mContext, R.string.merge_report_failure);
                break;
            case 10001:
                NToast.shortToast(mContext, R.string.feedback_error_tips_658);
                break;
            case 10002:
                NToast.shortToast(mContext, R.string.feedback_error_tips_658);
                break;
            case 1023:
                NToast.shortToast(mContext, R.string.request_missing_parameters);
                break;
            default:
                NToast.shortToast(mContext, msg);
                break;
        }
    }


}
