package com.renvenix.x431pro.module.FCAModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The answer to the user's login: the tokens, or the server's error. */
class FCALoginCallback implements Callback {
    final FCAAction parent;

    FCALoginCallback(final FCAAction parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        parent.presenter.post(new FCALoginFailureReport(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean ok;
        try {
            ok = parent.read(response, FCAAction.LOGIN);
        } catch (IOException e) {
            parent.presenter.errorCode = -1;
            parent.presenter.errorDesc = e.toString();
            ok = false;
        }
        if (ok) {
            parent.postResult();
        } else {
            parent.presenter.post(new FCALoginErrorReport(this));
        }
    }
}
