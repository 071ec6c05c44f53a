/*
 * Binds IM user rows with a name, an avatar and two buttons that start a call in
 * ShopConversationActivity, with call type 0 for the voice button and 1 for the video button. Each
 * tap goes through loginHxIm, whose checks must all pass before startImChat builds the intent. The
 * user's id is used both for the conversation checks and as the userId and b_id extras.
 */
package com.evnodex.module.diagnose.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431pro.common.LoginTools;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.evnodex.utils.Tools;
import com.evtavo.diagremote.RemoteUtils;
import com.evtavo.main.R;
import com.evtavo.thinkbase.bean.IMUserMessageBean;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ImUserMessageAdapter extends BaseQuickAdapter<IMUserMessageBean, BaseViewHolder> {
    /**
     * The no-argument and list constructors both end with im_user_message as the row layout. The
     * no-argument one starts with an empty mutable list.
     */
    public ImUserMessageAdapter() {
        this(new ArrayList<>());
    }

    public ImUserMessageAdapter(List<IMUserMessageBean> data) {
        this(R.layout.im_user_message, data);
    }

    public ImUserMessageAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IMUserMessageBean iUserMessageBean) {
        baseViewHolder.setText(R.id.name, iUserMessageBean.getName());
        // The cast is needed because Glide's into expects an ImageView, and the placeholder shows
        // until the avatar loads.
        Glide.with(getContext()).load(iUserMessageBean.getAvatar()).placeholder(R.drawable.shop_person_head_empty).into((ImageView) baseViewHolder.getView(R.id.avatar));

        baseViewHolder.getView(R.id.bt_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginHxIm(iUserMessageBean, 0);
            }
        });
        baseViewHolder.getView(R.id.bt_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginHxIm(iUserMessageBean, 1);
            }
        });
    }

    /**
     * Login is checked first, before the conversation checks on the id. Only call types 0 and 1
     * reach here, so the type 2 network exemption never applies and every call needs a connection.
     */
    private void loginHxIm(IMUserMessageBean iUserMessageBean, int calltype) {
        if (!LoginTools.isLogin(getContext(), 1)) {
            NToast.shortToast(getContext(), getContext().getString(com.renvenix.x431.diag.R.string.login_tip));
            return;
        }

        if (!Tools.isCanGotoImConversation(String.valueOf(iUserMessageBean.getId()))) {
            NToast.shortToast(getContext(), com.renvenix.x431.diag.R.string.tips_conversation_not_finish);
            return;
        }
        if (!RemoteUtils.isCanGotoImConversation(String.valueOf(iUserMessageBean.getId()))) {
            NToast.shortToast(getContext(), com.renvenix.x431.diag.R.string.tips_narrow_not_finish);
            return;
        }
        if (!AppUtils.isNetworkConnected(getContext()) && calltype != 2) {
            NToast.shortToast(getContext(), R.string.im_unconnect_network_tip);
            return;
        }
        startImChat(iUserMessageBean, calltype);
    }

    /**
     * userId is a string built from the id, while b_id carries the raw getId() value, so the two
     * extras differ in type. No chat_user_type or is_send_report extra is set here.
     */
    private void startImChat( IMUserMessageBean iMUserMessageBean, int calltype) {

        Intent intent = new Intent(getContext(), ShopConversationActivity.class);

        intent.putExtra("userId", iMUserMessageBean.getId() + "");

        intent.putExtra("user_icon_url", iMUserMessageBean.getAvatar());
        intent.putExtra("user_name", iMUserMessageBean.getName());
        intent.putExtra("b_id", iMUserMessageBean.getId());
        intent.putExtra("im_call_type", calltype);
        intent.putExtra("is_coming_call", false);

        getContext().startActivity(intent);
    }
}
