/*
 * Holds the ThinkStoreRequest used by the screens that obtain this view model, and forwards
 * onCleared to it so the request is cleared together with the view model.
 */
package com.evtavo.thinkstore;

import com.evtavo.main.request.ThinkStoreRequest;
import com.evtavo.thinkbase.mvvm.viewmodel.BaseViewModel;

public class SoftViewModel extends BaseViewModel {

    public ThinkStoreRequest userRequest;

    public SoftViewModel() {
        userRequest = new ThinkStoreRequest();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        userRequest.onCleared();
    }



}
