/*
 * Response holder that carries one VerificationCode in data and prints it through toString.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class VerificationCodeResponse extends BaseResponse {

    private VerificationCode data;

    public VerificationCode getData() {
        return data;
    }

    public void setData(VerificationCode data) {
        this.data = data;
    }

    /**
     * data is printed through its own toString, so the output nests the uuid and code; a null
     * payload prints as data=null.
     */
    @Override
    public String toString() {
        String str = "VerificationCodeResponse{" +
                "data=" + data +
                '}';
        return str;
    }
}
