/*
 * Lists a customer's orders of one type, chosen by the index passed to getInstance, and opens the
 * order detail screen when a row is tapped. initData reads the type, sends one signed request for
 * the first page through the view model, and shows the loading view. The observer then shows
 * either the no-data view or the list, and passes the total count to the hosting order screen.
 * There is no paging: page and size are fixed.
 */
package com.evnodex.module.diagnose.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.evnodex.module.diagnose.activity.OrderDetailActivity;
import com.evnodex.module.diagnose.activity.OrderInformationActivity;
import com.evnodex.module.diagnose.adapter.OrderItemDetailAdapter;
import com.evnodex.module.diagnose.viewmodel.CustomerOrderViewModel;
import com.orhanobut.hawk.Hawk;
import com.evtavo.bean.OrderListItem;
import com.evtavo.main.databinding.FragmentMyCustomerOrderBinding;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.view.Divider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailFragment extends BaseMvvmFragment {
    /**
     * 全部order 的type
     */
    public static final int ALL_ORDER_TYPE = 0;

    /**
     * 待支付order 的type
     */
    public static final int UNPAY_ORDER_TYPE = 1;

    /**
     * 未诊断order 的type
     */
    public static final int UNDIAGNOSE_ORDER_TYPE = 2;

    public static final int WAITING_ORDER_TYPE = 3;

    /**
     * 退款订单 的type
     */
    public static final int REFUND_ORDER_TYPE = 4;


    public static final String ORDER_TYPE_KEY = "order_type";

    private static final String TAG = "OrderDetailFragment";

    /**
     * The request is always for page 1.
     */
    private static final int DEFAULT_PAGE_NUM = 1;

    /**
     * Each request asks for at most 10 orders, and there is no load-more to get more.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    private CustomerOrderViewModel mViewModel;
    private OrderItemDetailAdapter mOrderDetailAdapter;
    private FragmentMyCustomerOrderBinding myOrderBinding;

    private int mFragmentIndex;
    private List<OrderListItem.ListBean> orderDetailItemss;

    /**
     * The index is stored under ORDER_TYPE_KEY and is later sent as the request's "type"; the
     * constants above give its range, 0 to 4.
     */
    public static Fragment getInstance(int fragmentIndex) {
        OrderDetailFragment myOrderFragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_TYPE_KEY, fragmentIndex);
        myOrderFragment.setArguments(bundle);
        return myOrderFragment;
    }

    @Override
    protected void initViewModel() {
        mViewModel = getFragmentViewModel(CustomerOrderViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_my_customer_order, 0, null);
    }

    /**
     * 监听数据变化
     */
    @Override
    public void initViewObservable() {
        // Observes with the fragment itself as lifecycle owner, so updates stop only when the
        // fragment is destroyed.
        mViewModel.customerOrderRequest.getCustomerOrderInfos().observe(this, new Observer<OrderListItem>() {
            @Override
            public void onChanged(OrderListItem orderDetailItems) {
                // Needs the static OrderInformationActivity instance to be set whenever a result
                // arrives; the total count goes there, not into this list.
                OrderInformationActivity.mOrderInformationActivityInstance.setOrderNum(orderDetailItems.getCount());
                // An empty list shows the no-data view and leaves the adapter unchanged.
                if (orderDetailItems.getList().isEmpty()) {
                    showNoDataView();
                } else {
                    showContent();
                    mOrderDetailAdapter.setList(orderDetailItems.getList());
                    mOrderDetailAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public int onBindLayout() {
        return R.layout.fragment_my_customer_order;
    }


    @Override
    public void initView(View root) {
        myOrderBinding = (FragmentMyCustomerOrderBinding) mBinding;

        // 添加loadingview
        initLoadingStatusViewIfNeed(myOrderBinding.rvOrderData);
        OrderListRv();
    }

    private void OrderListRv() {
        mOrderDetailAdapter = new OrderItemDetailAdapter(getContext());
        myOrderBinding.rvOrderData.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        // Draws a light grey gap of height 20 between order rows.
        myOrderBinding.rvOrderData.addItemDecoration(Divider.builder().color(Color.parseColor("#F0F0F0")).height(20).build());
        myOrderBinding.rvOrderData.setAdapter(mOrderDetailAdapter);
        mOrderDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The detail screen gets the task id, the order type and the whole row object.
                OrderListItem.ListBean bean= (OrderListItem.ListBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("taskId",bean.getTask_id());
                intent.putExtra("payType",bean.getType());
                intent.putExtra("key_order_info",bean);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        // Must run before getRequestParams, which sends mFragmentIndex as "type".
        mFragmentIndex = getArguments().getInt(ORDER_TYPE_KEY);
        //获取订单信息
        mViewModel.customerOrderRequest.userOrderInfos(getRequestParams());
        // The request is sent before the loading view is shown, so the observer's view change
        // comes after it.
        showInitLoadView();
    }


    /**
     * Same signing pattern as the request maps elsewhere: stored user id, order type, a fixed page
     * and size, then a sign computed over those entries and the stored token.
     */
    private Map<String, String> getRequestParams() {
        String userId = PreferencesManager.getInstance(getContext()).get("t_user_id");
        String authCode = PreferencesManager.getInstance(getContext()).get("token");
        Map<String, String> params = new HashMap<>();
        params.put("hx_id", ((UserInfoBean) Hawk.get("user_info")).getUser_id().toString());
        params.put("type", String.valueOf(mFragmentIndex));
        params.put("page", String.valueOf(DEFAULT_PAGE_NUM));
        params.put("size", String.valueOf(DEFAULT_PAGE_SIZE));
        // Added last, so the sign covers every other parameter.
        params.put("sign", SignUtils.getSign(authCode, params));
        return params;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }
}
