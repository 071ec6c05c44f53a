/*
 * Waits for the graph image view's first layout pass, then hands its measured width and height to
 * the fragment's initDSInfoInImg.
 */
package com.renvenix.x431pro.activity.diagnose.fragment

import android.view.ViewTreeObserver

/**
 * <pre>
 *     @description: DPF 图示 Fragment - 全局布局监听器
 * </pre>
 */
class DpfGlobalLayoutListener(private val fragment: GraphDSDPFFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener removes itself first, so later layout passes never call initDSInfoInImg
        // again.
        fragment.vb.graphDsGif.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val width: Int = fragment.vb.graphDsGif.getWidth()
        fragment.initDSInfoInImg(width, fragment.vb.graphDsGif.getHeight())
    }
}
