package com.evnodex.module.remote.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.evnodex.module.remote.bean.RemoteChatType
import com.evnodex.module.remote.bean.ShopDetaiInfo
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.ViewRemoteShopinfoBinding
import kotlin.jvm.internal.Ref

/**
 * A shop's card: logo, name, town, services done and good ratings, with chat, voice and video
 * buttons.
 */
class RemoteShopInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val mBinding: ViewRemoteShopinfoBinding = ViewRemoteShopinfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun setShopData(shop: ShopDetaiInfo) {
        Glide.with(context).load(shop.logo_url)
            .placeholder(R.drawable.shop_head_empty).error(R.drawable.shop_head_empty)
            .into(mBinding.ivShopIcon)
        mBinding.tvShopName.text = shop.name ?: ""
        mBinding.tvShopLocation.text = shop.city ?: ""
        mBinding.tvServiceNum.text = shop.service_num ?: "0"
        mBinding.tvGoodFeedback.text = shop.positive_rating ?: ""
        mBinding.ivShopOrderRank.visibility = if (shop.ranking == 1) View.VISIBLE else View.GONE
        val lastClick = Ref.LongRef()
        mBinding.btnTochatNew.setOnClickListener(ShopDataClickListener(lastClick, 500, shop))
        mBinding.btnTochatVoice.setOnClickListener { RemoteOrderHelp.INSTANCE.gotoRemoteChat(shop, RemoteChatType.VOICE) }
        mBinding.btnTochatVideo.setOnClickListener { RemoteOrderHelp.INSTANCE.gotoRemoteChat(shop, RemoteChatType.VIDEO) }
    }

    /**
     * A plain background of the color with rounded corners (radius in px).
     */
    fun setBackground(color: Int, radius: Int) {
        background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = radius.toFloat()
        }
    }
}
