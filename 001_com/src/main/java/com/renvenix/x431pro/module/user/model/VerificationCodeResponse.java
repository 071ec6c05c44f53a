package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class VerificationCodeResponse extends BaseResponse {

    private VerificationCode data;

    public VerificationCode getData() {
        return data;
    }

    public void setData(VerificationCode data) {
        this.data = data;
    }

    /**
     * Only data is printed here. Fields from BaseResponse are not included.
     */
    @Override
    public String toString() {
        AppMethodBeat.i(89198);
        String str = "VerificationCodeResponse{" +
                "data=" + data +
                '}';
        AppMethodBeat.o(89198);
        return str;
    }
}
