/*
 * Lets the signed-in user write a verification note and send it to a target user as a single-chat
 * add-friend message. onAttach takes the target id and name from the fragment arguments. The view
 * is then built with the note prefilled from the stored user's nickname. The close button pops the
 * back stack and hides the keyboard. The finish button sends the note, hides the keyboard,
 * replaces the right-hand pane with DefaultFragment and shows a success toast.
 */
package com.renvenix.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.im.IMPresenter;
import com.renvenix.im.task.SendMessageTask;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.golo.others.GoloTools;
import com.renvenix.x431pro.module.golo.model.VerificationInfo;
import com.renvenix.x431pro.module.user.model.User;
import com.renvenix.x431pro.utils.CommonUtils;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;

public class SendAddInfoFragment extends BaseFragment{
    TextView userName;
    TextView content;
    ImageView icon;
    /**
     * Stays empty when no User is stored, so the prefilled note and the message's sub content then
     * carry an empty nickname.
     */
    private String  name = "";
    private VerificationInfo info = null;
    private TextView im_closed, im_finsh;
    private EditText im_remark;

    private String targetName = "";
    public static final String TARGET_ID ="target_id";
    private String targetID = "";
    public static final String IS_FRIEND ="isFriend";
    public static final String TARGET_NAME ="target_name";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The arguments are read at attach time, so the target is known before the view and click
        // handlers use it. With no arguments, both fields keep their empty defaults.
        Bundle bundles = getArguments();
        if (bundles != null) {
            targetID = bundles.getString(TARGET_ID);
            targetName = bundles.getString(TARGET_NAME);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.tk_add_info_fragment, viewGroup, false);
        User user = (User) PreferencesManager.getInstance(getActivity()).get(User.class);
        if (user!=null)
            name = user.getNick_name();
        icon = (ImageView) v.findViewById(R.id.icon);
        userName = (TextView) v.findViewById(R.id.tv_name);
        content = (TextView) v.findViewById(R.id.tv_content);
        im_closed = (TextView) v.findViewById(R.id.im_closed);
        im_finsh = (TextView) v.findViewById(R.id.im_finsh);
        im_remark = (EditText) v.findViewById(R.id.im_remark);
        im_remark.setText(getString(R.string.input_your_verification_default, name));
        // The header (avatar, name, content) is filled only when info is set. Otherwise these
        // views keep whatever the layout defines.
        if (info!=null){
            Glide.with(this).load(GoloTools.getUserFaceUrl(mContext,info.getUser_id()))
                    .placeholder(R.drawable.ic_tk_logo_default)
                    .into(icon);
            // An empty nickname falls back to the user id, so the name line is never blank for a
            // set info.
            userName.setText(TextUtils.isEmpty(info.getNick_name())? info.getUser_id():info.getNick_name());
            content.setText(info.getContent());
        }

        im_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = getFragmentManager().getBackStackEntryCount();
                // popBackStack is only called when an entry exists, and the title is reset only in
                // that case. The keyboard is hidden either way.
                if (count > 0) {//如果当前有，则弹出返回栈
                    getFragmentManager().popBackStack();
                    setTitle(R.string.friends);
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(im_remark.getWindowToken(), 0);
            }
        });
        im_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the user clears the note, the default text built from name is sent instead,
                // so the message text is never empty.
                if (TextUtils.isEmpty(im_remark.getText().toString())) {
                    sendVerificationMessage(targetID, targetName, getString(R.string.input_your_verification_default, name));
                } else {
                    sendVerificationMessage(targetID, targetName, im_remark.getText().toString());
                }
                /**
                 * 关闭输入法*/
                CommonUtils.hideKeyboard(getActivity());
                // Hands the bundle field inherited from BaseFragment to the presenter, which swaps
                // this pane for DefaultFragment.
                IMPresenter.getInstance(getActivity()).popRightFragment(DefaultFragment.class.getName(), SendAddInfoFragment.this.bundle);
                NToast.shortToast(mContext, R.string.send_sucess);
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.friends);
    }

    private void sendVerificationMessage(String userId, String nickName, String content) {
        // The room is a single chat keyed by the target id, so the message goes to that one user.
        ChatRoom chatRoom = new ChatRoom(userId, nickName, MessageParameters.Type.single);
        // 9: add-friend verification message
        ChatMessage message = chatRoom.createMessage(9);
        message.setSubType(0);
        message.setText(content);
        // The sender's own nickname rides along as sub content, separate from the note text.
        message.setSubContent(name);
        // Hands the built message to SendMessageTask for delivery. The caller shows its toast
        // without waiting for any result from this call.
        new SendMessageTask().resendMessage(message);
    }
}
