package com.evnodex.module.remote.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.ViewRemoteNetworkTestBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.InetAddress
import kotlin.jvm.internal.Ref

/**
 * Measures the network delay before a remote session: while on, a host is reached every second
 * and the time it took is shown.
 */
class RemoteNetworkTestView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val mBinding: ViewRemoteNetworkTestBinding = ViewRemoteNetworkTestBinding.inflate(LayoutInflater.from(context), this, true)

    var mDelayJob: Job? = null
        private set

    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        mBinding.btnNetworkTest.setOnClickListener(RemoteNetworkTestViewSingleClickListener(Ref.LongRef(), 500, this))
    }

    fun startPing() {
        mBinding.btnNetworkTest.setText(R.string.remote_network_test_stop)
        mDelayJob = scope.launch {
            while (isActive) {
                pingPublicHost()
                delay(PERIOD_MS)
            }
        }
    }

    fun stopPing() {
        mDelayJob?.cancel()
        mDelayJob = null
        mBinding.btnNetworkTest.setText(R.string.remote_network_test_start)
    }

    /**
     * Reaches host once and shows the delay in ms, or that it was not reached.
     */
    fun ping(host: String) {
        scope.launch {
            val delayMs = withContext(Dispatchers.IO) {
                try {
                    val start = SystemClock.elapsedRealtime()
                    if (InetAddress.getByName(host).isReachable(PERIOD_MS.toInt())) SystemClock.elapsedRealtime() - start else -1L
                } catch (e: Exception) {
                    -1L
                }
            }
            mBinding.tvNetworkDelay.text = if (delayMs >= 0) "$delayMs MS" else context.getString(R.string.remote_network_unreachable)
        }
    }

    override fun onDetachedFromWindow() {
        stopPing()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val PERIOD_MS = 1000L
    }
}
