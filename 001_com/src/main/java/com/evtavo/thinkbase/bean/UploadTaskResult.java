package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * Where and how to put an upload: the address, HTTP method and headers.
 */
public class UploadTaskResult implements Serializable {
    private String uri;
    private String method;
    private java.util.Map<String, String> headers;

    public UploadTaskResult() {
    }

    /** A result that only names the local file, for an upload that did not go out. */
    public UploadTaskResult(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public java.util.Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(java.util.Map<String, String> headers) {
        this.headers = headers;
    }
}
