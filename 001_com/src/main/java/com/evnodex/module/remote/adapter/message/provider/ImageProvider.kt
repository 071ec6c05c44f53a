package com.evnodex.module.remote.adapter.message.provider

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.golo3.widget.RoundImageView
import com.renvenix.x431.diag.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.evnodex.module.remote.bean.message.ChatViewType
import com.evnodex.module.remote.bean.message.RemoteMessage
import java.io.File

internal class ImageProvider : BaseMessageProvider(ChatViewType.IMAGE.type) {

    /**
     * Width in pixels for the first load and the cap on the scaled width; showHeight only sizes
     * the first load.
     */
    var showWidth = 240
    var showHeight = 150
    override fun getProviderLayoutId(): Int = R.layout.item_message_image

    override fun convert(
        helper: BaseViewHolder,
        item: RemoteMessage
    ) {
        super.convert(helper, item)
        // Drops the bubble background and padding around the image; this is skipped when the
        // layout has no container.
        helper.getViewOrNull<LinearLayout>(R.id.ll_container)?.let {
            it.setBackgroundResource(R.color.transparent)
            it.setPadding(0, 0, 0, 0)
        }
        val view = helper.getView<RoundImageView>(R.id.image)
        // Stays empty when the message has no file body.
        var localPath= ""
        item.tkMessage.fileBody?.apply {
            getFileLocalPath().let {
                // Any path containing "http" is used as a URL; every other path becomes a file
                // URI.
                localPath = if (it.contains("http")) {
                    it
                } else {
                    "file://$it"
                }
            }
        }
        Glide.with(context).load(localPath)
            .override(showWidth,showHeight)
            .error(R.drawable.img_error).into(view)
        view.setTag(R.id.image, localPath)
        Glide.with(context).asBitmap().load(localPath).into(object:CustomTarget<Bitmap>(){
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The holder may have been rebound to another message meanwhile.
                if (view.getTag(R.id.image) != localPath) return
                 // Narrower images keep their own size. Wider ones are scaled to showWidth and
                 // keep their ratio, so 480x300 gives 240x150.
                 if(resource.width < showWidth){
                     view.layoutParams.width = resource.width
                     view.layoutParams.height = resource.height
                 }else{
                     view.layoutParams.width = showWidth
                     view.layoutParams.height = (showWidth/resource.width.toFloat()*resource.height).toInt()
                 }
                // Reloads at the computed size so the bitmap matches the new layout params.
                Glide.with(context).load(localPath)
                    .override(view.layoutParams.width,view.layoutParams.height)
                    .into(view)
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }

        })
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: RemoteMessage,
        position: Int
    ) {
        val view = helper.getView<RoundImageView>(R.id.image)

        var localPath= ""
        data.tkMessage.fileBody?.apply {
            getFileLocalPath().let {
                localPath = if (it.contains("http")) {
                    it
                } else {
                    "file://$it"
                }
            }
        }
        XPopup.Builder(context)
            .asImageViewer(view, localPath,
                object : XPopupImageLoader{
                    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
                        Glide.with(context).load(uri).error(R.drawable.img_error).into(imageView)
                    }

                    override fun getImageFile(context: Context, uri: Any): File? {
                        return null
                    }

                })
            .isShowSaveButton(false)
            .show()
    }
}
