/*
 * Renders one remote task's network readout: round-trip time, two formatted data sizes and a
 * quality status chosen from rtt. Outside the CN locale, setRemoteProcess first widens margins and
 * enlarges text before filling values.
 */
package com.evnodex.module.remote.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SizeUtils
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.ViewRemoteProcessBinding
import com.evnodex.module.remote.bean.RemoteTaskProcess
import com.evtavo.thinkbase.utils.AppUtils

class RemoteProcessView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Inflates the layout and attaches it to this frame, so all child views are reached through
     * mBinding.
     */
    val mBinding = ViewRemoteProcessBinding.inflate(LayoutInflater.from(context), this, true)

    fun setRemoteProcess(taskProcess: RemoteTaskProcess) {
        // 默认都是中文的版本，针对英文版本，就要进行相应的缩进的修改 start
        if (!AppUtils.isCN()) {
            (mBinding.iconSpeed.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // Reassigning layoutParams makes the view apply the changed margin.
                it.marginStart = SizeUtils.dp2px(30f)
                mBinding.iconSpeed.layoutParams = it
            }
            (mBinding.tvNetworkDatab.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.marginStart = SizeUtils.dp2px(10f)
                mBinding.tvNetworkDatab.layoutParams = it
            }
            // Text sizes are set in sp, the TextView default unit.
            mBinding.tvNetworkStatus.textSize = 16f
            mBinding.tvNetworkDelay.textSize = 20f
            mBinding.tvNetworkDatac.textSize = 20f
            mBinding.tvNetworkDatab.textSize = 20f
        }
        // 英文版本适配 end
        mBinding.tvNetworkDelay.text = "${taskProcess.rtt} MS"
        // data_size_c is a decimal byte count string; a null leaves the text empty, and a
        // non-numeric value makes parseLong throw NumberFormatException. Below 1024 bytes no
        // decimals are shown, otherwise two, e.g. 500 shows with none and 1536 with two.
        mBinding.tvNetworkDatac.text = taskProcess.data_size_c?.let {
            ConvertUtils.byte2FitMemorySize(
                java.lang.Long.parseLong(it),
                if (java.lang.Long.parseLong(it) < 1024) 0 else 2
            )
        } ?: ""
        // data_size_b follows the same rules as data_size_c.
        mBinding.tvNetworkDatab.text = taskProcess.data_size_b?.let {
            ConvertUtils.byte2FitMemorySize(
                java.lang.Long.parseLong(it),
                if (java.lang.Long.parseLong(it) < 1024) 0 else 2
            )
        } ?: ""
        // Bands: below 70 is good, 70 to 100 inclusive is common, anything higher is bad; e.g. rtt
        // 85 gives the common background, icon and label.
        when (taskProcess.rtt) {
            in Int.MIN_VALUE..69 -> {
                // 网络良好
                mBinding.clProcessRoot.setBackgroundResource(R.drawable.bg_remote_speed_good)
                mBinding.iconSpeed.setImageResource(R.drawable.icon_remote_speed_good)
                mBinding.tvNetworkStatus.setText(R.string.str_network_good)
            }

            in 70..100 -> {
                // 网络一般
                mBinding.clProcessRoot.setBackgroundResource(R.drawable.bg_remote_speed_common)
                mBinding.iconSpeed.setImageResource(R.drawable.icon_remote_speed_common)
                mBinding.tvNetworkStatus.setText(R.string.str_network_common)
            }

            else -> {
                // 网络很差
                mBinding.clProcessRoot.setBackgroundResource(R.drawable.bg_remote_speed_bad)
                mBinding.iconSpeed.setImageResource(R.drawable.icon_remote_speed_bad)
                mBinding.tvNetworkStatus.setText(R.string.str_network_bad)
            }
        }
    }
}
