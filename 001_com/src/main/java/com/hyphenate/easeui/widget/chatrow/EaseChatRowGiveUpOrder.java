/*
 * Shows a received give-up-order custom message as a chat row with one button. onSetUpView reads
 * the task id from the body params and sets up the button to open the order detail for that task.
 * When the route succeeds, the row asks the ThinkImRequest service to remove a remote view for
 * this row's context. A cancelled or failed route only writes a log entry.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.evtavo.thinkbase.router.ThinkMainRouter;
import com.evtavo.thinkbase.service.diagnose.ThinkImRequest;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterErrorResult;
import com.xiaojinzi.component.impl.RouterRequest;
import com.xiaojinzi.component.impl.RouterResult;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.Map;

public class EaseChatRowGiveUpOrder extends EaseChatRow{
    private TextView mImTipTv, mRefundMoneyTitle, mRefundMoney;
    private Button mCheckDrawBackOrderBtn;
    private RelativeLayout mRefundMoneyRl,mCarInfoRl;
    private static final String PAY_ORDER = "1";         //已支付
    private static final String UNPAY_ORDER = "0";       //未支付

    public EaseChatRowGiveUpOrder(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_received_giveup_order, this);
    }

    @Override
    protected void onFindViewById() {
        mImTipTv = findViewById(R.id.tv_refund_tip);
        mRefundMoneyTitle = findViewById(R.id.tv_refund_money_title);
        mRefundMoney = findViewById(R.id.tv_refund_money);
        mRefundMoneyRl = findViewById(R.id.rl_refund_money);
        mCarInfoRl = findViewById(R.id.rl_car_info);
        mCheckDrawBackOrderBtn = findViewById(R.id.btn_payed_order);
    }

    @Override
    public void onSetUpView() {
        // The cast assumes a custom message body; any other body type throws ClassCastException.
        EMCustomMessageBody smsBody = (EMCustomMessageBody) message.getBody();
        Map<String, String> smsMap = smsBody.getParams();
        // Declared final so the click listener can capture it. A missing "task_id" key gives null,
        // which is forwarded unchanged.
        final String taskId = smsMap.get("task_id");
        final String price = smsMap.get("price");
        String payStatus = smsMap.get("pay_status");
        // The button label is taken from the shared "detail_show" string, the same label the
        // diagnosis-finished row uses.
        mCheckDrawBackOrderBtn.setText(getResources().getString(R.string.detail_show));
        mCheckDrawBackOrderBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoOrderDetailActivity(taskId);
            }
        });
    }

    private void gotoOrderDetailActivity(String taskId) {
        Log.d(TAG, "gotoOrderDetailActivity");
        // Routes with the task id, the "from_im" tag and the message sender's id, matching the
        // diagnosis-finished row's call.
        Router.withApi(ThinkMainRouter.class).toOrderDetail(this.getContext(), taskId, "from_im", this.message.getFrom(), new BiCallback.BiCallbackAdapter<Integer>() {
            @Override
            public void onSuccess(RouterResult result, Integer nextIndex) {
                super.onSuccess(result, nextIndex);
                Log.d(EaseChatRow.TAG, "onSuccess" + nextIndex);

                // The service is looked up at the moment the route succeeds, and it is given this
                // row's context. On cancel or error this step is skipped.
                ServiceManager.get(ThinkImRequest.class).removeRemoteView(EaseChatRowGiveUpOrder.this.getContext());

            }

            @Override
            public void onCancel(RouterRequest originalRequest) {
                Log.d(EaseChatRow.TAG, "onCancel");
            }

            @Override
            public void onError(RouterErrorResult errorResult) {
                Log.d(EaseChatRow.TAG, "onError");
            }
        });
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }
}
