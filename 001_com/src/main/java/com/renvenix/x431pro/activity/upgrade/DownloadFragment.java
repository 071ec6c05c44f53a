package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.activity.upgrade.logic.DownloadLogic;
import com.renvenix.x431pro.module.upgrade.model.DownloadSoftDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads and installs the software chosen in the upgrade centre (bundle "downloadList"), one
 * after the other, showing each one's state and progress.
 */
public class DownloadFragment extends BaseFragment {
    private static final int STATE_WAITING = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_DONE = 2;
    private static final int STATE_FAILED = 3;

    public final List<DownloadSoftDto> downloadList = new ArrayList<>();
    /** How many of downloadList are installed, and how many failed (read by UpgradeBackstageLogic). */
    public volatile Integer mDownloadOK = 0;
    public volatile int mDownloadFailed;
    private ArrayAdapter<String> adapter;
    private volatile boolean downloading;
    private String serialNo;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_list, container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getBundle() != null ? getBundle() : getArguments();
        serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        if (bundle != null) {
            List<DownloadSoftDto> list = (List<DownloadSoftDto>) bundle.getSerializable(UpgradeFragment.KEY_DOWNLOAD_LIST);
            if (list != null) {
                downloadList.addAll(list);
            }
            if (bundle.getString("serialNo") != null) {
                serialNo = bundle.getString("serialNo");
            }
        }
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) mContentView.findViewById(R.id.lv_download)).setAdapter(adapter);
        refresh();
        startDownload();
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** Whether an app of this name is among the downloads that are not finished. */
    public boolean isContainApp(String softName) {
        if (softName == null) {
            return false;
        }
        for (DownloadSoftDto dto : downloadList) {
            if (softName.equalsIgnoreCase(dto.getSoftPackageId()) && dto.getState() != STATE_DONE) {
                return true;
            }
        }
        return false;
    }

    /** An app of the list was installed (or removed) by the system. */
    public void updateAPKInstalledState(String packageName, boolean installed) {
        for (DownloadSoftDto dto : downloadList) {
            if (packageName != null && packageName.contains(String.valueOf(dto.getSoftPackageId()))) {
                dto.setState(installed ? STATE_DONE : STATE_FAILED);
            }
        }
        refresh();
    }

    private void startDownload() {
        if (downloadList.isEmpty()) {
            return;
        }
        downloading = true;
        final DownloadLogic logic = DownloadLogic.getInstance(mContext);
        logic.setDownloadListener(new SimpleOnDownloadListener() {
            @Override
            public void onDownloading(String softPackageId, int progress) {
                for (DownloadSoftDto dto : downloadList) {
                    if (softPackageId.equals(dto.getSoftPackageId())) {
                        dto.setProgress(progress);
                    }
                }
                refresh();
            }

            @Override
            public void onUnzipResult(String softPackageId, int downloadResult) {
            }

            @Override
            public void skipDownLoad() {
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final DownloadSoftDto dto : downloadList) {
                    dto.setState(STATE_DOWNLOADING);
                    postRefresh();
                    boolean ok = logic.install(serialNo, dto.getSoftPackageId(), dto.getDownloadUrl(), dto.getFileName());
                    dto.setState(ok ? STATE_DONE : STATE_FAILED);
                    if (ok) {
                        mDownloadOK = mDownloadOK + 1;
                    } else {
                        mDownloadFailed++;
                    }
                    postRefresh();
                }
                downloading = false;
            }
        }, "DownloadFragment").start();
    }

    @Override
    public void onDestroy() {
        DownloadLogic.getInstance(mContext).setDownloadListener(null);
        super.onDestroy();
    }

    private void postRefresh() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (DownloadSoftDto dto : downloadList) {
            String state;
            switch (dto.getState()) {
                case STATE_DOWNLOADING:
                    state = dto.getProgress() + "%";
                    break;
                case STATE_DONE:
                    state = getString(R.string.download_state_done);
                    break;
                case STATE_FAILED:
                    state = getString(R.string.download_state_failed);
                    break;
                default:
                    state = getString(R.string.download_state_waiting);
                    break;
            }
            adapter.add(dto.getSoftShowName() + "  " + state);
        }
        adapter.notifyDataSetChanged();
    }
}
