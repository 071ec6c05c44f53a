package com.evnodex.module.remote.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.widget.CheckBox
import android.widget.TextView
import com.renvenix.x431.diag.R

/**
 * A statement the user must agree to before going on (title, HTML text, "don't show again").
 * Once the user chose not to read it again, showPopup confirms at once without showing it.
 */
abstract class StatementCenterPopup(context: Context) : Dialog(context) {

    /** Agreed: the popup and whether "don't show again" was ticked. */
    var onConfirm: ((StatementCenterPopup, Boolean) -> Unit)? = null

    /** Declined. */
    var onCancel: ((StatementCenterPopup) -> Unit)? = null

    abstract fun isIgnoreRead(): Boolean

    abstract fun getTitle(): String

    abstract fun getContent(): String

    abstract fun setIgnoreReadState(isIgnore: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.popup_statement_center)
        findViewById<TextView>(R.id.tv_statement_title)!!.text = getTitle()
        findViewById<TextView>(R.id.tv_statement_content)!!.text = Html.fromHtml(getContent(), Html.FROM_HTML_MODE_LEGACY)
        val ignore = findViewById<CheckBox>(R.id.cb_statement_ignore)!!
        findViewById<TextView>(R.id.btn_statement_confirm)!!.setOnClickListener {
            onConfirm?.invoke(this, ignore.isChecked) ?: dismiss()
        }
        findViewById<TextView>(R.id.btn_statement_cancel)!!.setOnClickListener {
            onCancel?.invoke(this) ?: dismiss()
        }
    }

    fun showPopup() {
        if (isIgnoreRead()) {
            onConfirm?.invoke(this, true)
        } else {
            show()
        }
    }
}
