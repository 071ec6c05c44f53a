package com.evtavo.thinkbase.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

/** A list of values; a tap hands the picked one to the listener and closes the dialog. */
class ItemSelectDialog(context: Context, private val data: List<String>) : Dialog(context) {
    private var itemClickListener: ((String) -> Unit)? = null

    fun setItemClickListener(listener: (String) -> Unit) {
        itemClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(context)
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, data)
        list.setOnItemClickListener { _, _, position, _ ->
            itemClickListener?.invoke(data[position])
            dismiss()
        }
        setContentView(list)
    }
}
