/*
 * Shows the user's orders in a pull-to-refresh list and lets them open an order's detail screen or
 * delete an unpaid order. initViewModel supplies the activity-scoped view model,
 * getDataBindingConfig supplies the layout whose binding initViewObservable casts, and
 * initViewObservable wires the refresh layout, registers observers on the view model's request
 * object, creates the adapter and starts a refresh. Each refresh calls getOrderList, and the
 * orders LiveData then fills the outer adapter; a delete-state emission triggers another refresh.
 * ThinkOrdersAdapter binds each order row and nests a ThinkOrderItemAdapter for the order's
 * products when the order has a product list.
 */
package com.evtavo.thinkstore;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.framework.utils.NToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.bean.OrderInfo;
import com.evtavo.main.R;
import com.evtavo.main.databinding.MainRefreshRecyclerviewBinding;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.bean.AuthBean;
import com.evtavo.thinkbase.dialog.MessageDialog;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.DateUtils;
import com.evtavo.thinkbase.utils.RecyclerViewUtils;
import com.evtavo.thinkbase.utils.Tools;

import java.util.List;

public class ThinkOrdesActivity extends BaseMvvmActivity implements OnRefreshListener, OnLoadMoreListener {
    private MainRefreshRecyclerviewBinding mainRefreshRecyclerviewBinding;
    private SoftViewModel mSoftViewModel;
    private ThinkOrdersAdapter mThinkOrdersAdapter;

    @Override
    public void initViewObservable() {
        AppMethodBeat.i(37656);
        // The cast holds only because getDataBindingConfig inflates main_refresh_recyclerview,
        // whose generated binding is this type.
        mainRefreshRecyclerviewBinding = (MainRefreshRecyclerviewBinding) mBinding;
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setEnableFooterFollowWhenNoMoreData(false);
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setEnableScrollContentWhenLoaded(false);
        //设置监听
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setOnRefreshListener(this);
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setOnLoadMoreListener(this);
        //不启用自动加载更多
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setEnableAutoLoadMore(false);
        //不启用加载更多
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setEnableLoadMore(false);
        //设置头部样式
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setRefreshHeader(new ClassicsHeader(this));
        //设置脚步样式
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setRefreshFooter(new ClassicsFooter(this));
        //设置布局管理器
        RecyclerViewUtils.setStaggeredGridLayoutManager(this, mainRefreshRecyclerviewBinding.recycle);
        //订单列表属性
        mSoftViewModel.userRequest.getOrders().observe(this, softPackageBeans -> {
            AppMethodBeat.i(37662);
            // The spinner is stopped before the empty check so it ends whether or not any orders
            // came back.
            mainRefreshRecyclerviewBinding.rlSmartRefresh.finishRefresh();
            //数据为空时显示空页面。
            if (softPackageBeans == null || softPackageBeans.size() == 0) {
                // Clearing the adapter matters on a refresh that returns nothing, otherwise rows
                // from the previous load would stay visible under the empty page.
                mThinkOrdersAdapter.setList(null);
                mThinkOrdersAdapter.notifyDataSetChanged();
                showNoDataView();
                AppMethodBeat.o(37662);
                return;
            }
            mThinkOrdersAdapter.setList(softPackageBeans);
            mThinkOrdersAdapter.notifyDataSetChanged();
            AppMethodBeat.o(37662);
        });

        // A delete result re-runs the same fetch as a pull-down, so the removed order disappears
        // from the reloaded list.
        mSoftViewModel.userRequest.getDeleteState().observe(this, s -> {
            AppMethodBeat.i(37661);
            onRefresh(mainRefreshRecyclerviewBinding.rlSmartRefresh);
            AppMethodBeat.o(37661);
        });

        mSoftViewModel.userRequest.getNetStateEvent().observe(this, errorInfo -> {
            AppMethodBeat.i(37660);
            NToast.shortToast(ThinkOrdesActivity.this,errorInfo.getErrorMsg());
            AppMethodBeat.o(37660);
        });

        // This success toast and the reload above listen to two different LiveData fields, so a
        // delete shows the message and refreshes independently.
        mSoftViewModel.userRequest.deteleLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                AppMethodBeat.i(37589);
                NToast.shortToast(ThinkOrdesActivity.this, R.string.order_delete_success);
                AppMethodBeat.o(37589);
            }
        });

        // The adapter is created after the observers are registered but before autoRefresh starts
        // the first load whose results those observers write into it.
        mThinkOrdersAdapter = new ThinkOrdersAdapter();
        mainRefreshRecyclerviewBinding.recycle.setAdapter(mThinkOrdersAdapter);
        mToolbar.setLeftText(getString(R.string.order_list));
        // autoRefresh shows the header and calls onRefresh, so the first fetch goes through the
        // same path as a manual pull.
        mainRefreshRecyclerviewBinding.rlSmartRefresh.autoRefresh();
        AppMethodBeat.o(37656);
    }

    @Override
    public void initViewModel() {
        AppMethodBeat.i(37657);
        // initViewObservable dereferences mSoftViewModel, so this must run before it.
        mSoftViewModel = getActivityViewModel(SoftViewModel.class);
        AppMethodBeat.o(37657);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        AppMethodBeat.i(37658);
        DataBindingConfig mDataBindingConfig = new DataBindingConfig(R.layout.main_refresh_recyclerview,0, null);
        AppMethodBeat.o(37658);
        return mDataBindingConfig;

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        AppMethodBeat.i(37659);
        // Every refresh sends the same fixed arguments, so the list is replaced on each load
        // rather than extended.
        mSoftViewModel.userRequest.getOrderList("0","15");
        AppMethodBeat.o(37659);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    /**
     * Binds one OrderInfo per row; because rows are recycled, each bind resets every view it may
     * have changed for an earlier order.
     */
    class ThinkOrdersAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder>{
        public ThinkOrdersAdapter() {
            super(R.layout.item_order_list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, OrderInfo orderInfo) {
            AppMethodBeat.i(37641);
            baseViewHolder.setText(R.id.tv_order_name,"NO:" + orderInfo.getOrder_no());
            baseViewHolder.setText(R.id.tv_order_price, Tools.getMoneyUnit() + orderInfo.getPay_price());
            // The name is blanked first because only app_name 11 without a product list writes
            // text into it later.
            baseViewHolder.setText(R.id.name, "");
            baseViewHolder.setText(R.id.time, DateUtils.getTimeForAmericanZH(orderInfo.getCreate_time() + ""));
            RecyclerView recyclerView = baseViewHolder.getView(R.id.icon_recyle);
            //设置布局管理器
            RecyclerViewUtils.setLayoutManager(recyclerView,new LinearLayoutManager(ThinkOrdesActivity.this));

            // An order with products shows the nested icon list and hides the name label;
            // otherwise the label is shown and the nested adapter is detached so no stale products
            // remain.
            if (orderInfo.getProduct_list() != null){
                // Delete starts hidden on both branches; the status block below shows it again
                // only for unpaid orders.
                baseViewHolder.setVisible(R.id.ll_order_delete,false);
                ThinkOrderItemAdapter thinkOrderItemAdapter = new ThinkOrderItemAdapter(orderInfo.getProduct_list());
                // Tapping any product opens the detail screen for the whole order, passed as a
                // Parcelable under "order_data".
                thinkOrderItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                    AppMethodBeat.i(37645);
                    Intent intent = new Intent(getApplicationContext(), MyOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("order_data",orderInfo);
                    intent.putExtras(bundle);
                    intent.putExtras(intent);
                    startActivity(intent);
                    AppMethodBeat.o(37645);
                });
                recyclerView.setAdapter(thinkOrderItemAdapter);
                baseViewHolder.setVisible(R.id.name,false);
                recyclerView.setVisibility(View.VISIBLE);
            }else {
                if (orderInfo.getApp_name() == 11){
                    baseViewHolder.setText(R.id.name,getString(R.string.soft_packt));
                }
                baseViewHolder.setVisible(R.id.ll_order_delete,false);
                baseViewHolder.setVisible(R.id.name,true);
                recyclerView.setVisibility(View.GONE);
                recyclerView.setAdapter(null);
                
            }
            // The state icon is shown only for status 1; for example, status 0 hides it, shows the
            // red unpaid label, the purchase view and the delete button.
            baseViewHolder.setGone(R.id.iv_state, orderInfo.getStatus() != 1);
            if (orderInfo.getStatus() == 0) { // 待支付
                baseViewHolder.setText(R.id.tv_order_state, getContext().getResources().getString(R.string.order_status_unpaid));
                baseViewHolder.setTextColor(R.id.tv_order_state, ContextCompat.getColor(getContext(), R.color.red));
                baseViewHolder.setGone(R.id.vehicle_purchase_ok, false);
                baseViewHolder.setVisible(R.id.ll_order_delete,true);
            } else if (orderInfo.getStatus() == 1) { // 已支付
                baseViewHolder.setText(R.id.tv_order_state, getContext().getResources().getString(R.string.order_status_completed));
                baseViewHolder.setTextColor(R.id.tv_order_state, ContextCompat.getColor(getContext(), R.color.black));
                baseViewHolder.setGone(R.id.vehicle_purchase_ok, true);
                baseViewHolder.setVisible(R.id.ll_order_delete,false);
            } else { // 支付失败
                baseViewHolder.setText(R.id.tv_order_state, getContext().getResources().getString(R.string.order_status_failed));
                baseViewHolder.setTextColor(R.id.tv_order_state, ContextCompat.getColor(getContext(), R.color.gray_text_color));
                baseViewHolder.setGone(R.id.vehicle_purchase_ok, true);
                baseViewHolder.setVisible(R.id.ll_order_delete,false);
            }

            // When no AuthBean is available the tap does nothing, since deleteOrder needs its cc
            // and access token.
            baseViewHolder.getView(R.id.ll_order_delete).setOnClickListener(v -> {
                AppMethodBeat.i(37644);
                AuthBean authBean = ((BaseApplication) AppUtils.getApp()).getAuthBean();
                if (authBean != null) {
                    MessageDialog messageDialog = new MessageDialog(ThinkOrdesActivity.this, R.string.delete_order,
                            R.string.tip_delete_order_comfirm, true);
                    messageDialog.setAlphaOnClickListener(R.string.delete, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppMethodBeat.i(37609);
                            // The last argument is 2 when app_name is 11 and 1 for any other
                            // value.
                            mSoftViewModel.userRequest.deleteOrder(orderInfo.getOrder_no(), authBean.getCc(), authBean.getAccess_token(), orderInfo.getApp_name() == 11?2:1);
                            AppMethodBeat.o(37609);
                        }
                    });

                    // Cancel adds no action of its own.
                    messageDialog.setBetaOnClickListener(R.string.cancel, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    messageDialog.show();
                }
                AppMethodBeat.o(37644);
            });

            // One listener is shared by the whole row and the purchase view, so both open the same
            // detail screen.
            View.OnClickListener onClickListener = v -> {
                AppMethodBeat.i(37643);
                Intent intent = new Intent(getApplicationContext(), MyOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("order_data",orderInfo);
                intent.putExtras(bundle);
                intent.putExtras(intent);
                startActivity(intent);
                AppMethodBeat.o(37643);
            };

            baseViewHolder.itemView.setOnClickListener(onClickListener);
            baseViewHolder.getView(R.id.vehicle_purchase_ok).setOnClickListener(onClickListener);
            AppMethodBeat.o(37641);
        }
    }

    /**
     * Binds one product of an order into the nested list shown inside an order row.
     */
    class ThinkOrderItemAdapter extends BaseQuickAdapter<OrderInfo.ProductListBean, BaseViewHolder>{
        public ThinkOrderItemAdapter(List<OrderInfo.ProductListBean> product_list) {
            super(R.layout.order_caricon_item,product_list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, OrderInfo.ProductListBean productListBean) {
            AppMethodBeat.i(37602);
            // Glide is tied to this activity, so loads are dropped when it is destroyed.
            Glide.with(ThinkOrdesActivity.this).load(productListBean.getIcon_url()).into((ImageView) baseViewHolder.getView(R.id.icon_name));
            baseViewHolder.setText(R.id.tv_num,"x" + productListBean.getNum());
            baseViewHolder.setText(R.id.tv_price,Tools.getMoneyUnit() + productListBean.getPay_price());
            // Without a soft name the package id is shown with "_SF" removed, for example "ABC_SF"
            // becomes "ABC".
            if (TextUtils.isEmpty(productListBean.getSoft_name()))
                baseViewHolder.setText(R.id.tv_name,productListBean.getSoft_package_id().replace("_SF",""));
            else
                baseViewHolder.setText(R.id.tv_name,productListBean.getSoft_name());
            AppMethodBeat.o(37602);
        }
    }

    /**
     * Forwards the focus change to the method tracer after the normal handling.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
