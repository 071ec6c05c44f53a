/*
 * Base for right-docked dialogs built on data binding. onCreate picks a no-title full-screen
 * style. onCreateView then styles the window, inflates and binds the given layout, and calls the
 * subclass's initView, so binding is usable there but not earlier. Showing goes through show,
 * which tags the fragment with its class's simple name and commits with state loss allowed.
 */
package com.evnodex.module.remote.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.blankj.utilcode.util.ConvertUtils
import com.renvenix.x431.diag.R

/**
 * Description 全屏弹窗
 *
 */
abstract class BaseDialog<VB : ViewDataBinding>(val layoutId: Int) : DialogFragment() {
    lateinit var binding: VB
    var width = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog's window already exists here, because DialogFragment builds the dialog before
        // onCreateView, so it can be styled before any content is inflated.
        initCommonWindowStyle()
        // Inflating with attachToRoot false leaves attaching to the fragment; binding must be
        // assigned before initView, because subclasses read it there.
        binding = DataBindingUtil.bind(inflater.inflate(layoutId, container, false))!!
        initView()

        return binding.root
    }

    open fun initCommonWindowStyle() {
        dialog?.window?.apply {
            setBackgroundDrawableResource(R.color.white)
            setWindowAnimations(R.style.dialog_anim_right_to_left) //设置窗口弹出动画
            // A fixed 560 dp width, converted to pixels, with full height and END gravity docks
            // the sheet to the trailing edge, matching the right-to-left animation.
            attributes?.width = ConvertUtils.dp2px(560f)
            attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes?.gravity = Gravity.END
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    // 解决DialogFragment运行commit时报错：java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState
    open fun showAllowingStateLoss(
        manager: FragmentManager,
        tag: String?
    ) {
        // Sets DialogFragment's private mDismissed to false, as its own show() does; if the field
        // is missing or inaccessible the error is only printed and showing continues.
        try {
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        // Likewise sets the private mShownByMe to true, as show() would.
        try {
            val shown = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shown.isAccessible = true
            shown[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        // Unlike commit, this does not throw after onSaveInstanceState, though the add can be lost
        // if state is later restored.
        ft.commitAllowingStateLoss()
    }

    fun show(manager: FragmentManager) {
        // Using the simple class name as the tag gives every instance of one subclass the same
        // tag.
        this.showAllowingStateLoss(manager, this.javaClass.simpleName)
    }

    abstract fun initView()

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
