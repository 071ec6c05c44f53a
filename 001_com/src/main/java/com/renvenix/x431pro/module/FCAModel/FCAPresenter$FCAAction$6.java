package com.renvenix.x431pro.module.FCAModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The answer to ADinitiate: the session and the OEM buffer for the gateway, or the server's error. */
class FCAPresenter$FCAAction$6 implements Callback {
    final FCAPresenter$FCAAction parent;

    FCAPresenter$FCAAction$6(final FCAPresenter$FCAAction parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        parent.presenter.post(new FCAPresenter$FCAAction$6$1(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (parent.read(response, FCAPresenter$FCAAction.SESSION)) {
                parent.postResult();
            } else {
                parent.postError();
            }
        } catch (Exception e) {
            parent.presenter.post(new FCAPresenter$FCAAction$6$2(this, e));
        }
    }
}
