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
import com.tencent.matrix.trace.core.AppMethodBeat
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

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            AppMethodBeat.i(102120)
            // Keeps the tab bar in step when the user swipes between pages.
            mainBinding.tabLayout?.getTabAt(position)?.select()
            AppMethodBeat.o(102120)
        }
    }

    private val tabLayoutListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            AppMethodBeat.i(102121)
            // Jumps without animation, so the pages in between are not scrolled through.
            mainBinding.viewPager.setCurrentItem(tab.position, false)
            AppMethodBeat.o(102121)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            AppMethodBeat.i(102122)
            AppMethodBeat.o(102122)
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
        AppMethodBeat.i(102124)
        val tempDataBindingConfig = DataBindingConfig(onBindLayout(), 0, null)
        AppMethodBeat.o(102124)
        return tempDataBindingConfig
    }

    override fun initView(view: View) {
        AppMethodBeat.i(102125)

        initTitle()
        initFragment()

        // This must be assigned before the toolbar block below, because initTabLayout reads
        // mainBinding.
        mainBinding = (mBinding as FragmentOrderListMainBinding)

        // The first child of ViewPager2 is its internal RecyclerView. Caching one view per title
        // keeps every page's view around.
        val recyclerView = mainBinding.viewPager.getChildAt(0) as RecyclerView
        recyclerView.setItemViewCacheSize(titles.size)

        (activity as? BaseActivity)?.mToolbar?.let {
            it.setLeftText(R.string.order_list)
            // Tabs are added only when the host is a BaseActivity with a toolbar. Otherwise the
            // tab bar stays empty.
            initTabLayout()
        }

        mainBinding.viewPager.adapter = CommonFragmentStateAdapter(this, fragments)
        // A limit equal to the page count keeps all five pages alive on either side of the current
        // one.
        mainBinding.viewPager.offscreenPageLimit = titles.size
        mainBinding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)

        //检查网络
        mainBinding.checkNetwork()

        AppMethodBeat.o(102125)
    }

    private fun initTitle() {
        AppMethodBeat.i(102126)

        titles = mutableListOf()
        titles.add(getString(R.string.str_all_order))
        titles.add(getString(R.string.status_wait_receive))
        titles.add(getString(R.string.status_wait_diagnose))
        titles.add(getString(R.string.status_wait_diagnose_ing))
        titles.add(getString(R.string.status_completed))

        AppMethodBeat.o(102126)
    }

    private fun initFragment() {
        AppMethodBeat.i(102127)

        fragments = mutableListOf()
        titles.forEachIndexed { index, _ ->
            val fg = OrderListFragment()
            val bundle = Bundle()
            // Each page receives its position in titles under "tabIndex", so titles and pages must
            // stay in the same order.
            bundle.putInt("tabIndex", index)
            fg.arguments = bundle
            fragments.add(fg)
        }
        AppMethodBeat.o(102127)
    }

    private fun initTabLayout() {
        AppMethodBeat.i(102128)
        val tabLayout = mainBinding.tabLayout
        tabLayout.run {
            titles.forEach {
                tabLayout.addTab(tabLayout.newTab().setText(it))
            }
        }
        tabLayout.addOnTabSelectedListener(tabLayoutListener)
        AppMethodBeat.o(102128)
    }

    override fun initViewObservable() {

    }

    fun updateOrderNum(index: Int, num: String) {
        AppMethodBeat.i(102129)
        // The text is rebuilt from the plain title, so repeated calls replace the count rather
        // than stack it. For example, index 1 with num "3" gives that title followed by "(3)". An
        // index outside 0..4 throws from titles[index].
        mainBinding.tabLayout?.getTabAt(index)?.text = "${titles[index]}($num)"
        AppMethodBeat.o(102129)
    }

    override fun initViewModel() {

    }

    override fun onDestroy() {
        AppMethodBeat.i(102130)
        super.onDestroy()
        // mainBinding must already have been set by initView before this runs.
        mainBinding.tabLayout.removeOnTabSelectedListener(tabLayoutListener)
        mainBinding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        AppMethodBeat.o(102130)
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        AppMethodBeat.i(102133)
        super.onDestroyView()
        AppMethodBeat.o(102133)
    }

    init {
        AppMethodBeat.i(102123)
        AppMethodBeat.o(102123)
    }
}
