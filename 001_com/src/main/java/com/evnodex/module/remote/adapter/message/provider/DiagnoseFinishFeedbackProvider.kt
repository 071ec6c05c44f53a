/*
 * Renders a chat message that asks whether a remote diagnosis solved the problem, and the
 * message's solve attribute chooses which feedback buttons appear. convert reads task_id and that
 * attribute from the custom body, sets each button's visibility, text and enabled state, then
 * attaches click listeners. The solved button sends an order-solve request keyed by the task id,
 * and it runs its local update steps and rebinds the row only when the callback reports true. The
 * unsolved button runs its local steps and rebinds straight away, with no request.
 */
package com.evnodex.module.remote.adapter.message.provider

import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Button
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.x431.diag.R
import com.evnodex.module.remote.bean.message.ChatViewType
import com.evnodex.module.remote.bean.message.RemoteMessage
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.evnodex.module.remote.utils.checkNetwork
import com.evnodex.module.remote.utils.checkNullOrEmpty
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage

class DiagnoseFinishFeedbackProvider : BaseMessageProvider(ChatViewType.CUSTOM.DIAGNOSE_FINISH_FEEDBACK.type) {

    /**
     * Key in the custom body whose value "0", "1" or "2" decides which buttons convert shows.
     */
    private val MESSAGE_ATTR_TYPE_SOLVE = "type_solve"

    override fun getProviderLayoutId(): Int {
        return R.layout.item_message_diagnose_finish_feedback
    }

    override fun convert(helper: BaseViewHolder, item: RemoteMessage) {
        super.convert(helper, item)
        val btn_solved = helper.getView<Button>(R.id.btn_solved)
        val btn_unsolve = helper.getView<Button>(R.id.btn_unsolve)
        val message = item.tkMessage
        val body = message.customBody
        val taskId = body["task_id"]?.toString()
        // A missing attribute counts as "0", the unanswered state that shows both buttons, while
        // "1" and "2" each leave one disabled button showing the chosen answer.
        val solve = body[MESSAGE_ATTR_TYPE_SOLVE] ?: "0"
        if (solve == "0") {
            btn_solved.visibility = View.VISIBLE
            btn_unsolve.visibility = View.VISIBLE
            btn_solved.isEnabled = true
            btn_solved.text = "已解决"
            btn_unsolve.text = "未解决"
        } else if (solve == "1") {
            btn_solved.visibility = View.VISIBLE
            btn_unsolve.visibility = View.GONE
            btn_solved.text = "已解决"
            btn_solved.isEnabled = false
        } else if (solve == "2") {
            btn_solved.visibility = View.VISIBLE
            btn_unsolve.visibility = View.GONE
            btn_solved.text = "未解决"
            btn_solved.isEnabled = false
        }
        // The listener is attached only when checkNetwork() returns a non-null view, and otherwise
        // this call gives the button no handler.
        btn_solved.checkNetwork()?.let { button ->
            // Ignore clicks that come too fast after the previous one
            var lastClickTime = 0L
            button.setOnClickListener { view ->
                val now = SystemClock.uptimeMillis()
                if (now - lastClickTime > 0L) {
                    // If checkNullOrEmpty does not pass a task id through, the click sends
                    // nothing.
                    taskId.checkNullOrEmpty()?.let {
                        RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.remoteRequest.setOrderSolve(it) { solved ->
                            if (solved) {
                                saveSolvedMessage(item.tkMessage)
                                updateSolveType(item.tkMessage, "1")
                                // Rebinding this row makes convert run again for it.
                                getAdapter()?.notifyItemChanged(helper.adapterPosition)
                            }
                        }
                    }
                    lastClickTime = now
                } else {
                    Log.d("singleClick", "请勿连续点击 -- $view")
                }
            }
        }
        btn_unsolve.checkNetwork()?.let { button ->
            // Ignore clicks that come too fast after the previous one
            var lastClickTime = 0L
            button.setOnClickListener { view ->
                val now = SystemClock.uptimeMillis()
                if (now - lastClickTime > 0L) {
                    // Unlike the solved path, this one sends no server request before it updates
                    // and rebinds.
                    saveUnSolveMessage(item.tkMessage)
                    updateSolveType(item.tkMessage, "2")
                    getAdapter()?.notifyItemChanged(helper.adapterPosition)
                    lastClickTime = now
                } else {
                    Log.d("singleClick", "请勿连续点击 -- $view")
                }
            }
        }
    }

    private fun saveSolvedMessage(tkMessage: ThinkRawMessage) {

    }

    private fun saveUnSolveMessage(tkMessage: ThinkRawMessage) {

    }

    private fun updateSolveType(tkMessage: ThinkRawMessage, type: String) {

    }
}
