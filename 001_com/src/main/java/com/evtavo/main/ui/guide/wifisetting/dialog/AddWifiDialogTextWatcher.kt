/*
 * Hides the dialog's tvError view on every text change, so an error shown earlier disappears once
 * the user edits the field; the other two callbacks do nothing.
 */
package com.evtavo.main.ui.guide.wifisetting.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.evtavo.main.R

class AddWifiDialogTextWatcher(private val dialog: AddWifiDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        dialog.findViewById<TextView>(R.id.tvError).visibility = View.GONE
    }

    override fun afterTextChanged(s: Editable) {
    }
}
