/*
 * Fetches the web remote domain URL in the background and passes it to a callback. getWebTechUrl
 * stores the callback and starts request REQ_GET_WEBURL. doInBackground runs INETParseAction's
 * domain lookup, and onSuccess casts the result to a String, keeps it in web_remote_url and
 * forwards it. This class overrides no failure handler, so the callback is invoked only on
 * success.
 */
package com.renvenix.x431pro.activity.WebRemote.model;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.cloud.action.INETParseAction;

public class WebRemoteTechUrlPresenter extends BasePresenter {
    private final String TAG = "haizhi";
    private IGetWebTechUrlCallBack iGetWebTechUrlCallBack;
    private final int REQ_GET_WEBURL = 40993;
    private String web_remote_url;

    public WebRemoteTechUrlPresenter(Context mContext) {
        super(mContext);
    }

    public void getWebTechUrl(IGetWebTechUrlCallBack iGetWebTechUrlCallBack) {
        this.iGetWebTechUrlCallBack = iGetWebTechUrlCallBack;

        // The stored callback must be set before the request starts so that onSuccess can find it.
        request(REQ_GET_WEBURL, false);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case REQ_GET_WEBURL:
                return new INETParseAction(mContext).getWebRemoteDomainURL();
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case REQ_GET_WEBURL: {
                // The cast assumes doInBackground returned a String for this request code; a null
                // result is passed on to the callback as null.
                web_remote_url = ((String) result);
                if (iGetWebTechUrlCallBack != null) {
                    iGetWebTechUrlCallBack.onSuccess(web_remote_url);
                }
                break;
            }
        }
    }

    public interface IGetWebTechUrlCallBack {
        void onSuccess(String url);
    }
}
