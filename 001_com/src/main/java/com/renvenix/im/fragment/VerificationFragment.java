package com.renvenix.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.im.IMPresenter;
import com.renvenix.im.db.GoloDBManager;
import com.renvenix.im.task.SendMessageTask;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.golo.action.FriendAction;
import com.renvenix.x431pro.module.golo.model.VerificationInfo;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;

/**
 * The friend requests the user received. A pending request is accepted by a tap: the friend is
 * added on the server, the requester gets the acceptance (message type 9, sub type 1) and the
 * request is marked accepted.
 */
public class VerificationFragment extends BaseFragment {
    private final List<VerificationInfo> requests = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.add_friends);
        ListView list = new ListView(getActivity());
        adapter = FriendListFragment.textList(list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                accept(requests.get(position));
            }
        });
        GoloDBManager.getInstance(getActivity()).getUnreadVerificationCount(1, ApplicationConfig.getUserId());
        reload();
        return list;
    }

    private void accept(final VerificationInfo request) {
        if (request.getType() != VerificationInfo.SUB_TYPE_VERIFICATION_REQUEST) {
            return;
        }
        final FriendAction friendAction = new FriendAction(getActivity());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    friendAction.addFriend(request.getUser_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        ChatMessage message = new ChatRoom(request.getUser_id(), request.getNick_name(), MessageParameters.Type.single).createMessage(9);
        message.setSubType(VerificationInfo.SUB_TYPE_VERIFICATION_ACCEPT);
        new SendMessageTask().resendMessage(message);
        request.setType(VerificationInfo.SUB_TYPE_VERIFICATION_ACCEPT);
        GoloDBManager.getInstance(getActivity()).updateVerification(request);
        IMPresenter.getInstance(getActivity()).requestAsyCode(40021);
        reload();
    }

    private void reload() {
        requests.clear();
        requests.addAll(GoloDBManager.getInstance(getActivity()).getVerificationList(ApplicationConfig.getUserId()));
        adapter.clear();
        for (VerificationInfo request : requests) {
            String state = request.getType() == VerificationInfo.SUB_TYPE_VERIFICATION_REQUEST ? getString(R.string.agree) + "?" : "";
            adapter.add(request.getNick_name() + ": " + (request.getContent() == null ? "" : request.getContent()) + " " + state);
        }
    }
}
