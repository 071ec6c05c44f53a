/*
 * Shows one remote diagnosis order and lets the user cancel it, modify and re-send it, or re-send
 * a given-up order. The order either comes in as a serialized intent extra or is fetched by task
 * id through OrderDetailViewModel, whose LiveData observer fills the views and swaps in a waiting
 * or dealing fragment. A listener registered with AppointmentOrderManager in initViewModel and
 * removed in onDestroy receives status updates and cancel results for the shown task. Those
 * callbacks refresh the screen, reopen SendHelpOrderActivity with the order's fields, or close the
 * activity.
 */
package com.evnodex.module.diagnose.remoteorder.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.ActivityRemoteOrderDetailBinding;
import com.renvenix.x431pro.utils.CommonUtils;
import com.evnodex.module.diagnose.remoteorder.AppointmentOrderManager;
import com.evnodex.module.diagnose.remoteorder.fragment.RemoteOrderDealingFragment;
import com.evnodex.module.diagnose.remoteorder.fragment.RemoteOrderWaitingFragment;
import com.evnodex.module.diagnose.remoteorder.listener.OnAppointmentOrderSimpleListener;
import com.evnodex.module.diagnose.viewmodel.OrderDetailViewModel;
import com.orhanobut.hawk.Hawk;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.bean.PublicOrderDetail;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.widget.LoadDialog;
import com.xiaojinzi.component.Component;

import java.util.HashMap;
import java.util.Map;

public class RemoteOrderDetailActivity extends BaseMvvmActivity {
    /**
     * Task id from the intent; when present the detail is fetched from the server instead of read
     * from the intent, and it is sent as the task_id request parameter.
     */
    private String mTaskId;
    private OrderDetailViewModel mViewModel;
    private ActivityRemoteOrderDetailBinding mRemoteOrderDetailBinding;
    /**
     * Latest known order, replaced by each server response and by listener updates that pass the
     * filter; the button handlers and cancel request read it, so it must be loaded before they
     * run.
     */
    public PublicOrderDetail mOrderDetail;
    private Fragment mRemoteOrderFragment;
    /**
     * Set by the edit (true) or cancel (false) button just before the cancel request, and read
     * later in onCancelOrderSuccess to choose between re-sending and simply closing.
     */
    private boolean isToModify;

    @Override
    public void initViewObservable() {
        // A fetched detail replaces the current order, redraws views and fragment, and is pushed
        // to the manager so its locally stored status matches the server.
        mViewModel.customerOrderRequest.mPublicOrderDetail.observe(this, new Observer<PublicOrderDetail>() {
            @Override
            public void onChanged(PublicOrderDetail orderDetail) {
                mOrderDetail = orderDetail;
                setOrderInfo(orderDetail);
                initFragment(orderDetail);
                AppointmentOrderManager.getInstance().updateLocalOrderStatusForWebData(orderDetail);
            }
        });

        mViewModel.customerOrderRequest.mCancelOrderItem.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object object) {
                LoadDialog.dismissDiaglog();
                // The response object's text, or null when there is none, is handed on as the
                // cancel result message.
                AppointmentOrderManager.getInstance().cancelAppointmentOrderSuccess(mOrderDetail.getTask_id(), object != null ? object.toString() : null);
            }
        });

        // Network errors only close the loading dialog; no message is shown from here.
        mViewModel.customerOrderRequest.getNetStateEvent().observe(this, new Observer<ErrorInfo>() {
            @Override
            public void onChanged(ErrorInfo errorInfo) {
                LoadDialog.dismissDiaglog();
            }
        });
    }


    @Override
    public void initViewModel() {
        Component.inject(this);
        CommonUtils.setTranslucentStatus(this);
        mViewModel = getActivityViewModel(OrderDetailViewModel.class);
        // The listener stays registered until onDestroy removes it.
        AppointmentOrderManager.getInstance().addAppointmentOrderListener(onRemoteOrderSimpleListener);
    }

    @Override
    public void initView() {
        mToolbar.setLeftText(R.string.order_details);
        mRemoteOrderDetailBinding = (ActivityRemoteOrderDetailBinding) mBinding;
    }

    private void initFragment(PublicOrderDetail orderDetail) {
        // Only received orders get the dealing fragment; waiting and given-up orders both get the
        // waiting fragment.
        if (orderDetail.isOrderReceived()) {
            // 接单
            mRemoteOrderFragment = RemoteOrderDealingFragment.getInstance(orderDetail);
        } else {
            mRemoteOrderFragment = RemoteOrderWaitingFragment.getInstance(orderDetail);
        }

        // replace swaps out any earlier fragment on repeated refreshes; commitAllowingStateLoss
        // lets the swap happen from observer or listener callbacks even after the activity state
        // was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_order_deal, mRemoteOrderFragment).commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        mTaskId = getIntent().getStringExtra("task_id");
        // With a task id the views are filled later by the detail observer; without one the
        // order_detail extra must be present, since it is used at once.
        if (mTaskId != null) {
            mViewModel.customerOrderRequest.getPublicOrderDetail(getOrderStateParams());

        } else {
            mOrderDetail = (PublicOrderDetail) getIntent().getSerializableExtra("order_detail");
            setOrderInfo(mOrderDetail);
            initFragment(mOrderDetail);
        }
    }

    private void setOrderInfo(PublicOrderDetail orderDetail) {
        mRemoteOrderDetailBinding.tvServiceTypeData.setText(orderDetail.getItem_name());
        mRemoteOrderDetailBinding.tvServiceCarInfoData.setText(orderDetail.getBrand() + "/" + orderDetail.getModels() + "/" + orderDetail.getYear());
        mRemoteOrderDetailBinding.tvServiceCostData.setText("$" + orderDetail.getPrice());
        if (orderDetail.isEmptyFaultDescription()) {
            mRemoteOrderDetailBinding.tvDiagnoseErrorDesc.setVisibility(View.GONE);
            mRemoteOrderDetailBinding.tvErrorDescData.setVisibility(View.GONE);
        } else {
            mRemoteOrderDetailBinding.tvErrorDescData.setText(orderDetail.getFault_description());
            mRemoteOrderDetailBinding.tvDiagnoseErrorDesc.setVisibility(View.VISIBLE);
            mRemoteOrderDetailBinding.tvErrorDescData.setVisibility(View.VISIBLE);
        }
        // The start time is already in milliseconds, whereas create_time below is in seconds and
        // is multiplied by 1000, so a value of 90 becomes 90000 ms.
        String simpleDateFormat = DateUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm", orderDetail.getStartAtTimeMill());
        mRemoteOrderDetailBinding.tvServiceTimeData.setText(simpleDateFormat);
        // Buttons are only hidden here, never made visible again, so a refresh cannot bring back a
        // button an earlier state removed; the waiting state leaves all buttons untouched.
        if (orderDetail.isOrderReceived()) {
            mRemoteOrderDetailBinding.btnOrderEdit.setVisibility(View.GONE);
            mRemoteOrderDetailBinding.btnOrderReceive.setVisibility(View.GONE);
            mRemoteOrderDetailBinding.tvServiceStateData.setText(getString(R.string.shop_received_order));
        } else if (orderDetail.isOrderGiveUp()) {
            mRemoteOrderDetailBinding.tvServiceStateData.setText(R.string.order_end);
            mRemoteOrderDetailBinding.btnOrderCancel.setVisibility(View.GONE);
            mRemoteOrderDetailBinding.btnOrderReceive.setVisibility(View.GONE);
            mRemoteOrderDetailBinding.btnOrderEdit.setText(R.string.order_resend);
        } else {
            mRemoteOrderDetailBinding.tvServiceStateData.setText(getString(R.string.shop_waiting_received_order));
        }
        mRemoteOrderDetailBinding.tvServicePublicTime.setText(DateUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm", orderDetail.getCreate_time() * 1000L));

        // For a given-up order the edit button opens a blank send screen and closes this one;
        // otherwise it cancels the order with isToModify set, and onCancelOrderSuccess then
        // reopens the send screen prefilled.
        mRemoteOrderDetailBinding.btnOrderEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderDetail.isOrderGiveUp()) {
                    Intent intent = new Intent(getContext(), SendHelpOrderActivity.class);
                    startActivity(intent);
                    finishActivity();
                    return;
                }
                isToModify = true;
                cancelRemoteOrder();
            }
        });

        mRemoteOrderDetailBinding.btnOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dealing fragment's timer is stopped before cancelling.
                if (mRemoteOrderFragment instanceof RemoteOrderDealingFragment) {
                    ((RemoteOrderDealingFragment) mRemoteOrderFragment).shutdownTimer();
                }
                isToModify = false;
                cancelRemoteOrder();
            }
        });
    }

    private void cancelRemoteOrder() {
        // The received flag is passed along with the modify flag.
        mViewModel.cancelRemoteOrder(this, mOrderDetail.getTask_id(), isToModify, mOrderDetail.isOrderReceived());
    }

    OnAppointmentOrderSimpleListener onRemoteOrderSimpleListener = new OnAppointmentOrderSimpleListener() {
        @Override
        public void onUpdateOrder(PublicOrderDetail orderDetail) {
            // The manager broadcasts to every listener, so updates for other task ids are dropped.
            // Updates that arrive before mOrderDetail is loaded are dropped too.
            if (mOrderDetail == null || !mOrderDetail.getTask_id().equals(orderDetail.getTask_id())) {
                return;
            }
            // Only updates that mark the order received or report its grab time as out are
            // applied; other status changes for this task leave the screen as it is.
            if (orderDetail.isOrderReceived() || AppointmentOrderManager.getInstance().isOrderTimeGradTimeOut(orderDetail)) {
                mViewModel.dismissDialog();
                mOrderDetail = orderDetail;
                setOrderInfo(orderDetail);
                initFragment(orderDetail);
            }
        }

        @Override
        public void onCancelOrderSuccess(String taskId) {
            // Cancel results for other tasks, or arriving before an order is loaded, are ignored.
            if (mOrderDetail == null || !mOrderDetail.getTask_id().equals(taskId)) {
                return;
            }
            if (isToModify) {
                // 重新发单
                Intent intent = new Intent(getContext(), SendHelpOrderActivity.class);
                // The extras copy the current order to prefill the new request; start_at takes the
                // displayed yyyy-MM-dd HH:mm text rather than the raw milliseconds.
                intent.putExtra("task_id", mOrderDetail.getTask_id());
                intent.putExtra("item_id", mOrderDetail.getItem_id());
                intent.putExtra("item_name", mOrderDetail.getItem_name());
                intent.putExtra("fault_description", mOrderDetail.getFault_description());
                intent.putExtra("car_brand", mOrderDetail.getBrand());
                intent.putExtra("car_models", mOrderDetail.getModels());
                intent.putExtra("car_year", mOrderDetail.getYear());
                intent.putExtra("price", mOrderDetail.getForecast_price());
                intent.putExtra("start_at", mRemoteOrderDetailBinding.tvServiceTimeData.getText().toString());
                // Report url, displacement and engine type are optional and only added when
                // non-empty.
                if (!TextUtils.isEmpty(mOrderDetail.getSubscribe().getReport_url())) {
                    intent.putExtra("report_url", mOrderDetail.getSubscribe().getReport_url());
                }
                if (!TextUtils.isEmpty(mOrderDetail.getDisplacement())) {
                    intent.putExtra("car_displace", mOrderDetail.getDisplacement());
                }
                if (!TextUtils.isEmpty(mOrderDetail.getEngine_type())) {
                    intent.putExtra("car_engin", mOrderDetail.getEngine_type());
                }
                startActivity(intent);
            }
            // The detail screen closes after every matching cancel, whether or not a new request
            // was opened.
            finishActivity();
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-fetches the detail for its task id, and the observer then redraws the
        // screen.
        mTaskId = intent.getStringExtra("task_id");
        mViewModel.customerOrderRequest.getPublicOrderDetail(getOrderStateParams());

    }

    private Map<String, String> getOrderStateParams() {
        // Requires user info stored in Hawk under user_info; its user id is sent as hx_id.
        String userId = ((UserInfoBean) Hawk.get("user_info")).getUser_id().toString();
        Map<String, String> map = new HashMap<>();
        map.put("hx_id", userId);
        map.put("task_id", mTaskId);
        return map;
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // The binding cast in initView depends on this layout.
        return new DataBindingConfig(R.layout.activity_remote_order_detail, 0, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initViewModel.
        AppointmentOrderManager.getInstance().remoteAppointmentOrderListener(onRemoteOrderSimpleListener);
    }
}
