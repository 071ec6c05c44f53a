/*
 * A ConstraintLayout Group that turns its referenced views gray, or back, by changing each view's
 * layer type. setGrayColorFilter gives each view a hardware layer drawn with a paint carrying a
 * zero-saturation color filter. clearGrayColorFilter switches each view to a software layer with
 * no paint. The isTransformed flag makes repeated calls of either method no-ops, and both need the
 * group to already sit inside a ConstraintLayout.
 */
package com.renvenix.x431pro.widget

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

class GrayGroup : Group {

    private var isTransformed = false
    /**
     * These objects are built only on the first graying; NONE skips locking, so they assume use
     * from the UI thread alone.
     */
    private val mGrayMatrix by lazy(LazyThreadSafetyMode.NONE) { ColorMatrix().apply { setSaturation(0f) } }
    private val mGrayColorFilter by lazy(LazyThreadSafetyMode.NONE) { ColorMatrixColorFilter(mGrayMatrix) }
    private val mPaint by lazy(LazyThreadSafetyMode.NONE) { Paint().apply { colorFilter = mGrayColorFilter } }
    /**
     * This is resolved on first use; if the group has no parent yet, or a parent of another type,
     * the cast throws.
     */
    private val rootLayout by lazy(LazyThreadSafetyMode.NONE) { parent as ConstraintLayout }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    fun setGrayColorFilter() {
        if (!isTransformed) {
            val array = getViews(rootLayout)
            if (array.isNotEmpty()) {
                for (view in array) {
                    view.setLayerType(LAYER_TYPE_HARDWARE, mPaint)
                }
            }
            isTransformed = true
        }
    }

    fun clearGrayColorFilter() {
        if (isTransformed) {
            val array = getViews(rootLayout)
            if (array.isNotEmpty()) {
                for (view in array) {
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
            }
            isTransformed = false
        }
    }
}
