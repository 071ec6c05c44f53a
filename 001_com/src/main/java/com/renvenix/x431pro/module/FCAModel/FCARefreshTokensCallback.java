package com.renvenix.x431pro.module.FCAModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The answer to a token refresh: new tokens, or the server's error. */
class FCARefreshTokensCallback implements Callback {
    final FCAAction parent;

    FCARefreshTokensCallback(final FCAAction parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        parent.presenter.post(new FCARefreshTokensFailureReport(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (parent.read(response, FCAAction.LOGIN)) {
                parent.postResult();
            } else {
                parent.postError();
            }
        } catch (Exception e) {
            parent.presenter.post(new FCARefreshTokensErrorReport(this, e));
        }
    }
}
