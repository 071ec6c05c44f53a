package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.utils.MessagerInfo;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

/**
 * The engine's special-function page (resets, adaptations): its lines of status text and its
 * buttons; a button sends its command to the engine, which answers with the result.
 */
public class SpeciaFunctionFragment extends BaseDiagnoseFragment {

    private String type;
    private String title;
    private LinearLayout lines;
    private LinearLayout buttonBar;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        lines = new LinearLayout(getActivity());
        lines.setOrientation(LinearLayout.VERTICAL);
        root.addView(lines, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        buttonBar = new LinearLayout(getActivity());
        root.addView(buttonBar);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("SpeciaFunction_Type");
            title = bundle.getString("SpeciaFunction_Title");
            show((ArrayList<BasicSpeciaFunctionBean>) bundle.getSerializable("SpeciaTitle"),
                    (ArrayList<BasicButtonBean>) bundle.getSerializable("SpeciaButton"));
        }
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
    public void updateSpeciaFuntionListener(ArrayList<BasicSpeciaFunctionBean> result, ArrayList<ArrayList<BasicSpeciaFunctionBean>> resultChild, ArrayList<BasicButtonBean> buttons) {
        show(result, buttons);
    }

    private void show(ArrayList<BasicSpeciaFunctionBean> items, ArrayList<BasicButtonBean> buttons) {
        lines.removeAllViews();
        for (int i = 0; items != null && i < items.size(); i++) {
            TextView line = new TextView(getActivity());
            line.setText(items.get(i).getTitle());
            line.setPadding(24, 12, 24, 12);
            lines.addView(line);
        }
        buttonBar.removeAllViews();
        for (int i = 0; buttons != null && i < buttons.size(); i++) {
            final BasicButtonBean bean = buttons.get(i);
            Button button = new Button(getActivity());
            button.setText(bean.getTitle());
            button.setEnabled(bean.isEnable() && isOnClickable());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCallBack().SendFeedbackMessage(type, bean.getCommand(), MessagerInfo.CLIENT_FeedbackCmd_Normal);
                }
            });
            buttonBar.addView(button);
        }
    }

    @Override
    public String getMainTitle() {
        return TextUtils.isEmpty(title) ? getString(R.string.diag_special_function) : title;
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
