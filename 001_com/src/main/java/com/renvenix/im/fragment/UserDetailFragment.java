package com.renvenix.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.im.IMPresenter;
import com.renvenix.im.db.GoloDBManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * A user (arguments "target_id", "target_name"): a friend can be messaged and given a remark;
 * anyone else can be asked to be a friend (SendAddInfoFragment sends the request).
 */
public class UserDetailFragment extends BaseFragment {
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String targetId = getArguments().getString("target_id");
        final String targetName = getArguments().getString("target_name");
        boolean isFriend = GoloDBManager.getInstance(getActivity()).getFriendInfo(targetId) != null;
        setTitle(targetName == null ? targetId : targetName);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(getActivity());
        name.setText(targetName);
        root.addView(name);
        final Bundle target = new Bundle();
        target.putString("target_id", targetId);
        target.putString("target_name", targetName);
        if (isFriend) {
            root.addView(button(R.string.send, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ChatRoom", new ChatRoom(targetId, targetName, MessageParameters.Type.single));
                    bundle.putInt("launch_model", 0);
                    ProMessageFragment.isShowMessageTitle = true;
                    IMPresenter.getInstance(getActivity()).popRightFragment(ProMessageFragment.class.getName(), bundle);
                }
            }));
            root.addView(button(R.string.im_add_remarks, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMPresenter.getInstance(getActivity()).popRightFragment(AddRemarksFragment.class.getName(), target);
                }
            }));
        } else {
            root.addView(button(R.string.add_friends, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMPresenter.getInstance(getActivity()).popRightFragment(SendAddInfoFragment.class.getName(), target);
                }
            }));
        }
        return root;
    }

    private Button button(int text, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
