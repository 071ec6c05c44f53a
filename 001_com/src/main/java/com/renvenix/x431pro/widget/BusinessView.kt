/*
 * A rounded, light-gray card that shows a technician's head image and nickname from an order
 * detail. All three constructors chain to the last one, which styles the view, inflates
 * business_view into itself and caches its child views in the lateinit fields. Those fields are
 * therefore ready before setData can be called. setData reads only the technician_info part of the
 * order.
 */
package com.renvenix.x431pro.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.renvenix.x431.diag.R
import com.renvenix.x431pro.utils.dp
import com.evtavo.thinkbase.bean.PublicOrderDetail

class BusinessView : ConstraintLayout {
    private lateinit var imgHead: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvServices: TextView
    private lateinit var tvRating: TextView
    private lateinit var tvContact: TextView
    private lateinit var tvTechnician: TextView
    private lateinit var tvDistance: TextView

    constructor(context: Context) : this(context, null)
    //构造函数二 在布局XML中使用时回调
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    //构造函数三 在设置默认样式时回调
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        //设置自定义view 的 padding属性
        val padding = 15f.dp.toInt()
        // Right padding is five times the others; if 15dp converts to 45 px, the right side gets
        // 225 px.
        setPadding(padding, padding, padding * 5, padding)
        val bg = ContextCompat.getDrawable(context, R.drawable.bg_radius_5dp)
        // Tinting happens only when the drawable resolves; otherwise the background is set to
        // null.
        bg?.setTint(ContextCompat.getColor(context, R.color.color_f6f6f6))
        background = bg
        //加载布局文件
        LayoutInflater.from(context).inflate(R.layout.business_view, this, true)
        imgHead = findViewById<ImageView>(R.id.img_head)!!
        tvName = findViewById<TextView>(R.id.tv_name)!!
        tvServices = findViewById<TextView>(R.id.tv_services)!!
        tvRating = findViewById<TextView>(R.id.tv_rating)!!
        tvContact = findViewById<TextView>(R.id.tv_contact)!!
        tvTechnician = findViewById<TextView>(R.id.tv_technician)!!
        tvDistance = findViewById<TextView>(R.id.tv_distance)!!
    }

    /**
     * A null or omitted order leaves the current image and text unchanged.
     */
    fun setData(orderDetail: PublicOrderDetail? = null) {
        if (orderDetail!=null){
            Glide.with(imgHead)
                .load(orderDetail.technician_info?.headimgurl).placeholder(R.drawable.shop_head_no).into(imgHead)
            tvName.text = orderDetail.technician_info?.nickname
        }
    }
}
