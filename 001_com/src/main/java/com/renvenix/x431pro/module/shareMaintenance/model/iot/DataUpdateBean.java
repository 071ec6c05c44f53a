package com.renvenix.x431pro.module.shareMaintenance.model.iot;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class DataUpdateBean extends BaseIotBean {

    private IotMessage iotMessage;


    public IotMessage getIotMessage() {
        return iotMessage;
    }

    public void setIotMessage(IotMessage iotMessage) {
        this.iotMessage = iotMessage;
    }

    /**
     * An empty hexBody keeps the previous message. Otherwise it is replaced, and a body shorter
     * than 20 chars leaves every field null.
     */
    public void resolve() {
        AppMethodBeat.i(88162);
        if (TextUtils.isEmpty(getHexBody())) {
            AppMethodBeat.o(88162);
            return;
        }
        setIotMessage(new IotMessage(getHexBody()));
        AppMethodBeat.o(88162);
    }
}
