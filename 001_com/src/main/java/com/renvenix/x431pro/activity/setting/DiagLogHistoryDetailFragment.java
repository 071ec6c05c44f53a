package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.setting.model.DiagLogHistoryInfo;

/** One feedback of the history: its log, time and the text sent with it. */
public class DiagLogHistoryDetailFragment extends BaseFragment {
    public static final String KEY_HISTORY_INFO = "DiagLogHistoryInfo";

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diag_log_history_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getBundle() != null ? getBundle() : getArguments();
        DiagLogHistoryInfo info = bundle == null ? null : (DiagLogHistoryInfo) bundle.getSerializable(KEY_HISTORY_INFO);
        if (info == null) {
            return;
        }
        ((TextView) mContentView.findViewById(R.id.tv_log_name)).setText(info.getLogName());
        ((TextView) mContentView.findViewById(R.id.tv_feedback_time)).setText(info.getFeedbackTime());
        ((TextView) mContentView.findViewById(R.id.tv_input_content)).setText(info.getInputContent());
    }
}
