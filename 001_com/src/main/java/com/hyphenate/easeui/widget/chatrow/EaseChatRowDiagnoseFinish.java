/*
 * Shows a received diagnosis-finished custom message as a chat row with up to three buttons.
 * onSetUpView reads the task id, diagnosis file URL and total amount from the body params, and the
 * order status from a message attribute. The detail and pay buttons both open the order detail
 * route for the task. The file button opens the file URL in a web screen. A button whose data is
 * missing stays hidden, and onSetUpView relies on the views that onFindViewById looked up.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.evtavo.thinkbase.router.DiagnoseRouter;
import com.evtavo.thinkbase.router.ThinkMainRouter;
import com.evtavo.thinkbase.utils.StringUtils;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterErrorResult;
import com.xiaojinzi.component.impl.RouterRequest;
import com.xiaojinzi.component.impl.RouterResult;

import java.util.Map;

public class EaseChatRowDiagnoseFinish extends EaseChatRow{
    private String mOrderStatus, mDiagnoseFileUrl;
    private Button mOrderBtn, mCheckDiagnoseFileBtn, mGotoPayOrderBtn;
    private String mOrderPriceStr;
    private static final String ORDER_UNFINISH = "0";
    private static final String ORDER_FINISH = "1";

    public EaseChatRowDiagnoseFinish(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_received_diagnose_finish, this);
    }

    @Override
    protected void onFindViewById() {
        mOrderBtn = findViewById(R.id.btn_sure_order);
        mCheckDiagnoseFileBtn = findViewById(R.id.btn_diagnose_file);
        mGotoPayOrderBtn = findViewById(R.id.btn_goto_pay_order);
    }

    @Override
    public void onSetUpView() {
        // The cast assumes a custom message body; any other body type throws ClassCastException.
        EMCustomMessageBody smsBody = (EMCustomMessageBody) message.getBody();
        Map<String, String> smsMap = smsBody.getParams();
        // Declared final because the click listeners capture it. A missing "task_id" key gives
        // null, which is passed on as is.
        final String taskId = smsMap.get("task_id");
        // Falls back to "0" when the message has no "order_status" attribute.
        mOrderStatus = message.getStringAttribute("order_status","0");
        mDiagnoseFileUrl = smsMap.get("diagnose_file_url");
        mOrderPriceStr = smsMap.get("total_amount");

        mOrderBtn.setText(getResources().getString(R.string.detail_show));
        mOrderBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoOrderDetailActivity(taskId);
            }
        });

        // A null or empty URL hides the file button, so no listener is set for it.
        if (StringUtils.isEmpty(mDiagnoseFileUrl)) {
            mCheckDiagnoseFileBtn.setVisibility(GONE);
        } else {
            mCheckDiagnoseFileBtn.setVisibility(VISIBLE);
            mCheckDiagnoseFileBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.withApi(DiagnoseRouter.class).toThinkWebActivity(
                            getResources().getString(R.string.im_order_diagnose_file),
                            mDiagnoseFileUrl);
                }
            });
        }

        // Example: a null, empty or "0.00" amount hides the pay button, while "12.50" shows it.
        // Only the exact string "0.00" counts as zero, so "0" would show it.
        if (TextUtils.isEmpty(mOrderPriceStr) || mOrderPriceStr.equals("0.00")) {
            mGotoPayOrderBtn.setVisibility(GONE);
        } else {
            mGotoPayOrderBtn.setVisibility(VISIBLE);
            mGotoPayOrderBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoOrderDetailActivity(taskId);
                }
            });
        }
    }

    private void gotoOrderDetailActivity(String taskId) {
        // Passes the task id, the "from_im" source tag and the sender's id to the order detail
        // route. Each callback only logs the outcome.
        Router.withApi(ThinkMainRouter.class).toOrderDetail(this.getContext(), taskId, "from_im", this.message.getFrom(), new BiCallback.BiCallbackAdapter<Integer>() {
            @Override
            public void onSuccess(RouterResult result, Integer nextIndex) {
                super.onSuccess(result, nextIndex);
                Log.d(EaseChatRow.TAG, "onSuccess" + nextIndex);
            }

            @Override
            public void onCancel(RouterRequest originalRequest) {
                Log.d(EaseChatRow.TAG, "onCancel:" + originalRequest.toString());
            }

            @Override
            public void onError(RouterErrorResult errorResult) {
                // errorResult.getError() is dereferenced, so a null error would throw inside this
                // callback.
                Log.d(EaseChatRow.TAG, "onError:" + errorResult.getError().getMessage());
            }
        });
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }
}
