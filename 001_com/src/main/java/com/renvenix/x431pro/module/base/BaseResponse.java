package com.renvenix.x431pro.module.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A server answer: code 0 is success; msg carries the server's text. */
public class BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    @SerializedName(value = "msg", alternate = {"message"})
    private String message;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getMsg() { return message; }
    public void setMsg(String msg) { this.message = msg; }

    public boolean isSuccess() { return code == 0; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", msg=" + message + "}";
    }
}
