/*
 * Shows the diagnostic data-collection log history for the serial number held by the hosting
 * FeedbackActivity, as a paged pull-to-refresh list of 30 records per page. Pulling down, the
 * first display and a change of serial number all request page 1 anew and replace the list.
 * Pulling up requests m_CurrentPage and appends the records through addHistoryList. SettingAction
 * is called in doInBackground, and onSuccess merges the results, recomputes the next page from the
 * list size and toggles the empty-list tip. Tapping a row flips its check flag.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.adapter.DataCollectHistoryAdapter;
import com.renvenix.x431pro.module.setting.action.SettingAction;
import com.renvenix.x431pro.module.setting.model.DataCollectFileInfo;
import com.renvenix.x431pro.module.setting.model.DataCollectFileResponse;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DataCollectHistoryFragment extends BaseFragment {
    private LinearLayout view_no_ait_record_tip;
    private DataCollectHistoryAdapter dataCollectHistoryAdapter;
    private PullToRefreshListView list_view_data_log_history;
    private SettingAction settingAction;
    private List<DataCollectFileInfo> dataCollectFileInfoList = new ArrayList<>();
    private String serialNo = "";
    /**
     * Next page to request; onSuccess recomputes it as size / SEARCH_SIZE + 1. For example, 30
     * records give page 2, and 45 records also give page 2.
     */
    private int m_CurrentPage = 1;
    private final int SEARCH_SIZE = 30;
    private final int REQ_GET_DATA_COLLECT_HISTORY_LIST = 0X3104;
    private final int REQ_GET_DATA_COLLECT_HISTORY_LIST_NEW = 0X3106;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_collect_history, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host activity to be a FeedbackActivity; onResume relies on the
        // same cast.
        serialNo = ((FeedbackActivity) getActivity()).getSerialNo();
        settingAction = new SettingAction(mContext);
        initView();
        initData();
    }


    @Override
    public void onResume() {
        super.onResume();
        setBottomMenuVisibility(false);
        list_view_data_log_history.requestFocus();
        // serialNo starts as "" and is set in onActivityCreated. When the host's serial number has
        // changed since then, the list reloads from page 1 for the new device.
        if (!serialNo.equals(((FeedbackActivity) getActivity()).getSerialNo())) {
            serialNo = ((FeedbackActivity) getActivity()).getSerialNo();
            request(REQ_GET_DATA_COLLECT_HISTORY_LIST_NEW, true);
            NLog.i("jdoe", "--序列号发生变更-------：" + serialNo);
        }
    }

    private void initView() {

        mContentView.findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        view_no_ait_record_tip = (LinearLayout) mContentView.findViewById(R.id.view_no_ait_record_tip);
        list_view_data_log_history = (PullToRefreshListView) mContentView.findViewById(R.id.list_view_data_log_history);
        dataCollectHistoryAdapter = new DataCollectHistoryAdapter(mContext);
        list_view_data_log_history.setAdapter(dataCollectHistoryAdapter);
        list_view_data_log_history.setMode(PullToRefreshBase.Mode.BOTH);
        list_view_data_log_history.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //重新获取数据
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                request(REQ_GET_DATA_COLLECT_HISTORY_LIST_NEW, true);
            }

            //加载数据更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When the current page equals the list size divided by SEARCH_SIZE, the list is
                // treated as fully loaded: no request is made, and after a one-second pause on a
                // worker thread onRefreshComplete is posted back to the list view to end the pull
                // animation.
                if (m_CurrentPage == dataCollectFileInfoList.size() / SEARCH_SIZE) {//全部加载完毕
                    new Thread(new Runnable() {
                        public void run() {
                            // 停顿1秒钟，模拟线程等待状态
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            list_view_data_log_history.post(new Runnable() {
                                public void run() {
                                    list_view_data_log_history.onRefreshComplete();
                                }
                            });
                        }
                    }).start();
                    return;
                }
                request(REQ_GET_DATA_COLLECT_HISTORY_LIST, true);
            }
        });
        list_view_data_log_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions here are one past the data index, so clicked position 1 maps to
                // the first record.
                DataCollectFileInfo dataCollectFileInfo = dataCollectFileInfoList.get(position - 1);
                dataCollectFileInfo.setCheck(!dataCollectFileInfo.isCheck());
                dataCollectHistoryAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        // A list kept from an earlier view is shown again without a network call; an empty list
        // shows the loading dialog and fetches page 1.
        if (dataCollectFileInfoList.size() == 0) {
            LoadDialog.showWithoutTitle(mContext, mContext.getString(R.string.refresh_txt));
            request(REQ_GET_DATA_COLLECT_HISTORY_LIST_NEW, true);
        } else {
            dataCollectHistoryAdapter.setData(dataCollectFileInfoList);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case REQ_GET_DATA_COLLECT_HISTORY_LIST:
                DataCollectFileResponse dataCollectFileResponse = settingAction.getDiagnosticDataCollectLogStatusList(serialNo, m_CurrentPage, SEARCH_SIZE);
                return dataCollectFileResponse;
            case REQ_GET_DATA_COLLECT_HISTORY_LIST_NEW:
                // Resets the page to 1 before fetching, so a pull-down always restarts paging from
                // the top.
                m_CurrentPage = 1;
                dataCollectFileResponse = settingAction.getDiagnosticDataCollectLogStatusList(serialNo, m_CurrentPage, SEARCH_SIZE);
                return dataCollectFileResponse;
            default:
                break;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The dialog is dismissed before the isAdded check so that it closes even when the
        // fragment has been detached. The views are touched only while the fragment is still
        // added.
        super.onSuccess(requestCode, result);
        LoadDialog.dismiss(mContext);
        if (!isAdded()) {
            return;
        }
        list_view_data_log_history.onRefreshComplete();
        switch (requestCode) {
            case REQ_GET_DATA_COLLECT_HISTORY_LIST:
                DataCollectFileResponse dataCollectFileResponse = (DataCollectFileResponse) result;
                if (dataCollectFileResponse != null && dataCollectFileResponse.getData() != null && dataCollectFileResponse.getData().getList() != null && dataCollectFileResponse.getData().getList().size() > 0) {
                    addHistoryList(dataCollectFileResponse.getData().getList());
                    // Recomputed from the merged size, because addHistoryList may skip records
                    // already shown.
                    m_CurrentPage = dataCollectFileInfoList.size() / SEARCH_SIZE + 1;
                    dataCollectHistoryAdapter.setData(dataCollectFileInfoList);
                    view_no_ait_record_tip.setVisibility(View.GONE);
                } else if (dataCollectFileInfoList.size() == 0) {
                    view_no_ait_record_tip.setVisibility(View.VISIBLE);
                }
                break;
            case REQ_GET_DATA_COLLECT_HISTORY_LIST_NEW:
                // A fresh first page replaces the whole list. A non-empty response is adopted as
                // the list object itself, and otherwise the list stays cleared and the tip shows.
                dataCollectFileInfoList.clear();
                dataCollectFileResponse = (DataCollectFileResponse) result;
                if (dataCollectFileResponse != null && dataCollectFileResponse.getData() != null && dataCollectFileResponse.getData().getList() != null && dataCollectFileResponse.getData().getList().size() > 0) {
                    dataCollectFileInfoList = dataCollectFileResponse.getData().getList();
                    m_CurrentPage = dataCollectFileInfoList.size() / SEARCH_SIZE + 1;
                    view_no_ait_record_tip.setVisibility(View.GONE);
                } else if (dataCollectFileInfoList.size() == 0) {
                    view_no_ait_record_tip.setVisibility(View.VISIBLE);
                }
                dataCollectHistoryAdapter.setData(dataCollectFileInfoList);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Both list requests end the pull animation on failure but keep the rows already shown.
        super.onFailure(requestCode, state, result);
        LoadDialog.dismiss(mContext);
        if (!isAdded()) {
            return;
        }
        switch (requestCode) {
            case REQ_GET_DATA_COLLECT_HISTORY_LIST:
            case REQ_GET_DATA_COLLECT_HISTORY_LIST_NEW:
                list_view_data_log_history.onRefreshComplete();
                break;
        }
    }

    private void addHistoryList(List<DataCollectFileInfo> histories) {
        if (histories == null)
            return;
        // The first batch is adopted as the list. Later batches are appended starting at the first
        // record whose created value, read as an integer, is lower than that of the last record
        // shown, and every record after it is appended too. For example, if the last record shown
        // has created 100, the batch [120, 100, 90, 80] appends 90 and 80, so records that moved
        // onto this page and are already shown are not added twice.
        if (dataCollectFileInfoList.size() == 0) {
            dataCollectFileInfoList = histories;
        } else {
            boolean addable = false;
            int first = Integer.valueOf(dataCollectFileInfoList.get(dataCollectFileInfoList.size() - 1).getCreated());
            for (int i = 0; i < histories.size(); i++) {
                if (addable) {
                    dataCollectFileInfoList.add(histories.get(i));
                } else {
                    if (Integer.valueOf(histories.get(i).getCreated()) < first) {
                        dataCollectFileInfoList.add(histories.get(i));
                        addable = true;
                    }
                }
            }
        }
    }

}
