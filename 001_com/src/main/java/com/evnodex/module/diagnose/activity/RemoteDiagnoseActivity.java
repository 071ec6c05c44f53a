/*
 * Shows a remote-diagnosis screen that holds one ServiceShopFragment in a view pager and puts a
 * tab strip linked to that pager in the toolbar. initViewObservable stores the cast binding in
 * mServiceBinding and subscribes to the shop-info list from the view model's request, passing each
 * update to the fragment while the first page is showing. initView then reads the intent extras
 * and builds the pager and tabs, and it dereferences mServiceBinding, so initViewObservable must
 * have run first. Selecting a tab switches its custom text view between a dark red highlighted
 * style and a plain white one, and onDestroy clears the request.
 */
package com.evnodex.module.diagnose.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.ActivityRemoteDiagnoseBinding;
import com.renvenix.x431pro.module.im.IMPresenter;
import com.renvenix.x431pro.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;
import com.evnodex.module.diagnose.adapter.ShopInfosPageAdapter;
import com.evnodex.module.diagnose.fragment.ServiceShopFragment;
import com.evnodex.module.diagnose.viewmodel.RemoteDiagnoseViewModel;
import com.evtavo.thinkbase.base.TitleBarView;
import com.evtavo.thinkbase.bean.PublicOrderDetail;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RemoteDiagnoseActivity extends BaseMvvmActivity {

    private RemoteDiagnoseViewModel mViewModel;
    private ActivityRemoteDiagnoseBinding mServiceBinding;
    private PublicOrderDetail mOrderDetail;


    private IMPresenter mImPresenter;
    /**
     * Holds the pager's pages; only a ServiceShopFragment at index 0 is ever added, which the cast
     * in the observer depends on.
     */
    private List<BaseMvvmFragment> fragments = new ArrayList<>();
    /**
     * Captions are read by tab position in setTabItemView, so the string array needs an entry for
     * every tab, or get(index) throws.
     */
    private List<String> mTabTitleStr;
    private TitleBarView.ViewAction mLeftAction;
    private TabLayout tab;
    private static final int BUSINESS_TAB_INDEX = 0;
    private static final int PERSONER_TAB_INDEX = 1;
    private static final String SEARCH_DIALOG_TAG = "search_dialog";
    /**
     * Read from the "is_send_report" extra, false when absent, and passed unchanged to the
     * fragment.
     */
    private boolean isSendReport = false;


    @Override
    public void initViewObservable() {
        mServiceBinding = (ActivityRemoteDiagnoseBinding) mBinding;
        mViewModel.diagnoseRequest.getShopInfo().observe(mServiceBinding.getLifecycleOwner(), new Observer<List<RecentContactBusinessInfo.RecentContactItem>>() {
            @Override
            public void onChanged(List<RecentContactBusinessInfo.RecentContactItem> recentContactItems) {
                // Forwards only while the pager shows page 0; a change that arrives while another
                // page is current is dropped, not queued.
                if (mServiceBinding.vpBusinessInfo.getCurrentItem() == 0){
                    ((ServiceShopFragment)fragments.get(0)).noticeEditText(recentContactItems);
                }
            }
        });

    }

    @Override
    public void initViewModel() {
        mViewModel = getActivityViewModel(RemoteDiagnoseViewModel.class);
    }

    @Override
    public void initView() {
        mImPresenter = new IMPresenter(null, this);
        isSendReport = getIntent().getBooleanExtra("is_send_report", false);

        // Without the extra, mOrderDetail stays null, and the fragment receives null.
        if (getIntent().hasExtra("order_detail")){
            mOrderDetail = (PublicOrderDetail) getIntent().getExtras().getSerializable("order_detail");
        }
        CommonUtils.setTranslucentStatus(this);
        initViewPage();
        initBottomView();

    }



    private void initViewPage() {
        fragments.add(ServiceShopFragment.getInstance(4,isSendReport, mOrderDetail));
        ShopInfosPageAdapter adapter = new ShopInfosPageAdapter(getSupportFragmentManager(), fragments);
        mServiceBinding.vpBusinessInfo.setAdapter(adapter);
        // Keeps one page on each side of the current one attached instead of destroying it.
        mServiceBinding.vpBusinessInfo.setOffscreenPageLimit(1);

    }

    private void initBottomView() {
        mTabTitleStr = Arrays.asList(getResources().getStringArray(R.array.service_business_title));
        View centerView = View.inflate(this, R.layout.tabaddsearch_view, null);
        tab = centerView.findViewById(R.id.tl_business_tab);
        RelativeLayout vv=(RelativeLayout) centerView.findViewById(R.id.vv);
        vv.setVisibility(View.GONE);
        ImageView imageView=centerView.findViewById(R.id.iv_search);
        imageView.setVisibility(View.GONE);
        // setupWithViewPager creates one tab per adapter page, so it has to come before
        // setTabItemView, which counts those tabs.
        tab.setupWithViewPager(mServiceBinding.vpBusinessInfo);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabViewState(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabViewState(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Hands the inflated tab strip to the toolbar as a ViewAction; this is the only way
        // centerView reaches the screen.
        mLeftAction = mToolbar.new ViewAction(centerView);

        // Custom views replace the default tab look and must be set after the tabs exist, which is
        // why this runs last.
        setTabItemView();
    }

    private void setTabItemView() {
        int tabCount = tab.getTabCount();
        for (int index = 0; index < tabCount; index++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.widget_service_tab_item, null);
            TextView tabTextView = itemView.findViewById(R.id.tv_service_tab);
            tabTextView.setText(mTabTitleStr.get(index));
            // Index 0 is styled as selected up front because the pager opens on page 0, and the
            // listener was added after that tab was already selected, so it is not called for it.
            if (index == 0) {
                tabTextView.setTextColor(getResources().getColor(R.color.dark_red));

                tabTextView.setBackgroundResource(R.drawable.shape_common_tab_bg);
            } else {
                tabTextView.setTextColor(getResources().getColor(R.color.white));
                tabTextView.setBackground(null);
            }
            tab.getTabAt(index).setCustomView(itemView);
        }
    }

    private void setTabViewState(TabLayout.Tab tab, boolean isSelect) {
        // Tabs without a custom view are left as they are.
        if (tab.getCustomView() != null){
            TextView tabTextView = tab.getCustomView().findViewById(R.id.tv_service_tab);
            if (isSelect) {
                tabTextView.setTextColor(getResources().getColor(R.color.dark_red));
                tabTextView.setBackgroundResource(R.drawable.shape_common_tab_bg);
            } else {
                tabTextView.setBackground(null);
                tabTextView.setTextColor(Color.WHITE);
            }

        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_remote_diagnose, 0, null);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view model's request after the base class teardown, so the request is not
        // kept past this screen.
        mViewModel.diagnoseRequest.onCleared();
    }
}
