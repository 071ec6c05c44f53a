// Stand-in for RxHttp's SimpleParser (RxHttp by liujingxing, not served): the whole body as the wanted type.
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

public class SimpleParser<T> extends AbstractParser<T> {
    protected SimpleParser() {
        super();
    }

    public SimpleParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws IOException {
        return convert(response, mType);
    }
}
