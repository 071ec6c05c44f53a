// Stand-in for RxHttp's AbstractParser (RxHttp by liujingxing, not served): holds the wanted type (given, or
// taken from an anonymous subclass's type argument) and converts a response body to it with Gson (a malformed
// body throws Gson's JsonSyntaxException); an HTTP status outside 2xx becomes HttpStatusCodeException.
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.utils.GsonUtil;

public abstract class AbstractParser<T> implements Parser<T> {
    protected Type mType;

    protected AbstractParser() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("missing type parameter of " + getClass().getName());
        }
        mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public AbstractParser(Type type) {
        mType = type;
    }

    @SuppressWarnings("unchecked")
    public <R> R convert(Response response, Type type) throws IOException {
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        if (!response.isSuccessful()) {
            throw new HttpStatusCodeException(response, text);
        }
        if (type == String.class) {
            return (R) text;
        }
        return GsonUtil.buildGson().fromJson(text, type);
    }
}
