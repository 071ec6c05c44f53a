package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * Answer of the user API's login call: code 0 with the signed-in user, or a non-zero code and a
 * message (a wrong password among them).
 */
public class LoginResponse extends BaseResponse {

    private String currentTime;
    private User data;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LoginResponse{code=" + getCode() + ", msg=" + getMessage() + ", currentTime='" + currentTime + '\''
                + ", data=" + data + '}';
    }
}
