/*
 * Requests a remote service address for a target user over HTTP and turns the JSON reply into a
 * RemoteServiceInfoResponse. HttpException from the request propagates to the caller, and a null
 * reply yields null.
 */
package com.renvenix.x431pro.module.diagnose;

import android.content.Context;

import com.renvenix.framework.common.KeyConstant;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.diagnose.model.RemoteServiceInfoResponse;
import com.evtavo.thinkbase.common.ApiConfig;

public class RemoteDiagAction extends BaseAction {

    public RemoteDiagAction(Context context) {
        super(context);
    }

    public RemoteServiceInfoResponse getRemoteServiceAddress(String target_user_id) throws HttpException {
        getHeader(KeyConstant.remote_service_address);
        params = getRequestParams();
        // The user ID is added before getSignUrl receives params, so the signing call sees it.
        params.put("target_user_id", target_user_id);
        String urlString = getSignUrl(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
        String json = httpManager.get(urlString, params);
        RemoteServiceInfoResponse  infoResponse = null;
        // If the reply is null, the method returns null without trying to parse it, and the log
        // line below still runs.
        if (json != null) {
            infoResponse = jsonToBean(json, RemoteServiceInfoResponse.class);
        }
        NLog.d("RemoteDiag","json="+json);
        return infoResponse;
    }
}
