/*
 * Keeps an ImChatMessageLayout in step with its adapter: a full change or an insertion scrolls it
 * to the bottom, and a removal rebinds every item.
 */
package com.evnodex.module.remote.widget

import androidx.recyclerview.widget.RecyclerView

class ImChatMessageLayoutDataObserver(
    private val layout: ImChatMessageLayout?
) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        super.onChanged()
        // The layout must not be null, or the !! throws NullPointerException.
        layout!!.scrollToBottom()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        layout!!.scrollToBottom()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        layout!!.adapter.notifyDataSetChanged()
    }
}
