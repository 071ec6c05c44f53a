/*
 * Receives Hyphenate chat callbacks for the shop conversation screen and turns custom order-state
 * messages into order and remote-control updates on the owning activity. onMessageReceived moves
 * to the UI thread, skips custom messages whose "form" names someone other than the current chat
 * partner, then dispatches on "order_state". The handlers update the order card in
 * mShopChatDetailFragment, add or remove remote control, and report task state through
 * doCheckTaskRemoteOrder. The other callbacks only log. All state lives in activity fields that
 * this listener reads and writes.
 */
package com.evnodex.module.diagnose.activity;

import android.os.RemoteException;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.evtavo.bean.UserOrderInfoItem;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.NToast;
import com.evtavo.thinkbase.utils.log.LogUtil;

import java.util.List;
import java.util.Map;

class ShopMessageListener implements EMMessageListener {

    public ShopMessageListener(ShopConversationActivity activity) {
        this.activity = activity;
    }

    /**
     * Every handler reads the chat partner id, the view binding, the detail fragment and the
     * remote AIDL interface through this reference.
     */
    final ShopConversationActivity activity;

    @Override
    public void onMessageReceived(List<EMMessage> message) {
        LogUtil.d("ShopConversationActivity", "onMessageReceived" + message.toString());
        //收到消息
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handlerReceiverMessage(message);
                activity.getImInfo(message);
            }
        });

    }

    final void handlerReceiverMessage(List<EMMessage> message) {
        for (EMMessage msg : message) {
            if (msg.getBody() instanceof EMCustomMessageBody) {
                EMCustomMessageBody messageBody = (EMCustomMessageBody) msg.getBody();
                if (messageBody != null) {
                    Map<String, String> params = messageBody.getParams();
                    String taskId = params.get("task_id");
                    String form = params.get("form");
                    // A message is skipped only when both ids are known and differ. For example,
                    // form "a" with partner "b" is skipped, while a null form or an unset partner
                    // lets it through.
                    if (form != null && activity.mToChatUserId != null && !form.equals(activity.mToChatUserId)) {
                        //只处理跟当前聊天人相关的事件，状态消息，其他不处理
                        continue;

                    }

                    String orderState = params.get("order_state");
                    // Custom messages without an order_state are ignored; the check also keeps the
                    // string switch from throwing on null.
                    if (orderState == null) {
                        continue;
                    }
                    // Sender checks differ by case: give-up and finish need msg.getFrom() to equal
                    // the chat partner, payment needs the system id "lt_sys", and
                    // received_order_help has no sender check at all.
                    switch (orderState) {
                        case "received_order_help":
                            setRemoteOrderEvent(params);

                            break;
                        case "giveup_order":
                            setGiveUpOrderEvent(taskId, msg.getFrom());
                            break;
                        case "diagnose_finish":
                            setDiagnoseFinishEvent(taskId, msg.getFrom());
                            break;
                        case "order_payed":
                            setOrderPayedEvent(params, taskId, msg.getFrom());
                            break;
                        default:
                            break;
                    }

                }

            }
        }
    }

    private void openRemoteControlAndSetClickState(final boolean isClickable) {
        // Posting to the UI thread lets callers invoke this from any thread; clickability is set
        // before remote control is opened or finished.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isClickable) {
                    activity.mShopImConversationBinding.cbvBottonView.setClickable(true);
                    activity.openRemote();
                } else {
                    activity.mShopImConversationBinding.cbvBottonView.setClickable(false);
                    finishRemoteControl();
                }
            }
        });

    }

    /**
     * 关闭三方app透传
     */
    final void finishRemoteControl() {
        // With no network, only a toast is shown and the remote session is left as it is.
        if (!AppUtils.isNetworkConnected(activity.getContext())) {
            NToast.shortToast(activity.getContext(), R.string.im_unconnect_network_tip);
            return;
        }
        // If the AIDL interface is unbound or its binder is dead, nothing is stopped and the label
        // does not change.
        if (activity.iSunflowerAidlInterface != null
                && activity.iSunflowerAidlInterface.asBinder().isBinderAlive()) {
            try {
                // Stop is sent only while the remote side reports a login. A RemoteException from
                // either call is printed and swallowed, which leaves the label unchanged.
                if (activity.iSunflowerAidlInterface.isLogin()) {
                    activity.iSunflowerAidlInterface.stop();
                    activity.mShopImConversationBinding.cbvBottonView.setCloseRemoteControllerStr();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void setOrderPayedEvent(final Map<String, String> paramsMap, final String taskId, final String hxUserId) {
        // Only the system sender "lt_sys" counts here. The task report with "1" goes out on the
        // current thread before the UI work is posted.
        if (!TextUtils.isEmpty(hxUserId) && "lt_sys".equals(hxUserId)) {
            //更新订单状态
            activity.doCheckTaskRemoteOrder(taskId, "1");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setOrderHelpEvent(paramsMap);

                    // Remote control is replaced only after the order card has been refreshed.
                    activity.replaceRemote();
                }
            });

        }
    }

    private void setDiagnoseFinishEvent(final String taskId, String hxUserId) {
        // Only the current chat partner's finish counts. The comment dialog is opened for that
        // partner and this message's task id, which may be null if the message has no task_id.
        if (!TextUtils.isEmpty(hxUserId) && hxUserId.equals(activity.mToChatUserId)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.removeRemote();
                    activity.mShopChatDetailFragment.setOrderInfoStatus(activity.getString(R.string.status_wait_evaluate));
                    NToast.shortToast(activity, activity.getString(R.string.im_remote_diagnose_finish));
                    activity.mShopChatDetailFragment.showCommentDialog(activity.mToChatUserId, taskId);
                }
            });

        }
    }

    private void setRemoteOrderEvent(Map<String, String> paramsMap) {

        // Unlike the other events, this one has no sender check and no extra thread hop. It runs
        // where the message list is handled, which onMessageReceived makes the UI thread.
        activity.replaceRemote();

        setOrderHelpEvent(paramsMap);
    }

    final void setOrderHelpEvent(Map<String, String> paramsMap) {
        // The "0" default applies only when the key is absent; a key present with a null value
        // gives a null price. For example, {price: "25"} gives "25", while {} gives "0".
        String price = "0";
        if (paramsMap.containsKey("price")) {
            price = paramsMap.get("price");
        }
        UserOrderInfoItem.OrderInfo order = new UserOrderInfoItem.OrderInfo();
        order.setTotal_amount(price);
        order.setOrder_id(paramsMap.get("order_no"));
        // The status is fixed at 3 whether the received-help event or the payed event leads here.
        order.setStatus(3);
        order.setCreated_at(paramsMap.get("created_at"));
        activity.mShopChatDetailFragment.showOrderInfo(order);

    }

    private void setGiveUpOrderEvent(final String taskId, final String hxUserId) {
        // Only the current chat partner's give-up counts. The UI then removes remote control and
        // marks the order given up, and the task is reported with "2", where payment uses "1".
        if (hxUserId.equals(activity.mToChatUserId)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.removeRemote();
                    activity.mShopChatDetailFragment.setOrderInfoStatus(activity.getString(R.string.status_give_up));
                    activity.doCheckTaskRemoteOrder(taskId, "2");
                    NToast.shortToast(activity, activity.getString(R.string.im_giveup_remote_diagnose));
                }
            });

        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> message) {
        // Command messages, read and delivery receipts, recalls and changes are only logged, so
        // none of them update the screen.
        LogUtil.d("ShopConversationActivity", "onCmdMessageReceived");
    }

    @Override
    public void onMessageRead(List<EMMessage> message) {
        LogUtil.d("ShopConversationActivity", "onMessageRead");
    }

    @Override
    public void onMessageDelivered(List<EMMessage> message) {
        LogUtil.d("ShopConversationActivity", "onMessageDelivered");
    }

    @Override
    public void onMessageRecalled(List<EMMessage> message) {
        LogUtil.d("ShopConversationActivity", "onMessageRecalled");
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        LogUtil.d("ShopConversationActivity", "onMessageChanged");
    }
}
