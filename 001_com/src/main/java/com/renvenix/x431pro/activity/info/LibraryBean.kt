package com.renvenix.x431pro.activity.info

import android.graphics.drawable.Drawable

/**
 * <pre>
 *     @description: 应用列表Bean
 * </pre>
 */
data class LibraryBean(
    val name: String,
    val iconDrawable: Drawable?,
    val clickListener: () -> Unit,
    val longClickListener: (() -> Unit)? = null
)
