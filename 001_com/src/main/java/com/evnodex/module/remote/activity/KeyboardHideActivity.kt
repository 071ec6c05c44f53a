package com.evnodex.module.remote.activity

import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity

/**
 * 基类
 * Hides the soft keyboard when a touch lands outside the focused EditText.
 */
internal abstract class KeyboardHideActivity : BaseMvvmActivity() {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture, at its
        // start.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (v != null && isShouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideSoftInput(v)
            }
        }
        // The event is always passed on, so the touched view still gets it after the keyboard
        // hides.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Return whether the touch is outside the given EditText.
     *
     * @param v The focused view.
     * @param event The touch event.
     * @return `true`: yes<br></br>`false`: no
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // A focused view that is not an EditText never hides the keyboard.
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // The bounds are strict, so an edge touch counts as outside. Example: left 100, width
            // 200 gives right 300, and x = 300 hides the keyboard.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * Hide the soft input.
     *
     * @param token The window token.
     */
    private fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
