// Stand-in for xUtils 2 (com.lidroid.xutils, not served): the request methods.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST, PUT, DELETE, HEAD
    }

    private HttpRequest() {
    }
}
