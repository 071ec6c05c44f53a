package com.renvenix.x431pro.module.FCAModel;

import com.google.gson.Gson;
import com.renvenix.framework.utils.NLog;
import com.renvenix.golo3.message.BaseResultV2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The vendor's answer with the tool's FCA UUID pair: kept as fca_uuid_key / fca_uuid_value. */
class FCAKeyCallback implements Callback {
    final FCAAction parent;

    FCAKeyCallback(final FCAAction parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        NLog.e("FCAPresenter", "fca key: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String json = response.body() == null ? "" : response.body().string();
        try {
            BaseResultV2<FCAKey> result = new Gson().fromJson(json, new FCAKeyResultType(this).getType());
            if (result != null && result.getCode() == 0 && result.getData() != null) {
                parent.presenter.setFCAKey(result.getData());
            }
        } catch (RuntimeException e) {
            NLog.e("FCAPresenter", "fca key: " + e);
        }
    }
}
