/*
 * ViewModel for a shop chat screen. It owns one RemoteDiagnoseRequest as a public field, created
 * at construction and released in onCleared after the base cleanup.
 */
package com.evnodex.module.diagnose.viewmodel;

import com.evnodex.module.diagnose.request.RemoteDiagnoseRequest;
import com.evtavo.thinkbase.mvvm.viewmodel.BaseViewModel;

import io.agora.rtm.ResultCallback;

import java.util.Map;

public class ShopConversationViewModel   extends BaseViewModel {

    public RemoteDiagnoseRequest diagnoseRequest;

    public ShopConversationViewModel() {
        diagnoseRequest = new RemoteDiagnoseRequest();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        diagnoseRequest.onCleared();
    }

    public void checkUserOnline(String mToChatUserId, ResultCallback<Map<String, Boolean>> callback) {
    }
}
