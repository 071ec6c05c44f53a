/*
 * Shows the waiting screen for a remote order: a countdown, a status line with the end time, or an
 * ended state once the order is finished or its grab time has run out. getInstance puts the order
 * detail into the arguments, initData reads it back and picks between the live countdown and the
 * ended state. initView registers a listener with the AppointmentOrderManager singleton, and
 * onDestroy passes the same listener back to it. The listener's countdown ticks and order updates
 * are filtered by task id. mOrderEnded keeps later ticks from overwriting the "00:00" of the ended
 * state.
 */
package com.evnodex.module.diagnose.remoteorder.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.FragmentRemoteOrderWaitingBinding;
import com.evnodex.module.diagnose.remoteorder.AppointmentOrderManager;
import com.evnodex.module.diagnose.remoteorder.listener.OnAppointmentOrderSimpleListener;
import com.evnodex.module.diagnose.viewmodel.OrderDetailViewModel;
import com.evtavo.thinkbase.bean.PublicOrderDetail;
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

public class RemoteOrderWaitingFragment extends BaseMvvmFragment {
    private static final String TAG = RemoteOrderWaitingFragment.class.getSimpleName();

    private OrderDetailViewModel mOrderDetailViewModel;

    private FragmentRemoteOrderWaitingBinding mRemoteOrderWaitingBinding;

    private PublicOrderDetail mOrderDetail;

    /**
     * Set to true only in the ended branch of updateOrderStatusData and never reset, so once the
     * order has ended no countdown tick changes tvWaitingTime again.
     */
    private boolean mOrderEnded;

    /**
     * 使用这个fragment的方法，来实例化此fragment
     *
     * @param publicOrderDetail
     * @return 获取一个实例
     */
    public static RemoteOrderWaitingFragment getInstance(PublicOrderDetail publicOrderDetail) {
        RemoteOrderWaitingFragment fragment = new RemoteOrderWaitingFragment();
        Bundle args = new Bundle();
        // The key "order_detail" must match the one initData reads, or the cast there gets nothing
        // to work with.
        args.putSerializable("order_detail", publicOrderDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_remote_order_waiting, 0, null);
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_remote_order_waiting;
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void initView(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRemoteOrderWaitingBinding = FragmentRemoteOrderWaitingBinding.inflate
                (inflater, container, false);
        // The listener is registered here, while the view exists, before the view model is set up.
        initView();
        initViewModel();
        return mRemoteOrderWaitingBinding.getRoot();
    }

    @Override
    protected void initViewModel() {
        mOrderDetailViewModel = getFragmentViewModel(OrderDetailViewModel.class);
        initBaseViewObservable(mOrderDetailViewModel);
        initViewObservable();
    }

    @Override
    public void initViewObservable() {

    }

    @Override
    public void initView() {
        AppointmentOrderManager.getInstance().addAppointmentOrderListener
                (onRemoteOrderSimpleListener);
    }

    @Override
    public void initData() {
        // The arguments are expected to come from getInstance, so this is the order passed in
        // there.
        mOrderDetail = (PublicOrderDetail) getArguments().getSerializable("order_detail");

        // A finished or timed-out order goes straight to the ended state and never shows a
        // countdown.
        if (mOrderDetail.isOrderFinish() || AppointmentOrderManager.getInstance()
                .isOrderGradTimeOut(mOrderDetail)) {
            updateOrderStatusData(null);
        } else {
            long millisInFuture = AppointmentOrderManager.getInstance().getGradOrderCountDownTime
                    (mOrderDetail.getTask_id());
            // The "天 " separator becomes a line break, so the day part of the countdown sits on
            // its own line above the time.
            mRemoteOrderWaitingBinding.tvWaitingTime.setText
                    (AppointmentOrderManager.getInstance().formatGradOrderCountDownTime
                            (millisInFuture).replace("天 ", "天\n"));
            // More than 6 characters gets the smaller size: "00:00" has 5 characters and gets 45f,
            // while a longer countdown with a day part gets 40f.
            mRemoteOrderWaitingBinding.tvWaitingTime.setTextSize(mRemoteOrderWaitingBinding
                    .tvWaitingTime.length() > 6 ? 40f : 45f);
            String timeHM = AppointmentOrderManager.getInstance().getGradOrderEndTimeHM
                    (mOrderDetail.getTask_id());
            updateOrderStatusData(timeHM);
        }
    }

    private void updateOrderStatusData(String timeHM) {
        // A non-empty end time only fills the description text. A null or empty one switches the
        // whole screen to the ended state.
        if (!TextUtils.isEmpty(timeHM)) {
            mRemoteOrderWaitingBinding.tvOrderDetailStatusDesc.setText(Html.fromHtml(getString(R
                    .string.order_diagnose_search_shop, timeHM)));
        } else {
            mOrderEnded = true;
            Drawable right = ContextCompat.getDrawable(getContext(), R.drawable
                    .icon_order_status_hint2);
            // setCompoundDrawables uses the drawable's own bounds, so without this call the icon
            // has zero size and is not drawn.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            mRemoteOrderWaitingBinding.tvOrderDetailStatusTitle.setCompoundDrawables
                    (right, null, null, null);
            mRemoteOrderWaitingBinding.progressbarWaiting.setIndeterminateDrawable
                    (ContextCompat.getDrawable(getContext(), R.drawable.progressbar_order_end));
            mRemoteOrderWaitingBinding.tvOrderDetailStatusTitle.setText(R.string
                    .order_send_timeout_title);
            mRemoteOrderWaitingBinding.tvOrderDetailStatusDesc.setText(R.string
                    .order_send_timeout_desc);
            // "00:00" is 5 characters, so the next line picks 45f.
            mRemoteOrderWaitingBinding.tvWaitingTime.setText("00:00");
            mRemoteOrderWaitingBinding.tvWaitingTime.setTextSize
                    (mRemoteOrderWaitingBinding.tvWaitingTime.length() > 6 ? 40f : 45f);
        }
    }

    OnAppointmentOrderSimpleListener onRemoteOrderSimpleListener = new
            OnAppointmentOrderSimpleListener() {
                @Override
                public void onUpdateOrder(PublicOrderDetail info) {
                    // The manager calls every registered listener for every order, so updates for
                    // other task ids are ignored.
                    if (!mOrderDetail.getTask_id().equals(info.getTask_id())) {
                        return;
                    }

                    // An update that is neither finished nor timed out changes nothing here; the
                    // time text keeps moving only through onGradOrderCoundDown.
                    if (info.isOrderFinish() || AppointmentOrderManager.getInstance()
                            .isOrderTimeGradTimeOut(info)) {
                        //订单已结束或抢单超时
                        updateOrderStatusData(null);
                    }
                }

                @Override
                public void onGradOrderCoundDown(String taskId, String v) {
                    // Only this order's countdown is shown, and not once it has ended.
                    if (mOrderEnded || !mOrderDetail.getTask_id().equals(taskId)) {
                        return;
                    }
                    // Same formatting and sizing as initData, so ticks and the first value look
                    // the same.
                    mRemoteOrderWaitingBinding.tvWaitingTime.setText(v.replace("天 ", "天\n"));
                    mRemoteOrderWaitingBinding.tvWaitingTime.setTextSize
                            (mRemoteOrderWaitingBinding.tvWaitingTime.length() > 6 ? 40f : 45f);
                }
            };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the same listener instance that initView registered, so this pairs with that
        // registration.
        AppointmentOrderManager.getInstance().remoteAppointmentOrderListener
                (onRemoteOrderSimpleListener);
    }
}
