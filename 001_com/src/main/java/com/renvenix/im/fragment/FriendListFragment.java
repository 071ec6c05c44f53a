package com.renvenix.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.im.IMPresenter;
import com.renvenix.im.listener.OnIMDataListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.golo.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatRoom;

/** The left page with the user's friends (remark, else nick name, else user name); a friend opens the chat. */
public class FriendListFragment extends BaseFragment implements OnIMDataListener {
    private final List<FriendInfo> friends = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.friends);
        ListView list = new ListView(getActivity());
        adapter = textList(list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FriendInfo friend = friends.get(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("ChatRoom", new ChatRoom(friend.getUser_id(), nameOf(friend), MessageParameters.Type.single));
                bundle.putInt("launch_model", 0);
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
        if (code == 40021 || code == 600011) {
            reload();
        }
    }

    private void reload() {
        friends.clear();
        friends.addAll(IMPresenter.getInstance(getActivity()).getFriendList(false, null));
        adapter.clear();
        for (FriendInfo friend : friends) {
            adapter.add(nameOf(friend));
        }
    }

    /** The set-up of the IM list pages: text rows on list, a tap on a row goes to onRow. */
    static ArrayAdapter<String> textList(ListView list, AdapterView.OnItemClickListener onRow) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(onRow);
        return adapter;
    }

    static String nameOf(FriendInfo friend) {
        if (friend.getRename() != null && !friend.getRename().isEmpty()) {
            return friend.getRename();
        }
        return friend.getNick_name() != null && !friend.getNick_name().isEmpty() ? friend.getNick_name() : friend.getUser_name();
    }
}
