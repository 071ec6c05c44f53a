package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.mine.action.ConnectorAction;
import com.renvenix.x431pro.module.mine.model.SysCardInfoDTO;
import com.renvenix.x431pro.module.mine.model.SysCardInfoResult;

import java.util.ArrayList;

/** The renewal card of the current serial number: its number, state and the date it runs to. */
public class CardStatusFragment extends BaseFragment {
    private static final int REQ_CARD_INFO = 0xA02;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) mContentView.findViewById(R.id.lv_simple_list)).setAdapter(adapter);
        request(REQ_CARD_INFO);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode == REQ_CARD_INFO) {
            return new ConnectorAction(mContext).getSysCardInfo(PreferencesManager.getInstance(mContext).get("serialNo"));
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        SysCardInfoResult response = (SysCardInfoResult) result;
        if (adapter == null || response == null || response.getCode() != 0 || response.getSysCardInfo() == null) {
            return;
        }
        SysCardInfoDTO card = response.getSysCardInfo();
        adapter.clear();
        adapter.add(card.getCardNo());
        adapter.add(card.getCardState());
        adapter.add(card.getValidDate());
        adapter.notifyDataSetChanged();
    }
}
