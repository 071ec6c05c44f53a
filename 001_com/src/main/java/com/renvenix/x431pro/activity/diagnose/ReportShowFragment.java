package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.LeftSystemListAdapter;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.utils.PathUtils;

import java.util.ArrayList;

/**
 * The report of a diagnosis session ("Flag" SystemStatus, IMReadiness, ODOCheck ...): the scanned
 * systems with their fault codes ("SystemStatus"), saved as a PDF report on request. An uploaded
 * report's address comes back through getUploadReportUrl.
 */
public class ReportShowFragment extends BaseFragment {

    /** The PDF subject of a report laid out right to left (Arabic). */
    public static final String ARABIC = "Arabic";

    private ArrayList<BasicSystemStatusBean> mSystemStatusList;
    private String mFileName;
    private String mDate;
    private String mReportUrl;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ExpandableListView listView = new ExpandableListView(getActivity());
        Bundle bundle = getArguments() != null ? getArguments() : getBundle();
        mSystemStatusList = new ArrayList<BasicSystemStatusBean>();
        if (bundle != null) {
            if (bundle.getSerializable("SystemStatus") != null) {
                mSystemStatusList = (ArrayList<BasicSystemStatusBean>) bundle.getSerializable("SystemStatus");
            }
            mFileName = bundle.getString("fileName");
            mDate = bundle.getString("date");
        }
        listView.setAdapter(new LeftSystemListAdapter(getActivity(), mSystemStatusList, 0, false,
                getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null));
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetBottomRightMenu(R.string.btn_saved_report);
    }

    @Override
    public void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        if (index == 0) {
            saveReport();
        }
    }

    /** Writes the report (faulty and normal systems) to a PDF through the report service. */
    private void saveReport() {
        DiagReportOrHistoryInfo info = new DiagReportOrHistoryInfo();
        info.setType(1);
        info.setStrTime(mDate);
        info.setSystemStatusListErr(LeftSystemListAdapter.filterList(mSystemStatusList, LeftSystemListAdapter.ERRORCODE));
        info.setSystemStatusListNormal(LeftSystemListAdapter.filterList(mSystemStatusList, LeftSystemListAdapter.NORMALCODE));
        String name = TextUtils.isEmpty(mFileName) ? "report_" + System.currentTimeMillis() : mFileName;
        info.setPdfFileName(PathUtils.getImagesPath() + "/" + name + ".pdf");
        Intent intent = new Intent(getActivity(), ReportIntentService.class);
        intent.setAction(ReportIntentService.ACTION_SAVE);
        intent.putExtra("reprot_type", "pdf");
        intent.putExtra("fault_code_report_content", info);
        getActivity().startService(intent);
        NToast.shortToast(getActivity(), R.string.save_pdf_report);
    }

    /** The address of the uploaded report. */
    public void getUploadReportUrl(String reportUrl) {
        mReportUrl = reportUrl;
        NToast.shortToast(getActivity(), reportUrl);
    }
}
