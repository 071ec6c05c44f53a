/*
 * Sets a TextView's padding after layout, when its line count is known: multi-line text loses its
 * drawable and bottom padding, and single-line text gets 5dp and 10dp.
 */
package com.evnodex.module.remote.widget

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.evtavo.thinkbase.utils.AppUtils

class RemoteChatBottomViewGlobalLayoutListener(private val target: View) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener is removed first so it runs only once; otherwise the setPadding calls below
        // would trigger it again on the next layout.
        target.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val tv = target as TextView
        // This padding goes on the left and right: 20dp when AppUtils.isCN() is true, else 10dp.
        val padVertical = SizeUtils.dp2px(if (AppUtils.isCN()) 20f else 10f)
        if (tv.lineCount > 1) {
            tv.compoundDrawablePadding = 0
            tv.setPadding(padVertical, tv.paddingTop, padVertical, 0)
        } else {
            tv.compoundDrawablePadding = SizeUtils.dp2px(5f)
            tv.setPadding(
                padVertical,
                tv.paddingTop,
                padVertical,
                SizeUtils.dp2px(10f)
            )
        }
    }

}
