package com.evnodex.module.remote.activity

import com.renvenix.x431.diag.R
import com.evnodex.module.remote.fragment.OrderListMainFragment
import com.tencent.matrix.trace.core.AppMethodBeat
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig

internal class OrderListActivity : BaseMvvmActivity() {
    override fun onBindLayout(): Int = R.layout.layout_common_fragment

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(onBindLayout(), 0, null)

    override fun initViewModel() {

    }
    override fun initView() {
        // Replacing under a fixed tag leaves at most one list fragment in the container.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.layout_fragment_contanier,
                OrderListMainFragment(),
                "OrderListMainFragment",
            ).commitAllowingStateLoss()
    }

    override fun initViewObservable() {

    }
}
