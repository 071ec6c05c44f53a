/*
 * Binds each AdasSoftInfo row to the item_adas_alias_select layout. Glide loads adasPicUrl into
 * the iv image, and adasProductPlatform is shown as the alias name.
 */
package com.renvenix.x431pro.activity.setting.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.x431.diag.R
import com.renvenix.x431pro.module.diagnose.model.AdasSoftInfo

class ADASAliasSelectAdapter : BaseQuickAdapter<AdasSoftInfo, BaseViewHolder>(R.layout.item_adas_alias_select) {
    override fun convert(holder: BaseViewHolder, item: AdasSoftInfo) {
        // Loading into iv on every bind replaces the image left from a recycled row.
        Glide.with(context).load(item.adasPicUrl).into(holder.getView<ImageView>(R.id.iv))
        holder.setText(R.id.adas_alias_name, item.adasProductPlatform)
    }
}
