/*
 * Response wrapper that adds one FriendInfo payload to BaseResponse; the payload stays null until
 * setData is called.
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class FriendInfoResponse extends BaseResponse {
    private static final long serialVersionUID = -2662074580281654164L;

    private FriendInfo data;

    public FriendInfo getData() {
        return data;
    }

    public void setData(FriendInfo data) {
        this.data = data;
    }
}
