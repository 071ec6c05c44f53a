/*
 * Lists published app messages and opens a chosen one in MyMessageDetailFragment. Each onResume
 * issues request REQ_GET_MSG_LIST, and doInBackground fetches the messages with the stored serial
 * number and a token. onSuccess keeps only non-null entries with a title, hands them to the
 * adapter and shows either the list or the failure panel. messageDtoList is shared with the item
 * click handler, which passes the clicked entry's app message id as "detailId". The adapter is
 * created in onActivityCreated, after onCreateFragmentView has found the list view it is attached
 * to.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.adapter.MyMessagAdapter;
import com.renvenix.x431pro.module.mine.action.MineInfoAction;
import com.renvenix.x431pro.module.mine.model.GetAllPublishMessagesResponse;
import com.renvenix.x431pro.module.mine.model.SysAppMessageDto;
import com.renvenix.x431pro.utils.ApkUpgradeUtils;
import com.renvenix.x431pro.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyMessageListFragment extends BaseFragment {
    private static final String TAG = MyMessageListFragment.class.getSimpleName();
    /**
     * Request code that doInBackground, onSuccess and onFailure handle here; any other code goes
     * to the superclass.
     */
    private final int REQ_GET_MSG_LIST = 2203;
    private ListViewForScrollView listViewForScrollView;
    private MyMessagAdapter myMessagAdapter;
    /**
     * Entries behind the shown rows; the click handler indexes it by list position, so it must
     * follow the adapter's order.
     */
    private List<SysAppMessageDto> messageDtoList;
    private LinearLayout my_message_list;
    /**
     * Failure panel; for this request, onSuccess and onFailure show exactly one of it and
     * my_message_list, except when the result is null.
     */
    private LinearLayout lin_failed_info;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.mine_news_title);
        }
        // Needs listViewForScrollView, which onCreateFragmentView sets up before this point.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_mymessage, container, false);
        listViewForScrollView = (ListViewForScrollView) view.findViewById(R.id.listview_allmessage);
        listViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyMessageDetailFragment myMessageDetailFragment = new MyMessageDetailFragment();
                Bundle bundle = new Bundle();
                // position is a row index into messageDtoList; MyMessageDetailFragment reads
                // "detailId" back in onAttach.
                bundle.putString("detailId", messageDtoList.get(position).getAppMsgId());
                addFragment(myMessageDetailFragment.getClass().getName(), bundle);
            }
        });
        my_message_list = (LinearLayout) view.findViewById(R.id.my_message_list);
        lin_failed_info = (LinearLayout) view.findViewById(R.id.lin_failed_info);
        return view;
    }

    private void initViews() {
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});

        initData();
    }

    private void initData() {
        // The adapter gets its rows later, when onSuccess calls setList.
        myMessagAdapter = new MyMessagAdapter(mContext);
        listViewForScrollView.setAdapter(myMessagAdapter);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode != REQ_GET_MSG_LIST)
            return super.doInBackground(requestCode);
        String serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        String token = ApkUpgradeUtils.getApkLanId();
        GetAllPublishMessagesResponse response = new MineInfoAction(mContext).getAllPublishMessages(serialNo, token);
        return response;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode == REQ_GET_MSG_LIST) {
            // A null result returns early, leaving both panels as they were.
            if (result == null) return;
            GetAllPublishMessagesResponse response = (GetAllPublishMessagesResponse) result;
            NLog.d("yhx", "onsuccess.response=" + response);
            if(response != null && response.isSuccess()){

                messageDtoList = response.getSysAppMessageDtoList();
                if (messageDtoList != null && !messageDtoList.isEmpty()) {
                    // Drops null entries and entries whose title is empty; for example, with three
                    // entries of which one is null and one has an empty title, one row is shown
                    // and row 0 maps to the third entry.
                    List<SysAppMessageDto> messageDtoData = new ArrayList<>();
                    for (SysAppMessageDto messageDto : messageDtoList) {
                        if (messageDto != null && !TextUtils.isEmpty(messageDto.getMessageTitle())) {
                            messageDtoData.add(messageDto);
                        }
                    }
                    if (!messageDtoData.isEmpty()) {
                        // Keep click positions in step with the displayed (filtered) list
                        messageDtoList = messageDtoData;
                        myMessagAdapter.setList(messageDtoData);
                        lin_failed_info.setVisibility(View.GONE);
                        my_message_list.setVisibility(View.VISIBLE);
                    } else {
                        // Every entry was dropped, so the failure panel is shown in place of the
                        // list.
                        lin_failed_info.setVisibility(View.VISIBLE);
                        my_message_list.setVisibility(View.GONE);
                    }

                }else{
                    // A successful response with a null or empty message list also shows the
                    // failure panel.
                    lin_failed_info.setVisibility(View.VISIBLE);
                    my_message_list.setVisibility(View.GONE);
                }
            }else{
                // Response not marked successful.
                lin_failed_info.setVisibility(View.VISIBLE);
                my_message_list.setVisibility(View.GONE);
            }


        }

    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        if (requestCode == REQ_GET_MSG_LIST) {
            // Failed requests show the same panel as an empty result.
            lin_failed_info.setVisibility(View.VISIBLE);
            my_message_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        NLog.d(TAG, "onResume enter.");
        super.onResume();
        MutiItemController.getInstance().selectItem(7);
        // Sent on every resume, so the messages are fetched again and the panels reset each time
        // the fragment resumes.
        request(REQ_GET_MSG_LIST);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
