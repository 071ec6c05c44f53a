package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.adapter.OneKeyFeedbackHistoryAdapter;
import com.renvenix.x431pro.activity.setting.logic.DiagLogHistoryInfoManager;
import com.renvenix.x431pro.activity.setting.logic.OnQueryHistoryInfoListener;
import com.renvenix.x431pro.module.setting.model.DiagLogHistoryInfo;

import java.util.List;

/**
 * The history of one-key feedback of the current serial number (DiagLogHistoryInfoManager); a
 * row opens its detail and the server's answer.
 */
public class OneKeyFeedbackHistoryFragment extends BaseFragment implements OnQueryHistoryInfoListener, AdapterView.OnItemClickListener {
    private OneKeyFeedbackHistoryAdapter adapter;
    private View emptyView;
    private ListView listView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onekey_feedback_history, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) mContentView.findViewById(R.id.lv_feedback_history);
        emptyView = mContentView.findViewById(R.id.tv_feedback_history_empty);
        adapter = new OneKeyFeedbackHistoryAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        DiagLogHistoryInfoManager manager = DiagLogHistoryInfoManager.getInstance(mContext);
        manager.registListener(this);
        manager.queryDiagLogHistory(PreferencesManager.getInstance(mContext).get("serialNo"));
    }

    @Override
    public void onDestroyView() {
        DiagLogHistoryInfoManager.getInstance(mContext).removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onFialure(int code, int state, String message) {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(List<DiagLogHistoryInfo> historyInfoList) {
        if (adapter == null) {
            return;
        }
        adapter.setList(historyInfoList);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(historyInfoList == null || historyInfoList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DiagLogHistoryInfo info = (DiagLogHistoryInfo) adapter.getItem(position);
        if (info == null) {
            return;
        }
        Intent intent = new Intent(mContext, DiagLogHistoryDetailActivity.class);
        intent.putExtra(DiagLogHistoryDetailFragment.KEY_HISTORY_INFO, info);
        startActivity(intent);
    }
}
