package com.evnodex.module.remote.fragment

import android.view.View
import com.evnodex.module.remote.DataResposity.RemoteBaseModel
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.evnodex.module.remote.utils.isThisShopOrderTask
import com.evtavo.thinkbase.app.BaseApplication
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.FragmentRemoteChatDetailBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * The right side of the remote chat: the shop, the order with it, the progress of the remote
 * session, the T-code package and the recharge balance, and the network test.
 */
class RemoteChatDetailFragment : BaseMvvmFragment() {

    private lateinit var detailBinding: FragmentRemoteChatDetailBinding
    private val model = RemoteBaseModel()
    private val disposables = CompositeDisposable()
    private val bId: String? get() = arguments?.getString("b_id")

    override fun onBindLayout(): Int = R.layout.fragment_remote_chat_detail

    override fun getToolbarTitle(): String = ""

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(onBindLayout(), 0, null)

    override fun initViewModel() {
    }

    override fun initView(view: View) {
        detailBinding = mBinding as FragmentRemoteChatDetailBinding
        detailBinding.viewRemoteOrder.visibility = View.GONE
        detailBinding.viewRemoteProcess.visibility = View.GONE
    }

    override fun initViewObservable() {
        val viewModel = RemoteOrderHelp.INSTANCE.remoteGlobalViewModel
        viewModel.orderIng.observe(this) { order ->
            val own = order.isThisShopOrderTask(bId)
            detailBinding.viewRemoteOrder.visibility = if (own) View.VISIBLE else View.GONE
            if (own) detailBinding.viewRemoteOrder.setOrderDetail(order)
        }
        viewModel.mRemoteTaskProcess.observe(this) { process ->
            detailBinding.viewRemoteProcess.visibility = View.VISIBLE
            detailBinding.viewRemoteProcess.setRemoteProcess(process)
        }
    }

    override fun initData() {
        val shopId = bId ?: return
        detailBinding.viewLoad.visibility = View.VISIBLE
        disposables.add(model.getShopDetail(mapOf("b_id" to shopId)).subscribe({
            detailBinding.viewLoad.visibility = View.GONE
            detailBinding.viewShopinfo.setShopData(it)
        }, { detailBinding.viewLoad.visibility = View.GONE }))
        disposables.add(model.getUsingTCode(BaseApplication.getAISerialNumber(context) ?: "")
            .subscribe({ detailBinding.viewTcode.setTCode(it) }, { detailBinding.viewTcode.setTCode(null) }))
        shopId.toIntOrNull()?.let { id ->
            disposables.add(model.getRemoteRechargeInfo(id)
                .subscribe({ detailBinding.viewRemoteRechargeInfo.setRemoteRechargeInfo(it) }, {}))
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
