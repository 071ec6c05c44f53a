package com.evnodex.module.remote.fragment.orderdetail

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.evnodex.module.remote.DataResposity.RemoteBaseModel
import com.evnodex.module.remote.bean.OrderDetail
import com.evnodex.module.remote.bean.OrderStepBean
import com.evnodex.module.remote.common.OrderConstant
import com.evnodex.module.remote.common.RemoteConstant
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.evnodex.module.remote.utils.formatCarInfo
import com.evnodex.module.remote.viewmodel.RemoteViewModel
import com.evtavo.net.bean.ErrorInfo
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig
import com.evtavo.thinkbase.utils.NToast
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.FragmentOrderDetailBaseNewBinding
import com.renvenix.x431.diag.databinding.FragmentOrderDetailBaseinfoBinding
import com.renvenix.x431pro.ui.business.RemoteActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * A remote-assistance order (v3, "order_detail" argument): its steps (published, waiting for a
 * shop, waiting for the diagnosis, diagnosing, finished), what was asked, the shop, and cancel or
 * change while no shop has started. Each state adds its own part below (initParentViewBinding).
 */
abstract class BaseOrderDetailFragment : BaseMvvmFragment() {

    lateinit var mOrderDetail: OrderDetail
    lateinit var mBaseBinding: FragmentOrderDetailBaseNewBinding
    val mRemoteViewModel: RemoteViewModel get() = RemoteOrderHelp.INSTANCE.remoteGlobalViewModel
    val steps = mutableListOf<OrderStepBean>()
    protected val disposables = CompositeDisposable()

    override fun onBindLayout(): Int = R.layout.fragment_order_detail_base_new

    override fun getToolbarTitle(): String = ""

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(onBindLayout(), 0, null)

    override fun initViewModel() {
    }

    override fun initView(view: View) {
        mBaseBinding = mBinding as FragmentOrderDetailBaseNewBinding
        mOrderDetail = arguments?.getSerializable("order_detail") as OrderDetail
        initBaseInfo(initViewDataBinding(R.layout.fragment_order_detail_baseinfo) as FragmentOrderDetailBaseinfoBinding)
        initParentViewBinding()
        initStepBeans()
        initStepView()
        initParentView()
    }

    override fun initViewObservable() {
    }

    override fun initData() {
    }

    /**
     * Adds a part to the page, under the ones before.
     */
    fun initViewDataBinding(layoutId: Int): ViewDataBinding =
        DataBindingUtil.inflate(layoutInflater, layoutId, mBaseBinding.llOrderDetail, true)

    open fun initParentViewBinding() {
    }

    open fun initParentView() {
    }

    open fun initStepBeans() {
        steps.clear()
        steps.add(OrderStepBean(getString(R.string.remote_step_publish), mOrderDetail.formatTime(mOrderDetail.create_time)))
        steps.add(OrderStepBean(getString(R.string.status_wait_receive)))
        steps.add(OrderStepBean(getString(R.string.status_wait_diagnose), mOrderDetail.formatTime(mOrderDetail.accept_time)))
        steps.add(OrderStepBean(getString(R.string.status_wait_diagnose_ing)))
        steps.add(OrderStepBean(getString(R.string.status_completed), mOrderDetail.formatTime(mOrderDetail.finish_time)))
    }

    /**
     * The step the order is at; the finished step unless a state says otherwise.
     */
    open fun getStepPosition(): Int = steps.size - 1

    open fun initStepView() {
        mBaseBinding.stepView.setSteps(steps)
        mBaseBinding.stepView.go(getStepPosition(), false)
    }

    private fun initBaseInfo(info: FragmentOrderDetailBaseinfoBinding) {
        info.tvOrderNo.text = mOrderDetail.order_id ?: ""
        info.tvServiceType.text = mOrderDetail.item_name ?: ""
        info.tvCarinfo.text = mOrderDetail.formatCarInfo()
        info.tvServiceTime.text = mOrderDetail.getServiceTime()
        info.tvPublicTime.text = mOrderDetail.formatTime(mOrderDetail.create_time)
        info.tvServicePrice.text = mOrderDetail.total_amount ?: mOrderDetail.price ?: ""
        info.tvQuestionDesc.text = mOrderDetail.fault_description ?: ""
        info.tvOrderSecretKey.text = mOrderDetail.secret_key ?: ""
        mOrderDetail.technician_info?.let { info.viewShopInfo.setShopData(it) }
            ?: run { info.viewShopInfo.visibility = View.GONE }
        val open = mOrderDetail.status == OrderConstant.Status.WAIT_RECEIVE || mOrderDetail.status == OrderConstant.Status.WAIT_DIAGNOSE
        info.btnOrderCancel.visibility = if (open) View.VISIBLE else View.GONE
        info.btnOrderEdit.visibility = if (mOrderDetail.status == OrderConstant.Status.WAIT_RECEIVE) View.VISIBLE else View.GONE
        info.btnOrderCancel.singleClick(500) { cancelOrder() }
        info.btnOrderEdit.singleClick(500) {
            mRemoteViewModel.orderIng.value = mOrderDetail
            mRemoteViewModel.isModifyOrder.value = true
            mRemoteViewModel.homeTabIndex.postValue(0)
            startActivity(Intent(context, RemoteActivity::class.java))
            activity?.finish()
        }
    }

    private fun cancelOrder() {
        val params = mapOf(
            RemoteConstant.PARAM.ORDER_ID to mOrderDetail.task_id,
            "action" to RemoteConstant.PARAM.OPER_TYPE_CANCEL
        )
        disposables.add(RemoteBaseModel().orderOper(params).subscribe({
            mRemoteViewModel.remoteRequest.getOrderDetail(mOrderDetail.task_id.toInt(), true) {
                RemoteOrderHelp.INSTANCE.updateOrderDetail(it)
            }
            activity?.finish()
        }, { NToast.shortToast(context, ErrorInfo(it).errorMsg) }))
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        /**
         * The page for the order's state.
         */
        @JvmStatic
        fun newInstance(order: OrderDetail): BaseOrderDetailFragment {
            val fragment = when (order.status) {
                OrderConstant.Status.WAIT_RECEIVE -> OrderDetailWaitReceiveFragment()
                OrderConstant.Status.WAIT_DIAGNOSE -> OrderDetailReceivedFragment()
                OrderConstant.Status.GIVE_UP, OrderConstant.Status.CANCEL -> OrderDetailCancelFragment()
                else -> OrderDetailCommonFragment()
            }
            fragment.arguments = Bundle().apply { putSerializable("order_detail", order) }
            return fragment
        }
    }
}

/**
 * Runs action on a tap, ignoring taps that follow the last one within time ms.
 */
fun View.singleClick(time: Long, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.uptimeMillis()
        if (now - last > time || last == 0L) {
            last = now
            action(it)
        }
    }
}
