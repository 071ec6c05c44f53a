package com.evtavo.thinkbase.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.evtavo.thinkbase.R

/** A message and a text field with its default value; OK hands the text to the listener. */
class ItemInputDialog(context: Context, private val message: String?, private val defaultValue: String?) :
    Dialog(context) {
    private var confirmClickListener: ((String) -> Unit)? = null

    fun setConfirmClickListener(listener: (String) -> Unit) {
        confirmClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.addView(TextView(context).apply { text = message })
        val input = EditText(context).apply { setText(defaultValue) }
        root.addView(input)
        root.addView(Button(context).apply {
            setText(R.string.btn_confirm)
            setOnClickListener {
                confirmClickListener?.invoke(input.text.toString())
                dismiss()
            }
        })
        setContentView(root)
    }
}
