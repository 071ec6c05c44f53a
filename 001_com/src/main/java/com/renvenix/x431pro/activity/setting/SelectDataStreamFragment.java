/*
 * Shows a dialog that lists report files from ReportUtils for the soft package named in the
 * arguments, and lets the user pick among them. onActivityCreated reads the arguments and calls
 * initView. initView fills fileList, marks entries found in the passed-in selection, then posts
 * REFLESHLIST so the handler gives the list to the adapter and switches the Gloading holder to its
 * empty or loaded state. Confirm sends the adapter's checked entries to the static
 * PhotoSelectContral.mCallback and dismisses; with nothing checked it only shows a toast.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.renvenix.x431pro.activity.setting.adapter.SelectDataStreamAdapter;
import com.renvenix.x431pro.activity.setting.logic.PhotoSelectContral;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.utils.ReportUtils;
import com.evtavo.thinkbase.utils.Gloading;

import java.util.ArrayList;
import java.util.List;

public class SelectDataStreamFragment extends DialogFragment implements View.OnClickListener {
    private View mContentView;
    private Context mContext;

    private Handler refleshHandle;
    private final int REFLESHLIST = 1;
    private ListView lvSelectFiles;
    private TextView tvConfirm;
    private List<ReportFileInfo> fileList;
    private SelectDataStreamAdapter adapter;
    /**
     * Preselection from the "SelectedFiles" argument; matching uses List.contains, so
     * ReportFileInfo.equals decides which entries start checked.
     */
    private List<ReportFileInfo> selectedFile;
    private Gloading.Holder mHolder;

    /**
     * Stays "" when no arguments are given; otherwise replaced by the "SoftPackageId" value, which
     * may be null if that key is absent.
     */
    private String softPackageId = "";

    public SelectDataStreamFragment() {
        // Built without an explicit Looper, so it is bound to the thread that constructs the
        // fragment. Because initView posts a message instead of calling the adapter directly, the
        // list refresh runs only after initView has returned.
        refleshHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == REFLESHLIST) {
                    adapter.setList(fileList);
                    // mHolder must already exist here, which holds because initView wraps the list
                    // before sending the message.
                    if (fileList.size() == 0) mHolder.showEmpty();
                    else mHolder.showLoadSuccess();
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
        mContext = getActivity();
        // Without arguments, softPackageId stays "" and no entry is preselected.
        if (bundle != null) {
            softPackageId = bundle.getString("SoftPackageId");
            if (bundle.containsKey("SelectedFiles"))
                selectedFile = (ArrayList<ReportFileInfo>) bundle.getSerializable("SelectedFiles");
        }
        // Relies on mContentView from onCreateView, which the fragment lifecycle runs before
        // onActivityCreated.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        initDialogSize();
    }

    private void initView() {
        lvSelectFiles = (ListView) mContentView.findViewById(R.id.lv_select_log_file);
        mHolder = Gloading.getDefault().wrap(lvSelectFiles);
        lvSelectFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an unchecked entry makes it the only checked one; tapping a checked
                // entry just unchecks it. For example, with A checked, tapping B leaves only B
                // checked, and tapping B again leaves nothing checked.
                if (!fileList.get(position).isCheck()) {
                    // 未选中
                    for (int i = 0; i < fileList.size(); i++) {
                        fileList.get(i).setCheck(false);
                    }
                    fileList.get(position).setCheck(true);
                } else {
                    fileList.get(position).setCheck(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        tvConfirm = (TextView) mContentView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        // Reusing and clearing the same list keeps entries from piling up if initView runs again
        // on this instance, and the adapter keeps the very list object that is filled below.
        if (fileList == null) fileList = new ArrayList<>();
        else fileList.clear();
        adapter = new SelectDataStreamAdapter(mContext, fileList);
        lvSelectFiles.setAdapter(adapter);
        List<ReportFileInfo> reportFileInfos = ReportUtils.getFileList(2, softPackageId, mContext);
        for (ReportFileInfo info : reportFileInfos) {
            // Preselection only sets flags to true; entries not in selectedFile keep whatever
            // check state getFileList returned.
            if (selectedFile != null && !selectedFile.isEmpty() && selectedFile.contains(info))
                info.setCheck(true);
            fileList.add(info);
        }
        refleshHandle.sendEmptyMessage(REFLESHLIST);
    }

    public void initDialogSize() {
        int wid = getResources().getInteger(R.integer.select_photo_diaglog_wid);
        int hei = getResources().getInteger(R.integer.select_photo_dialog_hei);

        Window window = getDialog().getWindow();
        // Both sides are a percentage of the display, multiplied before dividing so integer
        // division loses little. For example, a 1280-pixel display width with wid 80 gives
        // 1280*80/100 = 1024.
        window.setLayout(window.getWindowManager().getDefaultDisplay().getWidth() * wid / 100, window.getWindowManager().getDefaultDisplay().getHeight() * hei / 100);
    }

    /**
     * Returns whatever the adapter reports as checked, so the result reflects the check flags that
     * the click handler sets on the shared list.
     */
    public List<ReportFileInfo> getSelectedFiles() {
        List<ReportFileInfo> selectedFiles = adapter.getSelectedFiles();
        return selectedFiles;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Each call to getSelectedFiles queries the adapter again rather than reusing an
                // earlier result.
                if (getSelectedFiles() == null || getSelectedFiles().isEmpty()) {
                    NToast.shortToast(mContext, R.string.common_unselect_any);
                    return;
                }
                // mCallback is static and shared with other selectors; when it is null the choice
                // is dropped, but the dialog still closes.
                if (PhotoSelectContral.mCallback != null) {
                    PhotoSelectContral.mCallback.selectDataStream(getSelectedFiles());
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The display size changes on rotation, so the percentages are applied again.
        initDialogSize();
    }
}
