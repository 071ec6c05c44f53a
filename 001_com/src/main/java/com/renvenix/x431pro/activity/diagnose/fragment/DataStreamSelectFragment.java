package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.utils.MessagerInfo;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

/**
 * The engine's data stream selection: the user ticks the values to watch and the engine starts
 * sending them (as comma-separated item indices); nothing ticked means all of them.
 */
public class DataStreamSelectFragment extends BaseDiagnoseFragment {

    private String type;
    private String title;
    private ArrayList<BasicDataStreamBean> items = new ArrayList<>();
    private ListView listView;
    private Button okButton;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("DataStreamSelect_Type");
            title = bundle.getString("DataStreamSelect_Title");
            ArrayList<BasicDataStreamBean> list = (ArrayList<BasicDataStreamBean>) bundle.getSerializable("DataStreamSelect");
            if (list != null) {
                items = list;
            }
        }
        ArrayList<String> titles = new ArrayList<>();
        for (BasicDataStreamBean bean : items) {
            titles.add(TextUtils.isEmpty(bean.getUnit()) ? bean.getTitle() : bean.getTitle() + " [" + bean.getUnit() + "]");
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(getActivity());
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkBoxClick();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(getActivity());
        Button all = new Button(getActivity());
        all.setText(R.string.diag_select_all);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean select = selectedCount() < items.size();
                for (int i = 0; i < items.size(); i++) {
                    listView.setItemChecked(i, select);
                }
                checkBoxClick();
            }
        });
        okButton = new Button(getActivity());
        okButton.setText(R.string.diag_show_selected);
        okButton.setEnabled(isOnClickable());
        okButton.setOnClickListener(this);
        bar.addView(all);
        bar.addView(okButton);
        root.addView(bar);
        return root;
    }

    private int selectedCount() {
        int n = 0;
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; checked != null && i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                n++;
            }
        }
        return n;
    }

    /** A tick changed: the button shows how many values will be watched. */
    public void checkBoxClick() {
        int n = selectedCount();
        okButton.setText(n == 0 ? getString(R.string.diag_show_selected) : getString(R.string.diag_show_selected) + " (" + n + ")");
    }

    @Override
    public void onClick(View v) {
        if (v != okButton || getCallBack() == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < items.size(); i++) {
            if (checked != null && checked.get(i)) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(items.get(i).getId());
            }
        }
        getCallBack().SendFeedbackMessage(type, sb.toString(), MessagerInfo.CLIENT_FeedbackCmd_Normal);
    }

    @Override
    public String getMainTitle() {
        return TextUtils.isEmpty(title) ? getString(R.string.diag_data_stream_select) : title;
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
