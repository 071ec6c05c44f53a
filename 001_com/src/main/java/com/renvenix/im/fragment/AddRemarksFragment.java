package com.renvenix.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.im.IMPresenter;
import com.renvenix.im.db.GoloDBManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.golo.model.FriendInfo;

/** Sets the remark (the name the user gives a friend, argument "target_id"); the friend list shows it. */
public class AddRemarksFragment extends BaseFragment {
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.im_add_remarks);
        final String targetId = getArguments().getString("target_id");
        final FriendInfo friend = GoloDBManager.getInstance(getActivity()).getFriendInfo(targetId);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText remark = new EditText(getActivity());
        remark.setId(R.id.im_remark);
        if (friend != null) {
            remark.setText(friend.getRename());
        }
        root.addView(remark);
        Button save = new Button(getActivity());
        save.setId(R.id.btn_confirm);
        save.setText(R.string.confirm);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (friend != null) {
                    friend.setRename(remark.getText().toString());
                    GoloDBManager.getInstance(getActivity()).updateFriendInfo(friend);
                    IMPresenter.getInstance(getActivity()).notifyViewDataChangedInHandler(40021, 0);
                }
                getActivity().onBackPressed();
            }
        });
        root.addView(save);
        return root;
    }
}
