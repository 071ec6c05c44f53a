package com.renvenix.golo3.message;

/**
 * A golo API answer read with Gson: {"code":0,"msg":"...","data":{...}}; code 0 is success.
 */
public class BaseResultV2<T> {
    private int code = -1;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
