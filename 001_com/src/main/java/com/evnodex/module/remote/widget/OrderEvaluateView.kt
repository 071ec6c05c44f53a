package com.evnodex.module.remote.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evnodex.module.remote.bean.OrderDetail
import com.lxj.xpopup.XPopup
import com.renvenix.x431.diag.databinding.ViewOrderEvaluateBinding

/**
 * The user's rating of a finished order: the three scores (skill, service, execution), the text
 * and the photos (tap to enlarge).
 */
class OrderEvaluateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val mBinding: ViewOrderEvaluateBinding = ViewOrderEvaluateBinding.inflate(LayoutInflater.from(context), this, true)
    private val imgAdapter = ImgAdapter()

    init {
        mBinding.rvImg.layoutManager = GridLayoutManager(context, 4)
        mBinding.rvImg.adapter = imgAdapter
        imgAdapter.setOnItemClickListener { _, view, position ->
            XPopup.Builder(context)
                .asImageViewer(view as ImageView, imgAdapter.data[position], OrderEvaluateViewImageLoader(imgAdapter))
                .show()
        }
    }

    fun setEvaluate(evaluate: OrderDetail.Evaluate?) {
        val scores = evaluate?.score ?: emptyArray()
        scores.getOrNull(0)?.toFloatOrNull()?.let { mBinding.ratingBarSkill.setStar(it) }
        scores.getOrNull(1)?.toFloatOrNull()?.let { mBinding.ratingBarService.setStar(it) }
        scores.getOrNull(2)?.toFloatOrNull()?.let { mBinding.ratingBarExecute.setStar(it) }
        mBinding.tvContent.text = evaluate?.content ?: ""
        imgAdapter.setList(evaluate?.e_image?.split(",")?.filter { it.isNotBlank() } ?: emptyList())
    }

    class ImgAdapter : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun onCreateDefViewHolder(parent: android.view.ViewGroup, viewType: Int): BaseViewHolder {
            val image = ImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                val size = (64 * parent.resources.displayMetrics.density).toInt()
                layoutParams = android.view.ViewGroup.LayoutParams(size, size)
            }
            return BaseViewHolder(image)
        }

        override fun convert(holder: BaseViewHolder, item: String) {
            Glide.with(context).load(item).into(holder.itemView as ImageView)
        }
    }
}
