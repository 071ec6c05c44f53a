/*
 * Lets an XPopup image viewer load pictures with Glide, using the Context of the
 * OrderEvaluateView.ImgAdapter it was given.
 */
package com.evnodex.module.remote.widget

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

class OrderEvaluateViewImageLoader //入参传入Adapter是为了从Adapter中获取Context对象
    (private val adapter: OrderEvaluateView.ImgAdapter?) : XPopupImageLoader {
    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        Glide.with(adapter!!.context)
            .load(uri)
            .into(imageView)
    }

    override fun getImageFile(context: Context, uri: Any): File? {
        // No local file is offered for any uri.
        return null
    }
}
