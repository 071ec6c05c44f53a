/*
 * Fetches the current user's order info for one shop. It builds a map of the stored user id and
 * the shop id, signs the map with the stored token, and passes it to RemoteDiagnoseRequest. The
 * screen reads the result through liveDataUserOrderInfoItem, which exposes the request's
 * mUserOrderInfoItem.
 */
package com.evnodex.module.diagnose.viewmodel;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.ActivityUtils;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evnodex.module.diagnose.request.RemoteDiagnoseRequest;
import com.evtavo.bean.UserOrderInfoItem;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.thinkbase.mvvm.viewmodel.BaseViewModel;

import java.util.HashMap;

public class ShopDetailViewModel extends BaseViewModel {

    public RemoteDiagnoseRequest diagnoseRequest;
    private PreferencesManager preferencesManager;

    public ShopDetailViewModel() {
        diagnoseRequest = new RemoteDiagnoseRequest();
        // The preferences instance is taken from whichever activity is on top when the ViewModel
        // is built.
        preferencesManager = PreferencesManager.getInstance(ActivityUtils.getTopActivity());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        diagnoseRequest.onCleared();
    }
    public void getUserOrderInfoItem(String shopId){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", preferencesManager.get("t_user_id"));
        hashMap.put("b_id", shopId);
        // The sign covers only user_id and b_id, because it is computed before the sign entry
        // itself is added.
        String sign = SignUtils.getSign(preferencesManager.get("token"), hashMap);
        hashMap.put("sign", sign);

        diagnoseRequest.getUserOrderInfo(hashMap);
    }
    /**
     * Read-only view of the request's live data, so observers cannot set the value.
     */
    public LiveData<UserOrderInfoItem> liveDataUserOrderInfoItem(){
        return diagnoseRequest.mUserOrderInfoItem;
    }

}
