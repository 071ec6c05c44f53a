package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.MessagerInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.FaultCodeShowListAdapter;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.activity.fittingsearch.model.LyResponse;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.util.ArrayList;

/**
 * The engine's fault-code page: one row per code with its description and status, help and
 * freeze frame per row, and the page's buttons (clear, back) at the bottom. Every action goes to
 * the engine, which answers with the next page.
 */
public class FaultCodeFragment extends BaseDiagnoseFragment {

    private String faultCodeType;
    private String title;
    private ArrayList<BasicFaultCodeBean> faultCodes = new ArrayList<>();
    private ArrayList<BasicButtonBean> buttons = new ArrayList<>();
    private FaultCodeShowListAdapter adapter;
    private LinearLayout buttonBar;
    private TextView emptyView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            faultCodeType = bundle.getString("FaultCode_Type");
            title = bundle.getString("FaultCode_Title");
            ArrayList<BasicFaultCodeBean> codes = (ArrayList<BasicFaultCodeBean>) bundle.getSerializable("FaultCode");
            ArrayList<BasicButtonBean> btns = (ArrayList<BasicButtonBean>) bundle.getSerializable("FaultCode_Button");
            if (codes != null) {
                faultCodes = codes;
            }
            if (btns != null) {
                buttons = btns;
            }
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        if (faultCodes.isEmpty()) {
            emptyView = new TextView(getActivity());
            emptyView.setText(R.string.diag_no_fault_code);
            emptyView.setPadding(24, 24, 24, 24);
            root.addView(emptyView);
        }
        ListView listView = new ListView(getActivity());
        adapter = new FaultCodeShowListAdapter(faultCodes, getActivity());
        adapter.setFaultCodeType(faultCodeType);
        adapter.setFaultCodeFragment(this);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        buttonBar = new LinearLayout(getActivity());
        root.addView(buttonBar);
        setButtons(buttons);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getCallBack() != null) {
            getCallBack().setOnDataUpdateListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        adapter.release();
        super.onDestroyView();
    }

    @Override
    public void updateFaultCodesListener(ArrayList<BasicFaultCodeBean> codes, ArrayList<BasicButtonBean> btns) {
        faultCodes.clear();
        faultCodes.addAll(codes);
        if (emptyView != null) {
            emptyView.setVisibility(faultCodes.isEmpty() ? View.VISIBLE : View.GONE);
        }
        adapter.notifyDataSetChanged();
        setButtons(btns);
    }

    private void setButtons(ArrayList<BasicButtonBean> btns) {
        buttons = btns;
        buttonBar.removeAllViews();
        for (final BasicButtonBean bean : btns) {
            Button button = new Button(getActivity());
            button.setText(bean.getTitle());
            button.setEnabled(bean.isEnable() && isOnClickable());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCallBack().SendFeedbackMessage(faultCodeType, bean.getCommand(), MessagerInfo.CLIENT_FeedbackCmd_Normal);
                }
            });
            buttonBar.addView(button);
        }
    }

    /** The engine answers a freeze-frame request for each stored code. */
    public boolean isShowFreeze() {
        return true;
    }

    /** Fault-code pages of this engine carry no per-code data stream. */
    public boolean isShowDataStream() {
        return false;
    }

    /**
     * A row's help shows the code's help text; its freeze frame is asked from the engine; its parts
     * search opens the parts page for the code and the session's VIN (no vehicle data of the parts
     * service here: an empty one).
     */
    public void onFaultCodeItemClicked(View v, int position) {
        if (position < 0 || position >= faultCodes.size()) {
            return;
        }
        BasicFaultCodeBean bean = faultCodes.get(position);
        if (v.getId() == R.id.btn_freeze) {
            getCallBack().SendFeedbackMessage(faultCodeType, "freeze:" + position, MessagerInfo.CLIENT_FeedbackCmd_Normal);
        } else if (v.getId() == R.id.accessary_search) {
            FittingSearchActivity.start((BaseActivity) getActivity(), DiagnoseConstants.VIN_CODE, bean.getTitle(),
                    bean.getContext(), new LyResponse.DataBean(), "");
        } else {
            String help = TextUtils.isEmpty(bean.getHelp()) ? getString(R.string.diag_no_help_info) : bean.getHelp();
            new MessageDialog(getActivity()).show(bean.getTitle(), help);
        }
    }

    @Override
    public boolean hasHelpInfo() {
        return !faultCodes.isEmpty();
    }

    @Override
    public String getMainTitle() {
        return TextUtils.isEmpty(title) ? getString(R.string.diag_fault_codes) : title;
    }

    @Override
    public String getPrintData() {
        StringBuilder sb = new StringBuilder();
        for (BasicFaultCodeBean bean : faultCodes) {
            sb.append(bean.getTitle()).append('\t').append(bean.getContext()).append('\t').append(bean.getStatus()).append('\n');
        }
        return sb.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getCallBack() != null) {
            getCallBack().SendFeedbackMessage(null, null, MessagerInfo.CLIENT_KeyBack);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
