package com.evnodex.module.remote.widget

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.tencent.matrix.trace.core.AppMethodBeat
import java.io.File

class OrderEvaluateViewImageLoader //入参传入Adapter是为了从Adapter中获取Context对象
    (private val adapter: OrderEvaluateView.ImgAdapter?) : XPopupImageLoader {
    // The adapter must be non-null; its context is the one Glide loads with.
    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        AppMethodBeat.i(102964)
        Glide.with(adapter!!.context)
            .load(uri)
            .into(imageView)
        AppMethodBeat.o(102964)
    }

    // No local file is ever supplied for an image; this always returns null.
    override fun getImageFile(context: Context, uri: Any): File? {
        AppMethodBeat.i(102965)
        AppMethodBeat.o(102965)
        return null
    }
}
