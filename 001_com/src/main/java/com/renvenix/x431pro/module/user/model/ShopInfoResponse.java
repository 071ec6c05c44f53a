/*
 * Response holder that pairs a message string with a ShopInfo payload and prints both in toString.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class ShopInfoResponse extends BaseResponse {

    private String msg;
    private ShopInfo data;

    /**
     * Overridden so the message is read from this class's own msg field rather than from whatever
     * BaseResponse keeps.
     */
    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ShopInfo getData() {
        return data;
    }

    public void setData(ShopInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        String str = "ShopInfoResponse{" +
                "msg='" + msg + '\'' +
                ", data=" + data +
                '}';
        return str;
    }
}
