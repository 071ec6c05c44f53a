/*
 * Shows a tabbed order screen: a TabLayout bound to a ViewPager of five OrderDetailFragment pages,
 * each tab carrying a custom view with a count and a title from the order_information_title string
 * array. initView builds it in a fixed order: load titles and wire the tab listener, attach the
 * pager adapter, which creates the tabs, then replace each tab's view with the custom layout.
 * Selection changes recolour the newly selected and the previous tab between tab_red and black.
 * The live instance is kept in a static field so setOrderNum can be called from outside to fill
 * the five counts.
 */
package com.evnodex.module.diagnose.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.ActivityOrderInformationBinding;
import com.google.android.material.tabs.TabLayout;
import com.evnodex.module.diagnose.adapter.OrderPageAdapter;
import com.evnodex.module.diagnose.fragment.OrderDetailFragment;
import com.evnodex.module.diagnose.viewmodel.OrderInformationViewModel;
import com.evtavo.bean.OrderListItem;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//我的订单
public class OrderInformationActivity extends BaseMvvmActivity {
    private static final String TAG = "OrderInformationActivity";

    /**
     * Static handle to the live screen, set in initView; onDestroy clears it only when it still
     * points at this instance, so destroying an older instance does not wipe a newer one's handle.
     */
    public static OrderInformationActivity mOrderInformationActivityInstance;
    private static final int DEFAULT_POSITION_INDEX = 0;
    /**
     * Overwritten by setTabItemView and setTabViewState, so it holds the count view of whichever
     * tab was last inflated or restyled, not one fixed tab.
     */
    public TextView orderNumTv;
    private OrderInformationViewModel mViewModel;
    private OrderPageAdapter viewPageAdapter;
    private List<String> mOrderTitles;
    private ActivityOrderInformationBinding mInformationBinding;

    @Override
    public void initViewObservable() {
        mToolbar.setLeftText("订单信息");
    }

    @Override
    public void initViewModel() {
        mViewModel = getActivityViewModel(OrderInformationViewModel.class);
    }

    @Override
    public void initView() {
        mOrderInformationActivityInstance = this;
        mInformationBinding = (ActivityOrderInformationBinding) mBinding;
        // Titles must be loaded before initViewPage, which passes them to the adapter, and
        // setTabItemView needs the tabs that setting the adapter creates, so this call order
        // matters.
        initTabLayout();
        initViewPage();
        setTabItemView();


    }

    private void initTabLayout() {
        mOrderTitles = Arrays.asList(getResources().getStringArray(R.array.order_information_title));
        mInformationBinding.tlOrderInformation.setupWithViewPager(mInformationBinding.vpOrderInformation);
        mInformationBinding.tlOrderInformation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
    }

    /**
     * Tabs without a custom view are skipped, so selection events fired before setTabItemView runs
     * change nothing.
     */
    private void setTabViewState(TabLayout.Tab tab, boolean isSelect) {
        if (tab.getCustomView() != null) {
            orderNumTv = tab.getCustomView().findViewById(R.id.tv_order_num);
            TextView typeTv = tab.getCustomView().findViewById(R.id.tv_order_type);
            if (isSelect) {
                orderNumTv.setTextColor(getResources().getColor(R.color.tab_red));
                typeTv.setTextColor(getResources().getColor(R.color.tab_red));
            } else {
                orderNumTv.setTextColor(Color.BLACK);
                typeTv.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Pages 0 to 4 follow the same order that setOrderNum uses when it assigns counts to tabs 0 to
     * 4.
     */
    private void initViewPage() {
        List<Fragment> mOrderDetailFragments = new ArrayList<>();

        mOrderDetailFragments.add(OrderDetailFragment.getInstance(0));
        mOrderDetailFragments.add(OrderDetailFragment.getInstance(1));
        mOrderDetailFragments.add(OrderDetailFragment.getInstance(2));
        mOrderDetailFragments.add(OrderDetailFragment.getInstance(3));
        mOrderDetailFragments.add(OrderDetailFragment.getInstance(4));

        viewPageAdapter = new OrderPageAdapter(getSupportFragmentManager(), mOrderDetailFragments, mOrderTitles);
        mInformationBinding.vpOrderInformation.setAdapter(viewPageAdapter);
    }

    private void setTabItemView() {
        //设置tab的item自定义view
        int count = mInformationBinding.tlOrderInformation.getTabCount();
        // The tab count comes from the pager's adapter, and mOrderTitles.get(i) needs the title
        // array to have at least that many entries or it throws.
        for (int i = 0; i < count; i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.widget_order_tab_item, null);
            orderNumTv = itemView.findViewById(R.id.tv_order_num);
            TextView typeTv = itemView.findViewById(R.id.tv_order_type);
            // Each tab shows "0" until setOrderNum supplies the real count.
            orderNumTv.setText("0");
            typeTv.setText(mOrderTitles.get(i));
            // The initial tab selection happens before any custom view exists, so the listener
            // cannot colour it; the default tab's red is applied here directly instead.
            if (i == DEFAULT_POSITION_INDEX) {
                orderNumTv.setTextColor(getResources().getColor(R.color.tab_red));
                typeTv.setTextColor(getResources().getColor(R.color.tab_red));
            }
            mInformationBinding.tlOrderInformation.getTabAt(i).setCustomView(itemView);
        }
    }

    /**
     * Fills each tab's count from the matching field: tab 0 total, 1 un_pay, 2 wait_diagnose, 3
     * wait_confirm, 4 refund; any tab past index 4 falls to default and is left alone. The count
     * view is found through each tab's view, which contains the custom layout set in
     * setTabItemView.
     */
    public void setOrderNum(OrderListItem.CountBean countBean) {
        int count = mInformationBinding.tlOrderInformation.getTabCount();
        for (int i = 0; i < count; i++) {
            switch (i) {
                case 0:
                    TextView totalOrder = mInformationBinding.tlOrderInformation.getTabAt(0).view.findViewById(R.id.tv_order_num);
                    totalOrder.setText(countBean.getTotal());
                    break;
                case 1:
                    TextView unPay = mInformationBinding.tlOrderInformation.getTabAt(1).view.findViewById(R.id.tv_order_num);
                    unPay.setText(countBean.getUn_pay());
                    break;
                case 2:
                    TextView unDiagnose = mInformationBinding.tlOrderInformation.getTabAt(2).view.findViewById(R.id.tv_order_num);
                    unDiagnose.setText(countBean.getWait_diagnose());
                    break;
                case 3:
                    TextView waitConfirm = mInformationBinding.tlOrderInformation.getTabAt(3).view.findViewById(R.id.tv_order_num);
                    waitConfirm.setText(countBean.getWait_confirm());
                    break;
                case 4:
                    TextView refund = mInformationBinding.tlOrderInformation.getTabAt(4).view.findViewById(R.id.tv_order_num);
                    refund.setText(countBean.getRefund());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_order_information, 0, null);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        if (mOrderInformationActivityInstance == this) {
            mOrderInformationActivityInstance = null;
        }
        super.onDestroy();
    }

}
