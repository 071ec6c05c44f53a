// Part of the RxHttp stand-in (RxHttp by liujingxing, not served): the text of a response body, kept as a
// request tag so that an exception can still give it after a parser has read the body.
package rxhttp.wrapper.exception;

import okhttp3.Response;

public final class ResponseText {
    final String text;

    public ResponseText(String text) {
        this.text = text;
    }

    static String of(Response response) {
        ResponseText tag = response == null ? null : response.request().tag(ResponseText.class);
        return tag == null ? null : tag.text;
    }
}
