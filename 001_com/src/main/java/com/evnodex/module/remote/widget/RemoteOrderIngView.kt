package com.evnodex.module.remote.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnodex.module.remote.bean.OrderDetail
import com.evnodex.module.remote.utils.formatCarInfo
import com.renvenix.x431.diag.databinding.ViewRemoteOrderingBinding

/**
 * The order being handled in a remote chat: number, service, car, price and status.
 */
class RemoteOrderIngView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val mBinding: ViewRemoteOrderingBinding = ViewRemoteOrderingBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOrderDetail(order: OrderDetail) {
        mBinding.tvOrderNo.text = order.order_id ?: ""
        mBinding.tvOrderServiceItem.text = order.item_name ?: ""
        mBinding.tvOrderCarinfo.text = order.formatCarInfo()
        mBinding.tvOrderPrice.text = order.total_amount ?: ""
        mBinding.tvOrderStatus.text = order.status ?: ""
    }
}
