/*
 * Builds an order screen where a tab bar and a ViewPager2 of two order fragments stay in sync both
 * ways. initView takes the binding, adds one custom tab per string id, then gives the pager an
 * adapter over the fragment list and registers a page callback. Tab selection moves the pager and
 * page selection selects the matching tab. onDestroy removes both listeners.
 */
package com.evnodex.module.remote.activity

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ConvertUtils
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.ActivityOrderMultiBinding
import com.google.android.material.tabs.TabLayout
import com.evnodex.module.remote.fragment.HomeOrderListFragment
import com.evnodex.module.remote.fragment.OrderListMainFragment
import com.evtavo.thinkbase.common.CommonFragmentStateAdapter
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig

/**
 * Order screen: a tab bar above a ViewPager2 of order fragments.
 */
class OrderMultiActivity : BaseMvvmActivity() {

    private lateinit var mOrderMultiBinding: ActivityOrderMultiBinding


    override fun onBindLayout(): Int = R.layout.activity_order_multi

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(onBindLayout(), 0, null)

    override fun initViewModel() {
    }

    override fun initView() {
        // The binding exists only after initViewModel; this must come before the lateinit accesses below.
        mOrderMultiBinding = mBinding as ActivityOrderMultiBinding
        // Tab order must match fragment order below: tab 0 shows the first fragment, tab 1 the
        // second.
        val tabs = intArrayOf(R.string.mine_my_order, R.string.title_remote_order)
        val fragments: ArrayList<Fragment> = ArrayList()
        fragments.add(OrderListMainFragment())
        fragments.add(HomeOrderListFragment())
        fragments.apply {
            initTabLayout(tabs)
            mOrderMultiBinding.flTabs.setBackgroundResource(R.drawable.tab_bg)
            // With swiping off, the page changes only through tab selection or code.
            mOrderMultiBinding.viewPager.isUserInputEnabled = false
            (mOrderMultiBinding.viewPager[0] as RecyclerView).setItemViewCacheSize(2)
            // Inside apply, this is the fragment list, so the adapter pages over exactly those
            // fragments.
            mOrderMultiBinding.viewPager.adapter = CommonFragmentStateAdapter(this@OrderMultiActivity, this)
            mOrderMultiBinding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        }
    }

    override fun initViewObservable() {

    }

    private fun initTabLayout(tabs: IntArray?) {
        tabs?.forEachIndexed { index, it ->
            mOrderMultiBinding.tabBar.addTab(getTab(index, it))
        }
        // TabLayout selects the first tab as it is added, so adding the listener afterwards keeps
        // that initial selection from calling setCurrentItem before the pager has an adapter.
        mOrderMultiBinding.tabBar.addOnTabSelectedListener(tabLayoutListener)
    }

    private fun getTab(idx: Int, tabsId: Int): TabLayout.Tab {
        val tab: TabLayout.Tab = mOrderMultiBinding.tabBar.newTab()
        val view: TextView = TextView(getContext())
        view.setText(tabsId)
        view.setBackgroundResource(R.drawable.selector_common_tabs)
        view.setTextAppearance(getContext(), R.style.diagSystemStateTab)
        val padding: Int = ConvertUtils.dp2px(10f)
        view.setPadding(padding, 0, padding, 0)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Every tab after the first gets a 1dp left margin: index 0 gets 0 and index 1 gets 1dp,
        // leaving a thin gap between tabs.
        layoutParams.leftMargin = if (idx > 0) ConvertUtils.dp2px(1f) else 0
        view.minWidth = ConvertUtils.dp2px(120f)
        view.gravity = Gravity.CENTER
        view.layoutParams = layoutParams
        tab.customView = view
        return tab
    }

    /**
     * Keeps the tab bar in step with the page. When the tab is already selected, select() reaches
     * only onTabReselected, which does nothing, so the two listeners do not loop.
     */
    private val onPageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            mOrderMultiBinding.tabBar.getTabAt(position)?.select()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mOrderMultiBinding.tabBar.removeOnTabSelectedListener(tabLayoutListener)
        mOrderMultiBinding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    private val tabLayoutListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Passing false jumps straight to the page without a smooth-scroll animation.
                mOrderMultiBinding.viewPager.setCurrentItem(tab?.position!!, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        }
}
