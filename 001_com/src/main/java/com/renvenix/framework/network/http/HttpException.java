package com.renvenix.framework.network.http;

/** A failed server request; AsyncTaskManager reports it to onFailure. */
public class HttpException extends Exception {
    public HttpException(String message) { super(message); }
    public HttpException(Throwable cause) { super(cause); }
    public HttpException(String message, Throwable cause) { super(message, cause); }
}
