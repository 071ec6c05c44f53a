/*
 * Shows a paged, pull-to-refresh grid of shop entries in three columns and opens a detail screen
 * for a tapped entry. initData asks the view model for a cached list and then starts a refresh.
 * onRefresh resets to page 1 and onLoadMore advances the page, and both go through reuquestData,
 * which builds signed request parameters. Results and network errors come back through two
 * LiveData observers in initViewObservable. These read the shared page, loadMore and firsttimeload
 * fields to choose between the empty, error and content views, stop the right indicator and notify
 * the adapter to redraw.
 */
package com.evnodex.module.diagnose.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.gmap.map.utils.NetConnectUtil;
import com.renvenix.x431pro.common.GridSpacingItemDecoration;
import com.evnodex.module.diagnose.activity.ShopDetailActivity;
import com.evnodex.module.diagnose.adapter.RemoteDiagnoseShopListAdapter;
import com.evnodex.module.diagnose.viewmodel.ShopInfosViewModel;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evtavo.main.R;
import com.evtavo.main.databinding.MainRefreshcopyRecyclerviewBinding;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo.RecentContactItem;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.utils.Gloading;
import com.evtavo.thinkbase.utils.Gloading.Holder;
import com.evtavo.thinkbase.utils.ImageUtils;
import com.evtavo.thinkbase.utils.NToast;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own refresh and load-more listener; initView registers it on the refresh layout.
 */
public class PersonalTechFragment extends BaseMvvmFragment implements OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = PersonalTechFragment.class.getSimpleName();

    public static final String TAB_FRAGMENT_INDEX_KEY = "tab_index";
    /**
     * Sent as "pagesize" on every list request.
     */
    public static final int DEFAULT_PAGE_SIZE = 12;
    public static final int DEFAULT_PAGE_NUM = 1;
    public static final int BUSINESS_FRAGMENT_INDEX = 4;
    public static final int PERSON_FRAGMENT_INDEX = 5;
    public static final String IS_SEND_REPORT = "is_send_report";
    private static final int DEFAULT_SPAN_COUNT = 3;//设置布局默认列数
    private boolean isSendReport;
    private ShopInfosViewModel mViewModel;
    private RemoteDiagnoseShopListAdapter mShopInfosAdapter;
    private MainRefreshcopyRecyclerviewBinding mShopInfosBinding;

    /**
     * One-based page number sent as "page". Refresh and cancelSearch reset it to 1, and each
     * load-more raises it first, so a refresh followed by two load-mores requests pages 1, 2 and
     * 3.
     */
    private int page = DEFAULT_PAGE_NUM;
    private int mFragmentIndex;
    private Holder recycleGloading;
    /**
     * True when the latest request was a load-more. The observers use it to keep already loaded
     * items on an empty page or error, and to finish only the matching indicator.
     */
    private boolean loadMore = false;
    /**
     * Loaded from resources in initView and passed with every list request, cached or not.
     */
    private String[] filterWords;

    /**
     * initView reads both values back from this Bundle, so the fragment must be built here for
     * getArguments to be non-null. A null isSendReport throws a NullPointerException when it is
     * unboxed for putBoolean.
     */
    public static PersonalTechFragment getInstance(int fragmentIndex, Boolean isSendReport) {
        PersonalTechFragment contactBusinessFragment = new PersonalTechFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SEND_REPORT, isSendReport);
        bundle.putInt(TAB_FRAGMENT_INDEX_KEY, fragmentIndex);
        contactBusinessFragment.setArguments(bundle);
        return contactBusinessFragment;
    }

    /**
     * Stays true until the first result or error arrives. While it is true, the observers also
     * move the Gloading wrapper out of its initial state with showEmpty or showLoadSuccess.
     */
    boolean firsttimeload = true;

    @Override
    public void initViewObservable() {
        mViewModel.diagnoseRequest.getShopInfo().observe(getViewLifecycleOwner(), new Observer<List<RecentContactItem>>() {
            @Override
            public void onChanged(List<RecentContactItem> recentContactItems) {
                if (recentContactItems.size() == 0) {
                    // The first result of any kind, cached or from the network, ends the
                    // first-load phase. An empty first result shows the wrapped empty view,
                    // stops the refresh and load-more indicators and returns.
                    if (firsttimeload) {
                        recycleGloading.showEmpty();
                        firsttimeload = false;
                        mShopInfosBinding.rlSmartRefresh.finishLoadMore();
                        mShopInfosBinding.rlSmartRefresh.finishRefresh();
                        return;
                    }
                    // A later empty result replaces the list with the no-data view only on a
                    // refresh. On a load-more, for example page 3 coming back empty, pages 1 and 2
                    // stay visible.
                    if (!loadMore) {
                        showNoDataView();
                    }
                    mShopInfosBinding.rlSmartRefresh.finishLoadMore();
                    mShopInfosBinding.rlSmartRefresh.finishRefresh();
                } else {
                    // The first non-empty result ends the wrapper's state and shows content, but
                    // unlike the later branch it finishes neither indicator here.
                    if (firsttimeload) {
                        recycleGloading.showLoadSuccess();
                        showContent();
                        firsttimeload = false;
                    } else {
                        showContent();
                        if (loadMore) {
                            mShopInfosBinding.rlSmartRefresh.finishLoadMore();
                        } else {
                            mShopInfosBinding.rlSmartRefresh.finishRefresh();
                        }
                    }
                    // The observers never hand the list to the adapter; they only ask it to redraw
                    // the data it holds.
                    mShopInfosAdapter.notifyDataSetChanged();

                }
            }
        });
        mViewModel.diagnoseRequest.getNetStateEvent().observe(getViewLifecycleOwner(), new Observer<ErrorInfo>() {
            @Override
            public void onChanged(ErrorInfo errorInfo) {
                // A network error before any result clears firsttimeload and removes the
                // loading wrapper. Every error stops both indicators, and the error view
                // replaces the list only on a refresh, so loaded items stay visible after a failed
                // load-more.
                if (firsttimeload) {
                    recycleGloading.showLoadSuccess();
                }
                mShopInfosBinding.rlSmartRefresh.finishRefresh();
                mShopInfosBinding.rlSmartRefresh.finishLoadMore();
                if (!loadMore) {
                    showNetWorkErrView();
                }
                firsttimeload = false;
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
        return new DataBindingConfig(R.layout.main_refreshcopy_recyclerview, 0, null);
    }

    @Override
    public int onBindLayout() {
        return R.layout.main_refreshcopy_recyclerview;
    }

    @Override
    public void initView(View view) {
        filterWords = getResources().getStringArray(com.renvenix.x431.diag.R.array.shop_list_filter_words);
        // getArguments is null unless the fragment came from getInstance.
        isSendReport = getArguments().getBoolean(IS_SEND_REPORT);
        mShopInfosBinding = (MainRefreshcopyRecyclerviewBinding) mBinding;
        initLoadingStatusViewIfNeed(mShopInfosBinding.rvContactBusiness);
        // Wrapping the recycler view gives recycleGloading the empty and success states that the
        // observers switch between on the first result.
        recycleGloading = Gloading.getDefault().wrap(mShopInfosBinding.rvContactBusiness);
        // With no more data, the footer does not follow the last item.
        mShopInfosBinding.rlSmartRefresh.setEnableFooterFollowWhenNoMoreData(false);
        mShopInfosBinding.rlSmartRefresh.setEnableScrollContentWhenLoaded(false);//禁止 加载完成之后内容区域滚动。加载完成之后的动画效果变成从尾部弹入（默认是内容向上滚动）
        mShopInfosBinding.rlSmartRefresh.setOnRefreshListener(this);
        mShopInfosBinding.rlSmartRefresh.setOnLoadMoreListener(this);
        mShopInfosBinding.rlSmartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        mShopInfosBinding.rlSmartRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        mFragmentIndex = getArguments().getInt(TAB_FRAGMENT_INDEX_KEY);
        mShopInfosAdapter = new RemoteDiagnoseShopListAdapter(isSendReport);
        // Three columns, matching the span count passed to the spacing decoration along with a 5dp
        // gap.
        mShopInfosBinding.rvContactBusiness.setLayoutManager(new GridLayoutManager(getContext(), DEFAULT_SPAN_COUNT));
        mShopInfosBinding.rvContactBusiness.addItemDecoration(new GridSpacingItemDecoration(DEFAULT_SPAN_COUNT, ImageUtils.dp2px(getContext(), 5), false));

        mShopInfosBinding.rvContactBusiness.setAdapter(mShopInfosAdapter);

        mShopInfosAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // The position indexes the adapter's own data list. The item's b_id is passed as a
                // String extra under "b_id".
                RecentContactItem recentContactItem = (RecentContactItem) adapter.getData().get(position);
                Intent mIntent = new Intent(getActivity(), ShopDetailActivity.class);
                mIntent.putExtra("b_id", String.valueOf(recentContactItem.getB_id()));
                startActivity(mIntent);
            }

        });
        mShopInfosBinding.tvClearResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelSearch();
            }
        });
    }

    @Override
    public void initData() {
        // The cached list is requested first. autoRefresh then triggers onRefresh, which requests
        // page 1 from the network.
        mViewModel.diagnoseRequest.getShopPersonListCache(getShopListParams(""), filterWords);
        mShopInfosBinding.rlSmartRefresh.autoRefresh();
    }

    /**
     * The token is read only to sign; t_user_id is read but not put into the map. Hawk must hold
     * "user_info", or the cast result is null and getUser_id throws.
     */
    private Map<String, String> getShopListParams(String shopName) {
        String t_user_id = PreferencesManager.getInstance(getContext()).get("t_user_id");
        String token = PreferencesManager.getInstance(getContext()).get("token");
        Map<String, String> params = new HashMap<>();
        params.put("hx_id", ((UserInfoBean) Hawk.get("user_info")).getUser_id().toString());
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(DEFAULT_PAGE_SIZE));
        // A keyword is added only for a non-empty name. reuquestData always passes "", so no
        // keyword is sent from this class.
        if (shopName != null && !shopName.isEmpty())
            params.put("keyword", shopName);
        // The sign covers every entry put so far, so it must stay the last put; any parameter
        // added after it would not be part of the signature.
        params.put("sign", SignUtils.getSign(token, params));
        return params;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Offline means both checks are false. The page is not advanced in that case, so the next
        // load-more asks for the same page again.
        if (!NetConnectUtil.isConnected(getContext()) && !NetConnectUtil.isWifiConnected(getContext())) {
            NToast.shortToast(getContext(), "网络异常");
            mShopInfosBinding.rlSmartRefresh.finishLoadMore();
            mShopInfosBinding.rlSmartRefresh.finishRefresh();
        } else {
            // The page is raised before the request and is not lowered if the request then fails.
            page++;
            loadMore = true;
            reuquestData();
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // On both branches the search banner is hidden, so a refresh always leaves search mode.
        if (!NetConnectUtil.isConnected(getContext()) && !NetConnectUtil.isWifiConnected(getContext())) {
            NToast.shortToast(getContext(), "网络异常");
            mShopInfosBinding.rlSmartRefresh.finishLoadMore();
            mShopInfosBinding.rlSmartRefresh.finishRefresh();
            mShopInfosBinding.searchContainer.setVisibility(View.GONE);
        } else {
            page = DEFAULT_PAGE_NUM;
            loadMore = false;
            reuquestData();
            mShopInfosBinding.searchContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    /**
     * Always requests the current page with no keyword. The result arrives through the observer in
     * initViewObservable, not as a return value.
     */
    public void reuquestData() {
        mViewModel.diagnoseRequest.getShopPersonList(getShopListParams(""), filterWords);
    }

    /**
     * Only switches between the no-data and content views and redraws the adapter. A null or empty
     * list shows the no-data view, and the given items are not copied into the adapter.
     */
    public void noticeEditText(List<RecentContactItem> mList) {
        if (mList == null || mList.size() == 0) {
            showNoDataView();
            mShopInfosAdapter.notifyDataSetChanged();
        } else {
            showContent();
            mShopInfosAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets paging the same way as onRefresh, but skips the connectivity check and shows no
     * refresh header while the request runs.
     */
    public void cancelSearch() {
        page = DEFAULT_PAGE_NUM;
        loadMore = false;
        mShopInfosBinding.tvClearResult.setVisibility(View.GONE);
        mShopInfosBinding.searchContainer.setVisibility(View.GONE);
        reuquestData();
    }

    /**
     * Shows the search text in the banner and the clear button, without requesting data. The clear
     * button later calls cancelSearch, which hides both again.
     */
    public void showCancalSearchView(String name) {
        mShopInfosBinding.tvSearchContent.setText(name);
        mShopInfosBinding.tvClearResult.setVisibility(View.VISIBLE);
        mShopInfosBinding.searchContainer.setVisibility(View.VISIBLE);
    }
}
