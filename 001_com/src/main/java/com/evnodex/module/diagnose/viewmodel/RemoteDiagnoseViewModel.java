/*
 * ViewModel that owns one RemoteDiagnoseRequest as a public field for the screen to use, and
 * releases it in onCleared after the base cleanup.
 */
package com.evnodex.module.diagnose.viewmodel;

import com.evnodex.module.diagnose.request.RemoteDiagnoseRequest;
import com.evtavo.thinkbase.mvvm.viewmodel.BaseViewModel;

public class RemoteDiagnoseViewModel  extends BaseViewModel {

    public RemoteDiagnoseRequest diagnoseRequest;

    public RemoteDiagnoseViewModel() {
        diagnoseRequest = new RemoteDiagnoseRequest();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        diagnoseRequest.onCleared();

    }
}
