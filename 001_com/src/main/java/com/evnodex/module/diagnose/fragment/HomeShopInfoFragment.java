/*
 * Shows a paged list of recent contacts in a pull-to-refresh list, and opens a detail screen when
 * a row is tapped. Refresh and load-more both call requestData, which sends signed parameters
 * through the view model. Results and network errors come back through two LiveData observers. The
 * shared mPage counter links these paths: refresh resets it to 1, load-more raises it, and
 * isLoadMore reads it to decide whether a result replaces the list or is appended. The tab index
 * passed to getInstance selects which request is made.
 */
package com.evnodex.module.diagnose.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.gmap.map.utils.NetConnectUtil;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.SignUtils;
import com.evnodex.module.diagnose.activity.ShopDetailActivity;
import com.evnodex.module.diagnose.adapter.HomeShopInfoAdapter;
import com.evnodex.module.diagnose.viewmodel.ShopInfosViewModel;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evtavo.main.R;
import com.evtavo.main.databinding.HomeRefreshRecyclerviewBinding;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.utils.NToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeShopInfoFragment extends BaseMvvmFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Argument key for the tab index; its value must match one of the two index constants below,
     * or requestData sends nothing.
     */
    public static final String TAB_FRAGMENT_INDEX_KEY = "tab_index";
    /**
     * Tab index that requests the cached shop list and adds "type"=2 to the parameters.
     */
    public static final int BUSINESS_FRAGMENT_INDEX = 4;
    public static final int PERSON_FRAGMENT_INDEX = 5;
    public static final String IS_SEND_REPORT = "is_send_report";
    public static final int DEFAULT_PAGE_SIZE = 0;
    private static final String TAG = "ShopInfosFragment";
    private ShopInfosViewModel mViewModel;
    private HomeShopInfoAdapter mShopInfosAdapter;
    private HomeRefreshRecyclerviewBinding mShopInfosBinding;
    private int mFragmentIndex;
    /**
     * Page counter shared by refresh, load-more and both observers; 1 means the first page, and
     * any other value counts as a load-more.
     */
    private int mPage = 1;
    private boolean isSendReport;

    public static HomeShopInfoFragment getInstance(int fragmentIndex, Boolean isSendReport) {
        HomeShopInfoFragment shopInfosFragment = new HomeShopInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SEND_REPORT, isSendReport);
        bundle.putInt(TAB_FRAGMENT_INDEX_KEY, fragmentIndex);
        shopInfosFragment.setArguments(bundle);
        return shopInfosFragment;
    }

    /**
     * Stays true until the first list result arrives, so the initial loading view shows for every
     * request before that, retries after errors included.
     */
    boolean mFirstLoad = true;

    /**
     * 数据更新，UI发生改变
     */
    @Override
    public void initViewObservable() {
        // Handles a successful page; it uses mPage as it was when the request was made, so mPage
        // must not change while a request is pending.
        mViewModel.diagnoseRequest.getShopInfo().observe(getViewLifecycleOwner(), new Observer<List<RecentContactBusinessInfo.RecentContactItem>>() {
            @Override
            public void onChanged(List<RecentContactBusinessInfo.RecentContactItem> recentContactItems) {
                mFirstLoad = false;
                if (recentContactItems.size() == 0) {
                    // An empty load-more page leaves the current rows on screen; only an empty
                    // first page shows the no-data view.
                    if (!isLoadMore()) {
                        showNoDataView();
                    }
                    // Both finish calls are made because the empty case can come from either a
                    // refresh or a load-more.
                    mShopInfosBinding.rlSmartRefresh.finishLoadMore();
                    mShopInfosBinding.rlSmartRefresh.finishRefresh();
                } else {
                    showContent();
                    if (isLoadMore()) {
                        mShopInfosAdapter.addData(recentContactItems);
                        mShopInfosBinding.rlSmartRefresh.finishLoadMore();
                    } else {
                        // A first-page result replaces the whole list; for example, after a
                        // pull-to-refresh, page 1 drops rows that earlier load-mores added.
                        mShopInfosAdapter.setList(recentContactItems);
                        mShopInfosBinding.rlSmartRefresh.finishRefresh();
                    }
                    mShopInfosAdapter.notifyDataSetChanged();
                }
            }
        });
        // Handles a failed request by ending whichever gesture started it.
        mViewModel.diagnoseRequest.getNetStateEvent().observe(getViewLifecycleOwner(), new Observer<ErrorInfo>() {
            @Override
            public void onChanged(ErrorInfo errorInfo) {
                if (isLoadMore()) {
                    mShopInfosBinding.rlSmartRefresh.finishLoadMore();
                    // Rolls the page back so the next load-more asks for the same page again; for
                    // example, a failed request for page 3 returns mPage to 2.
                    mPage--;
                } else {
                    mShopInfosBinding.rlSmartRefresh.finishRefresh();
                }
                // The error view shows only when nothing is listed, so a failed load-more keeps
                // the rows already on screen.
                if (mShopInfosAdapter.getData().size() == 0) {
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
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.home_refresh_recyclerview, 0, null);
    }

    @Override
    public int onBindLayout() {
        return R.layout.home_refresh_recyclerview;
    }

    @Override
    public void initView(View root) {
        // Needs the arguments set by getInstance; otherwise getArguments returns null and this
        // line throws.
        isSendReport = getArguments().getBoolean(IS_SEND_REPORT);
        mShopInfosBinding = (HomeRefreshRecyclerviewBinding) mBinding;
        Log.d("HomeShopInfo", "bind的视图：" + mShopInfosBinding.rlSmartRefresh);

        initLoadingStatusViewIfNeed(mShopInfosBinding.rvContactBusiness);
        mShopInfosBinding.rlSmartRefresh.setEnableFooterFollowWhenNoMoreData(false);
        mShopInfosBinding.rlSmartRefresh.setEnableScrollContentWhenLoaded(false);
        mShopInfosBinding.rlSmartRefresh.setOnRefreshListener(this);
        mShopInfosBinding.rlSmartRefresh.setOnLoadMoreListener(this);
        mShopInfosBinding.rlSmartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        mShopInfosBinding.rlSmartRefresh.setRefreshFooter(new ClassicsFooter(getContext()));

        mFragmentIndex = getArguments().getInt(TAB_FRAGMENT_INDEX_KEY);
        mShopInfosAdapter = new HomeShopInfoAdapter();

        mShopInfosBinding.rvContactBusiness.setLayoutManager(new LinearLayoutManager(getContext()));
        mShopInfosBinding.rvContactBusiness.setAdapter(mShopInfosAdapter);
        // Spacing in pixels: 8dp between rows, plus 10dp under the last row.
        final int edgeOffset = (int) CommonUtils.dpToPixel(10, getContext());
        final int middleOffset = (int) CommonUtils.dpToPixel(8, getContext());
        mShopInfosBinding.rvContactBusiness.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int count = mShopInfosAdapter.getItemCount();
                // Skips the offsets while the adapter is empty, so the count - 1 check below never
                // sees -1.
                if (count == 0) {
                    return;
                }
                int position = parent.getChildLayoutPosition(view);
                // Sample with 3 rows: row 0 gets top 0, row 1 gets top 8dp, row 2 gets top 8dp and
                // bottom 10dp. With a single row this branch wins, so that row gets no bottom
                // offset.
                if (position == 0) {
                    outRect.top = 0;
                } else if (position == count - 1) {
                    outRect.top = middleOffset;
                    outRect.bottom = edgeOffset;
                } else {
                    outRect.top = middleOffset;
                }
            }
        });
        mShopInfosAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
                // Reads the row from the adapter's data, which both observers keep in step with
                // what is on screen.
                RecentContactBusinessInfo.RecentContactItem item = (RecentContactBusinessInfo.RecentContactItem) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                // The detail screen gets the id as a string under "b_id".
                intent.putExtra("b_id", String.valueOf(item.getB_id()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("HomeShopInfo", "onViewCreated的视图：" + view.findViewById(R.id.rl_smart_refresh));
    }

    @Override
    public void initData() {
        requestData();
    }

    /**
     * Builds the request map from the stored user info (Hawk must hold "user_info", or the cast
     * result is null and this throws) and the current mPage.
     */
    private Map<String, String> getShopListParams(String keywords) {
        String userId = PreferencesManager.getInstance(getContext()).get("t_user_id");
        String authCode = PreferencesManager.getInstance(getContext()).get("token");
        Map<String, String> params = new HashMap<>();
        params.put("hx_id", ((UserInfoBean) Hawk.get("user_info")).getUser_id().toString());
        if (mFragmentIndex == BUSINESS_FRAGMENT_INDEX) {
            params.put("type", "2");
        }
        params.put("page", String.valueOf(mPage));
        params.put("pagesize", String.valueOf(DEFAULT_PAGE_SIZE));
        // A null or empty keyword leaves the key out; requestData always passes "", so no keyword
        // is sent now.
        if (keywords != null && !keywords.isEmpty()) {
            params.put("keyword", keywords);
        }
        // The sign is computed over every entry put before it, so it must stay the last entry
        // added.
        params.put("sign", SignUtils.getSign(authCode, params));
        return params;
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raises the page only when a connection is present, so an offline attempt does not skip a
        // page.
        if (NetConnectUtil.isConnected(mActivity) || NetConnectUtil.isWifiConnected(mActivity)) {
            mPage++;
            requestData();
        } else {
            NToast.shortToast(getContext(), "网络异常");
            // Ends the footer animation that the gesture started, because no response will arrive
            // to end it.
            mShopInfosBinding.rlSmartRefresh.finishLoadMore();
            mShopInfosBinding.rlSmartRefresh.finishRefresh();
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (NetConnectUtil.isConnected(mActivity) || NetConnectUtil.isWifiConnected(mActivity)) {
            // Resetting to 1 makes isLoadMore false, so the coming result replaces the list.
            mPage = 1;
            requestData();
        } else {
            NToast.shortToast(getContext(), "网络异常");
            mShopInfosBinding.rlSmartRefresh.finishLoadMore();
            mShopInfosBinding.rlSmartRefresh.finishRefresh();
        }
    }

    private boolean isLoadMore() {
        // Sample: after one load-more mPage is 2, so this returns true and the result is appended.
        return mPage != 1;
    }

    public void requestData() {
        if (mFirstLoad) {
            showInitLoadView();
        }
        // Any index other than the two constants sends no request, and the refresh layout is left
        // waiting.
        switch (mFragmentIndex) {
            case BUSINESS_FRAGMENT_INDEX:
                Log.e("sunrise", "mFirstLoad:" + mFirstLoad);
                mViewModel.diagnoseRequest.getShopListCache(getShopListParams(""), null, true);
                break;
            case PERSON_FRAGMENT_INDEX:
                mViewModel.diagnoseRequest.getShopPersonList(getShopListParams(""), null);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean enableToolbar() {
        return false;
    }

    @Override
    public boolean enableLazyData() {
        return false;
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }


}
