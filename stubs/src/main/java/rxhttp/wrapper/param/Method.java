// Stand-in for RxHttp's request Method (RxHttp by liujingxing, not served).
package rxhttp.wrapper.param;

public enum Method {
    GET, HEAD, POST, PUT, PATCH, DELETE
}
