/*
 * Shows the evaluation prompt after a diagnosis finishes. After the base binding, it reads is_sure
 * from the message's custom body and turns the evaluate button into a disabled "already evaluated"
 * label when it is "1".
 */
package com.evnodex.module.remote.adapter.message.provider

import android.widget.Button
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.x431.diag.R
import com.evnodex.module.remote.bean.message.ChatViewType
import com.evnodex.module.remote.bean.message.RemoteMessage

class DiagnoseFinishEvaluateProvider : BaseMessageProvider(ChatViewType.CUSTOM.DIAGNOSE_FINISH_EVALUATE.type) {
    override fun getProviderLayoutId(): Int = R.layout.item_message_diagnose_finish_evaluate

    override fun convert(helper: BaseViewHolder, item: RemoteMessage) {
        super.convert(helper, item)

        val btnEvaluate: Button = helper.getView(R.id.btn_evaluate)
        val body = item.tkMessage.customBody.toMutableMap()
        val taskId = body["task_id"]?.toString()
        // This compares against the string "1", so a number 1 stored in the body does not count as
        // evaluated.
        val isAlreadyEvaluated = body["is_sure"] == "1"
        btnEvaluate.text = if (isAlreadyEvaluated) "已评价" else "评价"
        btnEvaluate.isEnabled = !isAlreadyEvaluated
    }
}
