package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.lang.Lang;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.LatestDiagSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;

import java.util.ArrayList;
import java.util.List;

/**
 * The diagnostic software of the serial numbers (bundle "serialList", else the current one) with
 * the date each one's use runs out, as the upgrade service gives it; unless "isHideReward", a
 * button leads to the reward account.
 */
public class DiagsoftRewardFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQ_QUERY_SOFTS = 0x801;
    private ArrayAdapter<String> adapter;
    private final ArrayList<String> serialList = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getBundle() != null ? getBundle() : getArguments();
        boolean hideReward = false;
        serialList.clear();
        if (bundle != null) {
            if (bundle.getStringArrayList("serialList") != null) {
                serialList.addAll(bundle.getStringArrayList("serialList"));
            }
            hideReward = bundle.getBoolean("isHideReward", false);
            if (!TextUtils.isEmpty(bundle.getString("title"))) {
                ((TextView) mContentView.findViewById(R.id.tv_list_title)).setText(bundle.getString("title"));
            }
        }
        if (serialList.isEmpty()) {
            serialList.add(PreferencesManager.getInstance(mContext).get("serialNo"));
        }
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) mContentView.findViewById(R.id.lv_simple_list)).setAdapter(adapter);
        Button reward = (Button) mContentView.findViewById(R.id.btn_list_action);
        reward.setText(R.string.diagsoft_reward);
        reward.setVisibility(hideReward ? View.GONE : View.VISIBLE);
        reward.setOnClickListener(this);
        request(REQ_QUERY_SOFTS);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode != REQ_QUERY_SOFTS) {
            return super.doInBackground(requestCode);
        }
        List<String> rows = new ArrayList<>();
        UpgradeAction action = new UpgradeAction(mContext);
        String userId = PreferencesManager.getInstance(mContext).get("user_id");
        for (String serialNo : serialList) {
            LatestDiagSoftsResponse response = action.queryLatestDiagSofts(userId, serialNo,
                    LangManager.getLangId(LangManager.getLanguage(mContext)), LangManager.getLangId(Lang.EN));
            if (response == null || response.getX431PadSoftList() == null) {
                continue;
            }
            for (X431PadDtoSoft soft : response.getX431PadSoftList()) {
                rows.add(serialNo + "  " + soft.getSoftName() + "  " + (soft.getFreeUseEndTime() == null ? "" : soft.getFreeUseEndTime()));
            }
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode == REQ_QUERY_SOFTS && adapter != null) {
            adapter.clear();
            adapter.addAll((List<String>) result);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(mContext, BindRewardInfoActivity.class));
    }
}
