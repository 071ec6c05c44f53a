/*
 * Specialises the order detail page for the statuses "2", "3", "6" and "9". It picks the header
 * text, shows the finish time only for "6", and adds a right-hand action: evaluate for "3", and
 * cancel for a free order in "2". Cancelling goes through the view model, and a success result
 * with tag 1 shows a toast and closes the activity.
 */
package com.evnodex.module.diagnose.remoteorder.fragment.orderdetail;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.evnodex.module.diagnose.activity.ConfirmOrderActivity;
import com.evtavo.bean.SuccessModel;
import com.evtavo.thinkbase.widget.LoadDialog;

/**
 * 提交订单成功、待付款、待评价、已取消、已删除
 */
public class OrderDetailCommonFragment extends BaseOrderDetailFragment {


    @Override
    protected String getOrderStatusText() {
        // Statuses other than those listed keep "", which hides the header.
        String statusText = "";

        switch (orderStatus) {
            case "2":
                statusText = getString(R.string.status_wait_diagnose_ing);
                break;
            case "3":
                // A payable amount such as "12.00" gives the wait-payment text, while "0", "0.00"
                // or empty gives wait-evaluate; only those exact strings count as free.
                statusText = !TextUtils.isEmpty(mOrderDetail.getTotal_amount())
                        && !"0.00".equals(mOrderDetail.getTotal_amount())
                        && !"0".equals(mOrderDetail.getTotal_amount()) ? getString(R.string.status_wait_payment) : getString(R.string.status_wait_evaluate);
                break;
            case "6":
            case "9":
                statusText = getString(R.string.status_cancel);
                break;
            default:
                break;
        }
        return statusText;
    }

    @Override
    protected boolean isShowFinishTime() {
        // Only status "6" shows the finish time; pay time keeps the base default of hidden.
        boolean isShowTime = "6".equals(orderStatus);
        return isShowTime;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Observed with the fragment itself as owner. The loading dialog is dismissed for every
        // result, but only tag 1 shows the cancel toast and finishes the activity.
        mViewModel.customerOrderRequest.mSuccessful.observe(this, new Observer<SuccessModel>() {
            @Override
            public void onChanged(SuccessModel successModel) {
                LoadDialog.dismissDiaglog();
                if (successModel.getTag() == 1) {
                    NToast.shortToast(getActivity(), R.string.shop_cancel_order);
                    getActivity().finish();
                }
            }
        });
    }

    //获取头顶按钮文字
    @Override
    protected String getRightButtonText() {
        // null for any other status, which hides the menu.
        String statusText = null;

        switch (orderStatus) {
            case "3":// wait for evaluate
                statusText = getString(R.string.immediate_evaluation);
                break;
            case "2":
                // Cancel is offered only when the amount is exactly "0.00" or "0"; any other
                // amount leaves null.
                if ("0.00".equals(mOrderDetail.getTotal_amount()) || "0".equals(mOrderDetail.getTotal_amount())) {
                    // if free cancel
                    statusText = getString(R.string.cancel);
                }
                break;
            default:
                break;
        }
        return statusText;
    }

    @Override
    protected void onRightButtonClick() {
        if ("3".equals(orderStatus)) {// wait for evaluate
            // Opens the evaluation screen with request code 1, passing the task, user and
            // technician ids.
            Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
            intent.putExtra("taskId", mOrderDetail.getTask_id());
            intent.putExtra("userId", mOrderDetail.getUser_id());
            intent.putExtra("hx_userId", mOrderDetail.getTechnician_info().getHx_id());
            intent.putExtra("skip_from", "from_detail");
            startActivityForResult(intent, 1);

        } else if ("2".equals(orderStatus)) { // only cancel free order
            // The loading dialog shown here is closed by the mSuccessful observer once the cancel
            // result arrives.
            LoadDialog.show(getActivity());
            mViewModel.customerOrderRequest.cancelOrder(mOrderDetail.getTechnician_info().getHx_id(), mOrderDetail.getTask_id());
        }
    }
}
