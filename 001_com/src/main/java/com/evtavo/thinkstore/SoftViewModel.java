package com.evtavo.thinkstore;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.main.request.ThinkStoreRequest;
import com.evtavo.thinkbase.mvvm.viewmodel.BaseViewModel;

/**
 * Owns one ThinkStoreRequest for the view model's lifetime and clears it when the view model is
 * cleared.
 */
public class SoftViewModel extends BaseViewModel {

    public ThinkStoreRequest userRequest;

    public SoftViewModel() {
        AppMethodBeat.i(36755);
        userRequest = new ThinkStoreRequest();
        AppMethodBeat.o(36755);
    }

    @Override
    protected void onCleared() {
        AppMethodBeat.i(36756);
        super.onCleared();
        userRequest.onCleared();
        AppMethodBeat.o(36756);
    }



}
