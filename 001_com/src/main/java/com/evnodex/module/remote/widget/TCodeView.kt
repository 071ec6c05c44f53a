package com.evnodex.module.remote.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnodex.module.remote.bean.TCode
import com.renvenix.x431.diag.databinding.ViewTcodeBinding

/**
 * The T-code package in use: its name, since when and until when.
 */
class TCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val mBinding: ViewTcodeBinding = ViewTcodeBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTCode(tcode: TCode?) {
        mBinding.tvTcodeCombo.text = tcode?.name ?: ""
        mBinding.tvTcodeComboCreatetime.text = tcode?.start_at ?: tcode?.created_at ?: ""
        mBinding.tvTcodeComboTimelimit.text = tcode?.end_at ?: ""
        mBinding.tvTcodeComboStatus.text = tcode?.let { "${it.balance}/${it.total}" } ?: ""
    }
}
