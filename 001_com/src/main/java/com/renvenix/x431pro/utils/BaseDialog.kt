/*
 * Generic DialogFragment base that inflates the data-binding layout whose id is passed to the
 * constructor, keeps the binding, and lets the subclass wire views in initView. On start it gives
 * the dialog window a white rounded background. Showing goes through showAllowingStateLoss, which
 * sets DialogFragment's internal shown flags by reflection and then adds the fragment with a
 * commit that tolerates saved state. show uses the class's simple name as the tag.
 */
package com.renvenix.x431pro.utils

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.renvenix.x431.diag.R

abstract class BaseDialog<VB : ViewDataBinding>(val layoutId: Int) : DialogFragment() {

    /**
     * Assigned in onCreateView before initView runs, so subclasses may use it from initView
     * onward; reading it earlier throws.
     */
    lateinit var binding: VB

    abstract fun initView()

    // 当视图创建时调用，用于创建和初始化视图
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching, because the fragment attaches the returned root itself; bind
        // returns null for a layout without data binding, and the !! then throws.
        binding = DataBindingUtil.bind<VB>(inflater.inflate(layoutId, container, false))!!
        initView()
        return binding.root
    }

    // 当视图创建完成后调用，可以用于对视图进行额外的初始化操作
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // 设置 Dialog 背景为白色圆角
        dialog?.window?.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_radius_5dp)?.apply {
            setTint(Color.WHITE)
        })
    }

    open fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        try {
            // Sets the same private flags that show() would set, so later dismissal treats the
            // dialog as shown; if a field lookup fails, the error is printed and the transaction
            // still runs.
            val mDismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissedField.isAccessible = true
            mDismissedField[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        try {
            val mShownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMeField.isAccessible = true
            mShownByMeField[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        val fragmentTransaction = manager.beginTransaction()
        fragmentTransaction.add(this, tag)
        // Unlike commit, this does not throw when the manager's state is already saved.
        fragmentTransaction.commitAllowingStateLoss()
    }

    fun show(manager: FragmentManager) {
        showAllowingStateLoss(manager, javaClass.simpleName)
    }

    // 当视图销毁时调用，用于释放资源
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
