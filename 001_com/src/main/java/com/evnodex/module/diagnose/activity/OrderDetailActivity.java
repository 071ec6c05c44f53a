/*
 * Shows one remote order's details and keeps them current. initData sends a signed hx_id and
 * task_id request; each OrderDetailItem that comes back picks a detail fragment from its status
 * string and puts it in the container, while network errors become toasts. The activity also
 * subscribes on EventBus to batches of chat messages: an order_state of giveup_order or
 * diagnose_finish reloads the detail, and order_payed from "lt_sys" reloads, may send a paid
 * message through the view model, and marks the matching diagnose_finish message in the local
 * conversation as paid. taskId and mToChatUserId, both first read from the intent, tie these paths
 * together.
 */
package com.evnodex.module.diagnose.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ActivityUtils;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.evnodex.module.diagnose.remoteorder.fragment.orderdetail.BaseOrderDetailFragment;
import com.evnodex.module.diagnose.remoteorder.fragment.orderdetail.OrderDetailCommonFragment;
import com.evnodex.module.diagnose.remoteorder.fragment.orderdetail.OrderDetailFinishFragment;
import com.evnodex.module.diagnose.remoteorder.fragment.orderdetail.OrderDetailPayFragment;
import com.evnodex.module.diagnose.remoteorder.fragment.orderdetail.OrderDetailRefundFragment;
import com.evnodex.module.diagnose.viewmodel.OrderDetailViewModel;
import com.orhanobut.hawk.Hawk;
import com.evtavo.bean.OrderDetailItem;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.base.TitleBarView;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseMvvmActivity {

    public static final String KEY_ORDER_INFO = "key_order_info";
    private static final String PAY_ORDER = "1";
    public static final String TAG = "OrderDetailActivity";
    public static final int ORDER_PAYED_RESULT_CODE = 200;

    private OrderDetailViewModel mViewModel;
    /**
     * Hyphenate id of the chat peer, either the "userId" intent extra or the technician's hx_id
     * from the first loaded detail; it selects the local conversation whose message gets marked as
     * paid.
     */
    private String mToChatUserId;

    private String taskId;

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_order_detail, 0, null);
    }

    @Override
    public void initViewObservable() {
        mViewModel.customerOrderRequest.getOrderDetail().observe(this, new Observer<OrderDetailItem>() {
            @Override
            public void onChanged(OrderDetailItem orderInfo) {
                showContent();
                initOrderDetailFragment(orderInfo);
                //获取订单详情后，从中获取订单聊天显示的 userId
                if (TextUtils.isEmpty(mToChatUserId) && orderInfo.getTechnician_info()!=null) {
                    mToChatUserId = orderInfo.getTechnician_info().getHx_id();
                }
            }
        });

        mViewModel.customerOrderRequest.getNetStateEvent().observe(this, new Observer<ErrorInfo>() {
            @Override
            public void onChanged(ErrorInfo errorInfo) {
                NToast.shortToast(OrderDetailActivity.this, errorInfo.getErrorMsg());
            }
        });
    }

    @Override
    public void initViewModel() {
        mViewModel = getActivityViewModel(OrderDetailViewModel.class);
        // Registration here is paired with unregister in onDestroy; without it receiveEvent is
        // never called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mToolbar.setLeftText(R.string.order_details);
        mToChatUserId = getIntent().getStringExtra("userId");
        taskId = getIntent().getStringExtra("taskId");
    }

    private void initOrderDetailFragment(OrderDetailItem orderInfo) {
        // The plain base fragment stays in use for any status not listed below, such as "1" or
        // "7".
        BaseOrderDetailFragment orderDetailFragment = new BaseOrderDetailFragment();
        // 根据订单状态选择详情页 fragment
        switch (orderInfo.getStatus()) {
            case "4": {
                orderDetailFragment = new OrderDetailPayFragment();
                break;
            }
            case "2":
            case "3":
            case "6":
            case "9": {
                orderDetailFragment = new OrderDetailCommonFragment();
                break;
            }
            case "5": {
                orderDetailFragment = new OrderDetailFinishFragment();
                break;
            }
            case "10": {
                orderDetailFragment = new OrderDetailRefundFragment();
                break;
            }
            default:
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_detail", orderInfo);
        orderDetailFragment.setArguments(bundle);
        // Replace drops whatever fragment sits in the container, so each reload after an event or
        // result leaves one fresh fragment for the current status.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_fm_order_detail, orderDetailFragment, TAG).commit();
    }

    public TitleBarView getToolBar() {
        return mToolbar;
    }

    @Override
    public void initData() {
        showInitLoadView();
        getOrderDetail();
    }

    public void getOrderDetail() {
        // Returns without a request if the view model is not yet set.
        if (mViewModel != null) {
            mViewModel.customerOrderRequest.userQueryOrderDetail(paramsMap());
        }
    }

    private Map<String, String> paramsMap() {
        String token = PreferencesManager.getInstance(getContext()).get("token");
        PreferencesManager.getInstance(getContext()).get("user_id");

        // hx_id is filled from the cached user's user_id, and the sign is put last so it covers
        // only hx_id and task_id.
        UserInfoBean bean = Hawk.get("user_info");

        Map<String, String> param = new HashMap<>();
        param.put("hx_id", String.valueOf(bean.getUser_id()));
        param.put("task_id", taskId);
        param.put("sign", SignUtils.getSign(token, param));
        return param;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the detail, whatever the request code.
        if (resultCode == RESULT_OK) {
            getOrderDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(List<EMMessage> messages) {
        if (messages == null || messages.size() <= 0) {
            return;
        }

        // A null or empty batch was dropped above; only this last message is read, so an order
        // state carried by an earlier message in the same batch is not acted on.
        EMMessage message = messages.get(messages.size() - 1);
        EMMessageBody body = message.getBody();
        if (body != null && body instanceof EMCustomMessageBody) {
            Map<String, String> params = ((EMCustomMessageBody) body).getParams();
            String order_state = params.get("order_state");
            // Custom messages without an order_state entry are ignored, as are non-custom bodies.
            if (order_state == null) {
                return;
            }

            if (order_state.equals("order_payed")) {
                // The sender and the state are both taken from the last message of the batch.
                // Only a "lt_sys" sender triggers the payed handling.
                String from = message.getFrom();
                if (!TextUtils.isEmpty(from) && "lt_sys".equals(from)) {
                    setOrderPayedEvent(params);
                }
            } else if (order_state.equals("giveup_order") || order_state.equals("diagnose_finish")) {
                // A given-up or finished order only reloads the detail, and unlike order_payed
                // this needs no particular sender.
                getOrderDetail();
            }

        }
    }

    private void setOrderPayedEvent(Map<String, String> paramsMap) {
        //收到订单已支付的消息事件，则根据task_id 修改订单详情界面的 订单状态信息
        getOrderDetail();

        //收到订单已支付的消息事件，则根据task_id 修改缓存的订单消息为已支付的消息。
        String payedTaskId = paramsMap.get("task_id");

        // The paid message is sent through the view model only when no ShopConversationActivity is
        // in the activity stack; the local message is marked in either case.
        if (!ActivityUtils.isActivityExistsInStack(ShopConversationActivity.class)) {
            mViewModel.sendOrderPayedMessage(payedTaskId, mToChatUserId);
        }
        setOrderMessageToPayedState(payedTaskId);
    }

    /**
     * 在本地会话中找到该订单的“诊断完成”消息，把它的支付状态标记为已支付
     *
     * @param payedTaskId 刚支付成功的那个订单ID
     */
    private void setOrderMessageToPayedState(String payedTaskId) {
        // Passing true makes the SDK create the conversation if it does not exist yet, in which
        // case the loop finds nothing to mark.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mToChatUserId, EMConversation.EMConversationType.Chat, true);
        List<EMMessage> allMessages = conversation.getAllMessages();
        for (EMMessage message : allMessages) {
            if (!(message.getBody() instanceof EMCustomMessageBody)) {
                continue;
            }
            EMCustomMessageBody body = (EMCustomMessageBody) message.getBody();
            if (body != null && isCurrentPayedOrder(payedTaskId, body.getParams())) {
                // pay_status is set to PAY_ORDER, "1", and updateMessage stores the change; the
                // break means only the first matching message is updated.
                message.setAttribute("pay_status", PAY_ORDER);
                conversation.updateMessage(message);
                break;
            }
        }
    }

    /**
     * True only for a diagnose_finish message whose task_id equals the paid one: with payedTaskId
     * "A", params {order_state=diagnose_finish, task_id=A} match, but {order_state=order_payed,
     * task_id=A} or a null map do not.
     */
    private boolean isCurrentPayedOrder(String payedTaskId, Map<String, String> params) {
        if (null != params) {
            if ("diagnose_finish".equals(params.get("order_state"))) {
                if (payedTaskId.equals(params.get("task_id"))) {
                    return true;
                }
            }
        }
        return false;
    }

}
