/*
 * Kotlin extensions for views, contexts and collections. The singleClick variants drop repeat taps
 * within an interval. Every toast helper ends in the Context string overload, which shows nothing
 * for null or empty text. Other helpers wrap items as OptionalItem with false and check strings,
 * arrays and TextView text. JvmName exposes these to Java as ExtensionKt.
 */
@file:JvmName("ExtensionKt")

package com.renvenix.x431pro.utils

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.renvenix.diagnosemodule.wiget.NToast
import com.renvenix.x431pro.common.OptionalItem

/**
 * 单击操作, after time 后才能再次点击
 * @param time 点击间距
 * @param clickEvent
 */
fun View.singleClick(time: Long, clickEvent: (View) -> Unit) {

    // Each listener keeps its own timestamp. It starts at 0, so the first tap passes once uptime
    // exceeds time.
    var old: Long = 0

    setOnClickListener {
        val uptimeMillis = SystemClock.uptimeMillis()
        // With time=500, a tap at 1000 runs, one at 1300 is logged and dropped, and one at 1600
        // runs.
        if (uptimeMillis - old > time) {
            clickEvent.invoke(it)
            // Updated only on accepted taps, so the gap is measured from the last tap that ran.
            old = uptimeMillis
        } else {
            Log.d("singleClick", "请勿连续点击 -- $it")
        }
    }
}

/**
 * 单击操作
 * @param clickEvent
 */
fun View.singleClick(clickEvent: (View) -> Unit) {

    var old: Long = 0

    // Replaces any click listener already set on the view.
    setOnClickListener {
        val uptimeMillis = SystemClock.uptimeMillis()
        // A threshold of 0 drops only a tap in the same millisecond as the last accepted one.
        if (uptimeMillis - old > 0) {
            clickEvent.invoke(it)
            old = uptimeMillis
        } else {
            Log.d("singleClick", "请勿连续点击 -- $it")
        }
    }
}

/**
 * 安全地获取获取view
 * @param id viewId
 * @param action 获取view后的操作
 */
fun <V: View> View.safeAccessView(@IdRes id: Int, action: (V) -> Unit) =
    findViewById<V?>(id)?.let { action.invoke(it) }

/**
 * 显示toast
 * @param id string
 * @param isLengthLong
 */
fun Context.showToast(@StringRes id: Int, isLengthLong: Boolean = false){
    showToast(getString(id), isLengthLong)
}

/**
 * 显示toast
 * @param string toast内容
 * @param isLengthLong
 */
fun Context.showToast(string: String?, isLengthLong: Boolean = false){
    when{
        // Null or empty text shows no toast at all.
        string.isNullOrEmpty() -> {}
        isLengthLong -> NToast.longToast(this, string)
        else -> NToast.shortToast(this, string)
    }
}

/**
 * 显示toast
 * @param string toast内容
 */
fun View.showToast(string: String?){
    context.showToast(string, false)
}

/**
 * 显示toast
 * @param string toast内容
 */
fun Activity.showToast(string: String?){
    // Resolves to the Context overload, since an Activity is a Context.
    showToast(string, false)
}

/**
 * 显示toast
 * @param string toast内容
 */
fun Fragment.showToast(string: String?) =
    context?.showToast(string, false)

fun <T> T.toOptionalItem() = OptionalItem(false, this)

/**
 * Builds a new list in the same order, each item wrapped with false.
 */
fun <T> List<T>.toOptionalItemList(): List<OptionalItem<T>>{
    val resList = ArrayList<OptionalItem<T>>()
    forEach {
        resList.add(it.toOptionalItem())
    }
    return resList
}

fun String.containsOneOf(vararg args: String): Boolean{
    args.forEach { str ->
        if (this == str)
            return true
    }
    return false
}

/**
 * True for an empty array or one whose entries are all null or empty.
 */
fun Array<String?>.isEmptyContent(): Boolean {
    forEach {
        if(!it.isNullOrEmpty()){
            return false
        }
    }
    return true
}

fun TextView.getContent(): String {
    val contentText = text
    // Never returns null: null or empty text gives "".
    return if (contentText.isNullOrEmpty()){
        ""
    } else contentText.toString()
}
