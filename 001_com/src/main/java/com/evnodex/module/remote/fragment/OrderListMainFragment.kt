/*
 * Shows five order-status tabs in a TabLayout kept in step with a ViewPager2 whose pages are
 * OrderListFragment instances. initView builds the titles, then one fragment per title, then binds
 * the pager. The two listeners mirror the selection in each direction and are removed in
 * onDestroy. updateOrderNum adds a count to a tab label.
 */
package com.evnodex.module.remote.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.FragmentOrderListMainBinding
import com.google.android.material.tabs.TabLayout
import com.evnodex.module.remote.utils.checkNetwork
import com.evtavo.thinkbase.common.CommonFragmentStateAdapter
import com.evtavo.thinkbase.mvvm.BaseActivity
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig

/**
 * 订单列表主界面
 */
class OrderListMainFragment : BaseMvvmFragment() {

    private lateinit var mainBinding: FragmentOrderListMainBinding

    private lateinit var titles: MutableList<String>

    private lateinit var fragments: MutableList<Fragment>

    /**
     * A swipe selects the matching tab, and the tab listener then moves the pager to the page it
     * already shows.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            mainBinding.tabLayout?.getTabAt(position)?.select()
        }
    }

    private val tabLayoutListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Passing false jumps straight to the page, so the pages in between are not scrolled
            // past.
            mainBinding.viewPager.setCurrentItem(tab.position, false)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    override fun onBindLayout(): Int {
        return R.layout.fragment_order_list_main
    }

    override fun getToolbarTitle(): String {
        return ""
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        val tempDataBindingConfig = DataBindingConfig(onBindLayout(), 0, null)
        return tempDataBindingConfig
    }

    override fun initView(view: View) {

        // initFragment loops over titles, so titles must exist first, and it makes exactly one
        // page per title.
        initTitle()
        initFragment()

        mainBinding = (mBinding as FragmentOrderListMainBinding)

        // ViewPager2 holds an internal RecyclerView as its first child; caching one view per title
        // keeps all five page views ready for reuse.
        val recyclerView = mainBinding.viewPager.getChildAt(0) as RecyclerView
        recyclerView.setItemViewCacheSize(titles.size)

        (activity as? BaseActivity)?.mToolbar?.let {
            it.setLeftText(R.string.order_list)
            initTabLayout()
        }

        mainBinding.viewPager.adapter = CommonFragmentStateAdapter(this, fragments)
        // With five pages, a limit of five keeps every page created and alive while offscreen.
        mainBinding.viewPager.offscreenPageLimit = titles.size
        mainBinding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)

        //检查网络
        mainBinding.checkNetwork()

    }

    private fun initTitle() {

        titles = mutableListOf()
        titles.add(getString(R.string.str_all_order))
        titles.add(getString(R.string.status_wait_receive))
        titles.add(getString(R.string.status_wait_diagnose))
        titles.add(getString(R.string.status_wait_diagnose_ing))
        titles.add(getString(R.string.status_completed))

    }

    private fun initFragment() {

        fragments = mutableListOf()
        titles.forEachIndexed { index, _ ->
            val fg = OrderListFragment()
            val bundle = Bundle()
            // Each child gets its position under "tabIndex": 0 is all orders and 1 to 4 follow the
            // status titles.
            bundle.putInt("tabIndex", index)
            fg.arguments = bundle
            fragments.add(fg)
        }
    }

    private fun initTabLayout() {
        val tabLayout = mainBinding.tabLayout
        tabLayout.run {
            titles.forEach {
                tabLayout.addTab(tabLayout.newTab().setText(it))
            }
        }
        tabLayout.addOnTabSelectedListener(tabLayoutListener)
    }

    override fun initViewObservable() {

    }

    /**
     * index must be 0 to 4 or titles[index] throws. For example, index 1 with num "3" shows the
     * second title followed by "(3)".
     */
    fun updateOrderNum(index: Int, num: String) {
        mainBinding.tabLayout?.getTabAt(index)?.text = "${titles[index]}($num)"
    }

    override fun initViewModel() {

    }

    /**
     * This detaches both listeners registered in initView, which must already have run so that
     * mainBinding is set.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainBinding.tabLayout.removeOnTabSelectedListener(tabLayoutListener)
        mainBinding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
