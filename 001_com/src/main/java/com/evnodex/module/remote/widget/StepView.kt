package com.evnodex.module.remote.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.evnodex.module.remote.bean.OrderStepBean

/**
 * The steps of an order in a row (a dot per step with its title and time); the steps up to the
 * current one are marked done.
 */
class StepView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var steps: List<OrderStepBean> = emptyList()
    private var position = 0
    private val density = resources.displayMetrics.density
    private val donePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(47, 10, 11) }
    private val todoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setSteps(steps: List<OrderStepBean>) {
        this.steps = steps
        invalidate()
    }

    /**
     * Marks the steps up to position as done.
     */
    fun go(position: Int, animate: Boolean) {
        this.position = position
        invalidate()
    }

    fun getCurrentPosition(): Int = position

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), (64 * density).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (steps.isEmpty()) return
        val cell = width.toFloat() / steps.size
        val y = 16 * density
        val radius = 6 * density
        steps.forEachIndexed { index, step ->
            val x = cell * index + cell / 2
            val paint = if (index <= position) donePaint else todoPaint
            if (index > 0) {
                canvas.drawRect(x - cell, y - density, x, y + density, paint)
            }
            canvas.drawCircle(x, y, radius, paint)
            canvas.drawText(step.title, x, y + 20 * density, textPaint)
            step.time?.let { canvas.drawText(it, x, y + 36 * density, textPaint) }
        }
    }
}
