package com.renvenix.x431pro.module.FCAModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The answer to ADinitiate: the session and the OEM buffer for the gateway, or the server's error. */
class FCAADInitiateCallback implements Callback {
    final FCAAction parent;

    FCAADInitiateCallback(final FCAAction parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        parent.presenter.post(new FCAADInitiateFailureReport(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (parent.read(response, FCAAction.SESSION)) {
                parent.postResult();
            } else {
                parent.postError();
            }
        } catch (Exception e) {
            parent.presenter.post(new FCAADInitiateErrorReport(this, e));
        }
    }
}
