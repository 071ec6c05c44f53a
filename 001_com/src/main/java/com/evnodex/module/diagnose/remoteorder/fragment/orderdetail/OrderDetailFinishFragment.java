/*
 * Shows a completed remote order: header status text, pay time only for non-free orders, a refund
 * button that opens the refund application screen, and a review panel with three star ratings and
 * the comment text. initView binds its layout and then reads mOrderDetail, so the order detail
 * must already be loaded when the view is set up.
 */
package com.evnodex.module.diagnose.remoteorder.fragment.orderdetail;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailFinishBinding;
import com.evnodex.module.diagnose.activity.ApplyDrawBackActivity;

public class OrderDetailFinishFragment extends BaseOrderDetailFragment {

    private FragmentOrderDetailFinishBinding finishBinding;

    @Override
    protected String getOrderStatusText() {
        String string = getString(R.string.status_completed);
        return string;
    }

    @Override
    protected boolean isShowPayTime() {
        boolean isPayNoFree = isPriceNoFree();
        return isPayNoFree;
    }

    @Override
    protected boolean isShowFinishTime() {
        return true;
    }

    @Override
    protected String getRightButtonText() {
        String str = null;
        // Free orders get no button text, so only paid orders offer a refund.
        if (isPriceNoFree()) {
            str = getString(R.string.apply_for_refund);
        }
        return str;
    }

    @Override
    protected void onRightButtonClick() {
        Intent intent = new Intent(getContext(), ApplyDrawBackActivity.class);
        // The refund screen receives the task id and total amount, and request code 1 marks its
        // result.
        intent.putExtra("TASKID", mOrderDetail.getTask_id());
        intent.putExtra("price", mOrderDetail.getTotal_amount());
        startActivityForResult(intent, 1);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        finishBinding = (FragmentOrderDetailFinishBinding) initViewDataBinding(R.layout.fragment_order_detail_finish);
        initCommentData();
    }

    private void initCommentData() {
        // Without a stored score every rating shows five stars. A stored score must hold at least
        // three '|'-separated numbers; e.g. "4|3|5" gives skill 4, service 3 and execute 5.
        String[] split = {"5", "5", "5"};
        if (mOrderDetail.getScore() != null) {
            split = mOrderDetail.getScore().split("\\|");
        }
        finishBinding.orderDetailComment.ratingBarSkill.setStar(Float.parseFloat(split[0]));
        finishBinding.orderDetailComment.ratingBarService.setStar(Float.parseFloat(split[1]));
        finishBinding.orderDetailComment.ratingBarExecute.setStar(Float.parseFloat(split[2]));
        if (mOrderDetail.getContent() == null) {
            finishBinding.orderDetailComment.contentComment.setText(R.string.tip_fail_to_open);
        } else {
            finishBinding.orderDetailComment.contentComment.setText(mOrderDetail.getContent());
        }
        finishBinding.orderDetailComment.orderDetailServiceCommentLinear.setVisibility(View.VISIBLE);
    }
}
