/*
 * ViewModel that owns one OrderRequest as a public field for the screen to use, and releases it in
 * onCleared after the base cleanup.
 */
package com.evnodex.module.diagnose.viewmodel;

import com.evnodex.module.diagnose.request.OrderRequest;
import com.evtavo.thinkbase.mvvm.viewmodel.BaseViewModel;

public class CustomerOrderViewModel  extends BaseViewModel{

    public OrderRequest customerOrderRequest;

    public CustomerOrderViewModel() {
        customerOrderRequest = new OrderRequest();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        customerOrderRequest.onCleared();
    }
}
