package com.evnodex.module.remote.activity

import com.renvenix.x431.diag.R
import com.evnodex.module.remote.bean.OrderDetail
import com.evnodex.module.remote.fragment.OrderListMainFragment
import com.evnodex.module.remote.fragment.orderdetail.BaseOrderDetailFragment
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
        // With an "order_detail" extra the order is shown instead of the list.
        val order = intent.getSerializableExtra("order_detail") as? OrderDetail
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.layout_fragment_contanier,
                order?.let { BaseOrderDetailFragment.newInstance(it) } ?: OrderListMainFragment(),
                "OrderListMainFragment",
            ).commitAllowingStateLoss()
    }

    override fun initViewObservable() {

    }
}
