package com.evnodex.module.remote.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnodex.module.diagnose.remoteorder.fragment.HomeRemoteOrderFragment
import com.evnodex.module.remote.DataResposity.RemoteBaseModel
import com.evnodex.module.remote.adapter.RemoteShopListAdapter
import com.evnodex.module.remote.bean.RemoteChatType
import com.evnodex.module.remote.bean.ShopDetaiInfo
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.evnodex.module.remote.utils.ShopManage
import com.evnodex.module.remote.utils.formatCarInfo
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig
import com.evtavo.thinkbase.utils.AppUtils
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.FragmentRemoteBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * The remote-assistance card of the home page: the shops (online ones first), the chosen shop with
 * chat, voice and video buttons, the order in progress, and the appointment order.
 */
class HomeRemoteFragment : BaseMvvmFragment() {

    private lateinit var remoteBinding: FragmentRemoteBinding
    private val model = RemoteBaseModel()
    private val disposables = CompositeDisposable()
    private val shopAdapter = RemoteShopListAdapter()
    private var selectedShop: ShopDetaiInfo? = null

    override fun onBindLayout(): Int = R.layout.fragment_remote

    override fun getToolbarTitle(): String = ""

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(onBindLayout(), 0, null)

    override fun initViewModel() {
    }

    override fun initView(view: View) {
        remoteBinding = mBinding as FragmentRemoteBinding
        remoteBinding.rvUser.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        remoteBinding.rvUser.adapter = shopAdapter
        shopAdapter.setOnItemClickListener { _, _, position -> selectShop(shopAdapter.data[position]) }
        remoteBinding.vChat.setOnClickListener { callSelected(RemoteChatType.NORMAL) }
        remoteBinding.vVoiceCall.setOnClickListener { callSelected(RemoteChatType.VOICE) }
        remoteBinding.vVideoCall.setOnClickListener { callSelected(RemoteChatType.VIDEO) }
        remoteBinding.btnOrderInfoDetail.setOnClickListener {
            RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.orderIng.value?.let {
                RemoteOrderHelp.INSTANCE.gotoOrderDetail(requireContext(), it.task_id)
            }
        }
        remoteBinding.srlRefresh.setOnRefreshListener { loadShops() }
        childFragmentManager.beginTransaction()
            .replace(R.id.fm_home_remote_order, HomeRemoteOrderFragment())
            .commitAllowingStateLoss()
        selectShop(null)
    }

    override fun initViewObservable() {
        RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.orderIng.observe(this) { order ->
            val ongoing = order != null && order.isOrderIng()
            remoteBinding.clHomeChathistoryOrderInfo.visibility = if (ongoing) View.VISIBLE else View.GONE
            if (ongoing) {
                remoteBinding.tvOrderInfoDesc.text = "${order.item_name ?: ""} ${order.formatCarInfo()}"
            }
        }
    }

    override fun initData() {
        loadShops()
    }

    private fun loadShops() {
        remoteBinding.tvNetStateTips.visibility =
            if (AppUtils.isNetworkConnected(context)) View.GONE else View.VISIBLE
        disposables.add(model.getShopList(mapOf("page" to "1")).subscribe({ info ->
            remoteBinding.srlRefresh.finishRefresh()
            val shops = ShopManage.sortShopList(info.list ?: emptyList())
            shopAdapter.setList(shops)
            remoteBinding.tvNoDataUser.visibility = if (shops.isEmpty()) View.VISIBLE else View.GONE
            if (selectedShop == null) selectShop(shops.firstOrNull())
        }, {
            remoteBinding.srlRefresh.finishRefresh()
            remoteBinding.tvNoDataUser.visibility = if (shopAdapter.data.isEmpty()) View.VISIBLE else View.GONE
        }))
    }

    private fun selectShop(shop: ShopDetaiInfo?) {
        selectedShop = shop
        remoteBinding.groupRight.visibility = if (shop == null) View.GONE else View.VISIBLE
        shop ?: return
        remoteBinding.tvDetailName.text = shop.name ?: ""
        remoteBinding.tvDetailInfo.text = shop.repair_model ?: ""
        remoteBinding.tvDetailTips.text = shop.desc ?: ""
    }

    private fun callSelected(type: RemoteChatType) {
        selectedShop?.let { RemoteOrderHelp.INSTANCE.gotoRemoteChat(it, type) }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
