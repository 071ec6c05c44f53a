/*
 * Inflates a recharge-info panel into this FrameLayout and fills it from a RemoteRechargeInfo;
 * until setRemoteRechargeInfo is called the panel shows no data and has no click handlers. Tapping
 * the service-count row opens OrderListActivity, and if a RemoteChatActivity is on top it clears
 * the transition animations and, 100 ms later, asks that chat screen to check whether to move to
 * the back. The record button opens a web page in NormalWebActivity. Each listener keeps its own
 * last-accepted click time, so the two are throttled independently.
 */
package com.evnodex.module.remote.widget

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.blankj.utilcode.util.ActivityUtils
import com.renvenix.x431.diag.databinding.ViewRemoteRechargeInfoBinding
import com.renvenix.x431pro.activity.NormalWebActivity
import com.renvenix.x431pro.utils.CommonUtils
import com.renvenix.x431pro.utils.Tools
import com.evnodex.module.remote.activity.OrderListActivity
import com.evnodex.module.remote.activity.RemoteChatActivity
import com.evnodex.module.remote.bean.RemoteRechargeInfo
import com.evtavo.thinkbase.common.ActivityHandler



class RemoteRechargeInfoView(context: Context, attrs: AttributeSet?) :FrameLayout(context, attrs) {

    /**
     * Inflating with attachToParent set to true makes the layout a child of this view, so no
     * addView call is needed.
     */
    val mBinding: ViewRemoteRechargeInfoBinding = ViewRemoteRechargeInfoBinding.inflate(LayoutInflater.from(context),this,true)

    /** 设置远程充值信息 */
    fun setRemoteRechargeInfo(info : RemoteRechargeInfo) {
        mBinding.tvServiceNum.text = "${info.partner_num}次"
        // The recharge block is shown only when is_show equals 1; any other value hides it, and a
        // null balance shows as empty text.
        info.is_show.takeIf { it == 1 }?.let {
            mBinding.clRemoteRecharge.visibility = View.VISIBLE
            mBinding.tvBalance.text = info.recharge_balance ?: ""
        }?: let { mBinding.clRemoteRecharge.visibility = View.GONE }
        // Each call builds new listener objects, replacing earlier ones and resetting their click
        // timestamps to 0.
        mBinding.clServiceNum.setOnClickListener(object :View.OnClickListener {
            // Because old starts at 0, the first tap is accepted once uptime exceeds time.
            private var old = 0L
            private val time = 0L
            override fun onClick(view: View) {
                val curTime = SystemClock.uptimeMillis()
                // Ignore clicks arriving within [time] ms of the last accepted one
                if (curTime - old > time) {
                    val i = Intent(context, OrderListActivity::class.java)
                    context.startActivity(i)
                    (ActivityUtils.getTopActivity() as? RemoteChatActivity)?.let{
                        it.overridePendingTransition(0, 0)
                        CommonUtils.delay(Runnable {
                            it.checkNeedMoveToBack()
                            ActivityHandler
                                .getInstance()
                                .getActivity(OrderListActivity::class.java)
                                ?.overridePendingTransition(0, 0)
                        }, 100)
                    }
                    // The timestamp is updated only on accepted taps, so rejected taps do not
                    // extend the wait.
                    old = curTime
                } else {
                    Log.d("singleClick", "请勿连续点击 -- $view")
                }
            }
        })

        mBinding.btnViewRecord.setOnClickListener(object :View.OnClickListener{
            private var old = 0L
            private val time = 0L
            override fun onClick(view: View) {
                val curTime = SystemClock.uptimeMillis()
                if (curTime - old > time) {
                    // The base address is passed to getUrl with uid set to the info id and sn set
                    // to the device serial from Tools; the page title argument is empty.
                    NormalWebActivity.start(
                        context,
                        CommonUtils.Url.getUrl(
                            *arrayOf(
                                "https://h5.remote-service.example/vueh5/x10pay/consumehistory",
                                "uid", info.id.toString(),
                                "sn", Tools.getAISerialNumber(context)
                            )
                        ), ""
                    )
                    old = curTime
                } else {
                    Log.d("singleClick", "请勿连续点击 -- $view")
                }
            }
        })
    }
}
