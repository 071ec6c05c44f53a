package com.evnodex.module.remote.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evnodex.module.remote.DataResposity.RemoteBaseModel
import com.evnodex.module.remote.bean.OrderDetail
import com.evnodex.module.remote.common.OrderConstant
import com.evnodex.module.remote.common.RemoteConstant
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.evnodex.module.remote.utils.formatCarInfo
import com.evtavo.net.bean.ErrorInfo
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig
import com.evtavo.thinkbase.utils.NToast
import com.renvenix.golo3.widget.RoundImageView
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.FragmentOrderListBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * One tab of the order list: all orders, or those waiting for a shop, waiting for the diagnosis,
 * being diagnosed, or finished ("tabIndex" 0 to 4). A tap shows the order; the number of orders
 * goes to the tab title.
 */
class OrderListFragment : BaseMvvmFragment() {

    private lateinit var listBinding: FragmentOrderListBinding
    private val model = RemoteBaseModel()
    private val disposables = CompositeDisposable()
    private var page = 1

    private val adapter = object : BaseQuickAdapter<OrderDetail, BaseViewHolder>(R.layout.adapter_order_list) {
        override fun convert(holder: BaseViewHolder, item: OrderDetail) {
            holder.setText(R.id.tv_order_list_username, item.technician_info?.name ?: "")
                .setText(R.id.tv_order_list_service_item, item.item_name ?: "")
                .setText(R.id.tv_order_list_carinfo, item.formatCarInfo())
                .setText(R.id.tv_order_list_status, statusText(item.status))
                .setText(R.id.tv_order_list_time, item.getServiceTime())
            Glide.with(context).load(item.technician_info?.logo_url)
                .placeholder(R.drawable.shop_head_empty).error(R.drawable.shop_head_empty)
                .into(holder.getView<RoundImageView>(R.id.iv_order_list_usericon))
        }
    }

    private val tabIndex: Int get() = arguments?.getInt("tabIndex", 0) ?: 0

    /** The order status a tab shows; null for all orders. */
    private val tabStatus: String?
        get() = when (tabIndex) {
            1 -> OrderConstant.Status.WAIT_RECEIVE
            2 -> OrderConstant.Status.WAIT_DIAGNOSE
            3 -> OrderConstant.Status.DIAGNOSE_ING
            4 -> OrderConstant.Status.FINISH
            else -> null
        }

    private fun statusText(status: String?): String = getString(
        when (status) {
            OrderConstant.Status.WAIT_RECEIVE -> R.string.status_wait_receive
            OrderConstant.Status.WAIT_DIAGNOSE -> R.string.status_wait_diagnose
            OrderConstant.Status.DIAGNOSE_ING -> R.string.status_wait_diagnose_ing
            OrderConstant.Status.WAIT_EVALUATE -> R.string.status_wait_evaluate
            OrderConstant.Status.GIVE_UP -> R.string.status_give_up
            OrderConstant.Status.CANCEL -> R.string.status_cancel
            else -> R.string.status_completed
        }
    )

    override fun onBindLayout(): Int = R.layout.fragment_order_list

    override fun getToolbarTitle(): String = ""

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(onBindLayout(), 0, null)

    override fun initViewModel() {
    }

    override fun initView(view: View) {
        listBinding = mBinding as FragmentOrderListBinding
        listBinding.rvOrderList.layoutManager = LinearLayoutManager(context)
        listBinding.rvOrderList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            RemoteOrderHelp.INSTANCE.gotoOrderDetail(requireContext(), adapter.data[position].task_id)
        }
        listBinding.rlSmartRefresh.setOnRefreshListener { load(1) }
        listBinding.rlSmartRefresh.setOnLoadMoreListener { load(page + 1) }
    }

    override fun initViewObservable() {
    }

    override fun initData() {
        load(1)
    }

    private fun load(pageToLoad: Int) {
        val params = mutableMapOf("page" to pageToLoad.toString(), RemoteConstant.PARAM.SIZE to "20")
        tabStatus?.let { params[RemoteConstant.PARAM.STATUS] = it }
        listBinding.viewLoad.visibility = View.VISIBLE
        disposables.add(model.getOrderList(params).subscribe({ info ->
            listBinding.viewLoad.visibility = View.GONE
            listBinding.rlSmartRefresh.finishRefresh()
            listBinding.rlSmartRefresh.finishLoadMore()
            page = pageToLoad
            val orders = info.list ?: emptyList()
            if (pageToLoad == 1) adapter.setList(orders) else adapter.addData(orders)
            (parentFragment as? OrderListMainFragment)?.updateOrderNum(tabIndex, (info.meta?.total ?: adapter.data.size).toString())
        }, {
            listBinding.viewLoad.visibility = View.GONE
            listBinding.rlSmartRefresh.finishRefresh()
            listBinding.rlSmartRefresh.finishLoadMore()
            NToast.shortToast(context, ErrorInfo(it).errorMsg)
        }))
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
