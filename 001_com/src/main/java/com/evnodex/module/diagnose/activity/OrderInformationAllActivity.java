/*
 * Shows a paged, two-column grid of the user's orders with pull-to-refresh and load-more. Each
 * resume calls autoRefresh, which leads to onRefresh and a reload of page 1, while onLoadMore asks
 * for the next page. Both build signed request parameters from the stored token and user info and
 * call the view model's customerOrderRequest. Results arrive through its LiveData, where the
 * shared loadMore flag decides whether items replace or extend the list, and page only advances
 * after a non-empty extra page. Tapping an item opens one of two detail screens depending on its
 * status.
 */
package com.evnodex.module.diagnose.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.ActivityOrderAllInformationBinding;
import com.renvenix.x431pro.common.GridSpacingItemDecoration;
import com.evnodex.cityview.utils.Utils;
import com.evnodex.module.diagnose.adapter.OrderItemDetailAdapter;
import com.evnodex.module.diagnose.remoteorder.activity.RemoteOrderDetailActivity;
import com.evnodex.module.diagnose.viewmodel.OrderInformationViewModel;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evtavo.bean.OrderListItem;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.utils.Gloading;

import java.util.HashMap;
import java.util.Map;

public class OrderInformationAllActivity extends BaseMvvmActivity implements OnRefreshListener, OnLoadMoreListener {

    private OrderInformationViewModel mViewModel;
    private ActivityOrderAllInformationBinding activityOrderAllInformationBinding;
    /**
     * Set by onRefresh and onLoadMore before each request and read when the reply arrives, telling
     * the observer whether to replace or append.
     */
    private boolean loadMore = false;
    Gloading.Holder recycleGloading;
    private OrderItemDetailAdapter mOrderDetailAdapter;
    private static final int DEFAULT_PAGE_SIZE = 10;
    private static final int DEFAULT_PAGE_NUM = 1;
    /**
     * Number of the last page actually shown; onLoadMore requests page + 1.
     */
    int page = DEFAULT_PAGE_NUM;


    @Override
    public void initViewObservable() {
        mViewModel.customerOrderRequest.getCustomerOrderInfos().observe(this, new Observer<OrderListItem>() {
            @Override
            public void onChanged(OrderListItem orderDetailItems) {
                // An empty reply on refresh shows the empty state; on load more it keeps the
                // current items and only stops the spinners.
                if (orderDetailItems.getList().isEmpty()) {
                    if (!loadMore) {
                        recycleGloading.showEmpty();
                    }
                    activityOrderAllInformationBinding.rlSmartRefresh.finishLoadMore();
                    activityOrderAllInformationBinding.rlSmartRefresh.finishRefresh();
                } else {
                    recycleGloading.showLoadSuccess();
                    showContent();
                    if (loadMore) {
                        mOrderDetailAdapter.addData(orderDetailItems.getList());
                        // Commits the page that onLoadMore requested. Example: with page at 1,
                        // load more requests page 2 and restores page to 1; a non-empty reply here
                        // makes page 2, so the next load more asks for page 3.
                        page++;
                        activityOrderAllInformationBinding.rlSmartRefresh.finishLoadMore();
                    } else {
                        mOrderDetailAdapter.setList(orderDetailItems.getList());
                        activityOrderAllInformationBinding.rlSmartRefresh.finishRefresh();
                    }
                    mOrderDetailAdapter.notifyDataSetChanged();
                }

            }
        });

        // Network state events stop both spinners whatever their content, so a request that yields
        // no list does not leave the refresh or load-more indicator running.
        mViewModel.customerOrderRequest.getNetStateEvent().observe(this, info -> {
            activityOrderAllInformationBinding.rlSmartRefresh.finishRefresh().finishLoadMore();

        });
    }

    @Override
    public void initViewModel() {
        mViewModel = getActivityViewModel(OrderInformationViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar.setLeftText(R.string.remote_order_list);
        activityOrderAllInformationBinding=(ActivityOrderAllInformationBinding) mBinding;
        // Wraps the grid so Gloading can switch it between the empty and loaded states used in the
        // observer.
        recycleGloading = Gloading.getDefault().wrap(activityOrderAllInformationBinding.rvOrderData);

        activityOrderAllInformationBinding.rlSmartRefresh.setEnableFooterFollowWhenNoMoreData(false);
        activityOrderAllInformationBinding.rlSmartRefresh.setEnableScrollContentWhenLoaded(false);
        activityOrderAllInformationBinding.rlSmartRefresh.setOnRefreshListener(this);
        activityOrderAllInformationBinding.rlSmartRefresh.setOnLoadMoreListener(this);
        activityOrderAllInformationBinding.rlSmartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        activityOrderAllInformationBinding.rlSmartRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        initLoadingStatusViewIfNeed();
        OrderListRv();


    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {

        return new DataBindingConfig(R.layout.activity_order_all_information, 0, null);
    }

    private void OrderListRv(){

        mOrderDetailAdapter = new OrderItemDetailAdapter(getContext());
        // The decoration's span count of 2 matches the GridLayoutManager's 2 columns, and spacing
        // is 8dp converted to pixels.
        activityOrderAllInformationBinding.rvOrderData.addItemDecoration(new GridSpacingItemDecoration(2, Utils.dp2px(this, 8.0F), false));
        activityOrderAllInformationBinding.rvOrderData.setLayoutManager(new GridLayoutManager(getContext(), 2));
        activityOrderAllInformationBinding.rvOrderData.setAdapter(mOrderDetailAdapter);

        mOrderDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                OrderListItem.ListBean bean = (OrderListItem.ListBean) adapter.getData().get(position);
                Intent intent = new Intent();
                // Status "7" or "8" opens RemoteOrderDetailActivity with the id under "task_id";
                // every other status opens OrderDetailActivity, which gets the id under "taskId"
                // plus the type and the whole item, and the hx_id only when it is non-empty.
                if(bean.getStatus().equals("7") || bean.getStatus().equals("8")){
                    intent.setClass(OrderInformationAllActivity.this, RemoteOrderDetailActivity.class);
                    intent.putExtra("task_id", bean.getTask_id());
                }else {
                    intent.setClass(OrderInformationAllActivity.this, OrderDetailActivity.class);
                    intent.putExtra("taskId", bean.getTask_id());
                    intent.putExtra("payType", bean.getType());
                    intent.putExtra("key_order_info", bean);
                    if (!TextUtils.isEmpty(bean.getHx_id())) {
                        intent.putExtra("userId", bean.getHx_id());
                    }
                }
                startActivity(intent);
            }
        });

    }
    /**
     * Builds the query for the current page: hx_id from the user_info stored in Hawk, type fixed
     * at 0, page, and size 10. The sign is computed with the stored token over these four entries
     * before it is added, so it does not cover itself.
     */
    private Map<String, String> getRequestParams() {
        String token = PreferencesManager.getInstance(getContext()).get("token");
        Map<String, String> map = new HashMap<>();
        map.put("hx_id", ((UserInfoBean) Hawk.get("user_info")).getUser_id().toString());
        map.put("type", String.valueOf(0));
        map.put("page", page + "");
        map.put("size", String.valueOf(DEFAULT_PAGE_SIZE));
        String sign = SignUtils.getSign(token, map);
        map.put("sign", sign);
        return map;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the next page; page stays advanced only once that page returns items.
        page++;
        loadMore = true;
        // getRequestParams reads page synchronously inside this call, so the request already
        // carries the advanced value and decrementing right after leaves page unchanged unless the
        // observer commits it.
        reuquestData();
        page--;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts from the first page; with loadMore false the observer replaces the list instead
        // of appending.
        page = 1;
        loadMore = false;
        reuquestData();
    }

    private void reuquestData(){
        mViewModel.customerOrderRequest.userOrderInfos(getRequestParams());

    }


    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires onRefresh, so each return to this screen reloads page 1.
        activityOrderAllInformationBinding.rlSmartRefresh.autoRefresh();

    }

}
