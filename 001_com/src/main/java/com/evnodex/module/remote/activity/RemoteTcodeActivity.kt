/*
 * Shows two fragment pages in a ViewPager2 and puts a custom TabLayout into the toolbar's left
 * action area, keeping tab and page in step both ways. The starting page and highlighted tab come
 * from the "tabIndex" intent extra. Swiping is off, so pages change only when a tab is tapped;
 * that tap moves the pager, and the pager then reselects the tab. The tab listener and page
 * callback are added in initView and removed in onDestroy.
 */
package com.evnodex.module.remote.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.ActivityRemoteTcodeBinding
import com.google.android.material.tabs.TabLayout
import com.evnodex.module.remote.fragment.RemoteTcodeExchangeFragment
import com.evnodex.module.remote.fragment.RemoteTcodeExchangeRecodeFragment
import com.evtavo.thinkbase.common.CommonFragmentStateAdapter
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig

class RemoteTcodeActivity : BaseMvvmActivity() {
    private lateinit var mTcodeBinding: ActivityRemoteTcodeBinding
    private var tabLayout: TabLayout? = null
    private var tabIndex = 0

    override fun onBindLayout(): Int = R.layout.activity_remote_tcode

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(onBindLayout())

    override fun initView() {
        mTcodeBinding = mBinding as ActivityRemoteTcodeBinding
        // A missing extra gives 0, so the first page and first tab are the defaults.
        tabIndex = intent.getIntExtra("tabIndex", 0)
        val fragments = mutableListOf<Fragment>(
            RemoteTcodeExchangeFragment(),
            RemoteTcodeExchangeRecodeFragment()
        )
        mToolbar?.apply {
            val inflate = View.inflate(context, R.layout.view_tablayout, null)
            tabLayout = inflate.findViewById(R.id.tabLayout)
            // Must run after tabLayout is assigned on the line above, since initTabLayout does
            // nothing while tabLayout is null.
            initTabLayout(mutableListOf("立即兑换", "兑换记录"))
            getLinearLayout(3).removeAllViews()
            addLeftAction(ViewAction(inflate))
        }
        // The callback is registered before the adapter and setCurrentItem, so the initial page
        // change reaches it and selects the matching tab.
        mTcodeBinding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        mTcodeBinding.viewPager.adapter = CommonFragmentStateAdapter(this, fragments)
        mTcodeBinding.viewPager.setCurrentItem(tabIndex, false)
        // With swiping off, the tab listener is the only way to change page.
        mTcodeBinding.viewPager.isUserInputEnabled = false
    }

    /**
     * A tab tap has already selected this tab, so select() here reaches the empty onTabReselected
     * and does not loop back into the pager.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            tabLayout?.getTabAt(position)?.select()
        }
    }

    override fun initViewModel() {

    }

    override fun initViewObservable() {
    }

    /**
     * Each title gets its own inflated view, with its TabViewHolder stored in the view's tag for
     * setTab to read. The entry at tabIndex is styled as selected. The listener is added only
     * after the loop, so the automatic selection of the first added tab does not move the pager.
     */
    private fun initTabLayout(tabTextList: List<String>) {
        tabLayout?.apply {
            for ((index, textValue) in tabTextList.withIndex()) {
                val myView = LayoutInflater.from(context)
                    .inflate(R.layout.car_icon_tab_item, null)
                val holder = TabViewHolder(myView)
                holder.tvTabTitle.text = textValue
                myView.tag = holder
                val tab = newTab().setCustomView(myView)
                addTab(tab)
                setTab(myView, index == tabIndex)
            }
            addOnTabSelectedListener(tabLayoutListener)
        }
    }

    /**
     * A selected tab is restyled and the pager jumps to its position without animation; the tab
     * that loses selection is restyled in onTabUnselected.
     */
    private val tabLayoutListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            setTab(tab.customView, true)
            mTcodeBinding.viewPager.setCurrentItem(tab.position, false)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            setTab(tab.customView, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * A null custom view is skipped. Any other view must carry a TabViewHolder tag, or the cast
     * throws.
     */
    private fun setTab(customView: View?, select: Boolean) {
        customView?.apply {
            val holder = tag as TabViewHolder
            setBackgroundResource(if (select) R.drawable.shape_common_tab_bg else R.color.transparent)
            holder.tvTabTitle.setTextColor(ContextCompat.getColor(this@RemoteTcodeActivity, if (select) R.color.color_2F0A0B else R.color.white))
        }
    }

    /**
     * Caches the title TextView; the !! throws if the tab layout lacks tv_tab.
     */
    private class TabViewHolder(tabView: View) {
        var tvTabTitle: TextView

        init {
            tvTabTitle = tabView.findViewById<TextView>(R.id.tv_tab)!!
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        tabLayout?.removeOnTabSelectedListener(tabLayoutListener)
        mTcodeBinding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }
}
