package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/** Answer of a friend request. */
public class AddFriendResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;

    private AddFriendInfo data;

    public AddFriendInfo getData() {
        return data;
    }

    public void setData(AddFriendInfo data) {
        this.data = data;
    }
}
