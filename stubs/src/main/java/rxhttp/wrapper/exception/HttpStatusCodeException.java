// Stand-in for RxHttp's HttpStatusCodeException (RxHttp by liujingxing, not served): an HTTP status outside
// 2xx; getLocalizedMessage() is the status code, getResult() the body.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class HttpStatusCodeException extends IOException {
    private final int statusCode;
    private final String result;

    public HttpStatusCodeException(Response response, String result) {
        super(response.message());
        this.statusCode = response.code();
        this.result = result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String getLocalizedMessage() {
        return String.valueOf(statusCode);
    }
}
