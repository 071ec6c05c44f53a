package com.evnodex.module.remote.fragment

import com.evnodex.module.remote.bean.OrderDetail
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * Called with each order detail; the fragment's view model receives it as its orderIng value.
 */
internal class OrderIngPoster(private val fragment: HomeOrderListFragment) :
    Function1<OrderDetail, Unit> {
    override fun invoke(detail: OrderDetail) {
        AppMethodBeat.i(101860)
        // postValue hands delivery to the main thread, so this callback may run on any thread.
        fragment.mRemoteViewModel.orderIng.postValue(detail)
        AppMethodBeat.o(101860)
    }

}
