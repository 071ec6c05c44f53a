package com.renvenix.x431pro.module.base;

/** A server answer whose data is given back as it came. */
public class CommonResponse extends BaseResponse {
    private Object data;

    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
