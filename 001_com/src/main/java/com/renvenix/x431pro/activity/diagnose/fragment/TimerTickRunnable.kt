/*
 * Each run writes the time elapsed since the fragment's mStartTime, formatted by
 * GraphDSUtils.getTime, into the fragment's time text view.
 */
package com.renvenix.x431pro.activity.diagnose.fragment

import com.renvenix.diagnosemodule.utils.GraphDSUtils

/**
 * <pre>
 *     @description: 图示计时任务，更新计时显示
 * </pre>
 */
internal class TimerTickRunnable(private val fragment: GraphDSDPFFragment) : Runnable {
    override fun run() {
        fragment.vb.tvTime.setText(GraphDSUtils.getTime(System.currentTimeMillis() - fragment.mStartTime))
    }
}
