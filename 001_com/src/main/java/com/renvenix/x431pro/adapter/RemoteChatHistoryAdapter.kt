/*
 * Subclasses EaseMessageAdapter, passing the constant 1 as its third constructor argument. It
 * attaches itself to the given ListView at construction when one is supplied.
 */
package com.renvenix.x431pro.adapter

import android.content.Context
import android.widget.ListView
import com.hyphenate.easeui.adapter.EaseMessageAdapter

class RemoteChatHistoryAdapter(
    context: Context?,
    username: String?,
    listView: ListView?,
) : EaseMessageAdapter(
    context,
    username,
    1,
    listView,
) {

    init {
        listView?.adapter = this
    }

}
