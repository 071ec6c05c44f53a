/*
 * Shows a dialog of diagnose log files from DiagnoseLogInfoSearchUtil, keeps only those recorded
 * for the serial number and vehicle soft name given in the arguments, and lets the user check any
 * number of them. onActivityCreated reads the arguments and calls initView. initView builds the
 * adapter, fills items_diagnosis_log, marks preselected entries, and posts REFLESHLIST so the
 * handler hands the filled list to the adapter. Confirm passes the adapter's checked entries to
 * the static PhotoSelectContral.mCallback through selectFileBack and dismisses the dialog. It
 * sizes its window as a percentage of the display on resume and on configuration change, and
 * clears the window background in onStart.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.adapter.SelectLogFileAdapter;
import com.renvenix.x431pro.activity.setting.logic.PhotoSelectContral;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SelectLogFileFragment extends DialogFragment implements View.OnClickListener {
    private View mContentView;
    private Context mContext;

    private Handler refleshHandle;
    private final int REFLESHLIST = 1;
    private ListView lvSelectFiles;
    private TextView tvConfirm;
    /**
     * Null until initView first runs. The adapter is created before this list exists, so the
     * handler's setList is what actually gives the adapter its data.
     */
    private List<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> items_diagnosis_log;
    private SelectLogFileAdapter adapter;
    /**
     * Entries from the "SelectedFiles" argument; DiagnoseLogFileInfo.equals decides which loaded
     * entries count as selected.
     */
    private List<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> selectedFile;

    /**
     * An empty serial number means no log passes the filter in initView.
     */
    private String mSerialNo = "";
    private String softPackageId = "";

    public SelectLogFileFragment() {
        refleshHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The message is sent at the end of initView, so this runs after the list has been
                // filtered and marked.
                if (msg.what == REFLESHLIST) {
                    adapter.setList(items_diagnosis_log);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_select_log_file, container, false);
        return mContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setCancelable(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            softPackageId = bundle.getString("SoftPackageId");
            mSerialNo = bundle.getString("serialNo");
        }
        mContext = getActivity();
        if (bundle != null && bundle.containsKey("SelectedFiles"))
            selectedFile = (ArrayList<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo>) bundle.getSerializable("SelectedFiles");
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the dialog exists, replacing the theme's window background with a transparent
        // one so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onResume() {
        super.onResume();
        initDialogSize();
    }

    private void initView() {
        lvSelectFiles = (ListView) mContentView.findViewById(R.id.lv_select_log_file);
        lvSelectFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Multi-select toggle: each tap flips only the tapped entry. For example, tapping
                // A and then B leaves both checked. The row's checkbox is updated through the view
                // holder in the row tag instead of notifying the adapter, which relies on the
                // adapter having stored a SelectLogViewHolder there.
                items_diagnosis_log.get(position).setChecked(!items_diagnosis_log.get(position).isChecked());
                ((SelectLogFileAdapter.SelectLogViewHolder) view.getTag()).cb_feedback_log_choice.setChecked(items_diagnosis_log.get(position).isChecked());
            }
        });
        tvConfirm = (TextView) mContentView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        // On the first run items_diagnosis_log is still null at this point.
        adapter = new SelectLogFileAdapter(mContext, items_diagnosis_log);
        lvSelectFiles.setAdapter(adapter);
        Vector<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> vec_diagnosis_log = DiagnoseLogInfoSearchUtil.getDiagnoseLogFileList(0);
        if (items_diagnosis_log == null) items_diagnosis_log = new ArrayList<>();
        else items_diagnosis_log.clear();
        // Nothing is added when mSerialNo is empty or null, so the dialog then shows an empty
        // list.
        if (!TextUtils.isEmpty(mSerialNo))
            for (int i = 0; i < vec_diagnosis_log.size(); i++) {
                // A log is kept only when both its device serial and its vehicle soft name match
                // the arguments.
                if (mSerialNo.equals(vec_diagnosis_log.get(i).getDeviceSN()) && softPackageId.equals(vec_diagnosis_log.get(i).getVehicleSoftname())) {
                    items_diagnosis_log.add(vec_diagnosis_log.get(i));
                    // The flag is set on the object that was just added to items_diagnosis_log, so
                    // the list shows it checked.
                    if (selectedFile != null && !selectedFile.isEmpty() && selectedFile.contains(vec_diagnosis_log.get(i)))
                        vec_diagnosis_log.get(i).setChecked(true);
                }
            }
        refleshHandle.sendEmptyMessage(REFLESHLIST);
    }

    public void initDialogSize() {
        int wid = getResources().getInteger(R.integer.select_photo_diaglog_wid);
        int hei = getResources().getInteger(R.integer.select_photo_dialog_hei);
        Window window = getDialog().getWindow();
        // The width and height resources are percentages. For example, a 720-pixel display height
        // with hei 60 gives 720*60/100 = 432.
        window.setLayout(window.getWindowManager().getDefaultDisplay().getWidth() * wid / 100, window.getWindowManager().getDefaultDisplay().getHeight() * hei / 100);
    }

    public List<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> getSelectedFiles() {
        List<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> selectedFiles = adapter.getSelectedFiles();
        return selectedFiles;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // With nothing checked, the user sees a toast and the dialog stays open.
                if (getSelectedFiles() == null || getSelectedFiles().isEmpty()) {
                    NToast.shortToast(mContext, R.string.common_unselect_any);
                    return;
                }
                if (PhotoSelectContral.mCallback != null) {
                    // Unlike the data-stream dialog, this one reports through selectFileBack. A
                    // null callback drops the selection, but the dialog still closes.
                    PhotoSelectContral.mCallback.selectFileBack(getSelectedFiles());
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The window is resized because the display dimensions change after rotation.
        initDialogSize();
    }
}
