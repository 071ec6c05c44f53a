/*
 * Binds shop rows: Glide loads each logo, with a fallback image while loading or on failure. The
 * logos of offline shops are shown in gray through one shared zero-saturation filter.
 * notifyDataChangeOnline sets a new status on the shop with a matching b_id and rebinds only that
 * row.
 */
package com.evnodex.module.remote.adapter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import androidx.constraintlayout.utils.widget.ImageFilterView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.x431.diag.R
import com.evnodex.module.remote.bean.ShopDetaiInfo

class RemoteShopListAdapter :
    BaseQuickAdapter<ShopDetaiInfo, BaseViewHolder>(R.layout.item_remote_shop_list) {
    override fun convert(holder: BaseViewHolder, item: ShopDetaiInfo) {
        // Only statuses 2 and 8 show the logo in color.
        val isOnline = item.online_status == 2 || item.online_status == 8
        // Clears the container on every bind, so a recycled row keeps no child views from an
        // earlier item.
        holder.getView<LinearLayout>(R.id.ll_repair_model).removeAllViews()
        holder.getView<ImageFilterView>(R.id.iv_shop_icon).apply {
            Glide.with(this@RemoteShopListAdapter.context).load(item.logo_url)
                .placeholder(R.drawable.shop_head_empty)
                .error(R.drawable.shop_head_empty).into(this)
            // Setting null for online shops removes a gray filter left on a recycled view.
            colorFilter = if (isOnline) null else grayColorFilter
        }
    }

    private lateinit var grayColorFilter: ColorMatrixColorFilter

    /**
     * The filter is built once here and shared by every row.
     */
    init {
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f)
        grayColorFilter = ColorMatrixColorFilter(colorMatrix)
    }

    /**
     * Only the first match by b_id is updated. If no shop matches, nothing happens.
     */
    fun notifyDataChangeOnline(b_id: String?, online_status: Int) {
        data.withIndex().find { it.value.b_id == b_id }.apply {
            if (this != null) {
                index.apply {
                    data[this].online_status = online_status
                    notifyItemChanged(this)
                }
            }
        }
    }
}
