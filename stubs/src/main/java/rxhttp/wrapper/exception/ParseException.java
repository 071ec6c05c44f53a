// Stand-in for RxHttp's ParseException (RxHttp by liujingxing, not served): a server answer that a parser
// refused; getLocalizedMessage() is the error code, getMessage() the message, getRequestResult() the body.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class ParseException extends IOException {
    private final String errorCode;
    private final String requestUrl;
    private final String requestResult;

    public ParseException(String code, String message, Response response) {
        super(message);
        this.errorCode = code;
        this.requestUrl = response == null ? null : response.request().url().toString();
        this.requestResult = ResponseText.of(response);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getRequestResult() {
        return requestResult;
    }

    @Override
    public String getLocalizedMessage() {
        return errorCode;
    }
}
