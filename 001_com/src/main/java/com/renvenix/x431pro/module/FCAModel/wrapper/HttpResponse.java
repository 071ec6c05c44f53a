package com.renvenix.x431pro.module.FCAModel.wrapper;

/** The answer of JavaHkUtil.httpSend: HTTP status code and body. */
public class HttpResponse {

    private int httpCode;
    private byte[] responseContent;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public byte[] getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(byte[] responseContent) {
        this.responseContent = responseContent;
    }
}
