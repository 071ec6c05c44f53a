/*
 * Shows a two-column grid of shops with pull-to-refresh. The shop list comes from the ShopManage
 * singleton: initData (when nothing is cached) and onRefresh both call getAllShopData. Results
 * come back through shopStateChangeListener, which moves to the UI thread, stops the refresh
 * spinner, and shows either the empty view or the list. The listener is registered in initView and
 * removed in onDestroy. Network errors from ShopInfosViewModel show the error view only while the
 * list is empty. Tapping a shop opens ShopDetailActivity with that shop's b_id.
 */
package com.evnodex.module.diagnose.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.GridSpacingItemDecoration;
import com.renvenix.x431pro.socket.SocketDataChangeListener;
import com.renvenix.x431pro.socket.WebSocketService;
import com.evnodex.module.diagnose.activity.ShopDetailActivity;
import com.evnodex.module.diagnose.adapter.RemoteDiagnoseShopListAdapter;
import com.evnodex.module.diagnose.viewmodel.ShopInfosViewModel;
import com.evnodex.module.remote.bean.ShopDetaiInfo;
import com.evnodex.module.remote.listener.ShopStateChangeListener;
import com.evnodex.module.remote.utils.ShopManage;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evtavo.main.databinding.MainRefreshcopyRecyclerviewBinding;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.bean.PublicOrderDetail;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 远程服务页面
 */
public class ServiceShopFragment extends BaseMvvmFragment implements SocketDataChangeListener, OnRefreshListener {

    private static final String TAG = ServiceShopFragment.class.getSimpleName();
    public static final String TAB_FRAGMENT_INDEX_KEY = "tab_index";
    public static final String IS_SEND_REPORT = "is_send_report";
    private static final int DEFAULT_SPAN_COUNT = 2;
    private MainRefreshcopyRecyclerviewBinding mShopInfosBinding;
    private RemoteDiagnoseShopListAdapter mShopInfosAdapter;
    private ShopInfosViewModel mViewModel;
    private int mFragmentIndex;
    private List<ShopDetaiInfo> mShopList = new ArrayList<>();
    private boolean isSendReport;
    private PublicOrderDetail mOrderDetail;

    /**
     * Packs the arguments that initView reads back under the same keys. isSendReport must not be
     * null, because putBoolean takes a primitive and unboxing a null Boolean throws.
     */
    public static ServiceShopFragment getInstance(int index, Boolean isSendReport,
            PublicOrderDetail publicOrderDetail) {
        ServiceShopFragment fragment = new ServiceShopFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SEND_REPORT, isSendReport);
        bundle.putInt(TAB_FRAGMENT_INDEX_KEY, index);
        bundle.putSerializable("order_detail", publicOrderDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return false;
    }

    @Override
    public void initViewObservable() {
        // The error view appears only when the adapter holds no data, so a failed refresh leaves
        // an already shown list visible.
        mViewModel.diagnoseRequest.getNetStateEvent().observe(getViewLifecycleOwner(), new Observer<ErrorInfo>() {
            @Override
            public void onChanged(ErrorInfo errorInfo) {
                if (mShopInfosAdapter.getData().isEmpty()) {
                    showNetWorkErrView();
                }
            }
        });
    }

    @Override
    protected void initViewModel() {
        mViewModel = getFragmentViewModel(ShopInfosViewModel.class);
        initBaseViewObservable(mViewModel);
    }

    @Override
    public int onBindLayout() {
        return R.layout.main_refreshcopy_recyclerview;
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.main_refreshcopy_recyclerview, 0, null);
    }

    @Override
    public void initView(View view) {
        // These reads assume the fragment was built by getInstance; otherwise getArguments returns
        // null and these calls throw.
        isSendReport = (Boolean) getArguments().getBoolean(IS_SEND_REPORT);
        mOrderDetail = (PublicOrderDetail) getArguments().getSerializable("order_detail");

        mShopInfosBinding = ((MainRefreshcopyRecyclerviewBinding) mBinding);
        initLoadingStatusViewIfNeed(mShopInfosBinding.rvContactBusiness);
        mFragmentIndex = getArguments().getInt(TAB_FRAGMENT_INDEX_KEY);
        mShopInfosAdapter = new RemoteDiagnoseShopListAdapter(isSendReport);
        // The span count of 2 matches DEFAULT_SPAN_COUNT, which the spacing decoration on the next
        // line uses, so both must change together.
        mShopInfosBinding.rvContactBusiness.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Adds a 5 dp gap between grid cells, converted to pixels for the current screen density.
        mShopInfosBinding.rvContactBusiness.addItemDecoration(new GridSpacingItemDecoration(DEFAULT_SPAN_COUNT, ImageUtils.dp2px(getContext(),5),false));
        mShopInfosBinding.rvContactBusiness.setAdapter(mShopInfosAdapter);
        mShopInfosBinding.rlSmartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        // Pulling down calls onRefresh, which repeats the shop request; the spinner is stopped
        // later in shopStateChangeListener.
        mShopInfosBinding.rlSmartRefresh.setOnRefreshListener(this);
        // item点击跳转到店铺详情页
        mShopInfosAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The clicked item is cast to RecentContactItem, and its numeric b_id is passed to
                // the detail screen as a String extra.
                RecentContactBusinessInfo.RecentContactItem shopData = (RecentContactBusinessInfo.RecentContactItem) adapter.getData()
                        .get(position);
                Intent it = new Intent(getActivity(), ShopDetailActivity.class);
                it.putExtra("b_id", String.valueOf(shopData.getB_id()));
                startActivity(it);
            }
        });
        mShopInfosBinding.tvClearResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Registered here and removed in onDestroy, so list updates reach this fragment only
        // between those two calls.
        ShopManage.INSTANCE.addShopStateChangeListener(shopStateChangeListener);
    }


    @Override
    public void initData() {
        // When mShopList is empty, shows the loading view and requests data. Otherwise it reuses
        // that list and closes any pending refresh without a network call.
        if(mShopList.isEmpty()){
            showInitLoadView();
            getShopListData();
        }else{
            showContent();
            mShopInfosAdapter.setList(mShopList);
            mShopInfosBinding.rlSmartRefresh.finishRefresh();
        }


    }

    /**
     * 获取店铺列表数据
     */
    private void getShopListData() {
        // Returns nothing itself; the shop list arrives later through shopStateChangeListener.
        ShopManage.INSTANCE.getAllShopData();
    }


    /**
     * 设置店铺列表的状态
     */
    private void initShopListState(List<RecentContactBusinessInfo.RecentContactItem> shopList) {
        // Hands the list to the socket service, but asks for every shop's state only while the
        // socket is connected; when disconnected the list is just stored.
        WebSocketService webSocketService = (WebSocketService) BaseApplication.getInstance().getSocketService();
        webSocketService.setShopList(shopList);
        if (webSocketService.isConnect()) {
            webSocketService.getAllShopState();
        }

    }

    /**
     * 获取店铺列表的参数
     */
    private Map<String, String> getShopListParams() {
        // The token read here is the signing key for the request parameters.
        String token = PreferencesManager.getInstance(getContext()).get("token");
        Map<String, String> params = new HashMap<>();
        // Requires Hawk to hold a UserInfoBean under "user_info" with a non-null user id;
        // otherwise this line throws.
        params.put("golo_user_id", ((UserInfoBean) Hawk.get("user_info")).getUser_id().toString());
        params.put("type", "2");
        params.put("page", "0");
        params.put("pagesize", "0");
        // 取得签名后的结果
        String result = SignUtils.getSign(token, params);
        params.put("sign", result);
        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops ShopManage from calling into this fragment's views after it is
        // destroyed.
        ShopManage.INSTANCE.removeShopStateChangeListener(shopStateChangeListener);
    }

    public void noticeEditText(List<RecentContactBusinessInfo.RecentContactItem> mList) {

    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshData(List<RecentContactBusinessInfo.RecentContactItem> mList) {
        // Only switches to the content view; the list passed in is not shown or stored.
        showContent();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getShopListData();
    }

    @Nullable
    @Override
    public String getToolbarTitle() {
        return null;
    }

    /**
     * Receives every shop-list result from ShopManage. All view work is posted to the main thread,
     * and finishRefresh runs first so the spinner stops in both branches. A null or empty list
     * shows the no-data view; any other list replaces the adapter's data through setNewInstance.
     */
    private final ShopStateChangeListener shopStateChangeListener = shopList -> {
        ThreadUtils.runOnUiThread(() -> {
            mShopInfosBinding.rlSmartRefresh.finishRefresh();
            if (shopList == null || shopList.isEmpty()) {
                showNoDataView();
            } else {
                showContent();
                mShopInfosAdapter.setNewInstance(shopList);
            }
        });
    };
}
