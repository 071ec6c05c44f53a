package com.evnodex.module.remote.fragment

import android.content.Context
import android.content.IntentFilter
import android.view.View
import androidx.fragment.app.Fragment
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.evtavo.thinkbase.common.CommonFragmentStateAdapter
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig
import com.google.android.material.tabs.TabLayout
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.FragmentHomeRemoteBinding
import com.renvenix.x431pro.module.im.IMPresenter

/**
 * Home of remote assistance v3 (RemoteActivity): publishing an order and the user's orders, in
 * two tabs. Another screen picks the tab through the shared view model's homeTabIndex; signing in
 * or out is followed through the "login"/"logout" broadcasts.
 */
class HomeRemoteTabFragment : BaseMvvmFragment() {

    private lateinit var tabBinding: FragmentHomeRemoteBinding
    var mImPresenter: IMPresenter? = null
    private var loginStateReceiver: LoginStateReceiver? = null

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            tabBinding.viewPager.setCurrentItem(tab.position, false)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    override fun onBindLayout(): Int = R.layout.fragment_home_remote

    override fun getToolbarTitle(): String = ""

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(onBindLayout(), 0, null)

    override fun initViewModel() {
    }

    override fun initView(view: View) {
        tabBinding = mBinding as FragmentHomeRemoteBinding
        mImPresenter = IMPresenter(null, requireActivity())
        val fragments = mutableListOf<Fragment>(HomePublicOrderFragment(), HomeOrderListFragment())
        tabBinding.tabLayout.addTab(tabBinding.tabLayout.newTab().setText(R.string.remote_tab_public_order))
        tabBinding.tabLayout.addTab(tabBinding.tabLayout.newTab().setText(R.string.title_remote_order))
        tabBinding.tabLayout.addOnTabSelectedListener(tabListener)
        tabBinding.viewPager.adapter = CommonFragmentStateAdapter(this, fragments)
        tabBinding.viewPager.isUserInputEnabled = false
        loginStateReceiver = LoginStateReceiver(this).also {
            requireContext().registerReceiver(it, IntentFilter().apply {
                addAction("login")
                addAction("logout")
            }, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun initViewObservable() {
        RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.homeTabIndex.observe(this) { switchPage(it) }
    }

    override fun initData() {
    }

    fun switchPage(index: Int) {
        tabBinding.tabLayout.getTabAt(index)?.select()
    }

    override fun onDestroyView() {
        loginStateReceiver?.let { requireContext().unregisterReceiver(it) }
        loginStateReceiver = null
        tabBinding.tabLayout.removeOnTabSelectedListener(tabListener)
        super.onDestroyView()
    }
}
