/*
 * Shows an order with a refund under way on top of the completed-order screen. onCreate resolves
 * one refund status string, and the header, right-button label and click action all branch on it:
 * "1" offers to withdraw the application, "2" offers to apply again, and "3" and "5" only change
 * the header. initView adds a refund panel with voucher pictures, amount, reason, description and
 * a link to the negotiation record. Server success replies are shown as a toast and then either
 * close the activity or reload the order.
 */
package com.evnodex.module.diagnose.remoteorder.fragment.orderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailRefundBinding;
import com.evnodex.module.diagnose.activity.ApplyDrawBackActivity;
import com.evnodex.module.diagnose.activity.NegotiationRecordActivity;
import com.evnodex.module.diagnose.adapter.RefusePingZhengAdapter;
import com.orhanobut.hawk.Hawk;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.thinkbase.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailRefundFragment extends OrderDetailFinishFragment {
    private FragmentOrderDetailRefundBinding refundBinding;
    /**
     * Never null after onCreate, because the switch statements below would throw on a null String.
     */
    private String refundStatus;

    @Override
    protected boolean isShowPayTime() {
        return true;
    }

    @Override
    protected boolean isShowFinishTime() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status inside refund_info wins. The order-level refund_status is used only when that
        // one is missing or empty, and "" otherwise.
        refundStatus = (mOrderDetail.getRefund_info() != null && mOrderDetail.getRefund_info().getRefund_status() != null) ? mOrderDetail.getRefund_info().getRefund_status() : "";
        if (TextUtils.isEmpty(refundStatus) &&
            !TextUtils.isEmpty(mOrderDetail.getRefund_status())) {
            refundStatus = mOrderDetail.getRefund_status();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        refundBinding = (FragmentOrderDetailRefundBinding) initViewDataBinding(R.layout.fragment_order_detail_refund);
        initRefundData();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Tag 1 closes the whole activity; any other tag reloads the order detail in place.
        mViewModel.customerOrderRequest.getmSuccessful().observe(getViewLifecycleOwner(), sucModel -> {
            NToast.shortToast(getContext(), sucModel.getSuccess());
            if (sucModel.getTag() == 1) {
                finishActivity();
            } else {
                refreshData();
            }
        });
    }

    @Override
    protected String getOrderStatusText() {
        // Works by side effect: it shows the header views for the current status on mBaseBinding,
        // which must already be bound, and always returns an empty string. "2" and "5" share the
        // finish header with different title and explanation texts, "3" shows the deal-success
        // panel, and any unlisted status leaves the header untouched.
        switch (refundStatus) {
            case "1":
                mBaseBinding.orderDetailHeadStatus.drawbackDealing.setVisibility(View.VISIBLE);
                break;
            case "2":
                mBaseBinding.orderDetailHeadStatus.headFinsh.setVisibility(View.VISIBLE);
                mBaseBinding.orderDetailHeadStatus.tagNameTitle.setText("退款失败");
                mBaseBinding.orderDetailHeadStatus.tagNameShouming.setText("商家拒绝了您的退款申请，您可以重新申请");
                mBaseBinding.orderDetailHeadStatus.drawbackNameSuccessTitle.setText("￥" + mOrderDetail.getPrice() + "元退款中");
                break;
            case "3":
                mBaseBinding.orderDetailHeadStatus.drawbackDealSuccess.setVisibility(View.VISIBLE);
                mBaseBinding.orderDetailHeadStatus.drawbackNameSuccessTitle.setText("￥" + mOrderDetail.getPrice() + "元退款中");
                break;
            case "5":
                mBaseBinding.orderDetailHeadStatus.headFinsh.setVisibility(View.VISIBLE);
                mBaseBinding.orderDetailHeadStatus.tagNameTitle.setText("退款成功");
                mBaseBinding.orderDetailHeadStatus.tagNameShouming.setText("商家已同意申请，退款将在1-3个工作日内完成处理");
                mBaseBinding.orderDetailHeadStatus.drawbackNameSuccessTitle.setText("￥" + mOrderDetail.getPrice() + "元退款中");
                break;
        }
        return "";
    }

    @Override
    protected String getRightButtonText() {
        String string = null;
        // Only statuses 1 and 2 get a label; any other status returns null, as a free completed
        // order does.
        switch (refundStatus) {
            case "1":
                string = "撤销申请";
                break;
            case "2":
                string = "重新申请";
                break;
        }
        return string;
    }

    @Override
    protected void onRightButtonClick() {
        if ("1".equals(refundStatus)) {
            // Withdrawing sends refund_status 4 for this task, and the reply comes back through
            // getmSuccessful.
            mViewModel.customerOrderRequest.applyCancelPayBack(getCancelRefundParamMap(mOrderDetail.getTask_id(), 4));
        } else if ("2".equals(refundStatus)) {
            // Reapplying opens the same refund application as the completed screen, with the task
            // id, total amount and request code 1.
            Intent intent = new Intent(getContext(), ApplyDrawBackActivity.class);
            intent.putExtra("TASKID", mOrderDetail.getTask_id());
            intent.putExtra("price", mOrderDetail.getTotal_amount());
            startActivityForResult(intent, 1);
        }
    }

    private void initRefundData() {
        // Without refund_info, the voucher, amount, reason and history views keep their layout
        // defaults.
        if (mOrderDetail.getRefund_info() == null) {
            return;
        }
        if (mOrderDetail.getRefund_info().getVoucher() == null) {
            refundBinding.orderDetailRefund.pingzhneg.setVisibility(View.GONE);
        } else {
            // The vouchers are read as one comma-separated string; e.g. "a.jpg,b.jpg" yields two
            // pictures laid out five per row.
            String picStr = mOrderDetail.getRefund_info().getVoucher().toString();
            String[] pic = picStr.split(",");
            List<String> mPicList = new ArrayList<>();
            mPicList.clear();
            for (int i = 0; i < pic.length; i++) {
                mPicList.add(pic[i]);
            }
            RefusePingZhengAdapter remotePicAdapter = new RefusePingZhengAdapter(getContext());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
            refundBinding.orderDetailRefund.pingzhengList.setLayoutManager(gridLayoutManager);
            refundBinding.orderDetailRefund.pingzhengList.setAdapter(remotePicAdapter);
            remotePicAdapter.setList(mPicList);
        }
        refundBinding.negotiationHistory.setVisibility(View.VISIBLE);

        refundBinding.orderDetailRefund.payBackMessageLinear.setVisibility(View.VISIBLE);
        // The amount is prefixed with the yuan sign and shown as stored, e.g. 30 becomes "￥30".
        refundBinding.orderDetailRefund.payBackPrice.setText("￥" + mOrderDetail.getRefund_info().getAmount());
        refundBinding.orderDetailRefund.payBackReason.setText(mOrderDetail.getRefund_info().getReason());
        refundBinding.orderDetailRefund.payBackShouming.setText(mOrderDetail.getRefund_info().getDescription());

        refundBinding.negotiationHistory.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), NegotiationRecordActivity.class);
            intent.putExtra("taskId", mOrderDetail.getTask_id());
            startActivity(intent);
        });

    }

    /**
     * Signs hx_id, task_id and refund_status with the saved token in the same way as the pay
     * requests. The sign is added last so it is not part of its own input, and the UserInfoBean
     * under user_info must exist.
     */
    private Map<String, String> getCancelRefundParamMap(String task_id, int refund_status) {
        String token = PreferencesManager.getInstance(getContext()).get("token");
        String user_id = PreferencesManager.getInstance(getContext()).get("user_id");
        UserInfoBean bean = (UserInfoBean) Hawk.get("user_info");
        Map<String, String> map = new HashMap<>();
        map.put("hx_id", String.valueOf(bean.getUser_id()));
        map.put("task_id", task_id);
        map.put("refund_status", refund_status + "");
        String sign = SignUtils.getSign(token, map);
        map.put("sign", sign);
        return map;
    }
}
