/*
 * Backs the send-order screen with an OrderRequest and two UnPeekLiveData holders, one for the
 * chosen service type and one for the vehicle info. All three are created at construction. Only
 * the request is released in onCleared; the live data fields are not touched there.
 */
package com.evnodex.module.diagnose.viewmodel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.evnodex.module.diagnose.request.OrderRequest;
import com.evtavo.bean.OrderServiceType;
import com.evtavo.bean.VehicleInfo;
import com.evtavo.thinkbase.mvvm.viewmodel.BaseViewModel;

public class SendingOrderViewModel extends BaseViewModel {
    public OrderRequest customerOrderRequest;
    public UnPeekLiveData<OrderServiceType> orderServiceType;
    public UnPeekLiveData<VehicleInfo> vehicleInfo;

    public SendingOrderViewModel() {
        customerOrderRequest = new OrderRequest();
        vehicleInfo = new UnPeekLiveData<>();
        orderServiceType = new UnPeekLiveData<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        customerOrderRequest.onCleared();
    }
}
