package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Response whose payload is a PidBytData. toString prints only data, not inherited BaseResponse
 * fields.
 */
public class PidBytResponse extends BaseResponse {

    private static final long serialVersionUID = -5009241405679350180L;

    private PidBytData data;

    public PidBytData getData() {
        return data;
    }

    public void setData(PidBytData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(84395);
        String str = "PidBytResponse [data=" + data + "]";
        AppMethodBeat.o(84395);
        return str;
    }

}
