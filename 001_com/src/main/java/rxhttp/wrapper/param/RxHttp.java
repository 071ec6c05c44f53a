package rxhttp.wrapper.param;

import com.evtavo.net.parser.PutFileBody;
import com.evtavo.net.parser.ResponseParser;
import com.evtavo.net.parser.cloud.CloudResponseParser;
import com.evtavo.net.parser.cloud.DorritroResponseParser;
import com.evtavo.thinkbase.common.ApiConfig;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okhttp3.OkHttpClient;
import rxhttp.BaseRxHttp;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;

/**
 * Written as RxHttp's annotation processor writes it from the app's annotations: the default domain
 * (ApiConfig.APP_DOMAIN, put before a URL that has none), the custom param PutFileBody as putFileBody, and
 * the parsers ResponseParser, CloudResponseParser and DorritroResponseParser as asResponse/asResponseList,
 * asCloudResponse/asCloudResponseList and asDorritroResponse.
 */
@SuppressWarnings("unchecked")
public class RxHttp<P extends Param, R extends RxHttp<P, R>> extends BaseRxHttp {
    protected final P param;

    protected RxHttp(P param) {
        this.param = param;
    }

    public static void init(OkHttpClient okHttpClient, boolean debug) {
        RxHttpPlugins.init(okHttpClient);
    }

    public static void setOnParamAssembly(Function<Param, Param> onParamAssembly) {
        RxHttpPlugins.setOnParamAssembly(onParamAssembly);
    }

    public static RxHttpNoBodyParam get(String url, Object... formatArgs) {
        return new RxHttpNoBodyParam(new NoBodyParam(format(url, formatArgs), Method.GET));
    }

    public static RxHttpFormParam postForm(String url, Object... formatArgs) {
        return new RxHttpFormParam(new FormParam(format(url, formatArgs), Method.POST));
    }

    public static RxHttpFormParam patchForm(String url, Object... formatArgs) {
        return new RxHttpFormParam(new FormParam(format(url, formatArgs), Method.PATCH));
    }

    public static RxHttpJsonParam postJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam(new JsonParam(format(url, formatArgs), Method.POST));
    }

    public static RxHttpFormParam putFileBody(String url, String filePath) {
        return new RxHttpFormParam(new PutFileBody(format(url), filePath));
    }

    private static String format(String url, Object... formatArgs) {
        String result = formatArgs == null || formatArgs.length == 0 ? url : String.format(url, formatArgs);
        if (result.startsWith("http")) {
            return result;
        }
        String domain = ApiConfig.APP_DOMAIN;
        if (domain.endsWith("/") && result.startsWith("/")) {
            return domain + result.substring(1);
        }
        return domain.endsWith("/") || result.startsWith("/") ? domain + result : domain + "/" + result;
    }

    @Override
    public P getParam() {
        return param;
    }

    public R addHeader(String key, String value) {
        param.addHeader(key, value);
        return (R) this;
    }

    public R addAllHeader(Map<String, String> headers) {
        param.addAllHeader(headers);
        return (R) this;
    }

    public R tag(Object tag) {
        param.tag(tag);
        return (R) this;
    }

    public R setCacheMode(CacheMode cacheMode) {
        param.setCacheMode(cacheMode);
        return (R) this;
    }

    public R connectTimeout(int millis) {
        connectTimeoutMillis = millis;
        return (R) this;
    }

    public R readTimeout(int millis) {
        readTimeoutMillis = millis;
        return (R) this;
    }

    public R writeTimeout(int millis) {
        writeTimeoutMillis = millis;
        return (R) this;
    }

    public R subscribeOnIo() {
        scheduler = io.reactivex.schedulers.Schedulers.io();
        return (R) this;
    }

    public R subscribeOnCurrent() {
        scheduler = null;
        return (R) this;
    }

    public <T> Observable<T> asResponse(Class<T> type) {
        return asParser(new ResponseParser<T>(type));
    }

    public <T> Observable<List<T>> asResponseList(Class<T> type) {
        Type listType = ParameterizedTypeImpl.get(List.class, type);
        return asParser(new ResponseParser<List<T>>(listType));
    }

    public <T> Observable<T> asCloudResponse(Class<T> type) {
        return asParser(new CloudResponseParser<T>(type));
    }

    public <T> Observable<List<T>> asCloudResponseList(Class<T> type) {
        Type listType = ParameterizedTypeImpl.get(List.class, type);
        return asParser(new CloudResponseParser<List<T>>(listType));
    }

    public <T> Observable<T> asDorritroResponse(Class<T> type) {
        return asParser(new DorritroResponseParser<T>(type));
    }
}
