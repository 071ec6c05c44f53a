/*
 * Checks whether a file path decodes as a bitmap by reading only its dimensions.
 */
package com.evtavo.thinkim.core.im.utils.ext

import android.graphics.BitmapFactory
import com.elvishew.xlog.XLog

fun String.isImageFile(): Boolean {
    val options = BitmapFactory.Options()
    // 设置为true，解码器不会为图片分配内存空间，但是可以获得图大小
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(this, options)
    XLog.e("options.outWidth ${ options.outWidth}")
    // A width above zero means the decoder could read the header, and an unreadable or missing
    // file leaves it non-positive.
    val result = if (options.outWidth > 0) true else false
    return result
}
