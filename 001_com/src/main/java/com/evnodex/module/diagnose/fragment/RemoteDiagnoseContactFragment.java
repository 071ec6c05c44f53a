/*
 * Shows the chat SDK's conversation list and adds a user-search panel, a connection error banner
 * and a long-press menu for deleting conversations. initView inflates the banner and the search
 * panel into containers from the base fragment and measures the popup's offsets. setUpView
 * registers a message listener and the list's click handlers; onDestroy removes that listener.
 * showSelectResult swaps the list for the search panel and starts an HTTP search whose results
 * fill a two-column grid, and the cancel button swaps them back. Each received batch of messages
 * triggers a profile lookup for one sender, which is stored through ThinkImManager before the list
 * is refreshed.
 */
package com.evnodex.module.diagnose.fragment;

import com.evtavo.thinkbase.service.Common;
import com.evtavo.thinkbase.utils.Gloading;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.GridSpacingItemDecoration;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.ui.ChatActivity;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.util.NetUtils;
import com.evnodex.cityview.utils.Utils;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.evnodex.module.diagnose.adapter.ImUserMessageAdapter;
import com.evnodex.module.diagnose.db.InviteMessgeDao;
import com.evnodex.module.im.ThinkImManager;
import com.evnodex.request.TcUpdateLogic;
import com.evnodex.utils.Tools;
import com.rxjava.rxlife.RxLife;
import com.evtavo.bean.ImUserInfoBean;
import com.evtavo.diagremote.RemoteUtils;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.thinkbase.bean.IMUserMessageBean;
import com.evtavo.thinkbase.bean.ImUserBindingInfo;
import com.evtavo.thinkbase.utils.NToast;
import com.evtavo.thinkbase.utils.log.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class RemoteDiagnoseContactFragment extends EaseConversationListFragment {
    private static final String TAG = "RemoteDiagnoseContactFragment";
    private TextView errorText;
    private TextView mCancelSearchTv;
    private RecyclerView userDataMessagelist;
    private ImUserMessageAdapter mImUserMessageAdapter;
    private FrameLayout flSearchContainer;
    private TextView tvSearchContent;
    private EMMessageListener mMessageListener;
    /**
     * Static, so it is shared by every instance and overwritten by each initView call. It holds
     * the negated pixel value of 220dp, and as a negative y offset it lifts the popup above its
     * anchor row.
     */
    private static int POPUP_WINDOW_Y_OFFSET  ;
    /** Loading and error state of the search panel. */
    private Gloading.Holder holder;
    private Common mCommon;

    public void setCommonService(Common common) {
        mCommon = common;
    }

    @Override
    protected void initView() {
        super.initView();
        View errorView = View.inflate(getActivity(), R.layout.widget_chat_neterror_item, null);
        errorItemContainer.addView(errorView);
        errorText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
        View searchView = View.inflate(getActivity(), R.layout.net_getuserdata_item, null);
        netUserSearch.addView(searchView);
        // 取消搜索
        mCancelSearchTv = searchView.findViewById(R.id.tv_clear_result);
        // 搜索模块母布局
        flSearchContainer = searchView.findViewById(R.id.search_container);
        // 搜索列表
        userDataMessagelist = searchView.findViewById(R.id.new_user_message);
        // 搜索关键字
        tvSearchContent = searchView.findViewById(R.id.tv_search_content);
        // Wraps the search container so that showLoadSuccess and showLoadFailed can swap its
        // content for the status views. It must run after flSearchContainer has been found.
        holder = Gloading.getDefault().wrap(flSearchContainer);

        mImUserMessageAdapter = new ImUserMessageAdapter();
        userDataMessagelist.setLayoutManager(new GridLayoutManager(getContext(), 2));
        userDataMessagelist.addItemDecoration(new GridSpacingItemDecoration(2, Utils.dp2px(getContext(), 5), false));
        userDataMessagelist.setAdapter(mImUserMessageAdapter);
        mImUserMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // 跳转到聊天前，需通过 isCanGotoImConversation 的检查
                IMUserMessageBean responseBean = (IMUserMessageBean) adapter.getData().get(position);
                // The two checks run in order, Tools first and then RemoteUtils. Each failure
                // shows its own toast and opens no chat. Only when both pass is the shop
                // conversation started, with the numeric id passed as a string.
                if (!Tools.isCanGotoImConversation(String.valueOf(responseBean.getId()))) {
                    NToast.shortToast(getContext(), R.string.tips_conversation_not_finish);
                } else if (!RemoteUtils.isCanGotoImConversation(String.valueOf(responseBean.getId()))) {
                    NToast.shortToast(getContext(), R.string.tips_narrow_not_finish);
                } else {
                    Intent intent = new Intent(getActivity(), ShopConversationActivity.class);
                    intent.putExtra("userId", String.valueOf(responseBean.getId()));
                    intent.putExtra("shop_icon_url", responseBean.getAvatar());
                    intent.putExtra("shop_name", responseBean.getName());
                    intent.putExtra("shop_icon_url", responseBean.getAvatar());
                    intent.putExtra("chat_user_type", 0);
                    startActivity(intent);
                }
            }
        });
        mCancelSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses showSelectResult: the conversation list comes back and the search panel,
                // its button and any failed-search state are hidden.
                holder.showLoadSuccess();
                conversationListView.setVisibility(View.VISIBLE);
                flSearchContainer.setVisibility(View.GONE);
                mCancelSearchTv.setVisibility(View.GONE);
                userDataMessagelist.setVisibility(View.GONE);
            }
        });

        // These three values feed showPopupWindow. A row whose distance to the bottom of the
        // screen is at most bottomDistanceDropUp gets its popup shifted up by the offset; any
        // other row gets a plain drop-down.
        POPUP_WINDOW_Y_OFFSET = -Utils.dp2px(getContext(), 220);
        screenHeight = ScreenUtils.getScreenHeight();
        bottomDistanceDropUp = Utils.dp2px(getContext(), 230);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // The listener is added here and removed in onDestroy, so these two calls must stay
        // paired.
        setEmMessageListener();
        // register context menu
        registerForContextMenu(conversationListView);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                EMConversation conversation = conversationListView.getItem(position);
                String username = conversation.conversationId();
                // Conversation ids are compared to the logged-in user's id, so a conversation with
                // oneself only shows a toast and opens no chat.
                if (username.equals(EMClient.getInstance().getCurrentUser()))
                    Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                else {
                    // start chat acitivity
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    // chatType is set only for groups: 3 for a chat room and 2 for any other
                    // group. One-to-one conversations get no chatType extra, which leaves
                    // ChatActivity's default in place.
                    if (conversation.isGroup()) {
                        if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                            // it's chat room
                            intent.putExtra("chatType", 3);
                        } else {
                            intent.putExtra("chatType", 2);
                        }
                    }
                    intent.putExtra("userId", username);

                    startActivity(intent);
                }
            }
        });

        conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showPopupWindow(view, position);
                return true;
            }
        });


    }

    /**
     * Builds the parameters for the sender-profile request. The signature is computed from the
     * stored token and the map as it stands, which then holds only hx_id, and is added afterwards.
     * The sign entry is therefore not part of the signed set.
     */
    private Map<String, String> getImUserinfoParams(String em) {
        String user_id = PreferencesManager.getInstance(getContext()).get("user_id");
        String token = PreferencesManager.getInstance(getContext()).get("token");
        Map<String, String> param = new HashMap<>();
        param.put("hx_id", em);
        param.put("sign", SignUtils.getSign(token, param));
        return param;
    }

    private void setEmMessageListener() {
        mMessageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                LogUtil.d(TAG, "onMessageReceived..");
                //收到消息
                if (messages != null && messages.size() != 0) {
                    // Only the last message of a batch is used. If one batch holds messages from A
                    // and then B, only B's profile is fetched.
                    EMMessage emMessage = messages.get(messages.size() - 1);
                    String userIdhx = emMessage.getFrom();
                    // 拉取发送者的用户信息，保存绑定信息后刷新列表
                    TcUpdateLogic.getImUserInfo(getImUserinfoParams(userIdhx)).
                            subscribe(new Consumer<ImUserInfoBean>() {
                                @Override
                                public void accept(ImUserInfoBean responseBean) {
                                    // A null response leaves the stored bindings and the list
                                    // untouched.
                                    if (responseBean != null) {
                                        ThinkImManager instance = ThinkImManager.getInstance();
                                        ImUserBindingInfo info = new ImUserBindingInfo();
                                        // The record stores each value under both field names:
                                        // b_id as a number and as a string, the name as name and
                                        // user_name, and the logo as logo_url and user_logo_url.
                                        // savetime is the current time in milliseconds.
                                        info.setUserIdhx(userIdhx);
                                        info.setB_id(responseBean.getB_id());
                                        info.setUser_b_id("" + responseBean.getB_id());
                                        info.setGolo_user_id(responseBean.getGolo_user_id());
                                        info.setIs_sign(responseBean.getIs_sign());
                                        info.setName(responseBean.getName());
                                        info.setUser_name(responseBean.getName());
                                        info.setUser_type(responseBean.getUser_type());
                                        info.setLogo_url(responseBean.getLogo_url());
                                        info.setUser_type(responseBean.getUser_type());
                                        info.setUser_logo_url(responseBean.getLogo_url());
                                        info.setSavetime(System.currentTimeMillis());
                                        info.setUser_id(responseBean.getUser_id());
                                        // Storing the binding before refresh() lets the redrawn
                                        // rows see the sender's new name and logo.
                                        instance.updateOrAddImUserBindingInfo(info);
                                        refresh();
                                    }
                                }
                            });
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息
                LogUtil.d(TAG, "onCmdMessageReceived");
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
                //收到已读回执
                LogUtil.d(TAG, "onMessageRead");
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
                //收到已送达回执
                LogUtil.d(TAG, "onMessageDelivered");
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
                //消息被撤回
                LogUtil.d(TAG, "onMessageRecalled");
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                //消息状态变动
                LogUtil.d(TAG, "onMessageChanged");
            }
        };
//注册监听
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
    }

    @Override
    protected void onConnectionDisconnected() {
        super.onConnectionDisconnected();
        // When the device has a network, the banner says the chat server cannot be reached;
        // without one, it reports the missing network.
        if (NetUtils.hasNetwork(getActivity())) {
            errorText.setText(R.string.can_not_connect_chat_server_connection);
        } else {
            errorText.setText(R.string.the_current_network);
        }
    }

    private void getUserData(String inputStr) {
        // Requests one page: limit 10 starting at after 0. The server is asked for at most ten
        // matches. The call runs on the IO scheduler and delivers on the main thread. RxLife ties
        // it to this fragment's lifecycle, so its callbacks are dropped once the fragment is
        // destroyed.
        RxHttp.get("api/v2/user/searchUserList")
                .add("user_name", inputStr)
                .add("limit", 10)
                .add("after", 0)
                .subscribeOnIo()
                .asResponseList(IMUserMessageBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(list -> {
                    // An empty result clears the grid by passing null instead of keeping the
                    // previous search's rows.
                    if (list.isEmpty()) {
                        mImUserMessageAdapter.setList(null);
                    } else {
                        mImUserMessageAdapter.setList(list);
                    }
                }, t -> {
                    // A failed search is logged, the grid is cleared and the panel shows its error state.
                    NLog.d("yf", t.getMessage());
                    mImUserMessageAdapter.setList(null);
                    holder.showLoadFailed();
                });
    }

    /**
     * Both are set in initView and read in showPopupWindow to choose the popup's direction.
     */
    private int screenHeight;
    private int bottomDistanceDropUp;

    public void showPopupWindow(View view, int position) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_content, null);
        // The fourth argument makes the popup focusable. With the background drawable set below,
        // touches outside it close it.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button button = contentView.findViewById(R.id.delete_conversation);
        Button btnDelete = contentView.findViewById(R.id.delete_conversation_message);

        // delete_conversation_message deletes the conversation together with its messages (true).
        // delete_conversation deletes only the conversation entry (false). Both use the row
        // position captured when the popup was shown.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMessageAndRefresh(true,position);
                popupWindow.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMessageAndRefresh(false,position);
                popupWindow.dismiss();
            }
        });
        // Worked example with a screen height of 2000 and a threshold of 690. A row at y 1400
        // leaves 600, which is at most 690, so the outline_bottom background is used and the popup
        // is shifted up by the offset. A row at y 500 leaves 1500 and drops down normally with
        // popup_back.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1]; // View距离屏幕顶部的y坐标
        int bottomDistance = screenHeight - y; // 计算View距离屏幕底部的距离
        boolean canDropDown = bottomDistance <= bottomDistanceDropUp ? false : true; // 判断弹窗是否可以向下弹出
        if (!canDropDown) {
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.outline_bottom));
            popupWindow.showAsDropDown(view, 0, POPUP_WINDOW_Y_OFFSET); // 弹窗向上偏移显示
        } else {
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.popup_back));
            popupWindow.showAsDropDown(view); // 向下显示
        }
    }

    /**
     * Returns at once if the position has no conversation. Group chats first lose their at-me
     * entry. Then the SDK conversation, with or without messages per isDeleteMessage, and the
     * invite records for that id are deleted. Ding data is removed only when messages are deleted.
     * An exception skips the remaining steps inside try but is only printed, and refresh() still
     * runs.
     */
    public void deleteMessageAndRefresh(boolean isDeleteMessage,int position) {
        EMConversation tobeDeleteCons = conversationListView.getItem(position);
        if (tobeDeleteCons == null) {
            return;
        }
        if (tobeDeleteCons.getType() == EMConversation.EMConversationType.GroupChat) {
            EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.conversationId());
        }
        try {
            // delete conversation
            EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), isDeleteMessage);
            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
            inviteMessgeDao.deleteMessage(tobeDeleteCons.conversationId());
            if (isDeleteMessage) {
                EaseDingMessageHelper.get().delete(tobeDeleteCons);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        refresh();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Inflates the delete menu with a custom header layout. It only appears through paths
        // other than a long press, since the long-click listener consumes that.
        getActivity().getMenuInflater().inflate(R.menu.im_delete_message, menu);
        menu.setHeaderView(getLayoutInflater().inflate(R.layout.top_title_file,null));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Starts at false, so any item other than delete_message is handled as deleting the
        // conversation while keeping its messages.
        boolean deleteMessage = false;
        if (item.getItemId() == R.id.delete_message) {
            deleteMessage = true;
        } else if (item.getItemId() == R.id.delete_conversation) {
            deleteMessage = false;
        }
        // The row comes from AdapterContextMenuInfo. After that, the steps match
        // deleteMessageAndRefresh: at-me cleanup for groups, SDK and invite-record deletion, and
        // ding removal only when messages go. Exceptions are printed, then the list is refreshed.
        EMConversation tobeDeleteCons = conversationListView.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        if (tobeDeleteCons == null) {
            return true;
        }
        if (tobeDeleteCons.getType() == EMConversation.EMConversationType.GroupChat) {
            EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.conversationId());
        }
        try {
            // delete conversation
            EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), deleteMessage);
            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
            inviteMessgeDao.deleteMessage(tobeDeleteCons.conversationId());
            if (deleteMessage) {
                EaseDingMessageHelper.get().delete(tobeDeleteCons);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refresh();
        // Always reports the item as handled, including when the row has no conversation.
        return true;
    }

    public void showSelectResult(String inputStr) {
        // Null or empty input only shows a toast and leaves the list visible. Otherwise any
        // earlier failed state is reset, the list is hidden, the panel and its cancel button are
        // shown, and the keyword is echoed. The search then starts, and its results arrive
        // asynchronously through getUserData.
        if (!TextUtils.isEmpty(inputStr)) {
            holder.showLoadSuccess();
            conversationListView.setVisibility(View.GONE);
            mCancelSearchTv.setVisibility(View.VISIBLE);
            flSearchContainer.setVisibility(View.VISIBLE);
            userDataMessagelist.setVisibility(View.VISIBLE);
            tvSearchContent.setText(inputStr);
            getUserData(inputStr);
        } else {
            NToast.shortToast(getContext(), R.string.friends_input_format_success);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in setUpView, so the SDK no longer calls back into this
        // destroyed fragment or triggers refreshes from it.
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
    }
}
