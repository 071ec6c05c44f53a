/*
 * Passes each order detail it receives to the fragment's view model by posting it to orderIng.
 */
package com.evnodex.module.remote.fragment

import com.evnodex.module.remote.bean.OrderDetail

internal class OrderIngPoster(private val fragment: HomeOrderListFragment) :
    Function1<OrderDetail, Unit> {
    override fun invoke(detail: OrderDetail) {
        fragment.mRemoteViewModel.orderIng.postValue(detail)
    }

}
