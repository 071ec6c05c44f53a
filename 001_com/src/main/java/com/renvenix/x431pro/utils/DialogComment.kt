/*
 * Shows a feedback dialog where the user picks satisfied or dissatisfied, gives three ratings and
 * writes a comment, then passes the result to a consumer set by the caller. Callers chain
 * setResultInfoConsumer before showing, and initView wires the listeners once BaseDialog has
 * created the binding. Release dismisses the dialog and emits a ResultInfo, while close only
 * dismisses it. ResultInfo.getCommentParameter turns the score and comment into a signed parameter
 * map that carries the user id and task id.
 */
package com.renvenix.x431pro.utils

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.os.SystemClock
import com.evtavo.thinkbase.common.PreferencesManager
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.DialogCommentBinding
import com.renvenix.x431pro.tools.screencast.tools.Consumer
import com.orhanobut.hawk.Hawk
import com.evtavo.main.utils.SignUtils
import com.evtavo.thinkbase.bean.UserInfoBean
import com.evtavo.thinkbase.utils.AppUtils

class DialogComment : BaseDialog<DialogCommentBinding>(R.layout.dialog_comment) {

    /**
     * Receives the result on release; while it is null, release only dismisses.
     */
    private var resultInfoConsumer: Consumer<ResultInfo>? = null

    fun setResultInfoConsumer(resultInfoConsumer: Consumer<ResultInfo>?): DialogComment {
        this.resultInfoConsumer = resultInfoConsumer
        return this
    }

    override fun initView() {
        // Back press and outside touches do not dismiss, so only close or release end the dialog.
        isCancelable = false
        // Starts with the satisfied option selected, so isSatisfy is true unless the user taps
        // dissatisfied.
        selectMode(true)
        // 防止连续点击：距上次有效点击超过指定间隔才响应
        var lastSatisfyClick = 0L
        binding.vSatisfy.setOnClickListener {
            val uptimeMillis = SystemClock.uptimeMillis()
            if (uptimeMillis - lastSatisfyClick > 0L) {
                selectMode(true)
                lastSatisfyClick = uptimeMillis
            } else {
                Log.d("singleClick", "\u8bf7\u52ff\u8fde\u7eed\u70b9\u51fb -- $it")
            }
        }

        var lastDissatisfiedClick = 0L
        binding.vDissatisfied.setOnClickListener {
            val uptimeMillis = SystemClock.uptimeMillis()
            if (uptimeMillis - lastDissatisfiedClick > 0L) {
                selectMode(false)
                lastDissatisfiedClick = uptimeMillis
            } else {
                Log.d("singleClick", "\u8bf7\u52ff\u8fde\u7eed\u70b9\u51fb -- $it")
            }
        }
        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    // The counter shows length over 120, e.g. 37 characters gives "37/120"; only
                    // the displayed count is updated here.
                    binding.tvTextLength.text = "0/120"
                    return
                }
                binding.tvTextLength.text = "${s.length}/120"
            }

        })

        var lastReleaseClick = 0L
        binding.btnRelease.setOnClickListener {
            val uptimeMillis = SystemClock.uptimeMillis()
            // With a 200 ms gap, a last handled click at 1000 and a new one at 1150 differ by 150,
            // so the new click is logged and dropped; a click at 1201 is handled. The first click
            // passes because the start value is 0.
            if (uptimeMillis - lastReleaseClick > 200L) {
                // Dismisses before notifying; the score joins the three ratings with commas in the
                // order technical ability, service attitude, response speed.
                dismiss()
                resultInfoConsumer?.accept(
                    ResultInfo(
                        binding.vSatisfy.isSelected,
                        "${binding.rbTechnicalAbility.rating},${binding.rbServiceAttitude.rating},${binding.rbResponseSpeed.rating}",
                        binding.etComment.text?.toString()
                    )
                )
                lastReleaseClick = uptimeMillis
            } else {
                Log.d("singleClick", "\u8bf7\u52ff\u8fde\u7eed\u70b9\u51fb -- $it")
            }
        }

        var lastCloseClick = 0L
        binding.imgClose.setOnClickListener {
            val uptimeMillis = SystemClock.uptimeMillis()
            if (uptimeMillis - lastCloseClick > 0L) {
                // Closes without calling the consumer, so no result is produced.
                dismiss()
                lastCloseClick = uptimeMillis
            } else {
                Log.d("singleClick", "\u8bf7\u52ff\u8fde\u7eed\u70b9\u51fb -- $it")
            }
        }
    }

    /**
     * @param isSatisfy  是否满意
     */
    private fun selectMode(isSatisfy: Boolean) {
        // Keeps the two options mutually exclusive: the four views of one option get isSatisfy and
        // the four of the other get its opposite.
        binding.vSatisfy.isSelected = isSatisfy
        binding.imgSatisfy.isSelected = isSatisfy
        binding.tvSatisfy.isSelected = isSatisfy
        binding.tvSatisfySub.isSelected = isSatisfy

        binding.vDissatisfied.isSelected = !isSatisfy
        binding.imgDissatisfied.isSelected = !isSatisfy
        binding.tvDissatisfied.isSelected = !isSatisfy
        binding.tvDissatisfiedSub.isSelected = !isSatisfy
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    data class ResultInfo(val isSatisfy: Boolean, val score: String, val commentContent: String?) {

        fun getCommentParameter(taskId: String?): HashMap<String, String> {
            val sp = PreferencesManager.getInstance(AppUtils.getTopActivity())
            val params = HashMap<String, String>()
            // Requires a UserInfoBean stored in Hawk under user_info; a missing or differently
            // typed value makes the cast throw.
            params["hx_id"] = (Hawk.get<Any>("user_info") as UserInfoBean).user_id.toString()
            taskId?.let {
                params["task_id"] = it
            } ?: run {
                // A null taskId is sent as an empty string, so the key is always present.
                params["task_id"] = ""
            }
            params["score"] = score
            params["content"] = commentContent ?: ""
            // Signed over the parameters built so far using the stored token, so sign is not part
            // of its own input; keys added after this line would not be covered.
            val sign = SignUtils.getSign(sp.get("token"), params)
            params["sign"] = sign
            return params
        }
    }
}
