/*
 * Shows a home-screen card for the current remote appointment order and keeps
 * AppointmentOrderManager in step with the fetched order. Each onResume asks the activity-scoped
 * OrderDetailViewModel for the appointment order. Its observer either hands a live order (one with
 * a task id) to the manager, or clears all local orders and hides the card. The listener field
 * turns order updates, grab countdowns and start-time reminders into card visibility, description
 * text and a button state code. A broadcast receiver, registered while the view is built and
 * unregistered in onDestroy, clears local orders on logout.
 */
package com.evnodex.module.diagnose.remoteorder.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.FragmentHomeRemoteOrderBinding;
import com.evnodex.module.diagnose.remoteorder.AppointmentOrderManager;
import com.evnodex.module.diagnose.remoteorder.listener.OnAppointmentOrderSimpleListener;
import com.evnodex.module.diagnose.viewmodel.OrderDetailViewModel;
import com.evtavo.thinkbase.bean.PublicOrderDetail;
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

/**
 * 首页远程诊断概要查询
 */
public class HomeRemoteOrderFragment extends BaseMvvmFragment {

    private FragmentHomeRemoteOrderBinding mHomeRemoteOrderBinding;
    /**
     * Comes from the activity scope, so this instance and its LiveData are shared with anything
     * else in the host activity that requests the same ViewModel class.
     */
    private OrderDetailViewModel mOrderViewModel;
    private PublicOrderDetail mOrderDetail;
    /**
     * Button state chosen by the listener: 0 while the order is new or accepted, 1 once the
     * diagnose start reminder fires.
     */
    private int orderBtnStatus;

    @Override
    public int onBindLayout() {
        return R.layout.fragment_home_remote_order;
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_home_remote_order, 0, null);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated here directly. The no-arg initView runs first, so the broadcast
        // receiver is registered before the ViewModel observer is attached.
        mHomeRemoteOrderBinding = FragmentHomeRemoteOrderBinding.inflate(inflater, container, false);
        initView();
        initViewModel();
        initListener();
        return mHomeRemoteOrderBinding.getRoot();
    }

    @Override
    public void initView(View view) {

    }

    @Override
    protected void initViewModel() {
        mOrderViewModel = getActivityViewModel(OrderDetailViewModel.class);
        initBaseViewObservable(mOrderViewModel);
        initViewObservable();
    }

    @Override
    public void initViewObservable() {
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed even
        // though the activity-scoped LiveData lives on.
        mOrderViewModel.customerOrderRequest.mAppointmentOrder.observe(getViewLifecycleOwner(), order -> {
            // A non-null order whose task id is null or empty is treated the same as no order.
            if (order != null && !TextUtils.isEmpty(order.getTask_id())) {
                //有预约订单在进行中
                AppointmentOrderManager.getInstance().updateLocalOrderStatusForWebData(order);
            } else {
                //没有预约订单在进行中
                AppointmentOrderManager.getInstance().clearAllOrder();
                mHomeRemoteOrderBinding.clOrderInfoItem.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        //注册广播
        registerBroadcastReceiver();
    }

    @Override
    public void onResume() {
        // The request runs on every resume, so the card is refreshed each time the fragment comes
        // back to the front. The result arrives through the observer in initViewObservable.
        super.onResume();
        //查询预约订单
        mOrderViewModel.requestAppointmentOrder();
    }

    OnAppointmentOrderSimpleListener onRemoteOrderSimpleListener = new OnAppointmentOrderSimpleListener() {
        @Override
        public void onUpdateOrder(PublicOrderDetail detail) {
            mOrderDetail = detail;
            // The checks run in this order. A finished order is hidden even if its other flags are
            // set, and an accepted order never reaches the new-order branch.
            if (mOrderDetail.isOrderFinish()) {
                //订单已经结束
                mHomeRemoteOrderBinding.clOrderInfoItem.setVisibility(View.GONE);
            } else if (mOrderDetail.isOrderReceived()) {
                //订单已被接收
                mHomeRemoteOrderBinding.clOrderInfoItem.setVisibility(View.VISIBLE);
                mHomeRemoteOrderBinding.tvOrderInfoDesc.setText(getString(R.string.order_diagnose_shop_accept));
                orderBtnStatus = 0;
                updateOrderBtnStatus();
            } else if (mOrderDetail.isNewOrder()) {
                //新订单
                mHomeRemoteOrderBinding.clOrderInfoItem.setVisibility(View.VISIBLE);
                orderBtnStatus = 0;
                updateOrderBtnStatus();
                // For a new order, the description is replaced here only on grab timeout.
                // Otherwise it keeps whatever onGradOrderCoundDown last wrote.
                if (AppointmentOrderManager.getInstance().isOrderGradTimeOut(mOrderDetail)) {
                    //已经申请订单，但是在分配时候超时
                    mHomeRemoteOrderBinding.tvOrderInfoDesc.setText(getString(R.string.order_send_timeout_title));
                }
            }
        }

        @Override
        public void onGradOrderCoundDown(String task_id, String coundDownTime) {
            mHomeRemoteOrderBinding.tvOrderInfoDesc.setText(getString(R.string.order_wait_receive_countdown, coundDownTime));
        }

        @Override
        public void onDiagnoseOrderLessMinute(String task_id, int minute) {
            mHomeRemoteOrderBinding.clOrderInfoItem.setVisibility(View.VISIBLE);
            // A positive count fills the start-time string, e.g. 5 is passed as its format
            // argument. Zero or negative shows the timeout text instead.
            if (minute > 0) {
                mHomeRemoteOrderBinding.tvOrderInfoDesc.setText(getString(R.string.order_diagnose_starttime_desc, minute));
            } else {
                mHomeRemoteOrderBinding.tvOrderInfoDesc.setText(R.string.order_diagnose_timeout_desc);
            }
            orderBtnStatus = 1;
            updateOrderBtnStatus();
        }
    };

    private void updateOrderBtnStatus() {
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action match ignores case. "login" is also in the filter but falls through with
            // no action.
            if (intent.getAction().equalsIgnoreCase("logout")) {
                //退出登录时清除所有订单
                AppointmentOrderManager.getInstance().clearAllOrder();
            }
        }
    };

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login");
        intentFilter.addAction("logout");
        // RECEIVER_NOT_EXPORTED means other apps cannot deliver broadcasts to this receiver.
        getActivity().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made through initView from onCreateView.
        getActivity().unregisterReceiver(mReceiver);
    }
}
