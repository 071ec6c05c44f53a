package com.renvenix.golo3.message;

/**
 * Result of a golo API request. state: 3 network failure, 4 success, 5 refused or unreadable
 * answer, 6 no usable result, 8 no address for the action; code and msg are the server's.
 */
public interface HttpResponseEntityCallBack<T> {
    void onResponse(int state, int requestCode, int code, String msg, T result);
}
