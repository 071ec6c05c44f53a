/*
 * Binds selectable cards, each holding a title, an optional icon and an optional description, for
 * a RecyclerView with at most one selected card. selectedPosition holds that card; convert reads
 * it to set the selected state, the marker and the icon variant. resetSize works out one card size
 * from the RecyclerView after its next layout and rebinds every row. Clicks are reported as child
 * clicks on the card root.
 */
package com.evnodex.module.remote.adapter

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.x431.diag.R
import com.evnodex.module.remote.bean.PublicItemView

class OrderPublicInfoAdapter :
    BaseQuickAdapter<PublicItemView, BaseViewHolder>(R.layout.adapter_public_info_item) {
    init {
        addChildClickViewIds(R.id.cl_public_info_item)
    }

    override fun convert(holder: BaseViewHolder, item: PublicItemView) {
        holder.apply {
            val isSelected: Boolean = (layoutPosition == selectedPosition)
            getView<ConstraintLayout>(R.id.cl_public_info_item).apply {
                // Both sizes are 0 until resetSize's layout callback has run.
                layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
                setSelected(isSelected)
            }
            setGone(R.id.iv_public_item_select, !isSelected)
            // An iconNormal of 0 means no icon: the image is hidden and the title size set just
            // below is skipped.
            setGone(R.id.iv_public_item, item.iconNormal == 0)
            getView<ImageView>(R.id.iv_public_item).apply {
                if (item.iconNormal != 0) {
                    setImageResource(if (isSelected) item.iconSelect else item.iconNormal)
                    getView<TextView>(R.id.tv_public_item_title).textSize = 14f
                }
            }
            setText(R.id.tv_public_item_title, item.title)
            // A null or empty desc hides the description view.
            setGone(
                R.id.tv_public_time_desc,
                item.desc.isNullOrEmpty()
            )
            item.desc?.apply {
                setText(R.id.tv_public_time_desc, this)
            }
        }
    }

    var itemWidth: Int = 0
    var itemHeight: Int = 0

    /**
     * visibleNum must be at least 1. The listener removes itself first, so the layout after
     * notifyDataSetChanged does not run it again. Example: a width of 340px, visibleNum 3 and 10dp
     * at 30px give (340 - 60) / 3 = 93px per card.
     */
    fun resetSize(visibleNum: Int, recyclerView: RecyclerView) {
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                itemWidth = (recyclerView.width - ConvertUtils.dp2px(10f) * (visibleNum - 1)) / visibleNum
                itemHeight = recyclerView.height
                notifyDataSetChanged()
            }
        })
    }

    var selectedPosition = -1
    /**
     * Setting the current position again does nothing. -1 clears the selection. Only the new row
     * and the old row are rebound.
     */
    fun setSelected(position: Int) {
        if (selectedPosition != position) {
            val old = selectedPosition
            selectedPosition = position
            if (position >= 0) {
                notifyItemChanged(position)
            }
            if (old >= 0) {
                notifyItemChanged(old)
            }
        }
    }
}
