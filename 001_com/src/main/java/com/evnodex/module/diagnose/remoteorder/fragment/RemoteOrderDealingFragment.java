/*
 * Shows the technician or shop that accepted a remote order and moves the user into the shop
 * conversation, either on a button tap or after a short countdown. getInstance stores the order in
 * the arguments, and initData reads it back, starts the countdown and fills the shop card. The
 * countdown ticks on a single background thread but does all view work by posting to the button.
 * Its executor is shared with shutdownTimer, and the executor's shutdown state is the flag that
 * stops further ticks and navigation.
 */
package com.evnodex.module.diagnose.remoteorder.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.FragmentRemoteOrderDealingBinding;
import com.evnodex.module.diagnose.remoteorder.AppointmentOrderManager;
import com.evnodex.module.diagnose.viewmodel.OrderDetailViewModel;
import com.evtavo.thinkbase.bean.PublicOrderDetail;
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RemoteOrderDealingFragment extends BaseMvvmFragment {

    private FragmentRemoteOrderDealingBinding mRemoteOrderDealingBinding;
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Seconds shown on the button label. The countdown decrements it once per tick and never
     * resets it.
     */
    private int mInitGoingTime = 3;
    private PublicOrderDetail mOrderDetail;
    private OrderDetailViewModel mOrderDetailViewModel;

    public static RemoteOrderDealingFragment getInstance(PublicOrderDetail orderDetail) {
        RemoteOrderDealingFragment dealingFragment = new RemoteOrderDealingFragment();
        Bundle data = new Bundle();
        // The order must be Serializable, and initData reads it back under the same "order_detail"
        // key.
        data.putSerializable("order_detail", orderDetail);
        dealingFragment.setArguments(data);
        return dealingFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRemoteOrderDealingBinding = FragmentRemoteOrderDealingBinding.inflate(inflater, container, false);
        initView();
        initViewModel();
        return mRemoteOrderDealingBinding.getRoot();
    }

    @Override
    protected void initViewModel() {
        mOrderDetailViewModel = getFragmentViewModel(OrderDetailViewModel.class);
        initBaseViewObservable(mOrderDetailViewModel);
        initViewObservable();
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_remote_order_dealing, 0, null);
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_remote_order_dealing;
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initViewObservable() {

    }

    @Override
    public void initData() {
        // The arguments must have been set through getInstance, otherwise getArguments() returns
        // null here.
        mOrderDetail = (PublicOrderDetail) getArguments().getSerializable("order_detail");
        //启动定时器
        startTimerToGoConversation();
        // The order detail must be read before both calls, since the timer's navigation and the
        // shop card both use it.
        initShopData();
    }

    @Override
    public void initView() {
        mRemoteOrderDealingBinding.btnConnectShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shutting down first means a tick already posted to the main thread sees
                // isShutdown and cannot navigate a second time.
                shutdownTimer();
                gotoShopConversation();
            }
        });
    }

    private void gotoShopConversation() {
        AppointmentOrderManager.getInstance().gotoShopConversation(mOrderDetail);
    }

    //启动定时器，间隔1s倒计时一次，倒计时结束后跳转到店铺会话
    private void startTimerToGoConversation() {
        // One thread is enough for the single periodic task.
        mScheduledExecutorService = Executors.newScheduledThreadPool(1);
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                //界面操作切回主线程执行
                mRemoteOrderDealingBinding.btnConnectShop.post(new Runnable() {
                    @Override
                    public void run() {
                        // A tick posted just before shutdown can still run on the main thread, and
                        // this check drops it.
                        if (mScheduledExecutorService.isShutdown()) return;
                        // Trace from 3: at 1 s the label shows 3s and the count drops to 2, then
                        // 2s, then 1s. At 4 s it shows 0s and takes the navigation branch.
                        mRemoteOrderDealingBinding.btnConnectShop.setText(getString(R.string.order_diagnose_contact_shop) + "(" + mInitGoingTime + "s)");
                        if (mInitGoingTime == 0) {
                            //页面跳转
                            gotoShopConversation();
                            //关闭页面
                            finishActivity();
                            // Without this the count would stay at 0 and every later tick would
                            // navigate and finish again.
                            shutdownTimer();
                        } else {
                            mInitGoingTime--;
                        }
                    }
                });
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    private void initShopData() {
        // With no technician info, the whole card keeps its layout defaults.
        if (mOrderDetail.getTechnician_info() == null) return;
        Glide.with(this).load(mOrderDetail.getTechnician_info().getHeadimgurl()).placeholder(R.drawable.shop_head_no).error(R.drawable.shop_head_no).into(mRemoteOrderDealingBinding.ivShopIcon);
        int guide = 0;
        // A null or empty is_sign means type 0. A non-numeric value makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(mOrderDetail.getTechnician_info().getIs_sign()))
            guide = Integer.parseInt(mOrderDetail.getTechnician_info().getIs_sign());
        //根据签约类型设置店铺标签
        switch (guide) {
            // Types 0, 1 and any unlisted value all show the normal tag. Only type 4 takes its
            // resources from this module's R.
            case 0:
                mRemoteOrderDealingBinding.tvShopTag.setText(com.evtavo.main.R.string.shop_type_normal);
                mRemoteOrderDealingBinding.tvShopTag.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_normal);
                break;
            case 1:
                mRemoteOrderDealingBinding.tvShopTag.setText(com.evtavo.main.R.string.shop_type_normal);
                mRemoteOrderDealingBinding.tvShopTag.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_normal);
                break;
            case 2:
                mRemoteOrderDealingBinding.tvShopTag.setText(com.evtavo.main.R.string.person_sign);
                mRemoteOrderDealingBinding.tvShopTag.setBackgroundResource(com.evtavo.main.R.drawable.person_type_sign);
                break;
            case 3:
                mRemoteOrderDealingBinding.tvShopTag.setText(com.evtavo.main.R.string.shop_type_sign);
                mRemoteOrderDealingBinding.tvShopTag.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_sign);
                break;
            case 4:
                mRemoteOrderDealingBinding.tvShopTag.setText(R.string.shop_type_official);
                mRemoteOrderDealingBinding.tvShopTag.setBackgroundResource(R.drawable.shop_type_official);
                break;
            default:
                mRemoteOrderDealingBinding.tvShopTag.setText(com.evtavo.main.R.string.shop_type_normal);
                mRemoteOrderDealingBinding.tvShopTag.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_normal);
                break;
        }
        mRemoteOrderDealingBinding.tvShopName.setText(mOrderDetail.getTechnician_info().getNickname());
        mRemoteOrderDealingBinding.tvServiceNumData.setText(String.valueOf(mOrderDetail.getTechnician_info().getService_num()));
        mRemoteOrderDealingBinding.tvGoodFeedbackData.setText(mOrderDetail.getTechnician_info().getPositive_rating());
        mRemoteOrderDealingBinding.tvGoodFeedbackBig.setText(mOrderDetail.getTechnician_info().getPositive_rating());
        mRemoteOrderDealingBinding.tvContactPersonData.setText(mOrderDetail.getTechnician_info().getHead_person());
        // An empty city leaves the layout's existing text in place.
        if (!TextUtils.isEmpty(mOrderDetail.getTechnician_info().getCity()))
            mRemoteOrderDealingBinding.tvShopLocation.setText(mOrderDetail.getTechnician_info().getCity());
        //品牌
        if (!TextUtils.isEmpty(mOrderDetail.getTechnician_info().getRepair_model())) {
            // The bar is escaped because split takes a regex. For example, "A|B|" gives [A, B],
            // since trailing empty parts are dropped.
            List<String> model_name = Arrays.asList(mOrderDetail.getTechnician_info().getRepair_model().split("\\|"));
            mRemoteOrderDealingBinding.lvCarBranch.setLabels(model_name);
        } else {
            // Clears any labels when no brands are given.
            mRemoteOrderDealingBinding.lvCarBranch.setLabels(Collections.emptyList());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot navigate or finish the activity after the fragment is
        // destroyed.
        shutdownTimer();
    }

    public void shutdownTimer() {
        // Safe to call more than once. It runs from the button, the final tick and onDestroy.
        if (mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown()) {
            // After shutdown the executor starts no further periodic runs, and isShutdown turns
            // true for the check inside the posted tick.
            mScheduledExecutorService.shutdown();
        }
    }
}
