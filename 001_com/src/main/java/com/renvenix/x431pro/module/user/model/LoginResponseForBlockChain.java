/*
 * Response extending BaseResponse with a current time string and a UserForBlockChain payload, plus
 * a toString that includes the inherited code and message.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class LoginResponseForBlockChain extends BaseResponse {

    private String currentTime;
    private UserForBlockChain data;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public UserForBlockChain getData() {
        return data;
    }

    public void setData(UserForBlockChain data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Example: code 0, message ok, currentTime t and data null give
        // LoginResponseForBlockChain{code=0msg=ok, currentTime='t', data=null}; null values print
        // as null.
        String sb = "LoginResponseForBlockChain{" +
                "code=" + getCode() +
                "msg=" + getMessage() +
                ", currentTime='" + currentTime + '\'' +
                ", data=" + data +
                '}';
        return sb;
    }



}
