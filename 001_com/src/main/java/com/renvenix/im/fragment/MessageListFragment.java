package com.renvenix.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.im.IMPresenter;
import com.renvenix.im.db.GoloDBManager;
import com.renvenix.im.listener.OnIMDataListener;
import com.renvenix.im.model.MessageInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * The left page of the IM screens: one row per conversation (name, last text, unread count);
 * a row opens the chat on the right. Reloads when the IM data changes.
 */
public class MessageListFragment extends BaseFragment implements OnIMDataListener {
    private final List<MessageInfo> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.im_messages);
        ListView list = new ListView(getActivity());
        list.setId(R.id.message_list);
        adapter = FriendListFragment.textList(list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageInfo info = rows.get(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("ChatRoom", new ChatRoom(info.getUser_id(), info.getUser_name(), MessageParameters.Type.single));
                bundle.putInt("launch_model", 0);
                IMPresenter.getInstance(getActivity()).setNoReadByUserId(info.getUser_id());
                ProMessageFragment.isShowMessageTitle = true;
                IMPresenter.getInstance(getActivity()).popRightFragment(ProMessageFragment.class.getName(), bundle);
            }
        });
        IMPresenter.getInstance(getActivity()).addViewDataListener(this);
        reload();
        return list;
    }

    @Override
    public void onDestroyView() {
        IMPresenter.getInstance(getActivity()).removeViewDataListener(this);
        super.onDestroyView();
    }

    @Override
    public void notifyDataSetChanged(int code, int... arg) {
        if (adapter != null) {
            reload();
        }
    }

    private void reload() {
        rows.clear();
        rows.addAll(GoloDBManager.getInstance(getActivity()).getMessagInfoList());
        adapter.clear();
        for (MessageInfo info : rows) {
            String name = info.getUser_name() == null ? info.getUser_id() : info.getUser_name();
            int unread = info.getNo_read() == null ? 0 : info.getNo_read();
            adapter.add(name + ": " + (info.getContent() == null ? "" : info.getContent()) + (unread > 0 ? " (" + unread + ")" : ""));
        }
    }
}
