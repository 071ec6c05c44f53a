package com.evnodex.module.remote.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evnodex.module.remote.DataResposity.RemoteBaseModel
import com.evnodex.module.remote.activity.OrderListActivity
import com.evnodex.module.remote.bean.OrderDetail
import com.evnodex.module.remote.common.RemoteConstant
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.evnodex.module.remote.utils.formatCarInfo
import com.evnodex.module.remote.viewmodel.RemoteViewModel
import com.evtavo.net.bean.ErrorInfo
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig
import com.evtavo.thinkbase.utils.NToast
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.FragmentHomeOrderListBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * The remote home's order tab: the order in progress on top (it becomes the app's current order),
 * the latest orders below, and the way to the full order list.
 */
class HomeOrderListFragment : BaseMvvmFragment() {

    private lateinit var homeListBinding: FragmentHomeOrderListBinding
    val mRemoteViewModel: RemoteViewModel get() = RemoteOrderHelp.INSTANCE.remoteGlobalViewModel
    private val model = RemoteBaseModel()
    private val disposables = CompositeDisposable()

    private val adapter = object : BaseQuickAdapter<OrderDetail, BaseViewHolder>(R.layout.adapter_home_order_list) {
        override fun convert(holder: BaseViewHolder, item: OrderDetail) {
            holder.setText(R.id.tv_order_service_item, item.item_name ?: "")
                .setText(R.id.tv_order_carinfo, item.formatCarInfo())
        }
    }

    override fun onBindLayout(): Int = R.layout.fragment_home_order_list

    override fun getToolbarTitle(): String = ""

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(onBindLayout(), 0, null)

    override fun initViewModel() {
    }

    override fun initView(view: View) {
        homeListBinding = mBinding as FragmentHomeOrderListBinding
        homeListBinding.rvOrderList.layoutManager = LinearLayoutManager(context)
        homeListBinding.rvOrderList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            RemoteOrderHelp.INSTANCE.gotoOrderDetail(requireContext(), adapter.data[position].task_id)
        }
        homeListBinding.btnEntryOrderlist.setOnClickListener {
            startActivity(Intent(context, OrderListActivity::class.java))
        }
        homeListBinding.btnOrderUnfinish.setOnClickListener {
            mRemoteViewModel.orderIng.value?.let {
                RemoteOrderHelp.INSTANCE.gotoOrderDetail(requireContext(), it.task_id)
            }
        }
        homeListBinding.rlSmartRefresh.setOnRefreshListener { load() }
    }

    override fun initViewObservable() {
        mRemoteViewModel.orderIng.observe(this) { showOrderIng(it) }
    }

    override fun initData() {
        load()
    }

    private fun showOrderIng(order: OrderDetail?) {
        val ongoing = order != null && order.isOrderIng()
        homeListBinding.clOrderUnfinish.visibility = if (ongoing) View.VISIBLE else View.GONE
        if (order != null && ongoing) {
            homeListBinding.tvOrderServiceItem.text = order.item_name ?: ""
            homeListBinding.tvOrderCarinfo.text = order.formatCarInfo()
        }
    }

    private fun load() {
        homeListBinding.viewLoad.visibility = View.VISIBLE
        val params = mapOf("page" to "1", RemoteConstant.PARAM.SIZE to "10")
        disposables.add(model.getOrderList(params).subscribe({ info ->
            homeListBinding.viewLoad.visibility = View.GONE
            homeListBinding.rlSmartRefresh.finishRefresh()
            val orders = info.list ?: emptyList()
            adapter.setList(orders)
            orders.firstOrNull { it.isOrderIng() }?.let(OrderIngPoster(this))
        }, {
            homeListBinding.viewLoad.visibility = View.GONE
            homeListBinding.rlSmartRefresh.finishRefresh()
            NToast.shortToast(context, ErrorInfo(it).errorMsg)
        }))
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
