package com.renvenix.x431pro.module.FCAModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The answer to ADRequest: the gateway's signed challenge response, or the server's error. */
class FCAADRequestCallback implements Callback {
    final FCAAction parent;

    FCAADRequestCallback(final FCAAction parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        parent.presenter.post(new FCAADRequestFailureReport(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (parent.read(response, FCAAction.SIGNATURE)) {
                parent.postResult();
            } else {
                parent.postError();
            }
        } catch (Exception e) {
            parent.presenter.post(new FCAADRequestErrorReport(this, e));
        }
    }
}
