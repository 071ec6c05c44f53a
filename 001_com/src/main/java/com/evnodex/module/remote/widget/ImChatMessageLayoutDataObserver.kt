package com.evnodex.module.remote.widget

import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * The layout must be non-null when any callback fires; every method dereferences it with !! and
 * throws otherwise.
 */
class ImChatMessageLayoutDataObserver(
    private val layout: ImChatMessageLayout?
) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        AppMethodBeat.i(102926)
        super.onChanged()
        layout!!.scrollToBottom()
        AppMethodBeat.o(102926)
    }

    /**
     * Each insertion, including several items at once, keeps the newest message in view.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        AppMethodBeat.i(102927)
        super.onItemRangeInserted(positionStart, itemCount)
        layout!!.scrollToBottom()
        AppMethodBeat.o(102927)
    }

    /**
     * A removal rebinds the whole list instead of scrolling to the bottom.
     */
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        AppMethodBeat.i(102928)
        super.onItemRangeRemoved(positionStart, itemCount)
        layout!!.adapter.notifyDataSetChanged()
        AppMethodBeat.o(102928)
    }
}
