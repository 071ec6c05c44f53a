package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.setting.action.SettingAction;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own log files (the logs folder): the checked ones are sent to the log service with the
 * serial number, one after the other; the screen tells how many went through.
 */
public class AppLogCollectManagerFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQ_UPLOAD = 0x901;
    private final List<File> logFiles = new ArrayList<>();
    private final List<File> toUpload = new ArrayList<>();
    private ListView listView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        File[] files = new File(PathUtils.getLogsPath()).listFiles();
        List<String> names = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    logFiles.add(file);
                    names.add(file.getName());
                }
            }
        }
        listView = (ListView) mContentView.findViewById(R.id.lv_simple_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, names));
        Button upload = (Button) mContentView.findViewById(R.id.btn_list_action);
        upload.setText(R.string.app_log_upload);
        upload.setVisibility(View.VISIBLE);
        upload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        List<File> selected = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < logFiles.size(); i++) {
            if (checked.get(i)) {
                selected.add(logFiles.get(i));
            }
        }
        if (!selected.isEmpty()) {
            synchronized (toUpload) {
                toUpload.clear();
                toUpload.addAll(selected);
            }
            request(REQ_UPLOAD);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode != REQ_UPLOAD) {
            return super.doInBackground(requestCode);
        }
        SettingAction action = new SettingAction(mContext);
        String serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        int sent = 0;
        List<File> files;
        synchronized (toUpload) {
            files = new ArrayList<>(toUpload);
        }
        for (File file : files) {
            BaseResponse response = action.uploadAppLog(serialNo, file.getAbsolutePath());
            if (response != null && response.getCode() == 0) {
                sent++;
            }
        }
        return new int[]{sent, files.size()};
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode == REQ_UPLOAD) {
            int[] counts = (int[]) result;
            NToast.shortToast(mContext, getString(R.string.app_log_uploaded, counts[0], counts[1]));
        }
    }
}
